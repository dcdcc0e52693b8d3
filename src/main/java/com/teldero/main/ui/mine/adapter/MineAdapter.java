/*
 * Supplies row views for an expandable list built on TelderoBaseRvExpandableAdapter. The four
 * holder types in this package are created for their ViewType codes, and any other code goes to
 * the base adapter. On the data side, only HometownGongxian objects get a type code here. Every
 * other object is classified by the base class, so codes 1, 2 and 4 must come from there to reach
 * their holders.
 */
package com.teldero.main.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.entity.mine.HometownGongxian;
import com.teldero.main.ui.mine.holder.HometownGongxianGroupTitle;
import com.teldero.main.ui.mine.holder.HometownGongxianHolder;
import com.teldero.main.ui.mine.holder.HometownGongxianTopHolder;
import com.teldero.main.ui.mine.holder.NoHometownGongxianHolder;

public class MineAdapter extends TelderoBaseRvExpandableAdapter {


    /**
     * Numeric view-type codes shared by getItemViewType and onCreateViewHolder. A new row kind
     * needs a unique code here and a matching case in both methods.
     */
    public static class ViewType {
        public static final int VT_GONGXIAN_TOP = 1;
        public static final int VT_GONGXIAN_NO = 2;
        public static final int VT_GONGXIAN_ITEM = 3;
        public static final int VT_GONGXIAN_GROUP_TITLE = 4;

    }

    public MineAdapter(Context context) {
        super(context);

    }

    public MineAdapter(Context context, Object data) {
        super(context, data);
    }

    public MineAdapter(Context context, int type, Object data) {
        super(context, type, data);
    }

    /**
     * Creates a holder for each of the four local codes, passing the adapter's context and the
     * parent so the holder can inflate its own layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case ViewType.VT_GONGXIAN_TOP:
                vh = new HometownGongxianTopHolder(context, parent);
                break;
            case ViewType.VT_GONGXIAN_NO:
                vh = new NoHometownGongxianHolder(context, parent);
                break;
            case ViewType.VT_GONGXIAN_ITEM:
                vh = new HometownGongxianHolder(context, parent);
                break;
            case ViewType.VT_GONGXIAN_GROUP_TITLE:
                vh = new HometownGongxianGroupTitle(context, parent);
                break;
            // Unknown codes fall through to the base adapter, so the types it defines keep
            // working.
            default:
                vh = super.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    /**
     * Only HometownGongxian items are mapped here, to VT_GONGXIAN_ITEM; the base class decides
     * every other type.
     */
    @Override
    public int getItemViewType(Object data) {
        int vt;
        if (data instanceof HometownGongxian) {
            vt = ViewType.VT_GONGXIAN_ITEM;
            return vt;
        }
        vt = super.getItemViewType(data);
        return vt;
    }
}
