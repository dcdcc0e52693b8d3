/*
 * Recycler row showing one refund reason string. A tap passes the bound reason to the creating
 * context when it implements Listener.
 */
package com.teldero.main.ui.aftersale.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;

/**
 * 退款原因一行：点击后把原因交给实现 Listener 的页面
 */
public class TelderoRefundReasonHolder extends TelderoBaseRvViewHolder<String> {

    private TextView tvName;

    public TelderoRefundReasonHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_refund_reason, parent);
        tvName = itemView.findViewById(R.id.tv_reason_name);
        itemView.setOnClickListener(v -> {
            // Taps before any bind are ignored. A host that sets its own click listener on
            // itemView replaces this one.
            if (this.context instanceof Listener && data != null) {
                ((Listener) this.context).onSelectReason(data);
            }
        });
    }

    @Override
    public void bindData(int position, String data) {
        super.bindData(position, data);
        tvName.setText(data);
    }

    public interface Listener {
        void onSelectReason(String reason);
    }
}
