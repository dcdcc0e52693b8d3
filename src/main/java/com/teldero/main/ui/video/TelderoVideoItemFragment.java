/*
 * Shows one video category ("sort") as a two-column grid and pages through it with the inner
 * Presenter. The sort is read from the fragment arguments. Its room type picks the adapter
 * behaviour and is sent with every request, and its id selects the list. Pull-to-refresh asks the
 * presenter for page 1; load-more and retry ask for the current pageNo. The fragment registers
 * with TelderoVideoUpdateManager once its view is built and unregisters when the view is
 * destroyed, so updates to a video refresh its focus state in the grid. Clicking a live item opens
 * a vertical or horizontal room, and clicking a small video opens the film activity.
 */
package com.teldero.main.ui.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.adapter.video.TelderoVercitalVideoAdapter;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.video.TelderoHomeVideoSortBean;
import com.teldero.main.iface.TelderoUpdateVideoListener;
import com.teldero.main.manager.TelderoVideoUpdateManager;
import com.teldero.main.ui.base.TelderoBaseSimpleListPresenter;
import com.teldero.main.ui.base.TelderoBaseToTopFragment;
import com.teldero.main.ui.live.TelderoVisitorsHorizontalActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.ui.video.viewholder.TelderoSmallVideoHolder;

import java.util.List;

/**
 * 竖直视频 item 页面(及直播)
 */

