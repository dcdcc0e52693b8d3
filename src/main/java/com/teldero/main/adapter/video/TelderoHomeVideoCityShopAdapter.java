/*
 * Shows city merchants in a RecyclerView, one cell each with a name and a logo loaded through
 * ImageEngine. A tap on a cell goes to CityShopClickCallback.onItemClick with the current adapter
 * position.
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
import com.teldero.main.entity.video.TelderoHomeVideoCityShopBean;

import java.util.List;

/**
 * 视频频道的同城商家：每格商家 logo 与名称，点击交给 CityShopClickCallback
 */
public class TelderoHomeVideoCityShopAdapter extends RecyclerView.Adapter<TelderoHomeVideoCityShopAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so the caller changes it and then notifies the adapter.
     */
    private List<TelderoHomeVideoCityShopBean.CityShop> list;
    private CityShopClickCallback callback;

    public TelderoHomeVideoCityShopAdapter(Context context, List<TelderoHomeVideoCityShopBean.CityShop> list, CityShopClickCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    public interface CityShopClickCallback {
        void onItemClick(int position);

        void onViewClick(int position, View view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_home_video_city_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoHomeVideoCityShopBean.CityShop item = list.get(position);
        holder.textViewName.setText(item.getName());
        ImageEngine.display(context, holder.imageView, item.getLogo());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it matches the list after inserts or removes;
            // it can be -1 while a change is pending. A null callback makes taps do nothing.
            if (callback != null) callback.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewName;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_city_shop_logo);
            textViewName = itemView.findViewById(R.id.tv_city_shop_name);
        }
    }
}
