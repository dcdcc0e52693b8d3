/*
 * Shows a two-column grid of recommended goods, fetched ten per page through TelderoHomePresenter,
 * with pull-to-refresh, load-more and a sort bar. The first request, a refresh and a sort change
 * all ask for page 1. Load-more and retry ask for the current page, which advances only after a
 * full page arrives. The presenter reports back through onGetHomeRecommendGoodsSuccess and
 * onGetHomeRecommendGoodsFailed, which reset or extend the adapter and set the refresh-load
 * layout's status. The chosen sort method and direction are shared state sent with every request.
 */
package com.teldero.main.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoActivityGoodListBinding;
import com.teldero.main.adapter.home.TelderoHomeAdapter;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseBindingActivity;
import com.teldero.main.ui.home.presenter.TelderoHomePresenter;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.TelderoHomeShopSequence;

//特产畅销榜
@Deprecated
public class HometownBestGoodActivity extends TelderoBaseBindingActivity<TelderoActivityGoodListBinding> implements SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadFailedListener, TelderoRefreshLoadLayout.OnLoadListener, TelderoHomeShopSequence.SequenceClickCallback {

    /**
     * Starting an activity from a context that is not an Activity, such as the application,
     * requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, HometownBestGoodActivity.class);
        if(!(context instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    private TelderoHomePresenter presenterHome;
    private TelderoHomeAdapter adapter;
    /**
     * Next page to request: it starts at 1, goes back to 1 on refresh and grows only when a full
     * page arrives, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Sort settings sent with every request; onSequenceClick replaces them with the sort bar's
     * selection.
     */
    private TelderoHomeShopSequence.Method method = TelderoHomeShopSequence.Method.MULTIPLE;
    private TelderoHomeShopSequence.Direction direction = TelderoHomeShopSequence.Direction.UNDEFINED;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommonTitle(TelderoResUtil.getString(R.string.best_sell_good));
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        // The lookup reads adapter at layout time, so it can be set before adapter is assigned
        // below; the load-state row spans both columns and each goods item takes one.
        llm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                if (adapter.getLoadViewType() == viewType) {
                    return 2;
                }
                return 1;
            }
        });
        binding.rcv.setLayoutManager(llm);
        adapter = new TelderoHomeAdapter(this);
        adapter.setOnLoadFailedListener(this);
        binding.rcv.addItemDecoration(new InnerDecoration());
        binding.rcv.setAdapter(adapter);
        binding.rll.setOnRefreshListener(this);
        binding.rll.setOnLoadListener(binding.rcv, this);
        presenterHome = new TelderoHomePresenter(this);
        // First fetch; onRefresh and onLoad send the same request with the current page and sort.
        presenterHome.getRecommendBestGoods(page, 10, method.getMethod(), direction.value());
        binding.sequence.initListener(this);
    }

    public void onGetHomeRecommendGoodsSuccess(TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods> recommendGoods, TelderoHomePresenter.Param param) {
        // A response for page 1 replaces the list; later pages are appended.
        boolean clean = param.page == 1;
        if (clean)
            adapter.clear();
        adapter.addChild(recommendGoods.getList());
        // A short page ends paging: with the page size of 10 used here, 7 items mean no more data,
        // while 10 items move page on and keep load-more active.
        boolean noMoreData = recommendGoods.size() < param.pageSize;
        if (noMoreData)
            binding.rll.setStatusNoMoreData(!clean);
        else {
            page++;
            binding.rll.setStatusLoading(true);
        }
        binding.rll.onComplete(clean);
    }

    /**
     * page is left unchanged, so the next load or retry requests the same page.
     */
    public void onGetHomeRecommendGoodsFailed(int err, String errMsg, TelderoHomePresenter.Param param) {
        boolean clean = param.page == 1;
        binding.rll.setStatusFailed(true);
        binding.rll.onComplete(clean);
    }

    /**
     * Stores the new sort and reloads from page 1, so the list is replaced in the new order rather
     * than appended to.
     */
    @Override
    public void onSequenceClick(TelderoHomeShopSequence.Method method, TelderoHomeShopSequence.Direction direction) {
        this.method = method;
        this.direction = direction;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenterHome.getRecommendBestGoods(page, 10, method.getMethod(), direction.value());
    }

    @Override
    public void onLoad() {
        presenterHome.getRecommendBestGoods(page, 10, method.getMethod(), direction.value());
    }

    /**
     * Retry is a plain load of the unchanged page number.
     */
    @Override
    public void onRetryLoad() {
        onLoad();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_activity_good_list;
    }

    /**
     * Spaces the grid by adapter position parity: even positions get space3 on the left and half
     * of space2 on the right, odd positions the mirror, so two neighbours leave a full space2 gap
     * between them; every item also gets space2 on top.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private int space2;
        private int space3;

        public InnerDecoration() {
            space2 = (int) TelderoResUtil.getDimension(R.dimen.px22dp);
            space3 = (int) TelderoResUtil.getDimension(R.dimen.px30dp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Views with no adapter position, such as one being removed, get no offset.
            if (position == RecyclerView.NO_POSITION) return;
            outRect.top = space2;
            switch (position % 2) {
                case 0:
                    outRect.left = space3;
                    outRect.right = space2 / 2;
                    break;
                case 1:
                    outRect.left = space2 / 2;
                    outRect.right = space3;
                    break;
            }
        }

    }

}
