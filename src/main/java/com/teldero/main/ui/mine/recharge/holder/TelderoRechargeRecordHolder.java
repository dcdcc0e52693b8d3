/*
 * Binds one previously recharged mobile into the shared recharge item layout, reusing the text
 * views whose names refer to a name and a price.
 */
package com.teldero.main.ui.mine.recharge.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.recharge.TelderoPhoneRecordPromptBean;

/**
 * 充值过的手机号：号码与机主
 */
public class TelderoRechargeRecordHolder extends TelderoBaseRvViewHolder<TelderoPhoneRecordPromptBean.Mobile> {

    private TextView tvName;
    private TextView tvPrice;

    public TelderoRechargeRecordHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_holder_recharge_item, parent, listener);
        tvName = itemView.findViewById(R.id.tv_recharge_name);
        tvPrice = itemView.findViewById(R.id.tv_recharge_price);
    }

    @Override
    public void bindData(int position, TelderoPhoneRecordPromptBean.Mobile data) {
        super.bindData(position, data);
        // The number is shown in the first view, tvName, and the owner's name in the second,
        // tvPrice.
        tvName.setText(data.getMobile());
        tvPrice.setText(data.getName());
    }
}
