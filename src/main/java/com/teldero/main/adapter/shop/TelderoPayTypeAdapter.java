/*
 * Shows pay options in a RecyclerView, each with a name, an icon and a check mark taken from the
 * option's isCheck flag. A tap only reports the adapter position to TelderoPayListener. The
 * adapter never changes isCheck itself, so the host updates the flags and refreshes to move the
 * mark.
 */
package com.teldero.main.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.shop.TelderoPayTypeBean;
import com.teldero.main.iface.TelderoPayListener;

import java.util.List;

/**
 * 支付方式列表：选中的一行显示勾选，点击一行交给 TelderoPayListener
 */
public class TelderoPayTypeAdapter extends RecyclerView.Adapter<TelderoPayTypeAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<TelderoPayTypeBean.PayType> payTypes;
    private TelderoPayListener payListener;

    public TelderoPayTypeAdapter(Context context, List<TelderoPayTypeBean.PayType> payTypes, TelderoPayListener payListener) {
        this.context = context;
        this.payTypes = payTypes;
        this.payListener = payListener;
    }

    /** Where the pay list is shown. */
    public enum ShowIn {RECHARGE_CENTER}

    /** Implemented by a host screen that says where the list is shown. */
    public interface Listener {
        ShowIn onGetPayTypeAdapterShowIn();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_pay_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoPayTypeBean.PayType payType = payTypes.get(position);
        holder.textViewName.setText(payType.getName());
        ImageEngine.display(context, holder.imageViewIcon, payType.getIcon());
        // Set on every bind, true or false, so a recycled row never keeps the previous option's
        // check.
        holder.imageViewCheck.setSelected(payType.isCheck());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time and is -1 (NO_POSITION) if the row is no longer in
            // the adapter.
            if (payListener != null) payListener.onTelderoPayListener(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is not reached.
        return payTypes == null ? 0 : payTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;
        TextView textViewName;
        ImageView imageViewCheck;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.iv_pay_icon);
            textViewName = itemView.findViewById(R.id.tv_pay_name);
            imageViewCheck = itemView.findViewById(R.id.iv_pay_check);
        }
    }
}
