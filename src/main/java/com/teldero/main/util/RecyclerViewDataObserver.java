/*
 * Switches between a list and its empty view whenever the adapter reports a change. The caller has
 * to register it on the adapter, and nothing is switched until the first notification.
 */
package com.teldero.main.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows emptyView instead of the list while the list's adapter has no items.
 */
public class RecyclerViewDataObserver extends RecyclerView.AdapterDataObserver {

    private final RecyclerView recyclerView;
    private final View emptyView;

    public RecyclerViewDataObserver(RecyclerView recyclerView, View emptyView) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    private void update() {
        // A list with no adapter counts as empty.
        boolean empty = recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Only full changes, inserts and removals call update, since these are the events that can
     * change the item count.
     */
    @Override
    public void onChanged() {
        update();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        update();
    }
}
