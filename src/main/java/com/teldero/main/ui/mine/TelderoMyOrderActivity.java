/*
 * Hosts the order lists for the order type passed in the "type" extra, as five tabbed
 * TelderoMyOrderFragment pages that each receive that type plus a page status. Each resume asks
 * TelderoEvaluatePresenter for evaluates. onGetEvaluatesSuccess handles the result by comparing
 * the newest pending item with one stored per order type, and lights a dot on the evaluate menu
 * when they differ. Tapping the menu opens the evaluate center, clears the dot and stores the
 * newest id, so the same item does not light it again.
 */
package com.teldero.main.ui.mine;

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
import com.teldero.main.ui.evaluate.presenter.TelderoEvaluatePresenter;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TelderoMyOrderActivity extends TelderoBaseActivity {

    /**
     * Values carried in the "type" extra; initView gives 0 and 1 an evaluate menu and 2 none.
     */
    public static final int ORDER_BOBI = 0;
    public static final int ORDER_BODOU = 1;
    public static final int ORDER_NBD = 2;

    /**
     * Page statuses passed to each fragment as "pageType"; ORDER_UN_FAIL and ORDER_UN_SUCCESS get
     * no tab here.
     */
    public static final int ORDER_UN_FAIL = -1;//已失去效果
    public static final int ORDER_UN_PAY = 0;//待付款
    public static final int ORDER_UN_TRANSPORT = 1;//待发货
    public static final int ORDER_UN_RECEIPT = 2;//待收货
    public static final int ORDER_UN_EVALUATE = 3;//待评价
    public static final int ORDER_UN_SUCCESS = 5;//已完成
    public static final int ORDER_ALL = 99;//全部是99

    private final String KEY_PRE_UN_EVALUATE = "key_pre_un_evaluate";

    private int currentOrderType = 0;

    private ViewPager viewPager;
    private List<Fragment> fragments;
    private PagerSlidingTabStrip tabs;

    private TelderoEvaluatePresenter presenter;
    /**
     * Goods id of the newest pending evaluate from the last matching reply. It stays empty until
     * one arrives, and onCommonMenuClicked stores it only when it is non-empty.
     */
    private String newUnEvalGoodId = "";

    public static void startMyOrderActivity(Context context, int type) {
        Intent intent = new Intent(context, TelderoMyOrderActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TelderoEvaluatePresenter(this);
        setContentView(R.layout.teldero_myorder_activity);
    }

    @Override
    public void initView() {

        // A type outside 0 to 2 leaves the title and menu at their defaults.
        currentOrderType = getIntent().getExtras().getInt("type");
        if (currentOrderType == 0) {
            setCommonTitle(getString(R.string.string_order_bobi));
            setCommonMenuVisible(true);
            setCommonMenuText(TelderoResUtil.getString(R.string.string_evaluate));
        } else if (currentOrderType == 1) {
            setCommonMenuVisible(true);
            setCommonMenuText(TelderoResUtil.getString(R.string.string_evaluate));
            setCommonTitle(getString(R.string.string_order_bodou));
        } else if (currentOrderType == 2) {
            setCommonMenuVisible(false);
            setCommonTitle(getString(R.string.string_order_nbodou));
        }
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(1);

        initFragments();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }

    private String getPreUnEvaluatePreferenceKey() {
        // Prefixes the shared key with the order type. For example, type 1 gives
        // "1_key_pre_un_evaluate", so each type remembers its own last seen item.
        return currentOrderType + "_" + KEY_PRE_UN_EVALUATE;
    }

    @Override
    public void onCommonMenuClicked() {
        super.onCommonMenuClicked();
        TelderoEvaluateCenterActivity.startActivity(this,
                currentOrderType);
        setCommonMenuDotShow(false);
        if (!TextUtils.isEmpty(newUnEvalGoodId)) {
            TelderoShareData.saveString(
                    getPreUnEvaluatePreferenceKey(),
                    newUnEvalGoodId
            );
        }
    }

    public void onGetEvaluatesSuccess(
            TelderoBaseInfoList<TelderoEvaluate> data,
            TelderoEvaluatePresenter.EvaluateParam queryParam
    ) {
        // Only a first page with status 0 that has items is checked, and its first list item is
        // taken as the newest.
        boolean isFirstPage = (queryParam.page == 1);
        if (queryParam.status == 0
                && isFirstPage && !data.isEmpty()) {
            String unEvalGoodId = TelderoShareData.getString(
                    getPreUnEvaluatePreferenceKey(),
                    ""
            );
            newUnEvalGoodId = data.getList().get(0).getGoodsid();
            // If "A" is stored and the newest is "B", the dot lights. After a menu tap "B" is
            // stored, so a later reply whose first item is still "B" leaves the dot alone. This
            // method only turns the dot on, never off, and type 2 never lights it.
            if (!newUnEvalGoodId.equals(unEvalGoodId)
                    && currentOrderType != 2) {
                //不显示奥豆待评论
                setCommonMenuDotShow(true);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLatestUserInfo();
        // Requested on every resume so the dot is rechecked each time the screen comes back.
        presenter.getEvaluates(currentOrderType,
                0, 1);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        int[] pageTypes = new int[]{
                ORDER_ALL,
                ORDER_UN_PAY,
                ORDER_UN_TRANSPORT,
                ORDER_UN_RECEIPT,
                ORDER_UN_EVALUATE
        };
        // Fragments and tabTitles are paired by index, so pageTypes and the titles added below
        // must stay in the same order.
        for (int i = 0; i < pageTypes.length; i++) {
            TelderoMyOrderFragment fragment = new TelderoMyOrderFragment();
            Bundle data = new Bundle();
            data.putInt("orderType", currentOrderType);
            data.putInt("pageType", pageTypes[i]);
            fragment.setArguments(data);
            fragments.add(fragment);
        }

        tabTitles.add(getString(R.string.string_order_all));
        tabTitles.add(getString(R.string.string_order_pay));
        tabTitles.add(getString(R.string.string_order_send));
        tabTitles.add(getString(R.string.string_order_get));
        tabTitles.add(getString(R.string.string_order_complete));
        TelderoFragmentAdapter adapter = new TelderoFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitleList(tabTitles);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);

    }

}
