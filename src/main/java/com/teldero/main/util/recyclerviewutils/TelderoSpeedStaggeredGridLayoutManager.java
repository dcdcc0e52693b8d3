/*
 * Scales each scroll step handed to the grid by speedRatio, then converts the distance actually
 * scrolled back into the caller's units, so RecyclerView sees the step as consumed in the units it
 * asked for.
 */
package com.teldero.main.util.recyclerviewutils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid whose fling and scroll distances are multiplied by speedRatio.
 */
public class TelderoSpeedStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private final float speedRatio;

    public TelderoSpeedStaggeredGridLayoutManager(int spanCount, int orientation, float speedRatio) {
        super(spanCount, orientation);
        this.speedRatio = speedRatio;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        // With speedRatio 0.5 and dy 40, the grid scrolls 20 px; if all 20 are consumed, 20/0.5 =
        // 40 is reported. The int casts can drop up to a pixel.
        int scrolled = super.scrollHorizontallyBy((int) (dx * speedRatio), recycler, state);
        // A ratio of 0 scrolls nothing and reports 0, which avoids dividing by zero.
        return speedRatio == 0 ? 0 : (int) (scrolled / speedRatio);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
                                  RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy((int) (dy * speedRatio), recycler, state);
        return speedRatio == 0 ? 0 : (int) (scrolled / speedRatio);
    }
}
