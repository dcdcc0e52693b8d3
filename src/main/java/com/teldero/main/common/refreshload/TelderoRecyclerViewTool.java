package com.teldero.main.common.refreshload;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll position checks of a RecyclerView.
 */
public class TelderoRecyclerViewTool {

    /** True when at most remain items are left below the last visible one. */
    public static boolean isContentNearBottom(RecyclerView rv, int remain) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm == null || lm.getChildCount() == 0) {
            return false;
        }
        int last = lm.getPosition(lm.getChildAt(lm.getChildCount() - 1));
        return last >= lm.getItemCount() - 1 - remain;
    }

    /** True when the list cannot scroll further down. */
    public static boolean isContentNearBottom(RecyclerView rv) {
        return !rv.canScrollVertically(1);
    }
}
