/*
 * Same-city base adapter that gives TelderoCity items their own view type and replaces the base
 * adapter's loading-row type, leaving every other item to TelderoBaseRvExpandableAdapter.
 */
package com.teldero.main.adapter.samecity;

import android.content.Context;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.entity.samecity.TelderoCity;

public class TelderoBaseSameCityAdapter extends TelderoBaseRvExpandableAdapter {

    public TelderoBaseSameCityAdapter(Context context) {
        super(context);
    }

    public TelderoBaseSameCityAdapter(Context context, Object listener) {
        super(context, listener);
    }

    public TelderoBaseSameCityAdapter(Context context, int defHeaderCount, Object listener) {
        super(context, defHeaderCount, listener);
    }

    @Override
    public int getItemViewType(Object item) {

        // City items never reach the base adapter's mapping; they always report type 14.
        if (item instanceof TelderoCity) {
            return 14;
        }

        return super.getItemViewType(item);
    }

    @Override
    public int getLoadViewType() {
        return 9;
    }

}
