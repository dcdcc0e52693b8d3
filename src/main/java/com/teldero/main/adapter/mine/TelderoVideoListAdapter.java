/*
 * Shows collected videos in a RecyclerView, one row per video with its title and thumbnail, and
 * hands taps back to the host through two optional listeners. The host builds the adapter with the
 * list and then sets the listeners. A tap on the row goes to ItemClickListener and a tap on the
 * delete text goes to ViewClickListener, each with the row's current adapter position.
 */
package com.teldero.main.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;

import java.util.List;

/**
 * 收藏的视频：点击条目进入直播间，点击删除交给 ViewClickListener
 */
public class TelderoVideoListAdapter extends RecyclerView.Adapter<TelderoVideoListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so later changes to this list show on the next refresh; a
     * null list gives zero rows.
     */
    private List<TelderoHomePageVideoBean.Video> videoItem;
    private ItemClickListener itemClickListener;
    private ViewClickListener viewClickListener;

    public TelderoVideoListAdapter(Context context, List<TelderoHomePageVideoBean.Video> videoItem) {
        this.context = context;
        this.videoItem = videoItem;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ViewClickListener {
        void onViewClick(View view, int position);
    }

    /**
     * Can be set before or after rows are bound, because the click handlers read this field when
     * tapped, not when bound.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_collection_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoHomePageVideoBean.Video video = videoItem.get(position);
        holder.textViewTitle.setText(video.getTitle());
        ImageEngine.display(context, holder.imageViewThumb, video.getThumb());
        // The position is read at tap time, so it stays right after rows above were inserted or
        // removed; it is -1 (NO_POSITION) while a layout change is pending.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(holder.getAdapterPosition());
        });
        // The tapped delete view is passed along with the position.
        holder.textViewDelete.setOnClickListener(v -> {
            if (viewClickListener != null) viewClickListener.onViewClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return videoItem == null ? 0 : videoItem.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewThumb;
        TextView textViewTitle;
        TextView textViewDelete;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewThumb = itemView.findViewById(R.id.iv_video_thumb);
            textViewTitle = itemView.findViewById(R.id.tv_video_title);
            textViewDelete = itemView.findViewById(R.id.textViewDelete);
        }
    }
}
