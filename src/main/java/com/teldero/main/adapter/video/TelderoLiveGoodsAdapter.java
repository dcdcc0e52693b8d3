/*
 * Shows the goods of a live room in a RecyclerView, each row with a one-based index, thumbnail,
 * title and market price. A row tap goes to ViewClickListener.onItemClick with the zero-based
 * adapter position. A tap on the explain button goes to onViewClick with that position plus one,
 * the same number shown in the index. The host sets the listener after construction and calls
 * updateAdapterData after changing the goods list in place.
 */
package com.teldero.main.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.video.TelderoRoomGoods;

import java.util.List;

/**
 * 直播间商品列表：每行序号、图、标题、价格和“讲解”按钮；点行看详情，点讲解交给 onViewClick
 */
public class TelderoLiveGoodsAdapter extends RecyclerView.Adapter<TelderoLiveGoodsAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; updateAdapterData relies on the caller having changed this same list.
     */
    private List<TelderoRoomGoods.DataBean.InfoBean.ListBean> goods;
    private ViewClickListener viewClickListener;
    private RecyclerView recyclerView;

    public TelderoLiveGoodsAdapter(Context context, List<TelderoRoomGoods.DataBean.InfoBean.ListBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    public interface ViewClickListener {
        void onViewClick(View view, int position);

        void onItemClick(int position);
    }

    public void setOnViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public void setRecylerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Redraws every row after the goods list changed in place. */
    public void updateAdapterData() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_live_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoRoomGoods.DataBean.InfoBean.ListBean bean = goods.get(position);
        // Shows the bind position plus one, so the first row reads 1.
        holder.textViewIndex.setText(String.valueOf(position + 1));
        holder.textViewTitle.setText(bean.getTitle());
        // The price string is shown as given, with no currency sign added.
        holder.textViewPrice.setText(bean.getMarketprice());
        ImageEngine.display(context, holder.imageViewThumb, bean.getThumb());
        holder.itemView.setOnClickListener(v -> {
            if (viewClickListener != null) viewClickListener.onItemClick(holder.getAdapterPosition());
        });
        holder.textViewExplain.setOnClickListener(v -> {
            // One-based: the third row (adapter position 2) reports 3 here, while onItemClick for
            // the same row reports 2.
            if (viewClickListener != null) viewClickListener.onViewClick(v, holder.getAdapterPosition() + 1);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return goods == null ? 0 : goods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewIndex;
        ImageView imageViewThumb;
        TextView textViewTitle;
        TextView textViewPrice;
        TextView textViewExplain;

        ViewHolder(View itemView) {
            super(itemView);
            textViewIndex = itemView.findViewById(R.id.tv_goods_index);
            imageViewThumb = itemView.findViewById(R.id.iv_goods_thumb);
            textViewTitle = itemView.findViewById(R.id.tv_goods_title);
            textViewPrice = itemView.findViewById(R.id.tv_goods_price);
            textViewExplain = itemView.findViewById(R.id.tv_goods_explain);
        }
    }
}
