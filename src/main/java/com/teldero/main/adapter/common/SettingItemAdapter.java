/*
 * Shows settings data as two kinds of row. A SettingItemBox becomes a grouped holder and a
 * SettingItemBox.Item becomes a single-item holder. getItemViewType(Object) picks the view type
 * from the data object's class, and onCreateViewHolder turns that type into a holder. Any other
 * data or type is handed back to the base expandable adapter. getChildItemPositionByName searches
 * the base adapter's child list by item name.
 */
package com.teldero.main.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.entity.common.SettingItemBox;
import com.teldero.main.ui.mine.holder.MineSettingItemHolder;
import com.teldero.main.ui.mine.holder.MineSettingItemsHolder;

/**
 * @Description 设置菜单对应的适配器
 */
public class SettingItemAdapter extends TelderoBaseRvExpandableAdapter {

    /**
     * These values are matched in onCreateViewHolder before the base adapter is asked. If the base
     * adapter ever returns 1 or 2, this class would build the settings holders for those rows
     * instead.
     */
    public static class ViewType {
        public static final int VT_ITEMS_BOX = 1;
        public static final int VT_ITEM = 2;
    }

    public SettingItemAdapter(Context context) {
        super(context);
    }

    public SettingItemAdapter(Context context, Object data) {
        super(context, data);
    }

    public SettingItemAdapter(Context context, int type, Object data) {
        super(context, type, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ViewType.VT_ITEMS_BOX:
                holder = new MineSettingItemsHolder(context, parent);
                break;
            case ViewType.VT_ITEM:
                holder = new MineSettingItemHolder(context, parent);
                break;
            default:
                // Unknown types go to the base adapter, so the base class must recognise every
                // other type that getItemViewType can return.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(Object data) {
        if (data instanceof SettingItemBox) {
            return ViewType.VT_ITEMS_BOX;
        }
        if (data instanceof SettingItemBox.Item) {
            return ViewType.VT_ITEM;
        }
        // Data that is neither a box nor an item is typed by the base adapter, which keeps the two
        // methods consistent with the default branch above.
        return super.getItemViewType(data);
    }

    /**
     * Scans the children in order and returns the index of the first Item whose name equals the
     * argument, or -1 if none does. Children that are not Items are skipped but still count toward
     * the index. A null name throws once an Item is reached.
     */
    public int getChildItemPositionByName(String name) {
        int result = -1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            Object d = getChild(i);
            if (d instanceof SettingItemBox.Item) {
                SettingItemBox.Item item = (SettingItemBox.Item) d;
                if (name.equals(item.getName())) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }
}
