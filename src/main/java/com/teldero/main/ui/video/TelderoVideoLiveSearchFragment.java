/*
 * Shows live-room search results for one keyword inside a nested scroll view that supports
 * pull-to-refresh. The keyword comes from the fragment arguments, or from updateRequest. It is
 * turned into video list params that the TelderoHomePageVideoLive view loads by itself. Scrolling
 * to the exact bottom asks that view for more, but not during a refresh. A pull-to-refresh reloads
 * the view and hands it to TelderoRefreshTool. A click opens a horizontal or vertical live room,
 * chosen by the item's room type.
 */
package com.teldero.main.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.live.TelderoVisitorsHorizontalActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.TelderoRefreshTool;
import com.teldero.main.view.TelderoCustomView;
import com.teldero.main.view.TelderoHomePageVideoLive;
import com.teldero.main.view.TelderoNestedScrollView;

/**
 * 视频页面---搜索结果---直播
 */

public class TelderoVideoLiveSearchFragment extends TelderoBaseFragment {

    private TelderoNestedScrollView nestedScrollView;
    private TelderoHomePageVideoLive homePageVideoLive;
    /**
     * Stays null until initData reads the argument or updateRequest stores a value; once non-null,
     * initData keeps it.
     */
    private String keywords;
    private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutCompat;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation is left to the base fragment with this layout id; initView looks up its
        // children by id.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_video_live_search_fragment);
    }

    @Override
    public void initView() {
        nestedScrollView = (TelderoNestedScrollView) findViewById(R.id.nestedScrollView);
        homePageVideoLive = (TelderoHomePageVideoLive) findViewById(R.id.homePageVideoLive);
        swipeRefreshLayoutCompat = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipeRefreshLayoutCompat);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments Bundle; the search text comes from its
        // "keywords" entry unless updateRequest has already stored newer text.
        if (null == keywords) {
            keywords = bundle.getString("keywords");
        }
    }

    @Override
    public void initListener() {
        homePageVideoLive.initListener(new ListClickListener());
        swipeRefreshLayoutCompat.setOnRefreshListener(new RefreshListener());
        nestedScrollView.setOnScrollChangeListener(new ScrollChangeListener());
    }

    @Override
    public void initRequest() {
        // Same arguments as updateRequest, requesting page "1" with 8 items per page, the same
        // positions TelderoVideoItemFragment uses.
        homePageVideoLive.initViewData(TelderoParams.getVideoListParams("", "99", "", keywords, "", "", "", "", "", "", "", "", "1", "8"));
    }
    /**
     * Can run before initView: with no live view yet, only the field is stored, and the later
     * initData and initRequest then use this keyword.
     */
    public void updateRequest(String keywords){
        this.keywords = keywords;
        if (null != homePageVideoLive){
            // Same fixed "99" second argument and keyword position as initRequest.
            homePageVideoLive.initViewData(TelderoParams.getVideoListParams("", "99", "", keywords, "", "", "", "", "", "", "", "", "1", "8"));
        }
    }

    private class ListClickListener implements TelderoInterfaces.ListClickCallback{

        @Override
        public void onItemClick(int position) {
            // A null result from the view for this position opens nothing.
            TelderoHomePageVideoBean.Video video = homePageVideoLive.getLiveData(position);
            // Items with a null room type are ignored. Unlike TelderoVideoItemFragment, values
            // other than "0" and "1" open nothing.
            if (null != video && null != video.getRoom_type()){
                // "0" 横屏直播, "1" 竖屏直播
                if (video.getRoom_type().equals("0")){
                    TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivity(getContext(), video.getId());
                }else if (video.getRoom_type().equals("1")){
                    TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(getContext(), video.getId(), false, video.getThumb());
                }
            }
        }

        @Override
        public void onViewClick(int position, View view) {

        }
    }

    private class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Fires only at the exact bottom, when scrollY equals content height minus viewport
            // height, e.g. 1500 − 900 = 600; the scroll view needs a first child.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()){
                // No load-more while a refresh is showing, so the two loads do not overlap.
                if (!swipeRefreshLayoutCompat.isRefreshing()){
                    homePageVideoLive.loadViewData();
                }
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // The live view restarts its data, then the same single-view array goes to
            // TelderoRefreshTool with the scroll view and refresh layout.
            homePageVideoLive.refreshViewData();
            TelderoRefreshTool.makeRefreshTask(new TelderoRefreshTool(new TelderoCustomView[]{homePageVideoLive}), new TelderoCustomView[]{homePageVideoLive}, nestedScrollView, swipeRefreshLayoutCompat, null);
        }
    }
}
