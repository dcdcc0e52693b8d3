/*
 * Lists a store's videos in a two-column grid and pages with a string cursor, the end id the
 * server returns, instead of a page number. initData, pull-to-refresh and the bottom-of-list
 * callback each call getHorizontalVideos. It sends the store id from the arguments, the current
 * cursor and the last known location. dealGetVideoList clears mList only when the cursor is "0",
 * appends the new items and keeps the returned end id as the next cursor. Tapping an item opens a
 * horizontal or vertical viewer according to its room type.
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

import com.baidu.location.BDLocation;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoCustomGridLayoutManager;
import com.teldero.main.adapter.base.TelderoGridDecoration;
import com.teldero.main.adapter.base.TelderoRecyclerViewItemClickListener;
import com.teldero.main.adapter.base.TelderoRecyclerViewItemClickSupport;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoStoreVideo;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.live.TelderoVisitorsHorizontalActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.RecyclerViewDataObserver;
import com.teldero.main.view.TelderoSuperRecycler;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情，视频
 */

public class TelderoTCStoreVideoFragment extends TelderoBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Cursor sent with each request. "0" asks for the start of the list; after each load it holds
     * the end id the server returned.
     */
    private String page = "0"; //当前页
    /**
     * Cursor from the last load that returned a list; it is put back into page when a response
     * carries no list.
     */
    private String lastPage = page;
    private TeldeRoSwipeRefreshLayoutCompat srlRefresh;
    private TelderoSuperRecycler rvContent;
    private TextView tvEmpty;
    private ProgressBar pbLoading;
    private List<TelderoStoreVideo.Data.InfoData.Video> mList;
    private TelderoCustomGridLayoutManager gridLayoutManager;
    private TelderoCommonAdapter<TelderoStoreVideo.Data.InfoData.Video> mAdapter;

    /**
     * Stores the store id under "merchId", which getHorizontalVideos reads back on each request.
     */
    public static TelderoTCStoreVideoFragment newInstance(String merchId) {
        TelderoTCStoreVideoFragment videoFragment = new TelderoTCStoreVideoFragment();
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

        mList = new ArrayList<>();

        srlRefresh = findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshListener(this);

        gridLayoutManager = new TelderoCustomGridLayoutManager(mContext, 2);

        rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(gridLayoutManager);
        rvContent.addItemDecoration(new TelderoGridDecoration(mContext, ContextCompat.getDrawable(mContext, R.drawable.teldero_portrait_ebebeb_decoration)));
        // Built over mList, so appending to mList and calling notifyDataSetChanged is enough to
        // show new rows.
        mAdapter = new TelderoCommonAdapter<TelderoStoreVideo.Data.InfoData.Video>(getActivity(), R.layout.teldero_item_store_video_fragment, mList) {

            @Override
            protected void convert(TelderoViewHolder holder, TelderoStoreVideo.Data.InfoData.Video video, int position) {
                convertRecycler(holder, video, position);
            }
        };
        rvContent.setAdapter(mAdapter);
        // Each bottom scroll asks for the items after the cursor saved by the previous load.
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
                // 按房间类型进入横屏或竖屏观看页
                if ("0".equals(mList.get(position).getRoom_type())) {
                    // Room type "0" opens the horizontal viewer with the item id. Type "1" opens
                    // the vertical viewer with false and an empty string. Any other value does
                    // nothing.
                    TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivity(mContext, mList.get(position).getId());
                } else if ("1".equals(mList.get(position).getRoom_type())) {
                    TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(mContext, mList.get(position).getId(), false, "");
                }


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
    private void convertRecycler(TelderoViewHolder holder, TelderoStoreVideo.Data.InfoData.Video video, int position) {
        LinearLayout lCover = holder.getView(R.id.l_cover);

        ImageView ivThumb = holder.getView(R.id.iv_thumb);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvRoomType = holder.getView(R.id.tv_islive);
        TextView tvCreateTime = holder.getView(R.id.tv_createtimestr);

        ImageEngine.displayRoundImage(mContext, ivThumb, TelderoTools.formatImageUrl(video.getThumb()), 10);
        // Videotype "0" shows the tv_islive label and any other value hides it. Setting it both
        // ways also resets views recycled from a "0" item.
        if ("0".equals(video.getVideotype())) {
            tvRoomType.setVisibility(View.VISIBLE);
        } else {
            tvRoomType.setVisibility(View.GONE);
        }

        tvTitle.setText(video.getTitle());
        tvCreateTime.setText(video.getCreatetimestr());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // Unlike onRefresh this does not reset page, so it fetches from the current cursor, which
        // is "0" on a new fragment.
        getHorizontalVideos();
    }

    @Override
    public void initRequest() {

    }

    private void getHorizontalVideos() {
        // With no store id a toast is shown and no request is sent.
        String merchId = getArguments().getString("merchId");
        if (TextUtils.isEmpty(merchId)) {
            showToast(getString(R.string.no_network_and_replease));
            return;
        }
        // Takes the location client's last known position and passes it through bd09_To_Gps84; the
        // result's latitude and longitude go into the request.
        BDLocation mBDLocation = TelderoTools.bd09_To_Gps84(TelderoMyApplication.getApplication().getLocationClient().getLastKnownLocation());

        postRequest(TelderoParams.getStoreShopVideoList(merchId, page, mBDLocation.getLatitude(), mBDLocation.getLongitude()), TelderoStoreVideo.class, new RequestCallback() {

            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String sucMsg) {
                TelderoLogger.i("店铺详情获取视频列表：", sucMsg);
                // Both callbacks stop the refresh spinner and hide the progress bar whatever the
                // result; a null response skips list handling.
                if (srlRefresh.isRefreshing()) srlRefresh.setRefreshing(false);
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
        TelderoStoreVideo videoEntity = (TelderoStoreVideo) baseEntity;
        TelderoStoreVideo.Data dataBean = videoEntity.getData();
        if (dataBean != null) {
            if (dataBean.getCode() == 0) {
                TelderoStoreVideo.Data.InfoData infoBean = dataBean.getInfo();
                if (null != infoBean) {
                    List<TelderoStoreVideo.Data.InfoData.Video> list = infoBean.getList();
                    // A missing list restores the last saved cursor. A refresh that set page to
                    // "0" and got no list goes back to the previous end id, and the current items
                    // stay.
                    if (list == null) {
                        page = lastPage;
                        return;
                    }
                    // Only a request sent with cursor "0" clears the old items; later loads
                    // append.
                    if (page.equals("0")) mList.clear();
                    // The first load goes out with "0" and clears the list. The returned end id,
                    // say "57", becomes both page and lastPage, and the next bottom scroll sends
                    // "57" and appends what follows.
                    page = dataBean.getInfo().getEndid();
                    lastPage = page;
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

    /**
     * Sends the request as it stands, because the last load already moved the cursor forward.
     */
    private void loadMore() {

        getHorizontalVideos();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from cursor "0"; the old items stay until the first page
        // arrives.
        page = "0";
        getHorizontalVideos();
    }
}
