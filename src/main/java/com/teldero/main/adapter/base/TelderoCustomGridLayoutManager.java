package com.teldero.main.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that does not scroll by itself, for grids placed inside a scrolling parent.
 */
public class TelderoCustomGridLayoutManager extends GridLayoutManager {

    public TelderoCustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
