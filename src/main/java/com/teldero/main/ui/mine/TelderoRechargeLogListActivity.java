/*
 * Shows one of four log screens as two swipeable tabs, chosen by the int "type" extra: 0 for
 * recharge and withdrawal, and 1 to 3 for added and consumed entries of each currency. initView
 * reads the type, sets the matching title and builds the fragments. Each fragment gets the type as
 * "pageType" and its tab index as "type", and loads its own data, so the activity's other init
 * methods stay empty.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值明细  播币明细  播豆明细  牛播豆明细
 */
public class TelderoRechargeLogListActivity extends TelderoBaseActivity {


    /**
     * 0:充值播币明细  1:播币明细  2:播豆明细  3:牛播豆明细
     */
    public static final int CHONGZHI_BOBI = 0;
    public static final int MINGXI_BOBI = 1;
    public static final int MINGXI_BODOU = 2;
    public static final int MINGXI_NIUBODOU = 3;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private List<Fragment> fragments;
    /**
     * Defaults to 0 when no "type" extra is passed, which gives the recharge screen.
     */
    private int currentOrderType = 0;


    /**
     * Copies the caller's bundle into the intent extras. The int "type" goes there to pick the
     * screen; a null bundle opens type 0.
     */
    public static void startTelderoWithdrawActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TelderoRechargeLogListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_recharge_loglist_activity);
    }

    @Override
    public void initView() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A value outside 0 to 3 sets no title.
        currentOrderType = getIntent().getIntExtra("type", 0);
        if (currentOrderType == 0) {
            setCommonTitle(getString(R.string.string_record_recharge));
        } else if (currentOrderType == 1) {
            setCommonTitle(getString(R.string.string_bobi_detail));
        } else if (currentOrderType == 2) {
            setCommonTitle(getString(R.string.string_bodou_detail));
        } else if (currentOrderType == 3) {
            setCommonTitle(getString(R.string.string_niubodou_detail));
        }
        initFragments();
    }

    /**
     * Data loading is left to the fragments.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initListener() {

    }

    private void initFragments() {
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // There are always two tabs, and i becomes the fragment's "type". For type 0, the second
        // tab (i = 1) shows withdrawals in its own fragment. Every other tab shares
        // TelderoRechargeLogListFragment.
        for (int i = 0; i < 2; i++) {
            if (currentOrderType == 0 && i==1) {
                TelderoBoBiWithdrawLogListFragment fragment = new TelderoBoBiWithdrawLogListFragment();
                Bundle b = new Bundle();
                // The fragments read these two keys in their initData.
                b.putInt("pageType", currentOrderType);
                b.putInt("type", i);
                fragment.setArguments(b);
                fragments.add(fragment);
            } else {
                TelderoRechargeLogListFragment fragment = new TelderoRechargeLogListFragment();
                Bundle b = new Bundle();
                b.putInt("pageType", currentOrderType);
                b.putInt("type", i);
                fragment.setArguments(b);
                fragments.add(fragment);
            }
        }
        // Titles are added in the same order as the fragments so each tab label matches its page:
        // recharge then withdraw for type 0, added then consumption for types 1 to 3.
        if (currentOrderType == 0) {
            titles.add(getString(R.string.string_record_recharge));
            titles.add(getString(R.string.string_record_withdraw));
        } else if (currentOrderType == 1||currentOrderType == 2||currentOrderType == 3) {
            titles.add(getString(R.string.string_record_add));
            titles.add(getString(R.string.string_record_consumption));
        }
        // The tab strip is attached after the adapter is set so it can build its tabs from the
        // adapter's pages and titles.
        TelderoFragmentAdapter adapter = new TelderoFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitleList(titles);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
    }
}
