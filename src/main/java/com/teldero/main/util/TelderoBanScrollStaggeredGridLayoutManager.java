package com.teldero.main.util;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid that does not scroll itself, for grids placed inside a scrolling page.
 */
public class TelderoBanScrollStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public TelderoBanScrollStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
