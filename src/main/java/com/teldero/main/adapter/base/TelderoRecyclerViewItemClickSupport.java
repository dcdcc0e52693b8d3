/*
 * Finds which row a gesture hit. A GestureDetector gets every touch on the RecyclerView, and its
 * callbacks find the child under the touch point and pass the row and its adapter position to the
 * listener. The listener can be set or replaced at any time; without one, gestures are ignored.
 */
package com.teldero.main.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Adds item click, double click and long click to a RecyclerView through a touch listener.
 */
public class TelderoRecyclerViewItemClickSupport extends RecyclerView.SimpleOnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetector detector;
    private TelderoRecyclerViewItemClickListener.OnItemClickListener listener;

    private TelderoRecyclerViewItemClickSupport(RecyclerView rv) {
        recyclerView = rv;
        // The detector runs from the RecyclerView's context.
        detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                View v = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (v != null && listener != null) {
                    // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row that
                    // is being removed.
                    listener.onItemClick(v, recyclerView.getChildAdapterPosition(v));
                }
                // Returning true tells the detector the tap was handled.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                View v = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (v != null && listener != null) {
                    listener.onItemDoubleClick(v, recyclerView.getChildAdapterPosition(v));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View v = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (v != null && listener != null) {
                    listener.onItemLongClick(v, recyclerView.getChildAdapterPosition(v));
                }
            }
        });
        // Registers itself in the constructor, so each addTo call adds another listener to the
        // same RecyclerView.
        rv.addOnItemTouchListener(this);
    }

    public static TelderoRecyclerViewItemClickSupport addTo(RecyclerView rv) {
        // The only way to create one; the constructor attaches it to rv.
        return new TelderoRecyclerViewItemClickSupport(rv);
    }

    public TelderoRecyclerViewItemClickSupport setOnItemClickListener(TelderoRecyclerViewItemClickListener.OnItemClickListener l) {
        listener = l;
        // Returns this so the call can be chained after addTo.
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Passes each event to the detector and returns false, so scrolling and child touches go
        // on as usual.
        detector.onTouchEvent(e);
        return false;
    }
}
