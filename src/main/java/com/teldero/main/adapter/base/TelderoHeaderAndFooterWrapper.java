/*
 * Adapter that puts header views before and footer views after an inner adapter's rows. Each
 * header and footer gets its own view type from a fixed base plus its index, and
 * onCreateViewHolder uses that type to wrap the stored view. Other types and all binding go to the
 * inner adapter.
 */
package com.teldero.main.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before and footer views after its items.
 */
public class TelderoHeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inner view types must stay out of the header and footer ranges, or onCreateViewHolder would
     * take them for header or footer rows.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public TelderoHeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    /** Removes the headers. */
    public void removeHeaderView() {
        // Clears every header; no change notification is sent, so the caller must notify.
        headers.clear();
    }

    public void addFooterView(View view) {
        footers.add(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Header i gets type 100000 + i.
            return TYPE_HEADER + position;
        }
        int p = position - headers.size();
        if (p >= inner.getItemCount()) {
            // Footer j gets 200000 + j; with 2 headers and 3 inner rows, position 5 gives p 3 and
            // footer 0, type 200000.
            return TYPE_FOOTER + p - inner.getItemCount();
        }
        return inner.getItemViewType(p);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer range is tested first; each wraps the stored view itself, so one view should back
        // one row.
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < footers.size()) {
            return new RecyclerView.ViewHolder(footers.get(viewType - TYPE_FOOTER)) { };
        }
        if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER)) { };
        }
        // Types outside both ranges belong to the inner adapter.
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int p = position - headers.size();
        // Header and footer rows hold fixed views and need no binding.
        if (p >= 0 && p < inner.getItemCount()) {
            inner.onBindViewHolder(holder, p);
        }
    }

    @Override
    public int getItemCount() {
        // Counts are read live, so adding a header or footer changes the count at once.
        return headers.size() + inner.getItemCount() + footers.size();
    }
}
