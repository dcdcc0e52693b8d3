/*
 * Watches the list's scroll callbacks and calls a callback when the user scrolls down while the
 * list is already at its end. It does this in onScrolled, so a maintainer gets the end-of-list
 * signal without writing a separate scroll listener.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that tells its OnBottomCallback when a downward scroll reaches the last row.
 */
public class TelderoSuperRecycler extends RecyclerView {

    private OnBottomCallback onBottomCallback;

    public TelderoSuperRecycler(Context context) {
        super(context);
    }

    public TelderoSuperRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoSuperRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBottomCallback(OnBottomCallback onBottomCallback) {
        this.onBottomCallback = onBottomCallback;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A positive dy means the content moved up, as on a downward scroll.
        // canScrollVertically(1) false means nothing is left below. The check runs on each scroll
        // step, so one gesture that keeps pushing at the bottom can call onBottom more than once.
        // Layout passes with dy of 0 never call it.
        if (dy > 0 && onBottomCallback != null && !canScrollVertically(1)) {
            onBottomCallback.onBottom();
        }
    }

    public interface OnBottomCallback {
        void onBottom();
    }
}
