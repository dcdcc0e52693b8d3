/*
 * Lets a user pick goods across tabbed pages and returns the picks as a Serializable list under
 * "select_list". initData reads the intent (max count, small-video flag, type list, earlier
 * picks), and initTitles builds one page per tab before the adapter binds the pages to the pager
 * and tab strip. The activity owns mSelectedList: pages report each toggle through onOrderChange,
 * and after a toggle or a search result the list is pushed back to every page and the confirm
 * label recounts. Search opens another activity with the current list and replaces the list with
 * what it returns, while leaving asks to save only if a toggle happened.
 */
package com.teldero.main.ui.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.live.TelderoWareGoodsType;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TelderoLiveStartSelectGoodsActivity extends TelderoBaseActivity implements View.OnClickListener, TelderoLiveStartSelectGoodsListFragment.OrderChangeListener {

    private PagerSlidingTabStrip tabs;
    private ImageView ivBack;
    private TextView tvSelect;
    private ViewPager viewPager;
    private Button btnConfirm;

    private TelderoFragmentAdapter fragmentAdapter;
    private List<String> titles;
    private List<TelderoHomePageGoodsBean.Goods> mSelectedList;
    /**
     * Upper bound on picks passed to every page and to search. It is replaced by the "goodscount"
     * string extra when that extra is present.
     */
    private int maxCount = TelderoFinalData.DEFAULT_ADD_QUANTITY_GOODS;
    /**
     * Parsed from the user's merchant type. It stays 0 when there is no user info or the type is
     * empty.
     */
    private int ctype;
    private List<Fragment> fragments;
    private List<TelderoWareGoodsType.DataBean.InfoBean.ListData> goodsTypeList;
    private boolean isSmallVideo;

    /**
     * Set only by a toggle in onOrderChange. A search result does not set it, so picks changed
     * through search alone leave without a save prompt.
     */
    private boolean isSelectChange = false;
    private final int SEARCH_GOODS = 1;

    /**
     * Goods type sent to search. It starts as "credit2", is replaced by the first tab's type in
     * initTitles, and then follows the selected tab.
     */
    private String type = "credit2";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.teldero_activity_live_start_select_goods);
    }

    @Override
    public void initView() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvSelect = findViewById(R.id.tv_select);
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String maxCountStr = getIntent().getStringExtra("goodscount");
        // A non-empty but non-numeric value makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(maxCountStr)){
            maxCount = Integer.parseInt(maxCountStr);
        }
        if (getUserInfo() != null && !TelderoTools.isEmpty(getUserInfo().getMerchtype())) {
            ctype = Integer.valueOf(getUserInfo().getMerchtype());
        }
        isSmallVideo = getIntent().getBooleanExtra("is_small_video", false);
        goodsTypeList = (List<TelderoWareGoodsType.DataBean.InfoBean.ListData>) getIntent().getSerializableExtra("goodsTypeList");
        // This must run after the fields above, which it reads, and before the earlier picks are
        // copied, because it is what creates mSelectedList, titles and fragments.
        initTitles();
        List<TelderoHomePageGoodsBean.Goods> selectedList = (List<TelderoHomePageGoodsBean.Goods>) getIntent().getSerializableExtra("select_list");
        if (selectedList != null && selectedList.size() > 0) {
            mSelectedList.addAll(selectedList);
            if (mSelectedList != null && mSelectedList.size() > 0) {
                // For example, three earlier picks give the label "确定(3)".
                btnConfirm.setText("确定" + "(" + mSelectedList.size() + ")");
            }
        }
        fragmentAdapter = new TelderoFragmentAdapter(getSupportFragmentManager(), fragments);
        fragmentAdapter.setTitleList(titles);
        // With the limit equal to the page count, the pager keeps every page alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(fragmentAdapter);
        tabs.setViewPager(viewPager);
    }

    @Override
    public void initRequest() {
    }

    public List<TelderoHomePageGoodsBean.Goods> getSelectedGoodsList(){
        return mSelectedList;
    }

    private void initTitles() {
        mSelectedList = new ArrayList<>();
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        if (isSmallVideo) {
            // Small-video mode builds a single page through the boolean overload, which also takes
            // ctype, and hides the tab strip since there is nothing to switch between.
            TelderoLiveStartSelectGoodsFragment fragment = TelderoLiveStartSelectGoodsFragment.newInstance(true, maxCount, ctype);
            fragments.add(fragment);
            titles.add("播币专区");
            tabs.setVisibility(View.GONE);
        } else {
            // A null type list yields no pages. An unknown type still gets a page, titled with
            // its name.
            int size = goodsTypeList == null ? 0 : goodsTypeList.size();
            for (int i = 0; i < size; i++) {
                // fragments and titles grow in step, so index i refers to the same tab in both
                // lists and in goodsTypeList.
                TelderoLiveStartSelectGoodsFragment fragment = TelderoLiveStartSelectGoodsFragment.newInstance(goodsTypeList.get(i).getType(), maxCount);
                fragments.add(fragment);
                switch (goodsTypeList.get(i).getType()) {
                    case "credit2":
                        titles.add("播币专区");
                        break;
                    case "credit1":
                        titles.add("牛播豆专区");
                        break;
                    case "credit3":
                        titles.add("播豆专区");
                        break;
                    default:
                        titles.add(goodsTypeList.get(i).getName());
                        break;
                }
            }
            // The guard keeps get(0) off an empty list. With no tabs, type keeps "credit2".
            if (size > 0) {
                type = goodsTypeList.get(0).getType();
            }
            tabs.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderChange(TelderoHomePageGoodsBean.Goods goods,String waretype) {
        isSelectChange = true;
        // A selected item is appended as-is. A deselected one is matched below on both id and
        // waretype, so the same goods id under another type stays picked.
        if (goods.isSelected()) {
            mSelectedList.add(goods);
        } else {
            for (int i = 0; i < mSelectedList.size(); i++) {
                TelderoHomePageGoodsBean.Goods data = mSelectedList.get(i);
                if (goods.getId().equals(data.getId())&&data.getWaretype().equals(waretype)) {
                    mSelectedList.remove(data);
                }
            }
        }
        // Every page receives the activity's list after each toggle, so a page sees picks made on
        // any other page.
        for (int i = 0; i < fragments.size(); i++) {
            ((TelderoLiveStartSelectGoodsFragment) fragments.get(i)).setSelectedList(mSelectedList);
        }
        btnConfirm.setText("确定" + "(" + mSelectedList.size() + ")");
    }

    /**
     * Called when tv_select is tapped, which also swaps that button for the confirm button. Each
     * page gets putSelect(true).
     */
    public void putSelect(){
        for (int i = 0; i < fragments.size(); i++) {
            ((TelderoLiveStartSelectGoodsFragment) fragments.get(i)).putSelect(true);
        }
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The current tab's type goes to search. It starts as the first tab's type.
                type = goodsTypeList.get(position).getType();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Confirm returns the list directly, without the save prompt and whether or not
                // anything changed.
                intent.putExtra("select_list", (Serializable) mSelectedList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_back:
                onSelectedListChanged();
                break;
            case R.id.tv_search:
                intent.setClass(this, TelderoSearchGoodsActivity.class);
                intent.putExtra("select_list", (Serializable) mSelectedList);
                intent.putExtra("type", type);
                intent.putExtra("ctype", ctype);
                // This is sent as an int, although this activity read it as a string extra.
                intent.putExtra("goodscount", maxCount);
                // The flag is put only when true, so in tabbed mode the search intent carries no
                // such key.
                if (isSmallVideo) {
                    intent.putExtra("is_small_video", isSmallVideo);
                }
                startActivityForResult(intent, SEARCH_GOODS);
                break;
            case R.id.tv_select:
                tvSelect.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.VISIBLE);
                putSelect();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the back icon and the system back key. With no toggle it finishes with no result
     * set. Otherwise "是" returns the list as RESULT_OK and "否" finishes without setting a result.
     */
    private void onSelectedListChanged() {
        if (isSelectChange) {
            TelderoConfirmDialog confirmDialog = new TelderoConfirmDialog(this);
            confirmDialog.showConfirmDialog(this, "您已修改商品列表，是否保存？", null,
                    "是", "否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("select_list", (Serializable) mSelectedList);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onSelectedListChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the search request is used. If that result carries no list, the
        // current picks stay, but the label and pages are still refreshed.
        if (resultCode == RESULT_OK) {
            if (SEARCH_GOODS == requestCode) {
                List<TelderoHomePageGoodsBean.Goods> selectMData = (List<TelderoHomePageGoodsBean.Goods>) data.getSerializableExtra("select_list");
                if (selectMData != null) {
                    // The list is replaced, not merged: search was started with the current list,
                    // so its result stands for the full selection.
                    mSelectedList.clear();
                    mSelectedList.addAll(selectMData);
                }
                btnConfirm.setText("确定" + "(" + mSelectedList.size() + ")");
                for (int i = 0; i < fragments.size(); i++) {
                    ((TelderoLiveStartSelectGoodsFragment) fragments.get(i)).setSelectedList(mSelectedList);
                }
            }
        }
    }
}
