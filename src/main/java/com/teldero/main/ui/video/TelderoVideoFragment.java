/*
 * Hosts four pages (live, small video, city, VR) in a ViewPager, with a PagerSlidingTabStrip that
 * is inflated separately and placed in the base fragment's app bar. initData sets the toolbar
 * title, hides the first toolbar icon and shows the search icon, whose click opens the search
 * activity. The adapter is attached while its title and fragment lists are still empty.
 * UpdateRunnable fills both lists 500 ms later and notifies the adapter. updateFragmentTagAndItem
 * switches pages by tag string and passes some tags on to the live or city fragment.
 */
package com.teldero.main.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频fragment
 */

public class TelderoVideoFragment extends TelderoBaseFragment {

    /**
     * Inflated with no parent, so it is placed only when passed to
     * setAppbarlayoutAddViewVisibility.
     */
    private View appbarLayoutAddView;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPagerVideo;
    private TelderoLiveFragment liveFragment;
    private TelderoCityFragment cityFragment;
    private TelderoSmallVideoListFragment smallVideoListFragment;
    private TelderoVrFragment vrFragment;
    /**
     * Both lists are handed to fragmentAdapter while empty and are filled only in UpdateRunnable,
     * which then calls notifyDataSetChanged.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    private TelderoFragmentAdapter fragmentAdapter;
    /**
     * Index order here matches the order of fragments added in UpdateRunnable and the page numbers
     * 0–3 used in updateFragmentTagAndItem.
     */
    private static final String[] videoTitle = {"直播","小视频", "同城", "VR"};

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_video_fragment);
    }

    @Override
    public void onImageViewCollapsingClicked_2() {
        super.onImageViewCollapsingClicked_2();
        TelderoVideoSearchActivity.startVideoSearchActivity(getContext());
    }

    @Override
    public void initView() {
        appbarLayoutAddView = LayoutInflater.from(mContext).inflate(R.layout.teldero_layout_pagersliding_tabstrip, null);
        tabs = (PagerSlidingTabStrip) appbarLayoutAddView.findViewById(R.id.tabs);
        viewPagerVideo = (ViewPager) findViewById(R.id.viewPagerVideo);
    }

    @Override
    public void initData() {
        // Sets the app bar title and toolbar icons; the base fragment owns these views.
        setAppbarlayoutToolbarTitle(getResources().getString(R.string.string_collection_title_living));
        setImageToolbar1Visibility(false, R.mipmap.my_bar_icon_notice, "0");
        setImageToolbar2Visibility(true, R.mipmap.icon_sousuo, "0");
        setAppbarlayoutAddViewVisibility(true, appbarLayoutAddView);
        setCoordinatorLayout(false);
        setVideoFragment();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }



    /**
     * 更新fragment标识及item
     */
    public void updateFragmentTagAndItem(String sTag, String item){
        // liveFragment and cityFragment are created in setVideoFragment, so this needs initData to
        // have run; a tag matching no case changes nothing.
        switch (sTag){
            case "TAG_VIDEO_LIVE":
                viewPagerVideo.setCurrentItem(0);
                liveFragment.updateFragmentItem(item); //切换直播fragment
                break;
            case "TAG_VIDEO_FILM":
                viewPagerVideo.setCurrentItem(1); //切换小视频fragment
                break;
            case "TAG_VIDEO_CITY":
                viewPagerVideo.setCurrentItem(2); //切换同城fragment
                break;
            case "TAG_VIDEO_VR":
                viewPagerVideo.setCurrentItem(3); //切换VR fragment
                break;
            // Both tags fall through to one branch: show page 2, then hand the exact tag to
            // cityFragment, e.g. "TAG_VIDEO_CITY_SHOP".
            case "TAG_VIDEO_CITY_SHOP":
            case "TAG_VIDEO_CITY_SOURCE":
                viewPagerVideo.setCurrentItem(2); //切换同城fragment
                cityFragment.updateFragmentTag(sTag);
                break;
        }
    }

    private void setVideoFragment(){
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        liveFragment = new TelderoLiveFragment();
        cityFragment = new TelderoCityFragment();
        smallVideoListFragment = new TelderoSmallVideoListFragment();
        vrFragment = new TelderoVrFragment();
        // The adapter and tab strip are wired over empty lists, so no tabs exist until
        // UpdateRunnable runs.
        fragmentAdapter = new TelderoFragmentAdapter(getChildFragmentManager(), fragments);
        fragmentAdapter.setTitleList(titles);
        viewPagerVideo.setAdapter(fragmentAdapter);
        tabs.setViewPager(viewPagerVideo);
        // Posted on the pager's message queue, so the pages are added on the main thread after 500
        // ms.
        viewPagerVideo.postDelayed(new UpdateRunnable(), 500);
    }

    private class UpdateRunnable implements Runnable{

        @Override
        public void run() {
            titles.add(videoTitle[0]);
            titles.add(videoTitle[1]);
            titles.add(videoTitle[2]);
            titles.add(videoTitle[3]);
            fragments.add(liveFragment);
            fragments.add(smallVideoListFragment);
            fragments.add(cityFragment);
            fragments.add(vrFragment);
            fragmentAdapter.notifyDataSetChanged();
            // The limit becomes 4, more than the 3 other pages, so every page stays created while
            // switching tabs.
            viewPagerVideo.setOffscreenPageLimit(fragments.size());
        }
    }

}
