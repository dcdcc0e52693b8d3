/*
 * Base for the home adapters: it supplies the loading and empty-state view-type ids from
 * TelderoHomeViewType to the expandable adapter base and passes every constructor straight
 * through.
 */
package com.teldero.main.adapter.home;

import android.content.Context;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;

public class TelderoBaseHomeAdapter extends TelderoBaseRvExpandableAdapter {

    public TelderoBaseHomeAdapter(Context context) {
        super(context);
    }

    public TelderoBaseHomeAdapter(Context context, Object dataSource) {
        super(context, dataSource);
    }

    public TelderoBaseHomeAdapter(Context context, int productType, Object dataSource) {
        super(context, productType, dataSource);
    }

    @Override
    public int getLoadViewType() {
        return TelderoHomeViewType.VT_LOAD;
    }

    @Override
    public int getEmptyViewType() {
        return TelderoHomeViewType.VT_EMPTY;
    }
}
