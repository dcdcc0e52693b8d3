/*
 * Shows a centred dialog with one merchant's ranking lists, split into three tabbed pages, each a
 * TelderoCrunchiesListFragment for that merchant. setArgs stores the merchant id and list type as
 * arguments, and onCreate reads them back, preferring saved state when it holds the merchant key.
 * onFindView uses the type to choose the title, then builds the pages, the pager adapter and the
 * tabs. MyPagerAdapter hands out pages from the shared fragment list by position.
 */
package com.teldero.main.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.base.TelderoBaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class TelderoExceptionalListFragment extends TelderoBaseDialogFragment{

    private TextView tv_contributionList_title;
    private TabLayout tvtablayout;
    private ViewPager tvviewpager;
    private TelderoBaseActivity baseActivity;
    private ArrayList<Fragment> fragments;
    /**
     * The three pages, created with index 0, 1 and 2 and the same merchant id.
     */
    private TelderoCrunchiesListFragment fragment,fragment2,fragment3;
    private MyPagerAdapter myPagerAdapter;
    private String merchid;
    /**
     * A value of 1 selects the contribution-list title and 2 the rich-list title; any other value,
     * including the default 0, keeps the title from the layout.
     */
    private int ContributionListType = 0;

    /**
     * Replaces any earlier arguments bundle and returns this, so it can be chained onto the
     * constructor.
     */
    public TelderoExceptionalListFragment setArgs(String merchId,int type) {
        Bundle bundle = new Bundle();
        bundle.putString("merchid", merchId);
        bundle.putInt("ContributionListType", type);
        setArguments(bundle);
        return this;
    }

    @Override
    protected void onSetWindowFlag() {
        super.onSetWindowFlag();
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a TelderoBaseActivity.
        baseActivity = (TelderoBaseActivity) getActivity();
        // Saved state replaces the arguments only when it holds the merchant key.
        // Without it, setArgs must have been called before the dialog is created.
        if (savedInstanceState == null || !savedInstanceState.containsKey("merchid"))
            savedInstanceState = getArguments();
        merchid = savedInstanceState.getString("merchid");
        // Falls back to 0 when the key is absent, which leaves the layout's title unchanged.
        ContributionListType = savedInstanceState.getInt("ContributionListType", 0);
    }

    @Override
    protected void onFindView(View contentView) {
        tv_contributionList_title = (TextView) contentView.findViewById(R.id.tv_contributionList_title);
        tvtablayout = (TabLayout) contentView.findViewById(R.id.tvtablayout);
        tvviewpager = (ViewPager) contentView.findViewById(R.id.viewPagerRankingList);
        if(ContributionListType==1){
            tv_contributionList_title.setText(getResources().getString(R.string.string_contribution_list));
        }else if(ContributionListType==2){
            tv_contributionList_title.setText(getResources().getString(R.string.string_rich_list));
        }
        // Pages, adapter and tabs are built only while the list is still null, so each dialog
        // instance creates its pages once.
        if(fragments==null){
            fragments = new ArrayList<>();
            fragment = TelderoCrunchiesListFragment.newInstance(0,merchid);
            fragment2 = TelderoCrunchiesListFragment.newInstance(1,merchid);
            fragment3 = TelderoCrunchiesListFragment.newInstance(2,merchid);
            fragments.add(fragment);
            fragments.add(fragment2);
            fragments.add(fragment3);
            // The child fragment manager is used because the pages are nested inside this dialog
            // fragment.
            myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            myPagerAdapter.setFragments(fragments);
            tvviewpager.setAdapter(myPagerAdapter);
            // With three pages and a limit of 3, all pages stay loaded once created and are not
            // torn down when the user swipes.
            tvviewpager.setOffscreenPageLimit(3);
            tvtablayout.addTab(tvtablayout.newTab());
            tvtablayout.addTab(tvtablayout.newTab());
            tvtablayout.addTab(tvtablayout.newTab());
            tvtablayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // setupWithViewPager rebuilds the tabs from the adapter. Because the adapter supplies
            // no page titles, the labels are set afterwards.
            tvtablayout.setupWithViewPager(tvviewpager);
            // The labels follow page order: index 0 is monthly, 1 is weekly and 2 is daily.
            tvtablayout.getTabAt(0).setText("月榜");
            tvtablayout.getTabAt(1).setText("周榜");
            tvtablayout.getTabAt(2).setText("日榜");
        }

        // Tapping this element closes the whole dialog.
        contentView.findViewById(R.id.rlv_ranking_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_exceptional_list_record;
    }

    @Override
    protected void onInit() {

    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CommonNoTitle;
    }

    /**
     * setFragments must be called before the adapter is attached, because getCount and getItem
     * both read the list.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragmentList;
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(ArrayList<Fragment> mFragmentList) {
            this.mFragmentList = mFragmentList;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {

            // Uses the position directly as the list index, so page n is the n-th fragment added.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

    }
}
