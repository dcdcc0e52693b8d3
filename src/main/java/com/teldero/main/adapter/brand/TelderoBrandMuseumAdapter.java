/*
 * Brand hall adapter showing each brand's logo and name. setData replaces all rows with one full
 * refresh, and a click reports the row's current adapter position to the ListClickListener.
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
import com.teldero.main.entity.brand.TelderoBrandMuseumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆：按首字母排序的品牌 logo 与名称，点击交给 ListClickListener
 */
public class TelderoBrandMuseumAdapter extends RecyclerView.Adapter<TelderoBrandMuseumAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter's own list; setData copies into it.
     */
    private List<TelderoBrandMuseumBean.DataBean.InfoBean.ListBean> dataSource = new ArrayList<>();
    private ListClickListener listener;

    public TelderoBrandMuseumAdapter(Context context) {
        this.context = context;
    }

    public interface ListClickListener {
        void onItemClick(int position);
    }

    public void setOnListClickListener(ListClickListener listener) {
        this.listener = listener;
    }

    public List<TelderoBrandMuseumBean.DataBean.InfoBean.ListBean> getDataSource() {
        // Returns the live list, so callers read the clicked item from it.
        return dataSource;
    }

    public void setData(List<TelderoBrandMuseumBean.DataBean.InfoBean.ListBean> list) {
        // A null list clears all rows.
        dataSource.clear();
        if (list != null) dataSource.addAll(list);
        // Any setData triggers a full refresh.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item layout as the brand list adapter.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_brand_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoBrandMuseumBean.DataBean.InfoBean.ListBean bean = dataSource.get(position);
        holder.textViewTitle.setText(bean.getTitle());
        // ImageEngine loads the logo url into the view.
        ImageEngine.display(context, holder.imageViewLogo, bean.getLogo());
        // The click listener is set again on each bind.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, and RecyclerView.NO_POSITION comes if the row is
            // being removed.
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
