/*
 * Recharge-module base for the expandable RecyclerView adapter; it adds no behavior and only
 * passes each constructor's context, listener and default header count through to
 * TelderoBaseRvExpandableAdapter.
 */
package com.teldero.main.adapter.recharge;

import android.content.Context;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;

public class TelderoBaseRechargeAdapter extends TelderoBaseRvExpandableAdapter {

    public TelderoBaseRechargeAdapter(Context context) {
        super(context);
    }

    public TelderoBaseRechargeAdapter(Context context, Object listener) {
        super(context, listener);
    }

    public TelderoBaseRechargeAdapter(Context context, int defHeaderCount, Object listener) {
        super(context, defHeaderCount, listener);
    }

}
