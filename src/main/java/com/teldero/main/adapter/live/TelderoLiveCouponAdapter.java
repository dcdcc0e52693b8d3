/*
 * Binds coupon entries to RecyclerView rows, each showing the deduction, a minimum-spend note, the
 * coupon name, the date and a checkbox. The checkbox and the coupon's state flag are kept in step
 * in both directions: binding sets the box from getState, and a check change writes back through
 * setState. A tap on the row reports its position to the LiveCouponClickCallback. The room status
 * decides whether the checkbox is enabled and whether the icon, price and note show their selected
 * look.
 */
package com.teldero.main.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.live.TelderoLiveCouponBean;

import java.util.List;

public class TelderoLiveCouponAdapter extends RecyclerView.Adapter<TelderoLiveCouponAdapter.ViewHolder> {
    private Context context;
    private List<TelderoLiveCouponBean.LiveCoupon> liveCoupons;
    /**
     * Receives row taps. It may be null, in which case taps are ignored.
     */
    private LiveCouponClickCallback liveCouponClickCallback;


    public TelderoLiveCouponAdapter(Context context, List<TelderoLiveCouponBean.LiveCoupon> liveCoupons, LiveCouponClickCallback liveCouponClickCallback) {
        this.context = context;
        this.liveCoupons = liveCoupons;
        this.liveCouponClickCallback = liveCouponClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params declared on the item layout's root in XML are not
        // applied when the view is inflated.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_live_coupon, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        return liveCoupons.size();
    }

    private void initItemView(ViewHolder holder, int position) {
        holder.textViewPrice.setText(liveCoupons.get(position).getDeduct());
        // For an enough value of 100, the note reads 满100使用.
        holder.textViewNote.setText("满" + liveCoupons.get(position).getEnough() + "使用");
        holder.textViewTitle.setText(liveCoupons.get(position).getCouponname());
        holder.textViewDate.setText(liveCoupons.get(position).getRoomtimestr());
        // Both listeners are replaced before setChecked runs. If setting the box from the state
        // fires a change, it reaches this row's listener and writes the same value back, rather
        // than reaching a recycled row's old listener and writing into another coupon.
        holder.checkboxState.setOnCheckedChangeListener(new CheckedChangeListener(position));
        holder.linearLayoutItem.setOnClickListener(new ClickListener(position));
        if (liveCoupons.get(position).getState()) {
            holder.checkboxState.setChecked(true);
        } else {
            holder.checkboxState.setChecked(false);
        }
        // The row view's tag holds the coupon id.
        holder.linearLayoutItem.setTag(liveCoupons.get(position).getId());
        // Status "1" disables the checkbox and clears the selected look of the icon, price and
        // note, while "2" enables and selects them. Any other status leaves these as the recycled
        // view last had them.
        if ("1".equals(liveCoupons.get(position).getRoomstatus())) {
            holder.checkboxState.setEnabled(false);
            holder.imageViewIcon.setSelected(false);
            holder.textViewPrice.setSelected(false);
            holder.textViewNote.setSelected(false);
        } else if ("2".equals(liveCoupons.get(position).getRoomstatus())) {
            holder.checkboxState.setEnabled(true);
            holder.imageViewIcon.setSelected(true);
            holder.textViewPrice.setSelected(true);
            holder.textViewNote.setSelected(true);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewIcon;
        private TextView textViewPrice;
        private TextView textViewNote;
        private TextView textViewTitle;
        private TextView textViewDate;
        private CheckBox checkboxState;
        private LinearLayout linearLayoutItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
            textViewPrice = itemView.findViewById(R.id.textViewPrice);
            textViewNote = itemView.findViewById(R.id.textViewNote);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            checkboxState = itemView.findViewById(R.id.checkboxState);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
        }
    }

    /**
     * Holds the position given at the latest bind. A new instance is attached on each bind, so it
     * tracks whichever coupon the row was last bound to.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position;

        public CheckedChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the model is updated here. The adapter is not notified, so other rows redraw
            // only when they are next bound.
            liveCoupons.get(position).setState(isChecked);
        }
    }


    /**
     * Forwards row taps to the callback with the bound position. When the callback is null, the
     * tap does nothing.
     */
    private class ClickListener implements View.OnClickListener {
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View v) {

            // Only the linearLayoutItem id is handled, and this listener is attached only to that
            // view.
            switch (v.getId()) {
                case R.id.linearLayoutItem:
                    if (liveCouponClickCallback != null)
                        liveCouponClickCallback.onItemClick(position);
                    break;

            }
        }
    }

    /**
     * Implemented by the owner of the adapter to receive row interactions by position.
     */
    public interface LiveCouponClickCallback {
        void onItemClick(int position);

        void onViewClick(int position, View view);
    }
}
