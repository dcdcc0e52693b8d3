/*
 * Shows a store's short videos in a two-column grid that pages by page number, with
 * pull-to-refresh and loading on scroll to the bottom. newInstance puts the store id in the
 * arguments. initView builds the grid and an adapter over the shared mList. initData, onRefresh
 * and the bottom callback each call getHorizontalVideos for the current page. dealGetVideoList
 * clears mList only for page 1, appends each page and advances the counter, so the counter names
 * the next page to fetch.
 */
package com.teldero.main.ui.shop.store;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoCustomGridLayoutManager;
import com.teldero.main.adapter.base.TelderoGridDecoration;
import com.teldero.main.adapter.base.TelderoRecyclerViewItemClickListener;
import com.teldero.main.adapter.base.TelderoRecyclerViewItemClickSupport;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.video.TelderoFilmActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.RecyclerViewDataObserver;
import com.teldero.main.view.TelderoSuperRecycler;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 店铺详情，小视频
 */

public class TelderoTCStoreSmallVideoFragment extends TelderoBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Next page to request, starting at 1. It advances only after a response with a non-null list,
     * so a failed or empty response leaves it unchanged and the next scroll asks for the same page
     * again.
     */
    private int page = 1; //当前页
    private TeldeRoSwipeRefreshLayoutCompat srlRefresh;
    private TelderoSuperRecycler rvContent;
    private TextView tvEmpty;
    private ProgressBar pbLoading;
    /**
     * Backing list shared by reference with the adapter and passed to the film player; only
     * dealGetVideoList fills it.
     */
    private List<TelderoHomePageVideoBean.Video> mList;
    private TelderoCommonAdapter<TelderoHomePageVideoBean.Video> mAdapter;
    private TelderoCustomGridLayoutManager gridLayoutManager;
    private Map<String, String> params;
    private String merchId; // 店铺 ID

    /**
     * Stores the store id under the "merchId" key, which initView and getHorizontalVideos both
     * read back from the arguments.
     */
    public static TelderoTCStoreSmallVideoFragment newInstance(String merchId) {
        TelderoTCStoreSmallVideoFragment videoFragment = new TelderoTCStoreSmallVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("merchId", merchId);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout. teldero_store_video_fragment);
    }


    @Override
    public void initView() {
        merchId = getArguments().getString("merchId");
        mList = new ArrayList<>();

        srlRefresh = findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshListener(this);

        gridLayoutManager = new TelderoCustomGridLayoutManager(mContext, 2);

        rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(gridLayoutManager);
        rvContent.addItemDecoration(new TelderoGridDecoration(mContext, ContextCompat.getDrawable(mContext, R.drawable.teldero_portrait_ebebeb_decoration)));
        // The adapter holds mList itself, so adding to mList and calling notifyDataSetChanged is
        // enough to show new items.
        mAdapter = new TelderoCommonAdapter<TelderoHomePageVideoBean.Video>(getActivity(), R.layout.teldero_item_store_small_video_fragment, mList) {

            @Override
            protected void convert(TelderoViewHolder holder, TelderoHomePageVideoBean.Video video, int position) {
                convertRecycler(holder, video, position);
            }
        };
        rvContent.setAdapter(mAdapter);
        // A bottom scroll fetches the page held in page, which after the first load is already the
        // next one.
        rvContent.setOnBottomCallback(new TelderoSuperRecycler.OnBottomCallback() {
            @Override
            public void onBottom() {
                loadMore();
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        pbLoading = findViewById(R.id.progressBar);

        // Gives the grid and the empty-text view to an observer that is told of each change to the
        // adapter data.
        RecyclerViewDataObserver observer = new RecyclerViewDataObserver(rvContent, tvEmpty);
        mAdapter.registerAdapterDataObserver(observer);

        TelderoRecyclerViewItemClickSupport.addTo(rvContent).setOnItemClickListener(new TelderoRecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // page was advanced after the last load, so page - 1 is the last page fetched;
                // e.g. after pages 1 and 2 load, page is 3 and the player gets page 2, the tapped
                // id, the full list and the parameters for page 2.
                TelderoFilmActivity.startFilmActivity(mContext, page - 1, mList.get(position).getId(), mList, TelderoParams.getStoreSmallVideoList(merchId, page - 1));
            }

            @Override
            public void onItemDoubleClick(View v, int position) {

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    // 布局 item
    private void convertRecycler(TelderoViewHolder holder, TelderoHomePageVideoBean.Video bean, int position) {
        LinearLayout lCover = holder.getView(R.id.l_cover);

        ImageView ivThumb = holder.getView(R.id.iv_thumb);
        TextView tvTitle = holder.getView(R.id.tv_title);

        // Loads the formatted thumbnail URL with a corner radius of 10.
        ImageEngine.displayRoundImage(mContext, ivThumb, TelderoTools.formatImageUrl(bean.getThumb()), 10);
        tvTitle.setText(bean.getTitle());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // Resets to the first page so the response replaces the list instead of extending it.
        page = 1;
        getHorizontalVideos();
    }

    @Override
    public void initRequest() {

    }

    private void getHorizontalVideos() {
        // Reads the id from the arguments on each call; with no id it shows a toast and sends no
        // request.
        String merchId = getArguments().getString("merchId");
        if (TextUtils.isEmpty(merchId)) {
            showToast(getString(R.string.no_network_and_replease));
            return;
        }
        // The same parameter builder is called with page - 1 when an item is opened.
        params = TelderoParams.getStoreSmallVideoList(merchId, page);

        postRequest(params, TelderoHomePageVideoBean.class, new RequestCallback() {

            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String sucMsg) {
                TelderoLogger.i("店铺详情获取视频列表：", sucMsg);
                // Both callbacks stop the refresh spinner and hide the progress bar whatever the
                // outcome.
                if (srlRefresh.isRefreshing()) srlRefresh.setRefreshing(false);
                // A null response skips list handling; only the spinner and progress bar are
                // updated.
                if (baseEntity != null) {
                    if (baseEntity.isSuccesses()) {
                        dealGetVideoList(baseEntity);
                    } else {
                        showToast(baseEntity.getMsg());
                    }
                }
                pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
                if (srlRefresh.isRefreshing()) srlRefresh.setRefreshing(false);
                pbLoading.setVisibility(View.GONE);
            }
        });
    }

    private void dealGetVideoList(BaseEntity baseEntity) {
        TelderoHomePageVideoBean videoEntity = (TelderoHomePageVideoBean) baseEntity;
        TelderoHomePageVideoBean.DataBean dataBean = videoEntity.getData();
        if (dataBean != null) {
            if (dataBean.getCode() == 0) {
                TelderoHomePageVideoBean.InfoBean infoBean = dataBean.getInfo();
                if (null != infoBean) {
                    List<TelderoHomePageVideoBean.Video> list = infoBean.getList();
                    // A missing list returns before page changes, so the counter stays on the same
                    // page.
                    if (list == null) return;
                    // Only a first-page response clears the old items, so a refresh swaps the list
                    // while later pages append.
                    if (page == 1) mList.clear();
                    // Page 1 loads and page becomes 2; the next bottom scroll requests 2 and
                    // leaves page at 3.
                    page++;
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // A nonzero inner code shows the server message, or the fallback string when that
                // message is empty.
                showToast(TextUtils.isEmpty(dataBean.getMsg()) ? getString(R.string.no_network_and_replease) : dataBean.getMsg());
            }
        }
    }

    private void loadMore() {

        getHorizontalVideos();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1; the old items stay until the new first page
        // arrives.
        page = 1;
        getHorizontalVideos();
    }
}
