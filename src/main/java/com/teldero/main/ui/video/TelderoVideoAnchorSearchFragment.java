/*
 * Shows anchor search results for one keyword inside a nested scroll view that supports
 * pull-to-refresh. The keyword comes from the fragment arguments, or from updateRequest. It is
 * turned into request params that the TelderoHomePageVideoAnchor view loads by itself. Scrolling
 * to the exact bottom asks that view for more data, but not while a refresh is showing. A
 * pull-to-refresh reloads the view and hands it to TelderoRefreshTool together with the scroll and
 * refresh layouts.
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
import com.teldero.main.entity.common.TelderoHomePageAnchorBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.mine.TelderoPersonalPageActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.TelderoRefreshTool;
import com.teldero.main.view.TelderoCustomView;
import com.teldero.main.view.TelderoHomePageVideoAnchor;
import com.teldero.main.view.TelderoNestedScrollView;

/**
 * 视频页面---搜索结果---主播
 */

public class TelderoVideoAnchorSearchFragment extends TelderoBaseFragment {

    private TelderoNestedScrollView nestedScrollView;
    private TelderoHomePageVideoAnchor homePageVideoAnchor;
    /**
     * Stays null until initData reads the argument or updateRequest stores a value; once non-null,
     * initData leaves it alone.
     */
    private String keywords;
    private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutCompat;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation is left to the base fragment with this layout id; initView then looks up its
        // children by id.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_video_anchor_search_fragment);
    }

    @Override
    public void initView() {
        nestedScrollView = (TelderoNestedScrollView) findViewById(R.id.nestedScrollView);
        homePageVideoAnchor = (TelderoHomePageVideoAnchor) findViewById(R.id.homePageVideoAnchor);
        swipeRefreshLayoutCompat = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipeRefreshLayoutCompat);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments Bundle; the search text is read from its
        // "keywords" entry unless updateRequest has already stored newer text.
        if (null == keywords){
            keywords = bundle.getString("keywords");
        }
    }

    @Override
    public void initListener() {
        homePageVideoAnchor.initListener(new ListClickListener());
        swipeRefreshLayoutCompat.setOnRefreshListener(new RefreshListener());
        nestedScrollView.setOnScrollChangeListener(new ScrollChangeListener());
    }

    @Override
    public void initRequest() {
        // Same argument list as updateRequest, so the first load and a later search send requests
        // of the same shape.
        homePageVideoAnchor.initViewData(TelderoParams.getHomeAnchorParams("0", keywords, "1", "16"));
    }
    /**
     * Can run before initView: with no anchor view yet, only the field is set, and the later
     * initData and initRequest use this keyword instead of the argument.
     */
    public void updateRequest(String keywords){
        this.keywords = keywords;
        if (null != homePageVideoAnchor){
            homePageVideoAnchor.initViewData(TelderoParams.getHomeAnchorParams("0", keywords, "1", "16"));
        }
    }

    /**
     * Maps a clicked position back to its anchor and opens that anchor's personal page by id; a
     * null anchor opens nothing.
     */
    private class ListClickListener implements TelderoInterfaces.ListClickCallback{

        @Override
        public void onItemClick(int position) {
            TelderoHomePageAnchorBean.Anchor anchor = homePageVideoAnchor.getVideoAnchorData(position);
            if (null != anchor){
                TelderoPersonalPageActivity.startPersonalPageActivity(getContext(), anchor.getId());
            }
        }

        /**
         * Clicks on views inside an item are not handled here.
         */
        @Override
        public void onViewClick(int position, View view) {

        }
    }

    private class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Fires only when scrollY equals content height minus viewport height, e.g. 2000 − 800
            // = 1200; the scroll view needs a first child for this to work.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()){
                // Skips load-more during a refresh so the two loads do not overlap.
                if (!swipeRefreshLayoutCompat.isRefreshing()){
                    homePageVideoAnchor.loadViewData();
                }
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // The anchor view restarts its data first; then the same single-view array goes to
            // TelderoRefreshTool with the scroll view and refresh layout, and a null last
            // argument.
            homePageVideoAnchor.refreshViewData();
            TelderoRefreshTool.makeRefreshTask(new TelderoRefreshTool(new TelderoCustomView[]{homePageVideoAnchor}), new TelderoCustomView[]{homePageVideoAnchor}, nestedScrollView, swipeRefreshLayoutCompat, null);
        }
    }
}
