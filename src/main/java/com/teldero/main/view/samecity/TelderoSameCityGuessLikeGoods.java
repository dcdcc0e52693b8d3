/*
 * Shows a two-column grid of goods that a POST request fills, and hides itself whenever a load
 * leaves no goods. The caller sets the entrance, then builds the adapter with initAdapter and
 * starts loading with initRequest. The adapter is given this view's goods list, and each reply
 * clears and refills that same list before the adapter is notified. Item and sub-view clicks pass
 * through the adapter's callback to the listener given to initListener. That listener is read only
 * when a click happens, so initListener may be called at any point, and getGoodsData maps a
 * clicked position back to its goods.
 */
package com.teldero.main.view.samecity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.adapter.samecity.TelderoSameCityGuessLikeGoodsAdapter;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "猜你喜欢" goods grid of the same-city pages: two columns filled from the given request.
 */
public class TelderoSameCityGuessLikeGoods extends LinearLayout {

    private final RecyclerView recyclerView;
    /**
     * The same list object is passed to the adapter, so refills change it in place and never
     * assign a new list.
     */
    private final List<TelderoHomePageGoodsBean.Goods> goods = new ArrayList<>();
    private TelderoSameCityGuessLikeGoodsAdapter adapter;
    private TelderoInterfaces.ListClickCallback listClickCallback;
    private int goodsEntrance = 0;

    public TelderoSameCityGuessLikeGoods(Context context) {
        this(context, null);
    }

    public TelderoSameCityGuessLikeGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Disabling nested scrolling lets a scrolling parent take the gestures, so the grid moves
        // with the page instead of scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 0: layout of the home goods, other values: the group layout. Call before initAdapter. */
    public void setGoodsEntrance(int goodsEntrance) {
        this.goodsEntrance = goodsEntrance;
    }

    public void initAdapter(String goodsType) {
        // goodsEntrance is read only here, when the adapter is built, so a later setGoodsEntrance
        // does not change an existing adapter.
        adapter = new TelderoSameCityGuessLikeGoodsAdapter(getContext(), goods, goodsType, new TelderoSameCityGuessLikeGoodsAdapter.GoodsClickCallback() {
            @Override
            public void onItemClick(int position) {
                // Clicks that arrive before initListener are dropped, because the null check runs
                // at click time.
                if (listClickCallback != null) listClickCallback.onItemClick(position);
            }

            @Override
            public void onViewClick(int position, View v) {
                if (listClickCallback != null) listClickCallback.onViewClick(position, v);
            }
        }, goodsEntrance);
        recyclerView.setAdapter(adapter);
    }

    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback) {
        this.listClickCallback = listClickCallback;
    }

    public void initRequest(Map<String, String> params) {
        HttpRequestEngine.getInstance().postRequest(getContext(), params, TelderoHomePageGoodsBean.Goods.Response.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoHomePageGoodsBean.Goods.Response response = (TelderoHomePageGoodsBean.Goods.Response) entity;
                // A failed response or missing data leaves the current goods and visibility
                // untouched and only shows the response message.
                if (!response.isSuccesses() || response.getData() == null) {
                    TelderoTools.showToast(getContext(), response.getMsg());
                    return;
                }
                // The list is cleared before the code check, so a reply with a non-zero code or an
                // empty info empties the grid instead of keeping the old goods.
                goods.clear();
                if (response.getData().getCode() == 0 && response.getData().getInfo() != null && !response.getData().getInfo().isEmpty()) {
                    goods.addAll(response.getData().getInfo().getList());
                }
                // For example, a reply with code 0 and an empty info leaves zero goods, so the
                // whole view becomes GONE.
                setVisibility(goods.isEmpty() ? GONE : VISIBLE);
                // The reply can arrive before initAdapter; the list is still filled, and an
                // adapter built later starts from it.
                if (adapter != null) adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFailed(String msg) {
                TelderoTools.showToast(getContext(), msg);
            }
        });
    }

    /** null outside the list. */
    public TelderoHomePageGoodsBean.Goods getGoodsData(int position) {
        // With 3 goods, positions 0 to 2 return an item, while -1 or 3 return null.
        return position >= 0 && position < goods.size() ? goods.get(position) : null;
    }
}
