/*
 * Binds each Video entry into a film card with a title and a rounded thumbnail, and passes taps on
 * the card root to FilmClickCallback.onItemClick. onCreateViewHolder inflates the card, ViewHolder
 * caches its views, and onBindViewHolder delegates to initItemView. The class is marked
 * @Deprecated.
 */
package com.teldero.main.adapter.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.glide.engine.ImageEngine;

import java.util.List;

@Deprecated
public class TelderoHomePageFilmAdapter extends RecyclerView.Adapter<TelderoHomePageFilmAdapter.ViewHolder> {
    /**
     * Held by reference and never null-checked; getItemCount and each bind read it directly.
     */
    private List<TelderoHomePageVideoBean.Video> videos;
    private Context context;
    private FilmClickCallback filmClickCallback;

    public TelderoHomePageFilmAdapter(Context context, List<TelderoHomePageVideoBean.Video> videos, FilmClickCallback filmClickCallback) {
        this.context = context;
        this.videos = videos;
        this.filmClickCallback = filmClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The null root drops the card root's own layout_width and layout_height, so the layout
        // manager's default params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_home_page_film, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        initItemView(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * No reset step is needed because each bound view is overwritten on every call, so recycled
     * holders show only the current video.
     */
    private void initItemView(ViewHolder holder, final int position) {
        holder.textViewTitle.setText(videos.get(position).getTitle());
        // The listener holds this bind-time position; if the list changes without a rebind, the
        // callback gets the old index.
        holder.linearLayoutItem.setOnClickListener(new ClickListener(position));

        // Radius 10 with a film placeholder, at 328x364, the same size passed to resizeImageSize
        // below.
        ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(videos.get(position).getThumb()), 10, R.mipmap.teldero_no_data_film, 328, 364);

        TelderoTools.resizeImageSize(context, holder.relativeLayoutImage, 328, 364, 36, 36, 20, 2);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewThumb;
        private TextView textViewTitle;
        private LinearLayout linearLayoutItem;
        private RelativeLayout relativeLayoutImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageViewThumb = itemView.findViewById(R.id.imageViewThumb);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
            relativeLayoutImage = itemView.findViewById(R.id.relativeLayoutImage);
        }
    }

    private class ClickListener implements View.OnClickListener {
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the linearLayoutItem id is handled, and a null callback turns the tap into a
            // no-op.
            switch (v.getId()) {
                case R.id.linearLayoutItem:
                    if (filmClickCallback != null)
                        filmClickCallback.onItemClick(position);
                    break;
            }
        }
    }

    /**
     * onItemClick gets the position stored in ClickListener at bind time.
     */
    public interface FilmClickCallback {
        void onItemClick(int position);

        void onViewClick(int position, View view);
    }
}
