/*
 * Builds a list of banners, navigation icons, promotion images, goods and categories in a
 * three-column grid, refilled on each pull-to-refresh. onRefresh fires four requests, and each
 * success callback adds, updates or removes its own header or group, found by view type, so
 * repeated refreshes reuse it. The promotion-image response, whether it succeeds or fails, then
 * triggers the goods request, whose results are appended to the same group. Only the category
 * callbacks stop the refresh indicator, and load-more is disabled, so onLoad and onRetryLoad do
 * nothing. InnerDecoration spaces and paints rows per view type.
 */
package com.teldero.main.ui.home.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.teldero.main.adapter.home.TelderoHomeAdapter;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoPauseOnScrollListener;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.common.TelderoHomePageAreaBean;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.ui.base.TelderoBindingToTopFragment;
import com.teldero.main.ui.common.iview.IBannerCallback;
import com.teldero.main.ui.common.iview.IGoodCallback;
import com.teldero.main.ui.common.iview.INavigationCallback;
import com.teldero.main.ui.common.presenter.TelderoGoodPresenter;
import com.teldero.main.ui.home.presenter.TelderoHomePresenter;
import com.teldero.main.util.TelderoScreenUtils;
import com.qbw.recyclerview.expandable.ExpandableAdapter;

import java.util.Map;

/**
 * 每日好货
 */

public class DayGoodFragment extends TelderoBindingToTopFragment<TelderoLayoutOnlyRefreshloadRecyclerviewBinding> implements SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadFailedListener, TelderoRefreshLoadLayout.OnLoadListener, IGoodCallback, IBannerCallback, INavigationCallback {

