/*
 * Shows three video lists as pages of a pager that cannot be swiped, so the three radio buttons
 * are the only way to change page. initData creates one child fragment per page, gives each a
 * "videoType" argument, and hands them to the adapter in a fixed order. The checked-change
 * listener maps each button to that same page index. A video update from outside is passed on to
 * all three children so each can refresh its own copy.
 */
package com.teldero.main.ui.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.view.TelderoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class TelderoCollectionVideoFragment extends TelderoBaseFragment {
    private RadioButton radioButtonLive, radioButtonRecord, radioButtonFilm;
    private TelderoSlideViewPager viewPagerContent;
    private TelderoFragmentAdapter fragmentAdapter;
    private TelderoCollectionVideoListFragment videoListFragmentLive;
    private TelderoCollectionVideoListFragment videoListFragmentRecord;
    private TelderoCollectionFilmListFragment videoListFragmentFilm;
    /**
     * The index in this list is the page index: live 0, record 1, film 2. This order must match
     * the setCurrentItem values in CheckedChangeListener.
     */
    private List<Fragment> fragments;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_collection_video_fragment);
    }

    @Override
    public void initView() {
        radioButtonLive = (RadioButton) findViewById(R.id.radioButtonLive);
        radioButtonRecord = (RadioButton) findViewById(R.id.radioButtonRecord);
        radioButtonFilm = (RadioButton) findViewById(R.id.radioButtonFilm);
        viewPagerContent = (TelderoSlideViewPager) findViewById(R.id.viewPagerContent);
        //禁止viewpager滑动，采用radioGroup方式滑动页面
        viewPagerContent.setSlide(false);
    }

    @Override
    public void initData() {
        videoListFragmentLive = new TelderoCollectionVideoListFragment();
        videoListFragmentRecord = new TelderoCollectionVideoListFragment();
        videoListFragmentFilm = new TelderoCollectionFilmListFragment();
        // The type is sent as a string. TelderoCollectionVideoListFragment reads it back from the
        // arguments in its initData and sends it with every list request.
        videoListFragmentLive.setArguments(getVideoTypeFragmentBundle("0"));
        videoListFragmentRecord.setArguments(getVideoTypeFragmentBundle("1"));
        videoListFragmentFilm.setArguments(getVideoTypeFragmentBundle("2"));
        fragments = new ArrayList<>();
        fragments.add(videoListFragmentLive);
        radioButtonLive.setVisibility(View.VISIBLE);
        fragments.add(videoListFragmentRecord);
        radioButtonRecord.setVisibility(View.VISIBLE);
        fragments.add(videoListFragmentFilm);
        radioButtonFilm.setVisibility(View.VISIBLE);
        // The child fragment manager makes the three pages belong to this fragment rather than to
        // the activity.
        fragmentAdapter = new TelderoFragmentAdapter(getChildFragmentManager(), fragments);
        viewPagerContent.setAdapter(fragmentAdapter);
        // The limit equals the page count, 3, so each page stays alive when it goes off screen
        // instead of being destroyed and rebuilt on every switch.
        viewPagerContent.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void initListener() {
        // Each button gets its own listener instance. The listener holds no state, so one shared
        // instance would behave the same.
        radioButtonLive.setOnCheckedChangeListener(new CheckedChangeListener());
        radioButtonRecord.setOnCheckedChangeListener(new CheckedChangeListener());
        radioButtonFilm.setOnCheckedChangeListener(new CheckedChangeListener());
    }

    @Override
    public void initRequest() {

    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // When the checked button changes, the button losing its check also reports here with
            // false. Skipping those calls means only the newly checked button moves the pager.
            if (isChecked) {
                switch (compoundButton.getId()) {
                    case R.id.radioButtonLive:
                        viewPagerContent.setCurrentItem(0);
                        break;
                    case R.id.radioButtonRecord:
                        viewPagerContent.setCurrentItem(1);
                        break;
                    case R.id.radioButtonFilm:
                        viewPagerContent.setCurrentItem(2);
                        break;
                }
            }
        }
    }

    /**
     * Builds an arguments bundle holding the single "videoType" key.
     */
    private Bundle getVideoTypeFragmentBundle(String videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("videoType", videoType);
        return bundle;
    }

    //film cell notify
    public void onUpdateFilmVideo(TelderoHomePageVideoBean.Video video) {
        // The child fields stay null until initData runs, so an update that arrives earlier is
        // dropped for that child.
        if (videoListFragmentLive != null)
            videoListFragmentLive.onUpdateFilmVideo(video);
        if (videoListFragmentRecord != null)
            videoListFragmentRecord.onUpdateFilmVideo(video);
        if (videoListFragmentFilm != null)
            videoListFragmentFilm.onUpdateFilmVideo(video);
    }
}
