/*
 * Callbacks for a tap, double tap and long press on a RecyclerView row, with the row's view and
 * adapter position.
 */
package com.teldero.main.adapter.base;

import android.view.View;

/**
 * Item click callbacks of TelderoRecyclerViewItemClickSupport.
 */
public class TelderoRecyclerViewItemClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemDoubleClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
