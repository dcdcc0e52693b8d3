/*
 * Shows a paged two-column grid of goods whose title and request depend on an integer type passed
 * in the launch intent. onCreate reads the type, sets the title and grid, and wires the refresh
 * layout, adapter and sort bar to this activity. onRefresh resets page to 1 and onLoad requests
 * the current page. Both tag the request with that page number so GoodCallBack can tell a refresh,
 * which replaces the list, from a load-more, which appends. The sort method and direction picked
 * in the sequence bar are kept in fields and sent with every later request.
 */
package com.teldero.main.ui.good.activity;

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
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseBindingActivity;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.base.TelderoHttpRequestCallback;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.TelderoHomeShopSequence;
import com.teldero.main.view.TelderoHomeShopSequence.Direction;
import com.teldero.main.view.TelderoHomeShopSequence.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoGoodListActivity extends TelderoBaseBindingActivity<TelderoActivityGoodListBinding>
        implements SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadFailedListener, TelderoRefreshLoadLayout.OnLoadListener,
        TelderoHomeShopSequence.SequenceClickCallback {
    /**
     * Key for the list type, used both for the intent extra and for the saved-state bundle.
     */
    private static final String KEY_TYPE = "key_type";
    /**
     * The list type picks the title and the request; any other value gets no title and the general
     * list request with both hot-sell flags empty.
     */
    public static final int TYPE_BEST_GOOD = 1;
    public static final int TYPE_HOT_SELL_GOOD_DAY = 2;
    public static final int TYPE_HOT_SELL_GOOD_AM = 3;
    public static final int TYPE_EASYBUY_HOT_SELL = 4;

    private TelderoHomeAdapter adapter;

    private int type;
    /**
     * 1-based page to request next; reset to 1 on refresh and advanced only after a success that
     * returned a full page of 10.
     */
    private int page = 1;
    /**
     * Sort state sent with every request; onSequenceClick replaces it.
     */
    private TelderoHomeShopSequence.Method method = Method.MULTIPLE;
    private TelderoHomeShopSequence.Direction direction = Direction.UNDEFINED;

    public static void startActivity(Context context) {
        startActivity(context, TYPE_BEST_GOOD);
    }

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, TelderoGoodListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the type comes from the intent extras; after recreation it comes from
        // the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        type = savedInstanceState.getInt(KEY_TYPE, TYPE_BEST_GOOD);
        if (type == TYPE_BEST_GOOD) {
            setCommonTitle(TelderoResUtil.getString(R.string.best_sell_good));
        } else if (type == TYPE_HOT_SELL_GOOD_DAY) {
            setCommonTitle(TelderoResUtil.getString(R.string.hot_selling_recommend));
        } else if (type == TYPE_HOT_SELL_GOOD_AM) {
            setCommonTitle(TelderoResUtil.getString(R.string.hot_selling_good));
        } else if (type == TYPE_EASYBUY_HOT_SELL) { //易购爆款
            setCommonTitle(TelderoResUtil.getString(R.string.easybuy_hot_selling_goods));
            // Only the easybuy list sets up sort options in the sequence bar: combined, price and
            // sales.
            List<Method> methods = new ArrayList<>();
            methods.add(Method.MULTIPLE);
            methods.add(Method.PRICE);
            methods.add(Method.SALE);
            binding.sequence.initMethod(methods);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The load-more footer spans both columns and every other item takes one; adapter
                // is only read at layout time, after it is assigned below.
                if (adapter.getLoadViewType() == adapter.getItemViewType(position)) {
                    return 2;
                }
                return 1;
            }
        });
        binding.rcv.setLayoutManager(gridLayoutManager);

        adapter = new TelderoHomeAdapter(this);
        adapter.setOnLoadFailedListener(this);
        binding.rcv.addItemDecoration(new InnerDecoration());
        binding.rcv.setAdapter(adapter);

        binding.rll.setOnRefreshListener(this);
        binding.rll.setOnLoadListener(binding.rcv, this);
        binding.sequence.initListener(this);

        binding.rll.setRefreshing(true);
    }


    @Override
    public void onSequenceClick(Method method, Direction direction) {
        this.method = method;
        this.direction = direction;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        if(type == TYPE_EASYBUY_HOT_SELL) {
            // The easybuy list uses the store goods request with a fixed page size of 10; the page
            // is also put in XParam for the callback.
            postRequest(TelderoParams.getStoreGoodsList("1", "", "", "", "", "1", "", "", "", "", method.getMethod(), direction.value(), String.valueOf(page), "10"),
                    TelderoHomePageGoodsBean.Goods.Response.class, new TelderoBasePresenter.XParam().addParam(page), new GoodCallBack(this));
        }else {
            postRequest(getGoodParams(), TelderoHomePageGoodsBean.Goods.Response.class, new TelderoBasePresenter.XParam().addParam(page), new GoodCallBack(this));
        }
    }

    /**
     * Builds the general goods-list query: the KEEP method also sets a flag, a null method or
     * direction sends an empty string, and the type sets at most one hot-sell flag, e.g.
     * TYPE_HOT_SELL_GOOD_DAY sends "" for the first and "1" for the second. Page size 10 must
     * match the full-page check in GoodCallBack.
     */
    private Map<String, String> getGoodParams() {
        return TelderoParams.getGoodsListParams("", "", "",
                "0", "", method == Method.KEEP ? "1" : "",
                "", "", "", method == null ? "" : method.getMethod(),
                direction == null ? "" : direction.value(), page + "", 10 + "",
                "0", type == TYPE_HOT_SELL_GOOD_AM ? "1" : "",
                type == TYPE_HOT_SELL_GOOD_DAY ? "1" : "",
                "", "", "");
    }

    @Override
    public void onLoad() {
        // Same requests as onRefresh, but page is not reset, so it asks for the page the last full
        // response advanced to.
        if(type == TYPE_EASYBUY_HOT_SELL) { //易购爆款
            postRequest(TelderoParams.getStoreGoodsList("1", "", "", "", "", "1", "", "", "", "", method.getMethod(), direction.value(), String.valueOf(page), "10"),
                    TelderoHomePageGoodsBean.Goods.Response.class, new TelderoBasePresenter.XParam().addParam(page), new GoodCallBack(this));
        }else {
            postRequest(getGoodParams(), TelderoHomePageGoodsBean.Goods.Response.class, new TelderoBasePresenter.XParam().addParam(page), new GoodCallBack(this));
        }
    }

    @Override
    public void onRetryLoad() {
        // page only advances on success, so a retry asks for the same page that failed.
        onLoad();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the type so a recreated activity shows the same title and request.
        outState.putInt(KEY_TYPE, type);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_activity_good_list;
    }

    /**
     * Reaches the activity through wrView and drops the response if it is gone or finishing,
     * before any view is touched.
     */
    private static class GoodCallBack extends TelderoHttpRequestCallback<TelderoGoodListActivity, TelderoHomePageGoodsBean.Goods.InfoList> {
        public GoodCallBack(TelderoGoodListActivity activity) {
            super(activity);
        }

        @Override
        protected void onRequestSuccess(String msg, TelderoHomePageGoodsBean.Goods.InfoList data, Object object) {
            TelderoGoodListActivity activity = wrView.get();
            if (null == activity || activity.isFinishing()) {
                return;
            }
            TelderoBasePresenter.XParam xParam = (TelderoBasePresenter.XParam) object;
            // Page 1 marks a refresh, so the old items are cleared before the new ones are added.
            boolean refresh = xParam.getParamInt(0) == 1;
            if (refresh) {
                activity.adapter.clear();
            }
            activity.adapter.addChild(data.getList());
            // Fewer than 10 items means the last page: e.g. 7 items leaves page unchanged and sets
            // no-more-data, while 10 items advances page so the next onLoad fetches the following
            // one.
            boolean noMoreData = data.size() < 10;
            if (noMoreData) {
                activity.binding.rll.setStatusNoMoreData(!refresh);
            } else {
                activity.page++;
                activity.binding.rll.setStatusLoading(true);
            }
            activity.binding.rll.onComplete(refresh);
        }

        @Override
        protected void onRequestFailed(String msg, int errorCode, String failureMsg, Object object) {
            TelderoGoodListActivity activity = wrView.get();
            if (null == activity || activity.isFinishing()) {
                return;
            }
            TelderoBasePresenter.XParam xParam = (TelderoBasePresenter.XParam) object;
            boolean refresh = xParam.getParamInt(0) == 1;
            // page is left as it was, so a retry repeats the failed page.
            activity.binding.rll.setStatusFailed(true);
            activity.binding.rll.onComplete(refresh);
        }
    }

    /**
     * Spacing for the two-column grid: every item gets a top gap of space2, outer edges get
     * space3, and the gap between columns is split in half.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private int space2;
        private int space3;

        public InnerDecoration() {
            super();
            space2 = TelderoResUtil.getDimension(R.dimen.px22dp);
            space3 = TelderoResUtil.getDimension(R.dimen.px30dp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            // A view that has no adapter position, such as one being removed, gets no offsets.
            if (pos == RecyclerView.NO_POSITION) return;
            outRect.top = space2;
            // Even positions are treated as the left column and odd ones as the right; e.g.
            // position 4 gets left space3 and right space2/2, so two neighbours together leave
            // space2 between them.
            switch (pos % 2) {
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
