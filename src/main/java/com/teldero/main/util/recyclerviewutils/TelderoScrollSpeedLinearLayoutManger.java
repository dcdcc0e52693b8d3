/*
 * Only smoothScrollToPosition is affected. Each call builds a new LinearSmoothScroller that reads
 * millisPerInch at that moment, so setSpeedSlow applies to every later smooth scroll. Plain
 * scrollToPosition and flings are unchanged.
 */
package com.teldero.main.util.recyclerviewutils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * Vertical list whose smoothScrollToPosition can be slowed down (setSpeedSlow).
 */
public class TelderoScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private float millisPerInch = 25f;

    public TelderoScrollSpeedLinearLayoutManger(Context context) {
        super(context, VERTICAL, false);
    }

    /**
     * Nothing in this class restores the 25 ms default.
     */
    public void setSpeedSlow() {
        millisPerInch = 250f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by densityDpi gives milliseconds per pixel: at 480 dpi, 25/480 ≈ 0.052
                // ms, and after setSpeedSlow 250/480 ≈ 0.52 ms, ten times slower.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
