/*
 * Builds a horizontal RecyclerView of fixed-width thumbnail images with a thin white line over its
 * horizontal centre. setViewWidth pads the list by half the view on each side. At scroll offset 0
 * the first thumbnail's left edge then sits under the line, so the scroll offset equals the
 * distance along the strip that getThumbnailTotalWidth measures.
 */
package com.teldero.main.common.widget.smallvideo.videotimeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Time line of a video: its thumbnails in a horizontal strip that scrolls under a fixed centre
 * line. Half a view of padding on each side lets the first and the last thumbnail reach the line.
 */
public class VideoProgressView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private int thumbnailWidth;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Lets thumbnails draw inside the padding instead of being cut off at its edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(new ThumbnailAdapter());
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View centerLine = new View(context);
        centerLine.setBackgroundColor(0xFFFFFFFF);
        // Added after the list so it is drawn on top of it; the line is 2 dp wide.
        addView(centerLine, new LayoutParams((int) (2 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
    }

    public void setViewWidth(int viewWidth) {
        recyclerView.setPadding(viewWidth / 2, 0, viewWidth / 2, 0);
    }

    /**
     * Must be set before thumbnails are bound. View holders read the width only when they are
     * created, so items that already exist keep the old width.
     */
    public void setCustomThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    /**
     * Copies the entries into its own list, so later changes to the caller's list are not shown;
     * null clears the strip.
     */
    public void setThumbnailData(List<Bitmap> list) {
        thumbnails.clear();
        if (list != null) thumbnails.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Width of the whole strip of thumbnails, in px. */
    public int getThumbnailTotalWidth() {
        // This is 0 while there are no thumbnails or no width is set. For example, 10 thumbnails
        // of 60 px give 600.
        return thumbnails.size() * thumbnailWidth;
    }

    private class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(thumbnailWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(thumbnails.get(position));
        }

        @Override
        public int getItemCount() {
            return thumbnails.size();
        }
    }
}
