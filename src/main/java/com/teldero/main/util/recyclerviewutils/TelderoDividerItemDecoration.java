package com.teldero.main.util.recyclerviewutils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A blank gap of dividerDp between items: below each item in a vertical list, right of it in a
 * horizontal one. None after the last item.
 */
public class TelderoDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerPx;

    public TelderoDividerItemDecoration(Context context, int orientation, int dividerDp) {
        this.orientation = orientation;
        this.dividerPx = (int) (dividerDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerPx);
        } else {
            outRect.set(0, 0, dividerPx, 0);
        }
    }
}
