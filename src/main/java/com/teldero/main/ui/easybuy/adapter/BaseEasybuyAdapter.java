/*
 * Gives TelderoBaseRvExpandableAdapter the empty-state and load-row view types, VT_EMPTY and
 * VT_LOAD, so every easybuy adapter built on it shares these ids, which no easybuy content type
 * reuses; the constructors only pass their arguments on.
 */
package com.teldero.main.ui.easybuy.adapter;

import android.content.Context;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;

/**
 * description：易购adapter父类
 */
public class BaseEasybuyAdapter extends TelderoBaseRvExpandableAdapter {

    public BaseEasybuyAdapter(Context context) {
        super(context);
    }

    public BaseEasybuyAdapter(Context context, Object data) {
        super(context, data);
    }

    public BaseEasybuyAdapter(Context context, int maxExpandCount, Object data) {
        super(context, maxExpandCount, data);
    }

    @Override
    public int getEmptyViewType() {
        return EasybuyViewType.VT_EMPTY;
    }

    @Override
    public int getLoadViewType() {
        return EasybuyViewType.VT_LOAD;
    }
}
