/*
 * Brand list adapter showing each brand's logo and name from one item layout. setData replaces the
 * rows and addData appends a page of them with a range insert. A click reports the row's current
 * adapter position to the ListClickListener.
 */
package com.teldero.main.adapter.brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.brand.TelderoBrandListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表（3 列宫格）：logo 与名称，分页追加，点击交给 ListClickListener
 */
public class TelderoBrandListAdapter extends RecyclerView.Adapter<TelderoBrandListAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter's own list; setData and addData copy into it instead of keeping the caller's
     * list.
     */
    private List<TelderoBrandListBean.DataBean.InfoBean.ListBean> dataSource = new ArrayList<>();
    private ListClickListener listener;

    public TelderoBrandListAdapter(Context context) {
        this.context = context;
    }

    public interface ListClickListener {
        void onItemClick(int position);
    }

    public void setOnListClickListener(ListClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so callers read the item for a clicked position from it.
     */
    public List<TelderoBrandListBean.DataBean.InfoBean.ListBean> getDataSource() {
        return dataSource;
    }

    public void setData(List<TelderoBrandListBean.DataBean.InfoBean.ListBean> list) {
        // A null list clears all rows.
        dataSource.clear();
        if (list != null) dataSource.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<TelderoBrandListBean.DataBean.InfoBean.ListBean> list) {
        // A null or empty page changes nothing and sends no notification.
        if (list == null || list.isEmpty()) return;
        int start = dataSource.size();
        dataSource.addAll(list);
        // With 20 rows and a page of 10, rows 20 to 29 are reported as inserted.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_brand_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoBrandListBean.DataBean.InfoBean.ListBean bean = dataSource.get(position);
        holder.textViewTitle.setText(bean.getTitle());
        // ImageEngine loads the logo url into the view.
        ImageEngine.display(context, holder.imageViewLogo, bean.getLogo());
        // The click listener is set again on each bind.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so rows added after binding are counted, and
            // RecyclerView.NO_POSITION comes if the row is being removed.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * Holds the logo and title views of teldero_item_brand_list.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewLogo;
        TextView textViewTitle;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewLogo = itemView.findViewById(R.id.iv_brand_logo);
            textViewTitle = itemView.findViewById(R.id.tv_brand_title);
        }
    }
}
