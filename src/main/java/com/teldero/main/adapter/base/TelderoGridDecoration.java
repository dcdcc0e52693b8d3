/*
 * Leaves a gap to the right and below each grid cell in getItemOffsets, and onDraw paints the
 * divider drawable into those gaps. The gap width is at least one pixel.
 */
package com.teldero.main.adapter.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable on the right and below each cell of a grid.
 */
public class TelderoGridDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int size;

    public TelderoGridDecoration(Context context, Drawable divider) {
        this.divider = divider;
        // Density cut to a whole number with a floor of 1, for example density 2.75 gives 2 px and
        // 0.75 gives 1 px.
        this.size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any layout manager that is not a grid counts as one column.
        int span = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int pos = parent.getChildAdapterPosition(view);
        // The last column gets no right gap; with span 3, positions 2 and 5 get right 0 and every
        // cell gets size below.
        outRect.set(0, 0, (pos + 1) % span == 0 ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable the gaps stay empty, because getItemOffsets still reserves them.
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs size px past the right edge so it also covers the corner under
            // the right strip.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size);
            divider.draw(c);
            // The right strip covers the cell's height.
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            divider.draw(c);
        }
    }
}
