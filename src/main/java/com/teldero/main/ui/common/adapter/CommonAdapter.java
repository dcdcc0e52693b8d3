/*
 * Shows every item except Empty as a text row held by an OnlyTextViewHolder that receives the
 * adapter's listener; Empty items and any other view types are left to the base adapter.
 */
package com.teldero.main.ui.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.ui.common.holder.OnlyTextViewHolder;

/**
 * 文字标签列表（视频分类、商品分组）：每项一个 OnlyTextViewHolder，点击交给 listener
 */
public class CommonAdapter extends TelderoBaseRvExpandableAdapter {

    private static final int VT_TEXT = 1;

    public CommonAdapter(Context context, Object listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VT_TEXT) {
            return new OnlyTextViewHolder(context, parent, listener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(Object data) {
        // Empty keeps the base adapter's view type, so its holder also comes from the base class.
        if (data instanceof Empty) return super.getItemViewType(data);
        return VT_TEXT;
    }
}
