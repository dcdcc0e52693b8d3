/*
 * A vertical, page-snapping list of film videos in which one item at a time plays through a single
 * TXVodPlayer handed to the adapter. The host either seeds it with initFilmVideos or stores
 * request parameters and loads pages; FilmListCallback replaces or appends items and scrolls back
 * to the item whose id equals selectionId. ScrollListener tracks the visible range and, once
 * scrolling settles on one new item, moves the play flag there, restarts the adapter's player
 * state and asks for the next page at the end. Page requests need param to be set first, through
 * initRequest or initViewData.
 */
package com.teldero.main.view;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.video.TelderoHomeVideoFilmAdapter;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoHomeVideoFilm extends TelderoCustomView {

    private Context context;
    private RecyclerView recyclerViewContent;

    private Map<String, String> param;

    private List<TelderoHomeVideoFilmAdapter.FilmVideo> filmVideos;
    private TelderoHomeVideoFilmAdapter homeVideoFilmAdapter;

    /**
     * Id of the video to keep in view across reloads; onScrolled keeps it equal to the id of the
     * last visible item.
     */
    private String selectionId;
    /**
     * Next page to request; a page that returns items increments it, while an empty page leaves it
     * unchanged.
     */
    private int pageFilm = 1;//第几页
    /**
     * Position currently marked as playing, which startPlayer resumes and the scroll listener
     * compares against.
     */
    private int visibleItemTemp = 0;
    /**
     * firstVisibleItem and lastVisibleItem are refreshed on every scroll; when they are equal,
     * exactly one item fills the list.
     */
    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;

    public TelderoHomeVideoFilm(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_video_film, this);
        // initView must run before initData, because initData attaches the adapter to
        // recyclerViewContent.
        initView(view);
        initData();
    }

    public TelderoHomeVideoFilm(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_video_film, this);
        initView(view);
        initData();
    }

    public TelderoHomeVideoFilm(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_video_film, this);
        initView(view);
        initData();
    }

    private void initView(View view) {
        recyclerViewContent = view.findViewById(R.id.recyclerViewContent);
        recyclerViewContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerViewContent.setOnScrollListener(new TelderoHomeVideoFilm.ScrollListener());
        ((SimpleItemAnimator) recyclerViewContent.getItemAnimator()).setSupportsChangeAnimations(false);
        // Snapping to one page per fling lets the list settle on a single item, which is the state
        // the idle check in ScrollListener waits for.
        PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerViewContent);
    }

    private void initData() {
        // The one player is shared by every item through the adapter rather than created per row.
        TXVodPlayer mVodPlayer = new TXVodPlayer(context);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        mPlayConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/teldero/film");
        mPlayConfig.setMaxCacheItems(3);
        mPlayConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/.txcache");
        mVodPlayer.setConfig(mPlayConfig);
        mVodPlayer.setRenderMode(1);
        mVodPlayer.enableHardwareDecode(true);
        filmVideos = new ArrayList<>();
        homeVideoFilmAdapter = new TelderoHomeVideoFilmAdapter(context, filmVideos, mVodPlayer);
        recyclerViewContent.setAdapter(homeVideoFilmAdapter);
    }

    public void stopPlayer() {
        if (homeVideoFilmAdapter != null) {
            homeVideoFilmAdapter.stopPlayer();
        }
    }

    public void startPlayer() {
        if (homeVideoFilmAdapter != null) {
            // Resumes at the position last marked as playing, which is 0 until a selection or a
            // scroll sets it.
            homeVideoFilmAdapter.startPlayer(visibleItemTemp);
        }
    }

    public void setInBackground(boolean inBackground) {
        if (homeVideoFilmAdapter != null) {
            homeVideoFilmAdapter.setInBackground(inBackground);
        }
    }

    public void initActivity(TelderoBaseActivity activity) {
        if (homeVideoFilmAdapter != null) {
            homeVideoFilmAdapter.initActivity(activity);
        }
    }

    /**
     * Appends to the current list without clearing it. An item is flagged to play when its id
     * equals selectionId, and visibleItemTemp ends at the last such match. With no match, the
     * positions keep their previous values. selectionId must be non-null because equals is called
     * on it.
     */
    public void initFilmVideos(int pageFilm, String selectionId, List<TelderoHomePageVideoBean.Video> videos) {
        this.pageFilm = pageFilm;
        this.selectionId = selectionId;
        for (int i = 0; i < videos.size(); i++) {
            TelderoHomePageVideoBean.Video video = videos.get(i);
            if (selectionId.equals(video.getId())) {
                visibleItemTemp = i;
                lastVisibleItem = i;
                firstVisibleItem = i;
            }
            TelderoHomeVideoFilmAdapter.FilmVideo filmVideo = new TelderoHomeVideoFilmAdapter.FilmVideo(selectionId.equals(video.getId()), video);
            filmVideos.add(filmVideo);
        }
        if (homeVideoFilmAdapter != null) {
            homeVideoFilmAdapter.updateCurrentPosition(visibleItemTemp);
        }
        homeVideoFilmAdapter.notifyDataSetChanged();
        // Jumps straight to the selected item, for example index 4 of 10, so playback starts there
        // instead of at the top.
        recyclerViewContent.scrollToPosition(visibleItemTemp);
    }

    public void setShareCallback() {
        if (homeVideoFilmAdapter != null) {
            homeVideoFilmAdapter.setShareCallback();
        }
    }

    public void setShareStatus(boolean isSuccess) {
        if (homeVideoFilmAdapter != null) {
            homeVideoFilmAdapter.setShareStatus(isSuccess);
        }
    }

    public void onUpdateFilmVideo(TelderoHomePageVideoBean.Video video) {
        if (homeVideoFilmAdapter != null) {
            homeVideoFilmAdapter.onUpdateFilmVideo(video);
        }
    }

    public void initRequest(Map<String, String> param) {
        // Stores the parameters and immediately loads page 1 as a refresh; initViewData stores
        // them without a request.
        this.param = param;
        updateRequest();
    }

    public void updateRequest() {
        pageFilm = 1;
        requestFilmListData(pageFilm, true);
    }

    public void initViewData(Map<String, String> param) {
        this.param = param;
    }

    public void refreshViewData() {
        // Same as updateRequest: restarts at page 1, and the response clears the list before
        // adding items.
        pageFilm = 1;
        requestFilmListData(pageFilm, true);
    }

    public void loadViewData() {
        // Requests pageFilm, which already points past the last page that returned items, and
        // appends the result.
        requestFilmListData(pageFilm, false);
    }

    public TelderoHomePageVideoBean.Video getFilmData(int index) {
        // Reads straight from the backing list, so an index outside the loaded items throws
        // IndexOutOfBoundsException.
        return filmVideos.get(index).getVideo();
    }

    /**
     * 获取影片列表
     */
    private void requestFilmListData(int page, boolean isRefresh) {
        param.put("sign", "");
        // Writes into the caller's map, so the "page" entry is overwritten on each request.
        param.put("page", String.valueOf(page));
        postRequest(context, param, TelderoHomePageVideoBean.class, new FilmListCallback(isRefresh));
    }

    private class FilmListCallback implements RequestCallback {
        /**
         * Chosen per request: true clears the list and notifies the whole adapter, false appends
         * and notifies an inserted range.
         */
        private boolean refresh;

        public FilmListCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onRequestSuccess(BaseEntity data, String json) {
            if (data.isSuccesses()) {
                if (data instanceof TelderoHomePageVideoBean) {
                    TelderoHomePageVideoBean videoBean = (TelderoHomePageVideoBean) data;
                    boolean success = false;
                    if (null != videoBean && null != videoBean.getData() && videoBean.getData().getCode() == 0) {
                        // On a refresh, the no-more-data state is reset before the list is
                        // emptied.
                        if (refresh) {
                            homeVideoFilmAdapter.onNoMoreData(false);
                            filmVideos.clear();
                        }
                        if (null != videoBean.getData().getInfo() && null != videoBean.getData().getInfo().getList()) {
                            if (videoBean.getData().getInfo().getList().size() > 0) {
                                success = true;
                                // For example, after a refresh of page 1 that returns 10 items,
                                // pageFilm becomes 2 for the next load.
                                pageFilm++;
                            } else {
                                TelderoTools.showToast(context, R.string.no_more_data);
                                homeVideoFilmAdapter.onNoMoreData(true);
                                success = false;
                            }
                            for (int i = 0; i < videoBean.getData().getInfo().getList().size(); i++) {
                                TelderoHomePageVideoBean.Video video = videoBean.getData().getInfo().getList().get(i);
                                // The play flag is taken from selectionId, so the video the user
                                // is on stays marked after a reload.
                                TelderoHomeVideoFilmAdapter.FilmVideo filmVideo = new TelderoHomeVideoFilmAdapter.FilmVideo(selectionId.equals(video.getId()), video);
                                filmVideos.add(filmVideo);
                            }
                        } else {
                            TelderoTools.showToast(context, R.string.no_more_data);
                            homeVideoFilmAdapter.onNoMoreData(true);
                            success = false;
                        }
                    } else {
                        if (null != videoBean && null != videoBean.getData() && null != videoBean.getData().getMsg()) {
                            TelderoTools.showToast(context, videoBean.getData().getMsg());
                        }
                    }
                    // The whole view is hidden when no items remain, including after a failed
                    // refresh that cleared the list.
                    if (filmVideos.size() == 0) {
                        setVisibility(GONE);
                    } else {
                        setVisibility(VISIBLE);
                    }
                    if (refresh) {
                        homeVideoFilmAdapter.notifyDataSetChanged();
                    } else if (success) {
                        int insertedCount = videoBean.getData().getInfo().getList().size();
                        // The range starts at the old size: with 10 items and 5 new ones, the list
                        // holds 15 and items 10 to 14 are reported as inserted.
                        homeVideoFilmAdapter.notifyItemRangeInserted(filmVideos.size() - insertedCount, insertedCount);
                    }
                    // Only the first item whose id matches is used; the list is scrolled back to
                    // it so a reload does not move the viewer.
                    for (int i = 0; i < filmVideos.size(); i++) {
                        if (selectionId.equals(filmVideos.get(i).getVideo().getId())) {
                            lastVisibleItem = i;
                            firstVisibleItem = i;
                            visibleItemTemp = i;
                            recyclerViewContent.scrollToPosition(visibleItemTemp);
                            break;
                        }
                    }
                }
            } else {
                if (null != data.getMsg()) {
                    TelderoTools.showToast(context, data.getMsg());
                }
            }
            // Called on every successful response, whatever its content, as the failure path also
            // calls it.
            doRefreshTask(TelderoHomeVideoFilm.this);
        }

        @Override
        public void onRequestFailed(String message) {
            // A failed request leaves the list, pageFilm and the visibility unchanged.
            doRefreshTask(TelderoHomeVideoFilm.this);
            TelderoTools.showToast(context, message);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only an idle list showing exactly one item, different from the playing one, causes a
            // switch.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (lastVisibleItem == firstVisibleItem) {
                    if (lastVisibleItem != visibleItemTemp) {
                        // For example, with item 2 playing, a swipe that settles on item 3 sets
                        // visibleItemTemp to 3, stops the player and tells the adapter the new
                        // position.
                        selectionId = filmVideos.get(lastVisibleItem).getVideo().getId();
                        visibleItemTemp = lastVisibleItem;
                        if (null != homeVideoFilmAdapter) {
                            homeVideoFilmAdapter.stopPlayer();
                            homeVideoFilmAdapter.updateCurrentPosition(visibleItemTemp);
                        }
                        // Reaching the last loaded item triggers a request for the next page,
                        // which is appended by FilmListCallback.
                        if (lastVisibleItem == homeVideoFilmAdapter.getItemCount() - 1) {
                            loadViewData();
                        }
                        for (int i = 0; i < filmVideos.size(); i++) {
                            if (i == visibleItemTemp) {
                                // Only the new item is rebound; the other flags are cleared in the
                                // list without a notify and take effect when those rows are next
                                // bound.
                                filmVideos.get(i).setPlay(true);
                                if (null != homeVideoFilmAdapter) {
                                    homeVideoFilmAdapter.notifyItemChanged(i);
                                }
                            } else {
                                filmVideos.get(i).setPlay(false);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            firstVisibleItem = ((LinearLayoutManager) recyclerViewContent.getLayoutManager()).findFirstVisibleItemPosition();
            lastVisibleItem = ((LinearLayoutManager) recyclerViewContent.getLayoutManager()).findLastVisibleItemPosition();
            // The id follows the lower edge of the visible range while the list moves.
            selectionId = filmVideos.get(lastVisibleItem).getVideo().getId();
        }
    }
}
