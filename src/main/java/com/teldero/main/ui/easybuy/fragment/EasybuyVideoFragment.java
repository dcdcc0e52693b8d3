/*
 * Shows a paged two-column grid of one shop's videos, either shop videos or small videos,
 * depending on the type given to newInstance. onViewCreated reads the shop id and type, builds the
 * presenter around the ebView callbacks, picks the adapter and wires the refresh and load-more
 * layout. onRefresh and onLoad ask the presenter for page pageNo. The callbacks in ebView route
 * each result to onGetVideoSuccess or onGetVideoFailed, which fill the adapter, advance pageNo and
 * set the footer state. Tapping a video opens the player with the loaded list and the request
 * parameters for the current page.
 */
package com.teldero.main.ui.easybuy.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoLayoutOnlyRefreshloadRecyclerviewBinding;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.base.TelderoBaseBindingFragment;
import com.teldero.main.ui.easybuy.adapter.EasybuyAdapter;
import com.teldero.main.ui.easybuy.adapter.EasybuySmallVideoAdapter;
import com.teldero.main.ui.easybuy.holder.EasybuyShopVideoHolder;
import com.teldero.main.ui.easybuy.presenter.EasybuyPresenter;
import com.teldero.main.ui.easybuy.presenter.view.IEasybuyView;
import com.teldero.main.ui.easybuy.presenter.view.impl.EasybuyViewImpl;
import com.teldero.main.ui.video.TelderoFilmActivity;
import com.teldero.main.util.TelderoScreenUtils;

import java.util.List;
import java.util.Map;

/**
 * 界面作用：易购-视频
 **/