    public static DayGoodFragment newInstance() {
        Bundle args = new Bundle();
        DayGoodFragment fragment = new DayGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TelderoHomeAdapter adapter;
    private TelderoHomePresenter presenter;

    private TelderoGoodPresenter presenterGood;

    /**
     * Both presenters are given this fragment, whose callback methods below receive their results.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TelderoHomePresenter(this);
        presenterGood = new TelderoGoodPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_layout_only_refreshload_recyclerview;
    }

    @Override
    protected boolean autoAddScrollListenerWhenRecyclerView() {
        return true;
    }

    @Override
    protected boolean autoAddGoBackView() {
        return true;
    }

    @Override
    protected View getScrollableView() {
        return binding.rcv;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 3);
        // Items of view types 11 and 27 take one of three columns, so three share a row; every
        // other row spans the full width. adapter is read at layout time, after it is assigned
        // below.
        llm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                switch (viewType) {
                    case 11:
                    case 27:
                        return 1;
                    default:
                        return 3;
                }
            }
        });
        binding.rcv.setLayoutManager(llm);
        binding.rcv.addOnScrollListener(new TelderoPauseOnScrollListener(getActivity()));
        binding.rcv.addItemDecoration(new InnerDecoration());
        adapter = new TelderoHomeAdapter(getActivity());
        adapter.setOnLoadFailedListener(this);
        binding.rcv.setAdapter(adapter);
        binding.rll.setOnRefreshListener(this);
        binding.rll.setOnLoadListener(binding.rcv, this);
        // Paging is off, since refresh loads the whole list; this matches the empty onLoad.
        binding.rll.setLoadEnabled(false);
        // Shows the refresh indicator at once; the category callbacks clear it.
        binding.rll.setRefreshing(true);
    }

    /**
     * Parameters for the goods request: all are empty except the 13th, "9", and the 16th, isdpshop
     * "1", which onGetGoodsSuccess checks to recognise this request's response.
     */
    private Map<String, String> getHotSellGoodParam() {
        return TelderoParams.getGoodsListParams(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "9",
                "",
                "",
                "1", //isdpshop
                "",
                "",
                "");
    }

    /**
     * The two getBanners calls differ only in their first argument; onGetBannerSuccess tells the
     * responses apart by the showtype value in param.
     */
    @Override
    public void onRefresh() {
        presenter.getBanners("0", "6"); //banner
        presenter.getNavigationList("1"); //导航图
        presenter.getBanners("3", "6"); //促销活动图片列表, then 每日好货 (into the same group, after the promotions)
        presenterGood.getGoodCategoies("ischoiceness", "0"); //商品分类
    }

    @Override
    public void onGetBannerSuccess(Map<String, String> param, TelderoBaseInfoList<TelderoClickBean> clicks) {
        String match = param.get("showtype");
        // Banner header of view type 12 is inserted at header index 0 on first load and replaced
        // in place on later refreshes, so no duplicate header appears.
        if ("0".equals(match)) {
            int bannerHeaderPos = adapter.getHeaderPositionByViewType(12);
            TelderoViewType.X header = new TelderoViewType.X(12, clicks.getList());
            header.setExtraData(0, 3);
            if (bannerHeaderPos == RecyclerView.NO_POSITION) {
                adapter.addHeader(0, header);
            } else {
                adapter.updateHeader(bannerHeaderPos, header);
            }
        } else if ("3".equals(match)) {
            // Promotion images and goods share the group of view type 24; its children are cleared
            // here before the goods request below appends goods after the image row.
            int activityImgGroupPos = adapter.getGroupPositionByViewType(24);
            TelderoViewType activityImgTitle = new TelderoViewType(24);
            // An empty result clears the existing group's children; the group stays for the goods.
            if (clicks.size() > 0) {
                if (activityImgGroupPos == RecyclerView.NO_POSITION) {
                    activityImgGroupPos = adapter.addGroup(0, activityImgTitle);
                } else {
                    adapter.clearGroupChild(activityImgGroupPos);
                }
                TelderoViewType.X header = new TelderoViewType.X(12, clicks.getList());
                header.setExtraData(0, 3);
                adapter.addGroupChild(activityImgGroupPos, header);
            } else if (activityImgGroupPos != RecyclerView.NO_POSITION) {
                adapter.clearGroupChild(activityImgGroupPos);
            }
            // The goods request follows this response whether or not it held images, so goods are
            // always placed after the images.
            presenterGood.getCreditGoods(getHotSellGoodParam());
        }
    }

    @Override
    public void onGetBannerFailed(Map<String, String> param, int err, String errMsg) {
        // A failed promotion-image request still clears old children and requests goods, so the
        // goods are refreshed either way; failures for the other showtype are ignored.
        if ("3".equals(param.get("showtype"))) {
            int activityImgGroupPos = adapter.getGroupPositionByViewType(24);
            if (activityImgGroupPos != RecyclerView.NO_POSITION) adapter.clearGroupChild(activityImgGroupPos);
            presenterGood.getCreditGoods(getHotSellGoodParam());
        }
    }

    @Override
    public void onGetNavigationSuccess(Map<String, String> param, TelderoHomePageAreaBean.Area.Info area) {
        // area.getRownum() goes into the header's extra data. An empty area removes the navigation
        // header; otherwise it is inserted at header index 1, after the banner, or updated in
        // place.
        TelderoViewType.X header = new TelderoViewType.X(14, area.getList());
        header.setExtraData(0, area.getRownum());
        if (area.isEmpty()) {
            adapter.removeHeaderByViewType(14);
        } else {
            int navigationHeaderPos = adapter.getHeaderPositionByViewType(14);
            if (navigationHeaderPos == RecyclerView.NO_POSITION) {
                adapter.addHeader(1, header);
            } else {
                adapter.updateHeader(navigationHeaderPos, header);
            }
        }
    }

    /**
     * Failures leave any existing navigation header unchanged.
     */
    @Override
    public void onGetNavigationFailed(Map<String, String> param, int err, String errMsg) {

    }

    /**
     * Only the response to the request built by getHotSellGoodParam, marked by isdpshop "1", is
     * handled.
     */
    @Override
    public void onGetGoodsSuccess(Map<String, String> param, TelderoHomePageGoodsBean.Goods.InfoList infoList) {
        String isdpshop = param.get("isdpshop");
        if ("1".equals(isdpshop)) {
            int hotSellGoodGroupPos = adapter.getGroupPositionByViewType(24);
            // Goods are appended to the shared group; if no promotion images created it, the group
            // is created here at index 0.
            if (infoList.size() > 0) {
                if (hotSellGoodGroupPos == RecyclerView.NO_POSITION) {
                    TelderoViewType hotSellGoodTitle = new TelderoViewType(24);
                    hotSellGoodGroupPos = adapter.addGroup(0, hotSellGoodTitle);
                }
                adapter.addGroupChild(hotSellGoodGroupPos, infoList.getList());
            } else {
                // An empty goods result removes the whole group of view type 24.
                adapter.removeGroup(hotSellGoodGroupPos);
            }
        }
    }

    /**
     * Failures keep whatever the group already holds.
     */
    @Override
    public void onGetGoodsFailed(Map<String, String> param, int err, String errMsg) {

    }

    /**
     * The category group of view type 26 is inserted at group index 1, after the goods group, or
     * cleared and refilled on later refreshes; an empty result removes it.
     */
    @Override
    public void onGetGoodCategoriesSuccess(Map<String, String> param, TelderoHomePageClassBean.InfoBean infoBean) {
        int goodCateGroupPos = adapter.getGroupPositionByViewType(26);
        if (infoBean.getSize() > 0) {
            if (goodCateGroupPos == RecyclerView.NO_POSITION) {
                TelderoViewType cateTz = new TelderoViewType(26);
                goodCateGroupPos = adapter.addGroup(1, cateTz);
            } else {
                adapter.clearGroupChild(goodCateGroupPos);
            }
            adapter.addGroupChild(goodCateGroupPos, infoBean.getList());
        } else {
            adapter.removeGroupByViewType(26);
        }
        // This callback and its failure twin end the refresh, whether or not the other three
        // requests have returned.
        binding.rll.onComplete(true);
    }

    @Override
    public void onGetGoodCategoriesFailed(Map<String, String> param, int err, String errMsg) {
        binding.rll.onComplete(true);
    }

    /**
     * Empty because load-more is disabled in onViewCreated.
     */
    @Override
    public void onLoad() {

    }

    @Override
    public void onRetryLoad() {

    }

    /**
     * Spacing values are converted from dp once, at construction, through the application context.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private int space10;
        private int space15;

        private Paint paint;

        public InnerDecoration() {
            TelderoMyApplication application = TelderoMyApplication.getApplication();
            space10 = (int) TelderoScreenUtils.dp2px(application, 10);
            space15 = (int) TelderoScreenUtils.dp2px(application, 15);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#F5F5F4"));
        }

        /**
         * Fills the space10 strip that getItemOffsets leaves above each on-screen view type 24
         * row, from the list's left edge to the row's right edge, with the paint's colour.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCountOnScreen = parent.getChildCount();
            for (int i = 0; i < childCountOnScreen; i++) {
                View child = parent.getChildAt(i);
                int adapterPosition = parent.getChildAdapterPosition(child);
                // Skips a child without an adapter position (e.g. one being removed); later
                // children are still drawn.
                if (adapterPosition == RecyclerView.NO_POSITION) continue;
                RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = parent.getAdapter();
                int viewType = adapter.getItemViewType(adapterPosition);
                switch (viewType) {
                    case 24:
                        float left = 0;
                        float top = child.getTop() - space10;
                        float right = child.getRight();
                        float bottom = child.getTop();
                        c.drawRect(left, top, right, bottom, paint);
                        break;
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) return;
            // The cast is needed to map an adapter position to its group and child index.
            ExpandableAdapter adapter = (ExpandableAdapter) parent.getAdapter();
            int viewType = adapter.getItemViewType(position);
            switch (viewType) {
                // View type 12, as a header or as a group child, gets space10 above and space15 on
                // both sides.
                case 12:
                    outRect.top = space10;
                    outRect.left = space15;
                    outRect.right = space15;
                    break;
                // The top gap for view type 24 is the strip painted in onDrawOver.
                case 24:
                    outRect.top = space10;
                    break;
                case 11:
                case 27:
                    // arr holds the group index and the child index within that group; an item not
                    // in a group gets no offset.
                    int[] arr = adapter.getGroupChildPosition(position);
                    if (arr[0] == RecyclerView.NO_POSITION || arr[1] == RecyclerView.NO_POSITION) return;
                    // Three-column spacing: with space15 at 45 px, minequal is 15. The left and
                    // right columns get 45 outside and 15 inside, and the middle column gets 30 on
                    // each side. Each item gives up 60 px of width, so columns are equal and each
                    // gap is 45.
                    int minequal = (int) (space15 / 3.0f);
                    int offsetPosition = arr[1];
                    // When the group's first child is a view type 12 row, goods start at child
                    // index 1, so index 1 is the left column, 2 the middle and 3 the right, and
                    // indexes 1 to 3 form the first row, which gets top spacing.
                    if (12 == adapter.getItemViewType(adapter.getGroupChild(arr[0], 0))) { //一排3个
                        switch (offsetPosition % 3) {
                            case 0:
                                outRect.left = minequal;
                                outRect.right = space15;
                                break;
                            case 1:
                                outRect.left = space15;
                                outRect.right = minequal;
                                break;
                            case 2:
                                outRect.left = minequal * 2;
                                outRect.right = minequal * 2;
                                break;
                        }
                        if (arr[1] <= 3)
                            outRect.top = space10;
                    } else {
                        // Without that row, goods start at index 0: indexes 0, 1 and 2 form the
                        // left, middle and right of the first row.
                        switch (offsetPosition % 3) {
                            case 0:
                                outRect.left = space15;
                                outRect.right = minequal;
                                break;
                            case 1:
                                outRect.left = minequal * 2;
                                outRect.right = minequal * 2;
                                break;
                            case 2:
                                outRect.left = minequal;
                                outRect.right = space15;
                                break;
                        }
                        if (arr[1] < 3)
                            outRect.top = space10;
                    }
                    break;
                // View type 25 rows get side margins of space15 and space10 below.
                case 25:
                    outRect.left = space15;
                    outRect.right = space15;
                    outRect.bottom = space10;
                    break;
            }
        }

    }

}
