/*
 * Holder for TelderoCommonAdapter whose getView finds a child by id once and returns it from a
 * cache after that.
 */
package com.teldero.main.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of TelderoCommonAdapter; getView caches the item's child views by id.
 */
public class TelderoViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public TelderoViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A lookup that found nothing stores null, so the next call searches again.
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        // The cast is unchecked; asking for the wrong view class fails where the result is used.
        return (T) v;
    }

    public View getConvertView() {
        return itemView;
    }
}
