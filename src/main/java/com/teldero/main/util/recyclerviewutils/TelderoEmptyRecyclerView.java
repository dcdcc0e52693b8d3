/*
 * The observer is registered on each adapter passed to setAdapter and removed from the previous
 * one, so only the current adapter drives checkEmpty. Once an empty view is set, the list and the
 * empty view switch visibility so that exactly one of them is VISIBLE. With no empty view,
 * checkEmpty does nothing and the list keeps whatever visibility it has.
 */
package com.teldero.main.util.recyclerviewutils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows its empty view in its place while the adapter has no items.
 */
public class TelderoEmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Only changed, inserted and removed events are handled; range changes and moves keep the base
     * no-op, since they do not alter the item count.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public TelderoEmptyRecyclerView(Context context) {
        super(context);
    }

    public TelderoEmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoEmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rechecks at once, so an empty view set after the adapter appears immediately.
     */
    public void setTeldeRoEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // Unregistering first stops the replaced adapter from toggling visibility later.
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView != null) {
            // A null adapter counts as empty.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
