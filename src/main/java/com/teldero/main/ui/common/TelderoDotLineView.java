/*
 * Draws a dashed line as a row of filled rectangles, horizontal when orientation is 0 and vertical
 * otherwise, with its color and sizes taken from styleable attributes. onMeasure forces the thin
 * side to the line thickness. onDraw tiles dash-plus-gap cells along the long side and fills any
 * leftover pixels at the end with a solid piece.
 */
package com.teldero.main.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.teldero.jiuyuanke.R;

public class TelderoDotLineView extends View {
    /**
     * Horizontally, dlWidth is the dash length and dlHeight the thickness; vertically the roles
     * swap. dlSpace is the gap in both cases.
     */
    private int dlColor, dlWidth, dlHeight, dlOrientation, dlSpace;
    private Paint piant;
    private int tmpSize;

    public TelderoDotLineView(Context context) {
        super(context);
        init(context, null);
    }

    public TelderoDotLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TelderoDotLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TelderoDotLineView);
        // styleable indices: 0 color, 1 height, 2 orientation, 3 space, 4 width
        dlColor = typedArray.getColor(0, Color.GRAY);
        // Without attributes the defaults are raw pixels: dash 4, thickness 2, gap 5, in gray.
        dlWidth = (int) typedArray.getDimension(4, 4);
        dlHeight = (int) typedArray.getDimension(1, 2);
        dlOrientation = typedArray.getInteger(2, 0);
        dlSpace = (int) typedArray.getDimension(3, 5);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the cross axis is made EXACTLY; the long axis keeps whatever spec the parent passed
        // in.
        if (dlOrientation == 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dlHeight, MeasureSpec.EXACTLY);
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(dlWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        piant = new Paint();
        piant.setAntiAlias(true);
        piant.setColor(dlColor);
        if (dlOrientation == 0) {
            int width = getWidth();
            // Example: width 100, dash 4 and gap 5 give tt 9 and 11 cells covering 99 px, with s 1
            // leaving a 1 px piece drawn at 99..100. Dash plus gap must be non-zero, or the
            // division throws.
            int tt = dlWidth + dlSpace;
            int size = width / tt;
            int s = width % tt;
            for (int i = 0; i < size; i++) {
                drawHorizontalCell(canvas, i * tt);
            }
            if (s > 0) {
                canvas.drawRect(width - s, 0, width, dlHeight, piant);
            }
        } else {
            // Mirrors the horizontal case along the height, using dlHeight as the dash length and
            // dlWidth as the thickness.
            int height = getHeight();
            int tt = dlHeight + dlSpace;
            int size = height / tt;
            int s = height % tt;
            for (int i = 0; i < size; i++) {
                drawVeriticalCell(canvas, i * tt);
            }
            if (s > 0) {
                canvas.drawRect(0, height - s, dlWidth, height, piant);
            }
        }
    }

    private void drawHorizontalCell(Canvas canvas, int left) {
        canvas.drawRect(left, 0, left + dlWidth, dlHeight, piant);
    }

    private void drawVeriticalCell(Canvas canvas, int top) {
        canvas.drawRect(0, top, dlWidth, top + dlHeight, piant);
    }
}
