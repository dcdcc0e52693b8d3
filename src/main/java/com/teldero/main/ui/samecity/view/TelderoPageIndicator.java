/*
 * Custom view that draws count dots in a horizontal row, with a radius of 3 dp and a gap of 6 dp
 * computed from the screen density. update sets the count and selection, shows or hides the view
 * and requests a new layout. updateSelectPosition only repaints. onMeasure and onDraw use the same
 * width formula, and onDraw centres the row in the view.
 */
package com.teldero.main.ui.samecity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under a banner, the current page's dot highlighted. Hidden when there are no more pages
 * than the minimum given to update.
 */
public class TelderoPageIndicator extends View {

    /**
     * Half-transparent white for the other dots and opaque white for the selected one.
     */
    private static final int COLOR_NORMAL = 0x80FFFFFF;
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int selectPosition;

    public TelderoPageIndicator(Context context) {
        this(context, null);
    }

    public TelderoPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void update(int count, int selectPosition, int minCount) {
        this.count = count;
        this.selectPosition = selectPosition;
        // Example: with minCount 1, a single page hides the dots and two or more pages show them.
        setVisibility(count > minCount ? VISIBLE : GONE);
        // A new layout is needed because the count changes the measured width.
        requestLayout();
        invalidate();
    }

    public void updateSelectPosition(int position) {
        if (count > 0) {
            // The modulo lets a looping pager pass its raw position; for example position 7 with 5
            // pages selects dot 2. With count 0 nothing changes, which avoids a division by zero.
            selectPosition = position % count;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 dots at density 2 give radius 6 and gap 12, so the width is 4*12 + 3*12 = 84
        // px plus padding.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = count * 2 * radius + Math.max(0, count - 1) * gap;
        // Starts at the left edge of the row centred in the full view width, plus one radius,
        // which is the first dot's centre.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selectPosition ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
