/*
 * Lists coupons to choose at checkout. Each row shows the title, the deduction and a check whose
 * selected state mirrors the coupon's isSelected. Taps report the current adapter position to the
 * callback. The adapter does not change isSelected, so the caller must flip the flags and notify
 * the adapter for the check to move.
 */
package com.teldero.main.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.entity.mine.TelderoCouponBean;

import java.util.List;

/**
 * 下单时选择优惠券：每行券名、抵扣额与选中标记，点击交给 ListClickCallback
 */
public class TelderoSelectCouponAdapter extends RecyclerView.Adapter<TelderoSelectCouponAdapter.ViewHolder> {

    private Context context;
    private List<TelderoCouponBean.Coupon> coupons;
    private TelderoInterfaces.ListClickCallback callback;

    public TelderoSelectCouponAdapter(Context context, int type, List<TelderoCouponBean.Coupon> coupons, TelderoInterfaces.ListClickCallback callback) {
        this.context = context;
        this.coupons = coupons;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_select_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoCouponBean.Coupon coupon = coupons.get(position);
        holder.textViewName.setText(coupon.getTitle());
        holder.textViewPrice.setText(coupon.getDeduct());
        // Set on every bind, so a recycled holder never keeps another coupon's check state.
        holder.imageViewCheck.setSelected(coupon.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // The position is looked up at tap time, so it follows moved rows. During a pending
            // update it can be -1 (NO_POSITION), which the callback receives unchanged.
            if (callback != null) callback.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return coupons == null ? 0 : coupons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewPrice;
        ImageView imageViewCheck;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.tv_coupon_name);
            textViewPrice = itemView.findViewById(R.id.tv_coupon_price);
            imageViewCheck = itemView.findViewById(R.id.iv_coupon_check);
        }
    }
}
