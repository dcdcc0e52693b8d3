/*
 * Tracks direction in dispatchTouchEvent, which runs before the list or its children handle the
 * event, so moves still count when a child consumes them. The last direction stays after the
 * finger lifts, until a later move changes it.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that remembers which way the last drag went: SCROLL_UP (finger moving up, towards
 * the end of the list), SCROLL_DOWN, or SCROLL_NONE before any drag.
 */
public class TelderoDirectionRecyclerView extends RecyclerView {

    public static final int SCROLL_NONE = 0;
    public static final int SCROLL_UP = 1;
    public static final int SCROLL_DOWN = 2;
    private int scrollDirection = SCROLL_NONE;
    private float lastY;

    public TelderoDirectionRecyclerView(Context context) {
        super(context);
    }

    public TelderoDirectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getScrollDirection() {
        return scrollDirection;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch only resets the reference point; the previous gesture's direction
                // stays until the first move.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares against the previous move, not the touch-down, so the direction follows
                // the latest motion; an unchanged y keeps the old value.
                if (ev.getY() < lastY) {
                    scrollDirection = SCROLL_UP;
                } else if (ev.getY() > lastY) {
                    scrollDirection = SCROLL_DOWN;
                }
                lastY = ev.getY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
