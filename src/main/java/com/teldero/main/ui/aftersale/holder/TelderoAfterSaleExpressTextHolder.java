/*
 * Recycler row that shows one express company's name. When tapped, it hands the bound
 * TelderoExpress to the context it was built with, if that context implements Listener.
 */
package com.teldero.main.ui.aftersale.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.aftersale.TelderoExpress;

/**
 * 快递公司一行：点击后把该公司交给实现 Listener 的页面
 */
public class TelderoAfterSaleExpressTextHolder extends TelderoBaseRvViewHolder<TelderoExpress> {

    private TextView tvName;

    public TelderoAfterSaleExpressTextHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_aftersale_express_text, parent);
        tvName = itemView.findViewById(R.id.tv_express_name);
        itemView.setOnClickListener(v -> {
            // The data check ignores taps on a row not yet bound. With a context that is not a
            // Listener, taps do nothing.
            if (this.context instanceof Listener && data != null) {
                ((Listener) this.context).onSelectExpress(data);
            }
        });
    }

    @Override
    public void bindData(int position, TelderoExpress data) {
        super.bindData(position, data);
        tvName.setText(data.getName());
    }

    public interface Listener {
        void onSelectExpress(TelderoExpress info);
    }
}
