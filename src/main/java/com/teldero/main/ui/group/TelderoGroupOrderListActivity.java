/*
 * Shows group-purchase orders as five tabbed pages, each a TelderoGroupOrderItemFragment given its
 * own status code, plus a menu entry that opens the evaluation center. initData builds the pager
 * first and then asks the presenter for evaluations. onGetEvaluatesSuccess compares the first
 * returned goods id with the one kept in TelderoShareData and shows a dot on the menu when they
 * differ. Clicking the menu hides the dot and stores the latest id, so the dot stays hidden until
 * a different goods id comes back.
 */
package com.teldero.main.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.evaluate.TelderoEvaluate;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluateCenterActivity;
import com.teldero.main.ui.evaluate.fragment.TelderoEvaluateFragment;
import com.teldero.main.ui.evaluate.presenter.TelderoEvaluatePresenter;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/***    
    * @Description: 拼团订单列表
*/
public class TelderoGroupOrderListActivity extends TelderoBaseActivity {
    /**
     * ITEM and TITLE are parallel arrays: index i gives the "item" argument and the tab title of
     * page i, so both must keep the same length and order. For example, index 1 pairs code 0 with
     * 待付款.
     */
    private static final int[] ITEM = new int[]{99, 0, 1, 2, -1};
    private final String KEY_PRE_UN_EVALUATE = "key_pre_un_evaluate";
    private static final String[] TITLE = new String[]{"全部", "待付款", "待发货", "待收货", "已关闭"};

    private TelderoEvaluatePresenter presenter;
    private ViewPager viewPagerContent;
    private PagerSlidingTabStrip pagerSlidingTabStripTitle;
    private TelderoFragmentAdapter fragmentAdapter;
    private String newUnEvalGoodId = "";
    private List<String> titles = new ArrayList<>();

    public static void startGroupOrderListActivity(Context context) {
        Intent intent = new Intent(context, TelderoGroupOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is built before super.onCreate, so it already exists for any init callback
        // that the base activity runs from there.
        presenter = new TelderoEvaluatePresenter(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_group_order_list);
        setCommonTitle("拼单订单");
    }

    @Override
    public void initView() {
        setCommonMenuText(TelderoResUtil.getString(R.string.string_evaluate));
        viewPagerContent = (ViewPager) findViewById(R.id.vp_order_content);
        pagerSlidingTabStripTitle = findViewById(R.id.psts_order_title);
        // With 5 titles the limit is 6, which is more than the page count, so every page fragment
        // stays alive once created instead of being destroyed when swiped away.
        viewPagerContent.setOffscreenPageLimit(TITLE.length + 1);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        setGroupOrderFragment();
        // The response arrives in onGetEvaluatesSuccess, which acts only on a status 0, page 1
        // result.
        presenter.getEvaluates(3, 0, 1);
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void onCommonMenuClicked() {
        super.onCommonMenuClicked();
        TelderoEvaluateCenterActivity.startActivity(this, TelderoEvaluateFragment.ORDER_EVALUATE_TYPE_GROUP);
        // The id is saved only when one was received, so an empty value never overwrites the
        // stored id.
        setCommonMenuDotShow(false);
        if (!TextUtils.isEmpty(newUnEvalGoodId)) {
            TelderoShareData.saveString(getPreUnEvaluatePreferenceKey(), newUnEvalGoodId);
        }
    }

    /**
     * Presenter callback. It decides whether the menu dot should show by comparing the newest
     * unevaluated goods id with the one stored from the last menu click.
     */
    public void onGetEvaluatesSuccess(TelderoBaseInfoList<TelderoEvaluate> params, TelderoEvaluatePresenter.EvaluateParam param) {
        // Despite its name, this flag only means the result is the first page.
        boolean hasData = param.page == 1;
        if (param.status == 0 && hasData && !params.isEmpty()) {
            // Defaults to "" when nothing is stored. On first use, any non-empty goods id
            // therefore differs and shows the dot.
            String preUnEvalGoodId = TelderoShareData.getString(getPreUnEvaluatePreferenceKey(), "");
            newUnEvalGoodId = params.getList().get(0).getGoodsid();
            if (!newUnEvalGoodId.equals(preUnEvalGoodId)) {
                setCommonMenuDotShow(true);
            }
        }
    }

    private void setGroupOrderFragment() {
        fragmentAdapter = new TelderoFragmentAdapter(getSupportFragmentManager(), getGroupOrderFragments());
        // titles is already filled here, because getGroupOrderFragments runs while the adapter's
        // constructor arguments are evaluated on the line above.
        fragmentAdapter.setTitleList(titles);
        viewPagerContent.setAdapter(fragmentAdapter);
        // The tab strip is attached only after the pager has its adapter, so it has the page count
        // and titles to draw tabs from.
        pagerSlidingTabStripTitle.setViewPager(viewPagerContent);
    }

    /**
     * Builds one fragment per ITEM entry and appends the matching title to the titles field. That
     * field is never cleared, so this must run once per activity or the tab titles repeat.
     */
    private List<Fragment> getGroupOrderFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < ITEM.length; i++) {
            TelderoGroupOrderItemFragment itemFragment = new TelderoGroupOrderItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("item", ITEM[i]);
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
            titles.add(TITLE[i]);
        }
        return fragments;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK so that share flows it started from
        // this screen receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private String getPreUnEvaluatePreferenceKey() {
        // Always yields "3_key_pre_un_evaluate". The same key is used for both reading and saving
        // the last seen goods id.
        return "3_" + KEY_PRE_UN_EVALUATE;
    }
}
