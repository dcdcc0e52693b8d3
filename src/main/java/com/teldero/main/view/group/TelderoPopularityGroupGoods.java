/*
 * Shows a two-column grid of goods loaded by a POST request. initAdapter stores goodsType and
 * attaches GoodsAdapter, initListener sets the tap callback, and initRequest fetches the list. The
 * callback refills goods in place, hides the whole view when the list is empty and notifies the
 * adapter if one is attached. The adapter builds each cell in code and reads goods directly, so
 * getGoodsData(position) maps a reported tap back to its item. A transport failure or an
 * unsuccessful response shows a toast and keeps the previous list.
 */
package com.teldero.main.view.group;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.group.TelderoPopularityGroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Grid of popular group-buy goods (GroupBuy optimal goods): image, title and group price; a tap
 * reports the position.
 */
public class TelderoPopularityGroupGoods extends LinearLayout {

    private final RecyclerView recyclerView;
    private final List<TelderoPopularityGroupBean.Goods> goods = new ArrayList<>();
    private TelderoInterfaces.ListClickCallback listClickCallback;
    private String goodsType;

    public TelderoPopularityGroupGoods(Context context) {
        this(context, null);
    }

    public TelderoPopularityGroupGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Nested scrolling is off, so the grid moves with an outer scrolling parent rather than
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must run before data can show: without an adapter, a response only fills goods and sets the
     * visibility.
     */
    public void initAdapter(String goodsType) {
        this.goodsType = goodsType;
        recyclerView.setAdapter(new GoodsAdapter());
    }

    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback) {
        this.listClickCallback = listClickCallback;
    }

    public void initRequest(Map<String, String> params) {
        HttpRequestEngine.getInstance().postRequest(getContext(), params,
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoPopularityGroupBean.Goods>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String result) {
                        TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoPopularityGroupBean.Goods>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoPopularityGroupBean.Goods>>>) entity;
                        // A failed call or missing data toasts the server message and returns
                        // before clearing, so the current grid stays.
                        if (!response.isSuccesses() || response.getData() == null) {
                            TelderoTools.showToast(getContext(), response.getMsg());
                            return;
                        }
                        goods.clear();
                        // A non-zero code or an empty info leaves goods empty, which hides the
                        // view on the next line.
                        if (response.getData().getCode() == 0 && response.getData().getInfo() != null && !response.getData().getInfo().isEmpty()) {
                            goods.addAll(response.getData().getInfo().getList());
                        }
                        setVisibility(goods.isEmpty() ? GONE : VISIBLE);
                        // notifyDataSetChanged rebinds every cell, which also refreshes the
                        // positions captured by their click listeners.
                        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        TelderoTools.showToast(getContext(), msg);
                    }
                });
    }

    /** null outside the list. */
    public TelderoPopularityGroupBean.Goods getGoodsData(int position) {
        return position >= 0 && position < goods.size() ? goods.get(position) : null;
    }

    private class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int padding = TelderoTools.dip2px(context, 5);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(item);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            TelderoPopularityGroupBean.Goods item = goods.get(position);
            // The thumb path goes through formatImageUrl and is loaded with a corner radius of 10.
            ImageEngine.displayRoundImage(holder.itemView.getContext(), holder.imageViewThumb, TelderoTools.formatImageUrl(item.getThumb()), 10);
            holder.textViewTitle.setText(item.getTitle());
            holder.textViewPrice.setText(item.getGroupsprice());
            // Only goodsType "0" passes an icon resource for the price's left side; any other
            // type, null included, passes 0 instead.
            TelderoTools.setCompoundDrawables(holder.itemView.getContext(), holder.textViewPrice, "0".equals(goodsType) ? R.mipmap.icon_bobi_28 : 0, 0, 0, 0);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position the cell was bound at; getGoodsData turns it back into
                    // the bean.
                    if (listClickCallback != null) listClickCallback.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView imageViewThumb;
            final TextView textViewTitle;
            final TextView textViewPrice;

            /**
             * Each cell is built in code: a centre-cropped image 160 dp high, a title capped at
             * two lines, and a red price.
             */
            Holder(LinearLayout item) {
                super(item);
                Context context = item.getContext();
                imageViewThumb = new ImageView(context);
                imageViewThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                item.addView(imageViewThumb, new LayoutParams(LayoutParams.MATCH_PARENT, TelderoTools.dip2px(context, 160)));
                textViewTitle = new TextView(context);
                textViewTitle.setMaxLines(2);
                item.addView(textViewTitle);
                textViewPrice = new TextView(context);
                textViewPrice.setTextColor(0xFFE8412C);
                item.addView(textViewPrice);
            }
        }
    }
}
