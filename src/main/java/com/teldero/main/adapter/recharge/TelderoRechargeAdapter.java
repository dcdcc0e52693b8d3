/*
 * Builds the phone-recharge list's view holders. getItemViewType maps each item to a numeric type,
 * and onCreateViewHolder turns types 1, 3 and 4 into flow, mobile-bill and recharge-record holders
 * that share the adapter's context and listener. Any other type or item goes to the expandable
 * base adapter.
 */
package com.teldero.main.adapter.recharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldero.main.entity.recharge.TelderoMobileBill;
import com.teldero.main.entity.recharge.TelderoPhoneRecordPromptBean;
import com.teldero.main.ui.mine.recharge.holder.TelderoRechargeFlowHolder;
import com.teldero.main.ui.mine.recharge.holder.TelderoRechargeMobileBillHolder;
import com.teldero.main.ui.mine.recharge.holder.TelderoRechargeRecordHolder;

/**
 * 话费充值模块
 */
public class TelderoRechargeAdapter extends TelderoBaseRechargeAdapter {

    public TelderoRechargeAdapter(Context context) {
        super(context);
    }

    public TelderoRechargeAdapter(Context context, Object listener) {
        super(context, listener);
    }

    public TelderoRechargeAdapter(Context context, int defHeaderCount, Object listener) {
        super(context, defHeaderCount, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The case numbers equal VT_FLOW, VT_MOBILE_BILL and VT_MOBILE_RECORD in
        // TelderoRechargeViewType; VT_FLOW_GROUP (2) has no case here, so it falls to the base
        // adapter.
        switch (viewType) {
            case 1:
                return new TelderoRechargeFlowHolder(context, parent, listener);

            case 3:
                return new TelderoRechargeMobileBillHolder(context, parent, listener);

            case 4:
                return new TelderoRechargeRecordHolder(context, parent, listener);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(Object item) {
        if (item instanceof TelderoMobileBill) {
            // A bill chooses its own holder through its flag, so a flag of 1 creates a flow holder
            // and 3 a mobile-bill holder.
            return ((TelderoMobileBill) item).getRechargeTypeVtFlag();
        }

        if (item instanceof TelderoPhoneRecordPromptBean.Mobile) {
            return TelderoRechargeViewType.VT_MOBILE_RECORD;
        }

        return super.getItemViewType(item);
    }

}
