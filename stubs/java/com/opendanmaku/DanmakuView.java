package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for opendanmaku (com.opendanmaku): draws the added items as text moving right to left
 * in rows, each item in the next row; an item is dropped once it has left the view. Items are
 * drawn only while shown.
 */
public class DanmakuView extends View {
    private static final int LANES = 4;
    private final List<DanmakuItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float speed;
    private boolean shown;
    private int nextLane;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        speed = getResources().getDisplayMetrics().density * 3;
    }

    public void addItem(DanmakuItem item) {
        item.lane = nextLane;
        nextLane = (nextLane + 1) % LANES;
        items.add(item);
        invalidate();
    }

    public void show() {
        shown = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        shown = false;
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || items.isEmpty()) {
            return;
        }
        float laneHeight = getHeight() / (float) LANES;
        Iterator<DanmakuItem> it = items.iterator();
        while (it.hasNext()) {
            DanmakuItem item = it.next();
            paint.setTextSize(item.textSize);
            float width = paint.measureText(item.content, 0, item.content.length());
            if (item.x + width < 0) {
                it.remove();
                continue;
            }
            canvas.drawText(item.content, 0, item.content.length(), item.x, laneHeight * item.lane + item.textSize, paint);
            item.x -= speed;
        }
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
