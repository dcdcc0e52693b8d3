/*
 * Wraps an XRecyclerView in a SwipeRefreshLayout, both filling this frame; a pull-down calls the
 * list's onRefresh and then hides the spinner. Callers set up the list only through
 * getRecyclerView.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.droidlover.xrecyclerview.XRecyclerView;

/**
 * Pull-to-refresh frame around an XRecyclerView: pulling down asks the list's listener for page 1.
 */
public class TelderoRecyclerContentLayout extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final XRecyclerView recyclerView;

    public TelderoRecyclerContentLayout(Context context) {
        this(context, null);
    }

    public TelderoRecyclerContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new XRecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off right after onRefresh returns, so it does not stay up
                // while any loading that the list starts is still running.
                recyclerView.onRefresh();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The same instance for the life of the view; adapters and listeners are set on it directly.
     */
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
