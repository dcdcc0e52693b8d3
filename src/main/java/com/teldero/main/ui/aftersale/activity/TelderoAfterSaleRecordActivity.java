/*
 * Shows after-sale records in four swipeable tabs. initView builds one
 * TelderoAfterSaleRecordBoxFragment per tab, each created with its own type code, and binds them
 * with their titles to a SlidingTabLayout over a ViewPager; the remaining lifecycle hooks are
 * empty.
 */
package com.teldero.main.ui.aftersale.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.aftersale.fragment.TelderoAfterSaleRecordBoxFragment;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoResUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class TelderoAfterSaleRecordActivity extends TelderoBaseActivity {

    private SlidingTabLayout stl;
    private ViewPager vp;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TelderoAfterSaleRecordActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_aftersale_record);
    }

    @Override
    public void initView() {
        setCommonTitle(TelderoResUtil.getString(R.string.string_aftersale_record));
        stl = findViewById(R.id.stl);
        vp = findViewById(R.id.vp);
        String[] titles = new String[]{TelderoResUtil.getString(R.string.string_order_bobi),
                TelderoResUtil.getString(R.string.string_order_bodou),
                TelderoResUtil.getString(R.string.string_order_group),
                TelderoResUtil.getString(R.string.string_order_samecity)};
        // setViewPager pairs titles and fragments by index, so both must stay in the same order.
        // The third title gets code 4 and the fourth gets code 3; reordering one without the other
        // would put the wrong records under a tab.
        ArrayList<Fragment> list = new ArrayList<>(titles.length);
        list.add(TelderoAfterSaleRecordBoxFragment.createInstance(1));
        list.add(TelderoAfterSaleRecordBoxFragment.createInstance(2));
        list.add(TelderoAfterSaleRecordBoxFragment.createInstance(4));
        list.add(TelderoAfterSaleRecordBoxFragment.createInstance(3));
        stl.setViewPager(vp, titles, this, list);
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