@SuppressLint("ValidFragment")
public class TelderoVideoItemFragment extends TelderoBaseToTopFragment
        implements TelderoBaseSimpleListPresenter.Listener,
        TelderoUpdateVideoListener,
        TelderoSmallVideoHolder.Listener,
        SwipeRefreshLayout.OnRefreshListener,
        TelderoRefreshLoadLayout.OnLoadListener,
        TelderoRefreshLoadLayout.OnLoadFailedListener {

    private TelderoVercitalVideoAdapter telderoVercitalVideoAdapter;
    private RecyclerView recyclerView;
    private TelderoRefreshLoadLayout refreshLayout;
    private View toTopView;
    /**
     * Read in onCreateView from the Serializable "sort" argument; it must be present, since
     * onViewCreated and every request dereference it.
     */
    private TelderoHomeVideoSortBean.Sort sort;
    private Presenter presenter;
    /**
     * Starts empty and is replaced by the sort's room type in onViewCreated; the Presenter reads
     * it for every request.
     */
    private String room_type = "";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        sort = (TelderoHomeVideoSortBean.Sort) bundle.getSerializable("sort");
        View view = inflater.inflate(R.layout.teldero_new_live_item_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) v.findViewById(R.id.rcv);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Load-more and empty rows span both columns; video items take one span each, so two
        // videos share a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the adapter field, which is assigned further down; layout only
                // asks for spans once the adapter has been set.
                int type = telderoVercitalVideoAdapter.getItemViewType(position);
                if ((telderoVercitalVideoAdapter.getLoadViewType() == type
                        || telderoVercitalVideoAdapter.getEmptyViewType() == type)) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes scroll deltas to the base class's back-to-top handling.
                onToTopScroll(dx, dy);
            }
        });
        room_type = sort.getRoom_type();
        // Integer.valueOf throws NumberFormatException if the room type is not numeric, including
        // the empty default.
        telderoVercitalVideoAdapter = new TelderoVercitalVideoAdapter(getActivity(), Integer.valueOf(room_type), new ListClickListener());
        recyclerView.setAdapter(telderoVercitalVideoAdapter);
        telderoVercitalVideoAdapter.setOnLoadFailedListener(this);
        refreshLayout = (TelderoRefreshLoadLayout) v.findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(recyclerView, this);
        toTopView = v.findViewById(R.id.textViewBackToTop);
        // Runs only after recyclerView and toTopView are set, so any use of getToTopView or
        // getScrollableView from the base sees real views.
        super.onViewCreated(v, savedInstanceState);
        presenter = new TelderoVideoItemFragment.Presenter(this);
        TelderoVideoUpdateManager.addUpdateVideoListener(this);
        // Comes after the presenter is built, so a refresh callback started from here finds it
        // non-null.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected View getToTopView() {
        return toTopView;
    }

    @Override
    protected View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onRefresh() {
        // A refresh resets the presenter to page 1 before requesting.
        presenter.getVideoList(true, sort.getId());
    }

    @Override
    public void onLoad() {
        // Requests the current pageNo unchanged; moving to the next page is left to onAddPageNo.
        presenter.getVideoList(false, sort.getId());
    }

    @Override
    public void onRetryLoad() {
        onLoad();
    }

    /**
     * 列表条目点击跳转
     */
    @Override
    public void onClickSmallVideo(TelderoHomePageVideoBean.Video video) {
        // Passes the current page number, the clicked video's id and the adapter's items; the film
        // list params are fixed and not built from this fragment's sort.
        TelderoFilmActivity.startFilmActivity(getContext(), presenter.pageNo, video.getId(), telderoVercitalVideoAdapter.getChilds(), TelderoParams.getFilmListParams("1", "", "", "", "", "", "", "", "", "1", "8"));
    }

    @Override
    public void onUpdateFilmVideo(TelderoHomePageVideoBean.Video video) {
        // Called back through TelderoVideoUpdateManager; the adapter updates the focus state of
        // the matching video.
        telderoVercitalVideoAdapter.updateVideoFocus(video);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base tears down the view, so the manager no longer calls into
        // this fragment's adapter.
        TelderoVideoUpdateManager.removeUpdateVideoListener(this);
        super.onDestroyView();
    }

    /**
     * This method and the next one supply the refresh layout and adapter through the presenter's
     * Listener contract.
     */
    @Override
    public TelderoRefreshLoadLayout onGetRefreshLoadLayout() {
        return refreshLayout;
    }

    @Override
    public TelderoBaseRvExpandableAdapter onGetExpandableAdapter() {
        return telderoVercitalVideoAdapter;
    }

    public class ListClickListener implements TelderoInterfaces.VideoListClickCallback {

        @Override
        public void onItemClick(TelderoHomePageVideoBean.Video video, int room_type) {
            // Any room type other than 1, including 0, takes the horizontal branch.
            if (room_type == 1) { //直播竖屏
                TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(getContext(), video.getId(), false, video.getThumb());
            } else { //直播横屏
                TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivity(getContext(), video.getId());
            }
        }
    }

    private class Presenter extends TelderoBaseSimpleListPresenter<TelderoVideoItemFragment, TelderoHomePageVideoBean, TelderoHomePageVideoBean.Video> {
        /**
         * Starts at 0, is set to 1 by a refresh and is raised by onAddPageNo; e.g. refresh sends
         * page "1", then a load after one increment sends "2".
         */
        private int pageNo;

        public Presenter(TelderoVideoItemFragment view) {
            super(view);
        }

        @Override
        protected boolean isRefresh() {
            // True only on page 1, so only the first page counts as a refresh.
            if (pageNo == 1) {
                return true;
            }
            return false;
        }

        @Override
        protected void onAddPageNo() {
            pageNo++;
        }

        @Override
        protected int getResultCode(TelderoHomePageVideoBean telderoBaseResponseInfo) {
            return telderoBaseResponseInfo.getDataCode();
        }

        @Override
        protected List<TelderoHomePageVideoBean.Video> getResultInfoListData(TelderoHomePageVideoBean telderoBaseResponseInfo) {
            return telderoBaseResponseInfo.getVideoList();
        }

        @Override
        protected int getEmptyModuleId() {
            return 3;
        }

        @Override
        protected int onGetPageSize() {
            // Same value as the last "8" sent in getVideoList; change both together.
            return 8;
        }

        private void getVideoList(boolean isRefresh, String sortId) {
            if (isRefresh) {
                pageNo = 1;
            }
            // The room type comes from the outer fragment and pageNo is sent as a string, so
            // request and page counter stay in step.
            postRequest(TelderoParams.getVideoListParams("", TelderoVideoItemFragment.this.room_type, sortId, "", "", "", "", "", "", "", "", "", String.valueOf(pageNo), "8"), TelderoHomePageVideoBean.class);
        }
    }
}
