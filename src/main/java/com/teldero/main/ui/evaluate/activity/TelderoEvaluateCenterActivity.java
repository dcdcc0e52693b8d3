/*
 * Evaluation centre screen with two tabs, each a TelderoEvaluateFragment built for the same order
 * type. startActivity stores the order type in the launch intent, and onCreate reads it back into
 * orderType. initView then creates the two fragments with indexes 0 and 1 and binds them to the
 * SlidingTabLayout and ViewPager. The titles come from string_evaluate_todo and
 * string_evaluate_already.
 */
package com.teldero.main.ui.evaluate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.evaluate.fragment.TelderoEvaluateFragment;
import com.teldero.main.util.TelderoResUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 评价中心
 */
public class TelderoEvaluateCenterActivity extends TelderoBaseActivity {

    private static final String KEY_ORDER_TYPE = "key_order_type";
    private int orderType;

    private SlidingTabLayout tl;
    private ViewPager vp;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context, such as an application or service context.
     */
    public static void startActivity(Context context, int orderType) {
        Intent i = new Intent(context, TelderoEvaluateCenterActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra(KEY_ORDER_TYPE, orderType);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // Falls back to 0 when the extra is absent. Both fragments then receive order type 0.
        orderType = i.getIntExtra(KEY_ORDER_TYPE, 0);
        setContentView(R.layout.teldero_activity_evaluate_center);
    }

    @Override
    public void initView() {
        setCommonTitle(TelderoResUtil.getString(R.string.string_evaluate_center));
        tl = findViewById(R.id.tl);
        vp = findViewById(R.id.vp);
        String[] titles = {TelderoResUtil.getString(R.string.string_evaluate_todo), TelderoResUtil.getString(R.string.string_evaluate_already)};
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(TelderoEvaluateFragment.createInstance(orderType, 0));
        mFragments.add(TelderoEvaluateFragment.createInstance(orderType, 1));
        // titles and mFragments are matched by position, so adding a tab means adding to both in
        // the same order.
        tl.setViewPager(vp, titles, this, mFragments);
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
}
