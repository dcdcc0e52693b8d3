/*
 * Binds one telephone bill denomination into the shared recharge item layout. The two text views
 * are looked up once when the holder is created and reused on each bind.
 */
package com.teldero.main.ui.mine.recharge.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.recharge.TelderoMobileBill;

/**
 * 话费充值的一档面额：名称与售价
 */
public class TelderoRechargeMobileBillHolder extends TelderoBaseRvViewHolder<TelderoMobileBill> {

    private TextView tvName;
    private TextView tvPrice;

    public TelderoRechargeMobileBillHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_holder_recharge_item, parent, listener);
        tvName = itemView.findViewById(R.id.tv_recharge_name);
        tvPrice = itemView.findViewById(R.id.tv_recharge_price);
    }

    @Override
    public void bindData(int position, TelderoMobileBill data) {
        // The base bind is called first, then the name and the price string are shown as given,
        // with no formatting.
        super.bindData(position, data);
        tvName.setText(data.getName());
        tvPrice.setText(data.getPrice());
    }
}
