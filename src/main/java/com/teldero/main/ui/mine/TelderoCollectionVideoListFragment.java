/*
 * Shows one paged list of videos of the type given in the "videoType" argument, and lets the user
 * open a video or delete it. A first-page load starts from onStart, from becoming visible, and
 * from pull-to-refresh. Later pages are requested when scrolling stops on the last row.
 * isRefreshItem holds the load state that the scroll, touch and reply handlers share.
 * listGeneration lets replies from superseded loads be dropped. Replies change videoItem in place
 * and then notify the adapter.
 */
package com.teldero.main.ui.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.mine.TelderoVideoListAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.mine.TelderoFavoriteBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.live.TelderoVisitorsHorizontalActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.util.recyclerviewutils.TelderoDividerItemDecoration;
import com.teldero.main.view.TelderoDirectionRecyclerView;
import com.teldero.main.view.emptyrecyle.TelderoRecyclerViewWithEmpty;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class TelderoCollectionVideoListFragment extends TelderoBaseFragment {
    private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutContent;
    private TelderoRecyclerViewWithEmpty recyclerViewWithEmpty;
    private TelderoDirectionRecyclerView recyclerViewItem;
    private TelderoVideoListAdapter adapterItem;
    /**
     * The adapter gets this same list instance in initData, and afterwards the list is only
     * changed in place. Every change must therefore be followed by notifyDataSetChanged.
     */
    private List<TelderoHomePageVideoBean.Video> videoItem;
    private String videoType;
    /**
     * The next page number to request. It starts at 1 and rises only when a reply brings a
     * non-empty list. For example, after a first page with rows it is 2, so the next scroll asks
     * for page 2. An empty page leaves it unchanged, and the same page is asked for again.
     */
    private int pageItem = 1;
    /**
     * The adapter position of the last visible row, updated on every scroll and used to detect the
     * end of the list.
     */
    private int lastVisibleItem = 0;
    /**
     * Load state: 1 while a first-page load runs (touches on the list are consumed), 2 while a
     * next-page load runs, and 0 when idle. Paging can start only from 0.
     */
    private int isRefreshItem = 1;
    /**
     * Set only when a row is opened. onUpdateFilmVideo uses it to find the row to replace.
     */
    private int currentPosition;
    /**
     * Counts first-page requests, so a list reply from a request that a newer first-page load
     * has replaced is dropped.
     */
    private int listGeneration;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_collection_video_list_fragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start resets to a first-page load, so the list is fetched again whenever the
        // fragment starts.
        isRefreshItem = 1;
        pageItem = 1;
        requestVideoList(pageItem);
    }

    @Override
    public void initView() {
        recyclerViewWithEmpty = (TelderoRecyclerViewWithEmpty) findViewById(R.id.recyclerViewWithEmpty);
        recyclerViewItem = recyclerViewWithEmpty.getRecyclerView();
        swipeRefreshLayoutContent = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipeRefreshLayoutContent);
        recyclerViewItem.addItemDecoration(new TelderoDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 0));
        recyclerViewItem.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewItem.setItemAnimator(new DefaultItemAnimator());
        recyclerViewItem.setHasFixedSize(true);
        recyclerViewItem.setNestedScrollingEnabled(true);
        // A zero change duration, together with change animations turned off below, makes rows
        // redrawn by notifyDataSetChanged appear without a cross-fade.
        recyclerViewItem.getItemAnimator().setChangeDuration(0);
        recyclerViewWithEmpty.setEmptyMessage(R.mipmap.teldero_img_no_film, null, null);
        // The empty view stays hidden until a reply shows whether the list has rows.
        recyclerViewWithEmpty.setEmptyHidden(true);
        ((SimpleItemAnimator) recyclerViewItem.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initData() {
        // The host must create this fragment with an arguments bundle. Otherwise getArguments
        // returns null here.
        videoType = getArguments().getString("videoType");
        videoItem = new ArrayList<>();
        adapterItem = new TelderoVideoListAdapter(getContext(), videoItem);
        recyclerViewItem.setAdapter(adapterItem);
    }

    @Override
    public void initListener() {
        recyclerViewItem.setOnScrollListener(new ScrollListener());
        recyclerViewItem.setOnTouchListener(new TouchListener());
        swipeRefreshLayoutContent.setOnRefreshListener(new RefreshListener());
        // One class serves both the whole-row click and the delete-view click.
        adapterItem.setOnItemClickListener(new VideoAdapterClickListener());
        adapterItem.setOnViewClickListener(new VideoAdapterClickListener());
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the fragment is attached, when the views and videoType
        // are not ready. When this and onStart both start loads, listGeneration drops the earlier
        // reply.
        if (isVisibleToUser && isAdded()) {//用户可见 && 加到界面
            isRefreshItem = 1;
            pageItem = 1;
            requestVideoList(pageItem);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            isRefreshItem = 1;
            pageItem = 1;
            requestVideoList(pageItem);
        }
    }

    //item click
    private class VideoAdapterClickListener implements TelderoVideoListAdapter.ViewClickListener, TelderoVideoListAdapter.ItemClickListener {

        //删除控件
        @Override
        public void onViewClick(View view, int position) {
            switch (view.getId()) {
                case R.id.textViewDelete:
                    // Only the delete view has an action. Clicks on other child views are ignored.
                    showDeleteVideoDialog(position);
                    break;
            }
        }

        //直播间
        @Override
        public void onItemClick(int position) {
            //视频未过期才可进入
            if (!"1".equals(videoItem.get(position).getIs_past())) {
                //记录cell位置
                currentPosition = position;
                // Room type "0" opens the horizontal screen and "1" opens the vertical one. Any
                // other value opens nothing.
                if (videoItem.get(position).getRoom_type().equals("0")) {
                    TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivity(getContext(), videoItem.get(position).getZhiboid(), videoItem.get(position));
                } else if (videoItem.get(position).getRoom_type().equals("1")) {
                    TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(getContext(), videoItem.get(position).getZhiboid(), false, "", videoItem.get(position));
                }
            }
        }
    }

    //film cell notify
    public void onUpdateFilmVideo(TelderoHomePageVideoBean.Video video) {
        // currentPosition must index an existing row. With an empty list nothing is updated, not
        // even the empty view.
        if (videoItem != null && videoItem.size() > currentPosition) {
            //赋值list，界面数据统一
            if (video.getId().equals(videoItem.get(currentPosition).getId())) {
                // The row is replaced only when the ids match, so a row that has moved since it
                // was opened is left as it is.
                videoItem.set(currentPosition, video);
            }
            // Focus is copied to every row with the same merchid, not just the opened one. isfocus
            // "1" becomes true, and any other value becomes false.
            for (int i = 0; i < videoItem.size(); i++) {
                TelderoHomePageVideoBean.Video _video = videoItem.get(i);
                if (_video.getMerchid().equals(video.getMerchid())) {
                    _video.setFocus("1".equals(video.getIsfocus()) ? true : false);
                }
            }
            if (videoItem.size() == 0) {
                recyclerViewWithEmpty.setEmptyHidden(false);
            } else {
                recyclerViewWithEmpty.setEmptyHidden(true);
            }
            adapterItem.notifyDataSetChanged();
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //界面滚动停止后才调用分页接口
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isRefreshItem == 0 && recyclerViewItem.getScrollDirection() == 1 && lastVisibleItem + 1 == adapterItem.getItemCount()) {
                isRefreshItem = 2;
                requestVideoList(pageItem);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                // The cast is guarded, but initView always installs a LinearLayoutManager.
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        }
    }

    //刷新过程中不能滑动界面
    private class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning true consumes the touch, so the list cannot be scrolled during a
            // first-page load. In state 2 touches pass through.
            return isRefreshItem == 1;
        }
    }

    //删除弹窗
    private void showDeleteVideoDialog(int position) {
        final TelderoHomePageVideoBean.Video video = videoItem.get(position);
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, "确定删除该视频？", "", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The video was captured when the dialog opened, and the delete callback later
                // removes the row with its id.
                requestDeleteVideo(video.getZhiboid(), position);
            }
        }, null);
    }

    private void requestVideoList(int pageItem) {
        if (pageItem == 1) {
            // Only first-page requests raise the generation. A refresh therefore makes every older
            // list reply stale, whether it was for page 1 or a later page. Example: with
            // generation 4 a refresh makes it 5, and any reply from a callback holding 4 is
            // ignored.
            listGeneration++;
        }
        VideoListCallBack callBack = new VideoListCallBack();
        // Tells the reply to clear the cached rows before adding the new ones.
        callBack.firstPage = pageItem == 1;
        postRequest(TelderoParams.getCollectionVideoParams(videoType, String.valueOf(pageItem)), TelderoHomePageVideoBean.class, callBack);
    }

    private void requestDeleteVideo(String videoId, int position) {
        // The callback keeps the row index and the video id. It removes the row with that id
        // only when the server reports isfavorite "0".
        VideoDeleteCallBack callBack = new VideoDeleteCallBack(position);
        callBack.videoId = videoId;
        // The id is sent with "0". The reply's isfavorite value decides whether the row is
        // removed.
        postRequest(TelderoParams.getCollectionVideoDeleteParams(videoId, "0"), TelderoFavoriteBean.class, callBack);
    }

    private class VideoListCallBack implements RequestCallback {
        /**
         * The field initializer runs when the callback is built, right after any increment in
         * requestVideoList. The callback therefore holds the generation its request belongs to.
         */
        private final int generation = listGeneration;
        private boolean firstPage;

        @Override
        public void onRequestSuccess(BaseEntity entity, String message) {
            // A stale reply returns before changing anything, including isRefreshItem and the
            // refresh spinner, which are left to the newer request.
            if (generation != listGeneration) {
                return;
            }
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoHomePageVideoBean) {
                    TelderoHomePageVideoBean bean = (TelderoHomePageVideoBean) entity;
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                        //请求的第一页的时候清空缓存的数据
                        if (firstPage) {
                            // Rows are cleared only once a valid code-0 reply arrives, so an error
                            // reply keeps the old rows on screen.
                            videoItem.clear();
                        }
                        // An empty page adds nothing and does not advance pageItem.
                        if (bean.getData().getInfo() != null && bean.getData().getInfo().getList() != null && bean.getData().getInfo().getList().size() != 0) {
                            pageItem++;
                            videoItem.addAll(bean.getData().getInfo().getList());
                        }
                        if (videoItem.size() == 0) {
                            recyclerViewWithEmpty.setEmptyHidden(false);
                        } else {
                            recyclerViewWithEmpty.setEmptyHidden(true);
                        }
                        isRefreshItem = 0;
                        adapterItem.notifyDataSetChanged();
                    } else if (bean != null && bean.getData() != null && bean.getData().getMsg() != null) {
                        TelderoTools.showToast(getContext(), bean.getData().getMsg());
                    }
                }
            } else {
                if (entity.getMsg() != null) {
                    TelderoTools.showToast(getContext(), entity.getMsg());
                }
            }
            isRefreshItem = 0;
            // The reply can arrive after the views are gone, so the layout is checked before the
            // spinner is stopped.
            if (swipeRefreshLayoutContent != null) {
                swipeRefreshLayoutContent.setRefreshing(false);
            }
        }

        @Override
        public void onRequestFailed(String error) {
            if (generation != listGeneration) {
                return;
            }
            // A failed first page empties the list, while a failed later page keeps the rows
            // loaded so far.
            if (firstPage) {
                videoItem.clear();
            }
            isRefreshItem = 0;
            adapterItem.notifyDataSetChanged();
            if (swipeRefreshLayoutContent != null) {
                swipeRefreshLayoutContent.setRefreshing(false);
            }
            TelderoTools.showToast(getContext(), error);
        }
    }

    private class VideoDeleteCallBack implements RequestCallback {
        private int position;
        /**
         * Removal matches by this id rather than by position, so the right row goes even if rows
         * have shifted since the dialog opened.
         */
        private String videoId;

        public VideoDeleteCallBack(int position) {
            this.position = position;
        }

        @Override
        public void onRequestSuccess(BaseEntity entity, String message) {
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoFavoriteBean) {
                    TelderoFavoriteBean bean = (TelderoFavoriteBean) entity;
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                        // Only isfavorite "0" removes the row. Any other value leaves the list
                        // unchanged and shows no message.
                        if (bean.getData().getInfo() != null && bean.getData().getInfo().getIsfavorite().equals("0")) {
                            // Only the first row with a matching zhiboid is removed. The loop
                            // stops there, so duplicates stay.
                            for (int i = 0; i < videoItem.size(); i++) {
                                if (videoId.equals(videoItem.get(i).getZhiboid())) {
                                    videoItem.remove(i);
                                    break;
                                }
                            }
                            if (videoItem.size() == 0) {
                                recyclerViewWithEmpty.setEmptyHidden(false);
                            } else {
                                recyclerViewWithEmpty.setEmptyHidden(true);
                            }
                            adapterItem.notifyDataSetChanged();
                        }
                    } else if (bean != null && bean.getData() != null && bean.getData().getMsg() != null) {
                        TelderoTools.showToast(getContext(), bean.getData().getMsg());
                    }
                }
            } else {
                if (entity.getMsg() != null) {
                    TelderoTools.showToast(getContext(), entity.getMsg());
                }
            }
        }

        @Override
        public void onRequestFailed(String error) {
            isRefreshItem = 0;
            TelderoTools.showToast(getContext(), error);
        }
    }
}
