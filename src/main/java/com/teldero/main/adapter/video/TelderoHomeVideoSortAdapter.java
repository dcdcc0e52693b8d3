/*
 * Shows video categories in a RecyclerView, one name per cell, with the cell marked selected from
 * the category's own flag. A tap reports the adapter position to SortClickCallback.onItemClick.
 * The flags are not changed here, so the host moves the selection and refreshes.
 */
package com.teldero.main.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.video.TelderoVideoSort;

import java.util.List;

/**
 * 视频频道的分类：每格分类名，选中的一格显示为选中，点击交给 SortClickCallback
 */
public class TelderoHomeVideoSortAdapter extends RecyclerView.Adapter<TelderoHomeVideoSortAdapter.ViewHolder> {

    private Context context;
    private List<TelderoVideoSort> videoSorts;
    private SortClickCallback callback;

    public TelderoHomeVideoSortAdapter(Context context, List<TelderoVideoSort> videoSorts, SortClickCallback callback) {
        this.context = context;
        this.videoSorts = videoSorts;
        this.callback = callback;
    }

    public interface SortClickCallback {
        void onItemClick(int position);

        void onViewClick(int position, View view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_home_video_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoVideoSort sort = videoSorts.get(position);
        holder.textViewName.setText(sort.getName());
        // Set on every bind, true or false, so a recycled cell does not keep another category's
        // highlight.
        holder.textViewName.setSelected(sort.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time and can be -1 while a change is pending.
            if (callback != null) callback.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return videoSorts == null ? 0 : videoSorts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.tv_sort_name);
        }
    }
}