public class EasybuyVideoFragment extends TelderoBaseBindingFragment<TelderoLayoutOnlyRefreshloadRecyclerviewBinding>
        implements EasybuyShopVideoHolder.Listener, SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadFailedListener, TelderoRefreshLoadLayout.OnLoadListener {

    /**
     * Bundle keys used both for the creation arguments and for saved instance state, so
     * onViewCreated can read either source the same way.
     */
    private static final String KEY_SHOPID = "key_shopid";
    private static final String KEY_VIDEO_TYPE = "key_video_type";
    /**
     * Values of videoType. With any other value, onRefresh and onLoad send no request and a tap
     * opens nothing.
     */
    public static final int VIDEO_SHOP = 1;
    public static final int VIDEO_SMALLVIDEO = 2;

    private EasybuyPresenter presenter;
    private EasybuyAdapter adapter;
    private int videoType;
    private String shopId;
    /**
     * Next page to request. onRefresh sets it to 1, and it grows by one only after a full page
     * arrives, so after a full page 1 it is 2.
     */
    private int pageNo;

    /**
     * Presenter callbacks: each override keeps the base behavior, then hands both video kinds to
     * the same two handlers along with the page number that was answered.
     */
    private IEasybuyView ebView = new EasybuyViewImpl() {
        @Override
        public void onGetShopVideoSuccess(String shopid, int pageNo, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> channels) {
            super.onGetShopVideoSuccess(shopid, pageNo, channels);
            onGetVideoSuccess(pageNo, channels);
        }

        @Override
        public void onGetShopVideoFailed(String shopId, int pageNo, int code, String msg) {
            super.onGetShopVideoFailed(shopId, pageNo, code, msg);
            onGetVideoFailed(pageNo);
        }

        @Override
        public void onGetShopSmallVideoSuccess(String shopid, int pageNo, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> channels) {
            super.onGetShopSmallVideoSuccess(shopid, pageNo, channels);
            onGetVideoSuccess(pageNo, channels);
        }

        @Override
        public void onGetShopSmallVideoFailed(String shopId, int pageNo, int code, String msg) {
            super.onGetShopSmallVideoFailed(shopId, pageNo, code, msg);
            onGetVideoFailed(pageNo);
        }
    };

    /**
     * The shop id and type go into the arguments so they are available again when the fragment is
     * re-created.
     */
    public static EasybuyVideoFragment newInstance(String shopid, int videoType) {
        Bundle args = new Bundle();
        args.putString(KEY_SHOPID, shopid);
        args.putInt(KEY_VIDEO_TYPE, videoType);
        EasybuyVideoFragment fragment = new EasybuyVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Grid spacing for two columns: 15dp below every item and above the first row, with side
     * insets split so outer edges get twice the inner share.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private int space1;

        public InnerDecoration() {
            TelderoMyApplication app = TelderoMyApplication.getApplication();
            // space1 is 22dp in pixels. A third of it, truncated, is the unit for the left and
            // right insets.
            space = (int) TelderoScreenUtils.dp2px(app, 15);
            space1 = (int) TelderoScreenUtils.dp2px(app, 44 * 0.5f);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemPosition = parent.getChildAdapterPosition(view);

            // A view without an adapter position keeps the offsets set by super.
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // In a two-column grid, positions 0 and 1 form the first row, so only they get a top
            // gap.
            if (itemPosition < 2) {
                outRect.top = space;
            }
            outRect.bottom = space;
            // Even positions are the left column and odd positions the right. Example: with space1
            // at 66px, newSpace is 22, so a left item gets 44 left and 22 right, and a right item
            // gets 22 left and 44 right. Neighbours then meet with a 44px gap that matches the
            // outer margins.
            int pos = itemPosition % 2;
            int newSpace = (int) (space1 / 3f);
            switch (pos) {
                case 0:
                    outRect.left = newSpace * 2;
                    outRect.right = newSpace;
                    break;
                case 1:
                    outRect.left = newSpace;
                    outRect.right = newSpace * 2;
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation there is no saved state, so the newInstance arguments are read
        // instead; both carry the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        shopId = savedInstanceState.getString(KEY_SHOPID);
        videoType = savedInstanceState.getInt(KEY_VIDEO_TYPE);
        // The presenter reports back through ebView and must exist before any refresh or load
        // calls it.
        presenter = new EasybuyPresenter(ebView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        binding.rcv.setLayoutManager(gridLayoutManager);
        // Any type other than VIDEO_SHOP gets the small-video adapter. This fragment is passed to
        // both.
        adapter = videoType == VIDEO_SHOP ?
                new EasybuyAdapter(getActivity(), this) : new EasybuySmallVideoAdapter(getActivity(), this);
        // A failed-load footer calls back onRetryLoad, which repeats onLoad for the same pageNo.
        adapter.setOnLoadFailedListener(this);
        binding.rcv.addItemDecoration(new InnerDecoration());
        binding.rcv.setAdapter(adapter);
        binding.rll.setOnRefreshListener(this);
        binding.rll.setOnLoadListener(binding.rcv, this);
        // Turns on the refreshing indicator as the view appears.
        binding.rll.setRefreshing(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_layout_only_refreshload_recyclerview;
    }

    /**
     * Saves only the keys that onViewCreated reads. pageNo and the loaded items are not stored
     * here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SHOPID, shopId);
        outState.putInt(KEY_VIDEO_TYPE, videoType);
    }

    /**
     * Page 1 replaces the adapter contents; later pages are appended.
     */
    private void onGetVideoSuccess(int pageNo, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> channels) {
        boolean fresh = (pageNo == 1);
        if (fresh) {
            adapter.clear();
        }
        adapter.addChild(channels.getList());

        // Fewer than 10 items marks the last page. Example: 7 items on page 3 shows no-more, while
        // 10 items on page 3 moves pageNo to 4 and keeps loading on.
        boolean noMore = channels.size() < 10;
        if (noMore) {
            binding.rll.setStatusNoMoreData(!fresh);
        } else {
            // this.pageNo is the field. The parameter of the same name is the page that was
            // answered.
            this.pageNo++;
            binding.rll.setStatusLoading(true);
        }

        binding.rll.onComplete(fresh);
    }

    /**
     * pageNo is not advanced on failure, so a retry asks for the same page again.
     */
    private void onGetVideoFailed(int pageNo) {
        boolean fresh = (pageNo == 1);
        binding.rll.setStatusFailed(true);
        binding.rll.onComplete(fresh);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the answer count as fresh, which clears the adapter before the new
        // items are added.
        pageNo = 1;
        if (videoType == VIDEO_SHOP) {
            presenter.getEasybuyShopVideo(shopId, pageNo);
        } else if (videoType == VIDEO_SMALLVIDEO) {
            presenter.getEasybuyShopSmallVideo(shopId, pageNo);
        }
    }

    @Override
    public void onLoad() {
        if (videoType == VIDEO_SHOP) {
            presenter.getEasybuyShopVideo(shopId, pageNo);
        } else if (videoType == VIDEO_SMALLVIDEO) {
            presenter.getEasybuyShopSmallVideo(shopId, pageNo);
        }
    }

    @Override
    public void onRetryLoad() {
        onLoad();
    }

    @Override
    public int onShopVideoFromWhere() {
        return videoType;
    }

    @Override
    public void onShopVideoClickVideo(TelderoHomePageVideoBean.Video data) {
        // Passes the player the items loaded so far, the tapped id, the current pageNo and the
        // request parameters for the matching list. For shop videos, the page goes as a string
        // with a page size of 10.
        List list = adapter.getChilds();
        Map params = null;
        if (videoType == VIDEO_SHOP) {
            params = TelderoParams.getStoreShopVideoList(shopId, pageNo + "", "10");
        } else if (videoType == VIDEO_SMALLVIDEO) {
            params = TelderoParams.getStoreSmallVideoList(shopId, pageNo);
        }
        if (params != null) {
            TelderoFilmActivity.startFilmActivity(getActivity(), pageNo, data.getId(), list, params);
        }
    }
}
