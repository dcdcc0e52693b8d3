/*
 * Hosts two tabs, farmer goods and daily goods, in the pager vp, with the tab strip stl showing
 * their titles. The tab fragments are created in onViewCreated and owned by this fragment's child
 * fragment manager.
 */
package com.teldero.main.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.ActivityFarmerShopBinding;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.ui.base.TelderoBaseBindingFragment;
import com.teldero.main.util.TelderoResUtil;

import java.util.ArrayList;

public class FarmerShopFragment extends TelderoBaseBindingFragment<ActivityFarmerShopBinding> {

    public static FarmerShopFragment newInstance() {
        Bundle args = new Bundle();
        FarmerShopFragment fragment = new FarmerShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Titles and fragments are listed in the same order, so tab 0 is FarmerGoodFragment and
        // tab 1 is DayGoodFragment.
        String[] titles = {TelderoResUtil.getString(R.string.farmer_good), TelderoResUtil.getString(R.string.day_good)};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(FarmerGoodFragment.newInstance());
        fragments.add(DayGoodFragment.newInstance());

        TelderoFragmentAdapter adapter = new TelderoFragmentAdapter(getChildFragmentManager(), fragments);
        binding.vp.setAdapter(adapter);
        binding.stl.setViewPager(binding.vp, titles);
    }

    /**
     * Selects a tab by an index given as text, for example "1" for the daily goods tab. Empty or
     * null input is ignored, and a non-numeric value makes Integer.parseInt throw
     * NumberFormatException. Call it after onViewCreated, so that vp already has its adapter.
     */
    public void updateFragmentItem(String index) {
        if (TextUtils.isEmpty(index))
            return;


        if (binding.vp != null) {
            binding.vp.setCurrentItem(Integer.parseInt(index));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_farmer_shop;
    }
}
