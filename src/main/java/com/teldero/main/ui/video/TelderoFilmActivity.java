/*
 * Receives the caller's videos, last page and request params through the intent, wraps each video
 * in a FilmVideo with a play flag, and shows them in a vertical RecyclerView that snaps item by
 * item. A single TXVodPlayer is given to the adapter. playAt marks exactly one item as playing and
 * rebinds it, both after the first layout and whenever scrolling settles. Reaching the last item
 * calls loadMore, which reuses the caller's params with the next page number and appends the
 * results. Lifecycle methods pause and resume the player and register and unregister for video
 * updates.
 */
package com.teldero.main.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.video.TelderoHomeVideoFilmAdapter;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.iface.TelderoUpdateVideoListener;
import com.teldero.main.manager.TelderoVideoUpdateManager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.tencent.rtmp.TXVodPlayer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen small-video pager: starts at the tapped video of the caller's list, plays the video
 * on screen and, at the end of the list, loads the next page with the caller's list request.
 */
public class TelderoFilmActivity extends TelderoBaseActivity implements TelderoUpdateVideoListener {

    /** Draft of the comment box (TelderoCommentInputDialogFragment) and the video it was for. */
    public long videoId;
    public String FilmComment = "";

    private final List<TelderoHomeVideoFilmAdapter.FilmVideo> filmVideos = new ArrayList<>();
    private TelderoHomeVideoFilmAdapter adapter;
    private TXVodPlayer vodPlayer;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Copy of the caller's request map. When it is null, loadMore never requests.
     */
    private HashMap<String, String> params;
    /**
     * Last page loaded so far. It goes up only after a non-empty reply.
     */
    private int page;
    /**
     * Allows only one page request at a time.
     */
    private boolean loading;
    /**
     * Set on the first empty reply and never cleared, so paging stops for good.
     */
    private boolean noMoreData;

    /** page is the last page of list already loaded by the caller's request params. */
    public static void startFilmActivity(Context context, int page, String id, List<?> list, Map<String, String> params) {
        // Only Video elements are kept and anything else is dropped, so the start index is found
        // within this filtered list.
        ArrayList<TelderoHomePageVideoBean.Video> videos = new ArrayList<>();
        for (Object o : list) {
            if (o instanceof TelderoHomePageVideoBean.Video) {
                videos.add((TelderoHomePageVideoBean.Video) o);
            }
        }
        Intent intent = new Intent(context, TelderoFilmActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("id", id);
        intent.putExtra("videos", videos);
        // Copied into a HashMap so it can travel as a Serializable extra. params must be non-null
        // here, since the HashMap constructor throws on null.
        intent.putExtra("params", new HashMap<>(params));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TelderoVideoUpdateManager.addUpdateVideoListener(this);
        setContentView(R.layout.teldero_activity_film);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerViewFilm);
        findViewById(R.id.imageViewFilmBack).setOnClickListener(v -> finish());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        // Falls back to 1 when no page was passed.
        page = getIntent().getIntExtra("page", 1);
        params = (HashMap<String, String>) getIntent().getSerializableExtra("params");
        String id = getIntent().getStringExtra("id");
        List<TelderoHomePageVideoBean.Video> videos = (List<TelderoHomePageVideoBean.Video>) getIntent().getSerializableExtra("videos");
        int start = 0;
        // start ends at the last video whose id matches. If none matches, or id is null, playback
        // starts at 0.
        for (int i = 0; i < videos.size(); i++) {
            filmVideos.add(new TelderoHomeVideoFilmAdapter.FilmVideo(false, videos.get(i)));
            if (videos.get(i).getId().equals(id)) {
                start = i;
            }
        }
        vodPlayer = new TXVodPlayer(this);
        adapter = new TelderoHomeVideoFilmAdapter(this, filmVideos, vodPlayer);
        adapter.initActivity(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Snapping makes each fling settle on a single item, which the idle handler then plays.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(start);
        final int first = start;
        // Posted so it runs after the layout pass that scrollToPosition requested, once the item
        // can be rebound.
        recyclerView.post(() -> playAt(first));
    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 when no item is fully visible, for example mid-snap; that case is
                    // skipped.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0) {
                        playAt(position);
                    }
                }
            }
        });
    }

    /** The page on screen becomes the one to play: its rebind takes the player and asks for its info, whose reply starts it. */
    private void playAt(int position) {
        // Exactly one flag ends up true. With five items and position 2, only index 2 plays.
        for (int i = 0; i < filmVideos.size(); i++) {
            filmVideos.get(i).setPlay(i == position);
        }
        adapter.updateCurrentPosition(position);
        // Only the new position is rebound, which hands the player to it.
        adapter.notifyItemChanged(position);
        // With 10 items, position 9 reaches the end and asks for more.
        if (position >= filmVideos.size() - 1) {
            loadMore();
        }
    }

    private void loadMore() {
        if (loading || noMoreData || params == null) {
            return;
        }
        loading = true;
        // Copy, so the stored params keep their own "page" value. With page 2 the request asks for
        // "3".
        Map<String, String> request = new HashMap<>(params);
        request.put("page", String.valueOf(page + 1));
        // The anonymous TypeToken subclass keeps the full generic type for Gson to parse into.
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>>>() {
        }.getType();
        postRequest(request, type, new RequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onRequestSuccess(BaseEntity entity, String result) {
                loading = false;
                TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>> response =
                        (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>>) entity;
                // Missing data is treated the same as an empty page.
                TelderoBaseInfoList<TelderoHomePageVideoBean.Video> info = response.getData() == null ? null : response.getData().getInfo();
                if (info == null || info.isEmpty()) {
                    noMoreData = true;
                    adapter.onNoMoreData(true);
                    return;
                }
                // page advances only here, so a failed request retries the same page the next time
                // the end is reached.
                page++;
                int from = filmVideos.size();
                for (TelderoHomePageVideoBean.Video video : info.getList()) {
                    filmVideos.add(new TelderoHomeVideoFilmAdapter.FilmVideo(false, video));
                }
                // from is the size before appending, so only the new range is announced.
                adapter.notifyItemRangeInserted(from, info.size());
            }

            @Override
            public void onRequestFailed(String msg) {
                // Failure only clears the busy flag; reaching the last item again retries.
                loading = false;
            }
        });
    }

    @Override
    public void onUpdateFilmVideo(TelderoHomePageVideoBean.Video video) {
        adapter.onUpdateFilmVideo(video);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the background and share state, then resumes the shared player that onPause
        // paused.
        adapter.setInBackground(false);
        adapter.setShareCallback();
        adapter.setShareStatus(false);
        vodPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.setInBackground(true);
        vodPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener that onCreate added, so updates stop reaching a destroyed
        // activity.
        TelderoVideoUpdateManager.removeUpdateVideoListener(this);
        // The player is stopped before the base teardown runs.
        adapter.stopPlayer();
        super.onDestroy();
    }
}
