/*
 * Shows goods in a two-column grid backed by a list it shares with the adapter. The calls need an
 * order: setGoodsEntrance before initAdapter, because the adapter takes the entrance value when it
 * is built. initAdapter must come before data arrives, or nothing is drawn. initRequest or
 * initViewData then stores the parameters and loads page 1, and loadViewData asks for the next
 * page. GoodsCallback clears the list only on a refresh and appends only pages that have items. It
 * calls doRefreshTask after both success and failure.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.main.adapter.common.TelderoHomePageGoodsAdapter;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Two-column goods list under an optional title bar, loaded page by page with the caller's
 * request parameters. DataCallback hears whether a first page came back empty.
 */
public class TelderoHomePageGoods extends TelderoCustomView {

    private final RecyclerView recyclerView;
    /**
     * The adapter gets this same list, so replies change it in place and then notify the adapter.
     */
    private final List<TelderoHomePageGoodsBean.Goods> goods = new ArrayList<>();
    private TelderoHomePageGoodsAdapter adapter;
    private Map<String, String> param;
    /**
     * The next page to ask for: reset to 1 on refresh and raised only when a reply brings items,
     * so after an empty page the next load asks for that page again.
     */
    private int page = 1;
    private int goodsEntrance = 0;
    private TelderoInterfaces.ListClickCallback listClickCallback;
    private DataCallback dataCallback;

    public TelderoHomePageGoods(Context context) {
        this(context, null);
    }

    public TelderoHomePageGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Scrolling is left to the enclosing scrolling parent rather than the grid itself.
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initTitleBar(View titleBar) {
        // Index 0 puts the title bar above the grid.
        addView(titleBar, 0);
    }

    /** 0: home page item layout (the default); any other value: the cart's "guess you like" layout. */
    public void setGoodsEntrance(int goodsEntrance) {
        this.goodsEntrance = goodsEntrance;
    }

    public void initAdapter(String goodsType) {
        // goodsEntrance is read only here, so changing it after this call has no effect on the
        // existing adapter.
        adapter = new TelderoHomePageGoodsAdapter(getContext(), goods, goodsType, new GoodsClickListener(), goodsEntrance);
        recyclerView.setAdapter(adapter);
    }

    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback) {
        this.listClickCallback = listClickCallback;
    }

    public void initCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void initRequest(Map<String, String> param) {
        this.param = param;
        // Same as initViewData: stores the map and reloads from page 1.
        updateRequest();
    }

    public void updateRequest() {
        refreshViewData();
    }

    public void initViewData(Map<String, String> param) {
        this.param = param;
        refreshViewData();
    }

    public void refreshViewData() {
        page = 1;
        requestGoods(true);
    }

    public void loadViewData() {
        requestGoods(false);
    }

    public TelderoHomePageGoodsBean.Goods getGoodsData(int position) {
        // Returns null for out-of-range positions, such as -1 or goods.size().
        return position >= 0 && position < goods.size() ? goods.get(position) : null;
    }

    private void requestGoods(boolean refresh) {
        // Nothing is sent until initRequest or initViewData has stored a map.
        if (param == null) {
            return;
        }
        // Writes the page number into the caller's map, which must therefore be mutable. For
        // example, after page 1 returned items, page is 2 and loadViewData sends "2".
        param.put("page", String.valueOf(page));
        postRequest(getContext(), param, TelderoHomePageGoodsBean.class, new GoodsCallback(refresh));
    }

    private class GoodsCallback implements RequestCallback {
        private final boolean refresh;

        GoodsCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onRequestSuccess(BaseEntity entity, String result) {
            if (entity.isSuccesses() && entity instanceof TelderoHomePageGoodsBean) {
                TelderoHomePageGoodsBean bean = (TelderoHomePageGoodsBean) entity;
                if (bean.getData() != null && bean.getData().getCode() == 0) {
                    // The list is cleared only after a good reply, so on failure the old goods
                    // stay visible.
                    if (refresh) {
                        goods.clear();
                    }
                    if (bean.getData().getInfo() != null && bean.getData().getInfo().getList() != null
                            && bean.getData().getInfo().getList().size() > 0) {
                        // The page only advances when the reply has items; an empty or missing
                        // list keeps the current number.
                        page++;
                        goods.addAll(bean.getData().getInfo().getList());
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (dataCallback != null) {
                        // onEmpty fires only when the whole list is empty. A loaded-more page with
                        // no items but earlier goods still shown gives onUpdate.
                        if (goods.isEmpty()) {
                            dataCallback.onEmpty();
                        } else {
                            dataCallback.onUpdate();
                        }
                    }
                } else if (bean.getData() != null && bean.getData().getMsg() != null) {
                    TelderoTools.showToast(getContext(), bean.getData().getMsg());
                }
            } else if (entity.getMsg() != null) {
                TelderoTools.showToast(getContext(), entity.getMsg());
            }
            // Runs on every success path, including error codes and failed checks, matching the
            // failure branch below.
            doRefreshTask(TelderoHomePageGoods.this);
        }

        @Override
        public void onRequestFailed(String msg) {
            doRefreshTask(TelderoHomePageGoods.this);
            TelderoTools.showToast(getContext(), msg);
        }
    }

    private class GoodsClickListener implements TelderoHomePageGoodsAdapter.GoodsClickCallback {
        @Override
        public void onItemClick(int position) {
            if (listClickCallback != null) {
                listClickCallback.onItemClick(position);
            }
        }

        @Override
        public void onViewClick(int position, View view) {
            if (listClickCallback != null) {
                listClickCallback.onViewClick(position, view);
            }
        }
    }

    public interface DataCallback {
        void onEmpty();

        void onUpdate();
    }
}
