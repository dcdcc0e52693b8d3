/*
 * Lists express companies grouped under letter headings. getItemViewType maps a TelderoViewType
 * row to its own type and a TelderoExpress row to VT_EXPRESS, and onCreateViewHolder turns those
 * types into holders. Any other type goes to the base adapter.
 */
package com.teldero.main.adapter.aftersale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.entity.aftersale.TelderoExpress;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.ui.aftersale.holder.TelderoAfterSaleExpressTextHolder;
import com.teldero.main.ui.common.holder.OnlyTextViewHolder;

/**
 * 快递公司按首字母分组：组为字母（TelderoViewType 5），组内为快递公司
 */
public class TelderoAfterSaleAdapter extends TelderoBaseRvExpandableAdapter {

    /**
     * Must differ from the letter type 5 and from the base empty and load types (-1, -2), or rows
     * would get the wrong holder.
     */
    private static final int VT_EXPRESS = 1;

    public TelderoAfterSaleAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // A letter heading row, reached when its TelderoViewType carries type 5.
            case 5:
                return new LetterHolder(context, parent);
            case VT_EXPRESS:
                return new TelderoAfterSaleExpressTextHolder(context, parent);
        }
        // Other types, for example the empty and load-failed rows, get the base class's centered
        // text rows.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(Object data) {
        // The type comes from the item, so letter items must carry 5 to get a LetterHolder.
        if (data instanceof TelderoViewType) return ((TelderoViewType) data).getType();
        if (data instanceof TelderoExpress) return VT_EXPRESS;
        return super.getItemViewType(data);
    }

    private static class LetterHolder extends OnlyTextViewHolder {
        LetterHolder(Context context, ViewGroup parent) {
            // Letter headings take no click listener.
            super(context, parent, null);
        }

        @Override
        public void bindData(int t, Object o) {
            super.bindData(t, o);
            // Casts without a check, so only TelderoViewType items may be bound to this holder.
            binding.tv.setText(((TelderoViewType) o).getDataString());
        }
    }
}
