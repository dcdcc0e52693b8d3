/*
 * autoPollTask reposts itself every 16 ms while both running and canRun are true, calling
 * scrollBy(2, 2) each time. running marks an active loop; canRun records that start() was called,
 * so lifting a finger restarts the loop after a touch paused it. stop() clears only running, and
 * nothing here sets canRun back to false. Detaching removes the pending task but leaves running as
 * it was.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that keeps scrolling its rows slowly upwards once started; a touch pauses it
 * until the finger lifts.
 */
public class TelderoAutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16;
    private boolean running;
    private boolean canRun;
    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                // RecyclerView applies only the axes its layout manager can scroll.
                scrollBy(2, 2);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public TelderoAutoPollRecyclerView(Context context) {
        super(context);
    }

    public TelderoAutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stopping first removes any pending task, so two loops never post at the same time.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Because canRun stays true, lifting a finger restarts scrolling even after an
                // explicit stop().
                if (canRun) {
                    start();
                }
                break;
        }
        // The event still reaches RecyclerView, so the user can drag the list while it is paused.
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }
}
