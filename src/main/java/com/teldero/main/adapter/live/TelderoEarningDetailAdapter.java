/*
 * Lists earning records using one shared row layout with three sections. One section is shown for
 * the whole list, chosen by the detail type given at construction: gift, reward or live records.
 * Each bind first fills the visible section from the record at that position and hides the other
 * two. It then attaches a click listener that reports the position to the ItemClickListener set by
 * the caller. All rows use a single view type and one holder class.
 */
package com.teldero.main.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.live.TelderoEarningDetail;
import com.teldero.main.util.TelderoUtility;

import java.util.List;

public class TelderoEarningDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and may be null, which counts as an empty list.
     */
    private List<TelderoEarningDetail.Earning> detailItem;
    private Context context;
    /**
     * Fixed for the adapter's lifetime and expected to be one of the three constants below. Any
     * other value makes initView fill no section.
     */
    private int earningDetailType;
    public static final int EARNING_DETAIL_TYPE_GIFT = 1;
    public static final int EARNING_DETAIL_TYPE_REWARD = 2;
    public static final int EARNING_DETAIL_TYPE_LIVING = 3;
    /**
     * Called without a null check when a row is tapped, so it must be set before rows can be
     * clicked.
     */
    private ItemClickListener itemClickListener;
    private ViewClickListener viewClickListener;

    public TelderoEarningDetailAdapter(Context context, List<TelderoEarningDetail.Earning> detailItem, int earningDetailType) {
        this.context = context;
        this.detailItem = detailItem;
        this.earningDetailType = earningDetailType;
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_earning_detail_item, parent, false);
        // A single holder type serves every row; the sections inside it are switched by visibility
        // instead of by view type.
        RecyclerView.ViewHolder viewHolder = new ItemHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The view fill runs before the listener is attached, and both use the same position.
            initView(holder, position);
            initListener(holder, position);
    }


    @Override
    public int getItemCount() {
        return detailItem == null ? 0 : detailItem.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * Each branch sets the visibility of all three sections, so the result does not depend on the
     * layout's defaults.
     */
    private void initView(RecyclerView.ViewHolder holder, int position) {
        switch (earningDetailType) {
            case EARNING_DETAIL_TYPE_GIFT:
                initGiftView(holder, position);
                break;
            case EARNING_DETAIL_TYPE_REWARD:
                initRewardView(holder, position);
                break;
            case EARNING_DETAIL_TYPE_LIVING:
                initLivingView(holder, position);
                break;
        }
    }

    private void initGiftView(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.linearLayoutGift.setVisibility(View.VISIBLE);
        itemHolder.linearLayoutReward.setVisibility(View.GONE);
        itemHolder.linearLayoutLiving.setVisibility(View.GONE);
        // Name, time and both credit values are copied straight from the record into the gift
        // section.
        itemHolder.textViewNameGift.setText(detailItem.get(position).getName());
        itemHolder.textViewTimeGift.setText(detailItem.get(position).getTimestr());
        itemHolder.textViewMoneyBobiGift.setText(detailItem.get(position).getGet_credit2());
        itemHolder.textViewMoneyBodouGift.setText(detailItem.get(position).getGet_credit3());
        // The change area is shown only when the second credit is not empty according to
        // TelderoUtility.isNullOrEmpty and is not the string "0". A value of "0" hides it and "15"
        // shows it. INVISIBLE keeps its space, so the row height does not depend on it.
        if (!TelderoUtility.isNullOrEmpty(detailItem.get(position).getGet_credit2()) && !detailItem.get(position).getGet_credit2().equals("0")) {
            itemHolder.linearLayoutChange.setVisibility(View.VISIBLE);
        } else {
            itemHolder.linearLayoutChange.setVisibility(View.INVISIBLE);
        }
    }

    private void initRewardView(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.linearLayoutGift.setVisibility(View.GONE);
        itemHolder.linearLayoutReward.setVisibility(View.VISIBLE);
        itemHolder.linearLayoutLiving.setVisibility(View.GONE);
        itemHolder.textViewNameReward.setText(detailItem.get(position).getName());
        itemHolder.textViewTimeReward.setText(detailItem.get(position).getTimestr());
        // The reward amount comes from getGet, not from the credit fields used for gifts.
        itemHolder.textViewMoneyBobiReward.setText(detailItem.get(position).getGet());
        // The second amount field in reward rows always shows the fixed label 收益 (earnings)
        // instead of a record value.
        itemHolder.textViewMoneyBodouReward.setText("收益");
    }

    private void initLivingView(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.linearLayoutGift.setVisibility(View.GONE);
        itemHolder.linearLayoutReward.setVisibility(View.GONE);
        itemHolder.linearLayoutLiving.setVisibility(View.VISIBLE);
        // Live rows show price, time, the get value, user id and name in their own five fields.
        itemHolder.textViewNumber.setText(detailItem.get(position).getPrice());
        itemHolder.textViewTime.setText(detailItem.get(position).getTimestr());
        itemHolder.textViewCount.setText(detailItem.get(position).getGet());
        itemHolder.textViewUser.setText(detailItem.get(position).getUserid());
        itemHolder.textViewNickname.setText(detailItem.get(position).getName());
    }

    private void initListener(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // A new listener is made on every bind and captures the position at that moment, so a tap
        // reports the index the row had when it was last bound.
        itemHolder.linearLayoutItem.setOnClickListener(new ClickListener(position));
    }

    /**
     * Holds the row position it was created for and forwards taps to itemClickListener.
     */
    private class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Only linearLayoutItem is given this listener, so this case is the one that fires;
            // any other id does nothing.
            switch (view.getId()) {
                case R.id.linearLayoutItem:
                    itemClickListener.onItemClick(position);
                    break;
            }
        }
    }

    /**
     * Callback type for clicks on views inside a row, carrying the view and its position;
     * setOnViewClickListener stores it.
     */
    public interface ViewClickListener {
        void onViewClick(View view, int position);
    }

    /**
     * Looks up the views of all three sections once per inflated row, since each row carries the
     * full layout.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView textViewNameGift;
        private TextView textViewTimeGift;
        private TextView textViewMoneyBobiGift;
        private TextView textViewMoneyBodouGift;
        private TextView textViewNameReward;
        private TextView textViewTimeReward;
        private TextView textViewMoneyBobiReward;
        private TextView textViewMoneyBodouReward;
        private TextView textViewNumber;
        private TextView textViewTime;
        private TextView textViewCount;
        private TextView textViewUser;
        private TextView textViewNickname;
        private LinearLayout linearLayoutItem;
        private LinearLayout linearLayoutGift;
        private LinearLayout linearLayoutReward;
        private LinearLayout linearLayoutLiving;
        private LinearLayout linearLayoutChange;

        public ItemHolder(View view) {
            super(view);
            textViewNameGift = (TextView) view.findViewById(R.id.textViewNameGift);
            textViewTimeGift = (TextView) view.findViewById(R.id.textViewTimeGift);
            textViewMoneyBobiGift = (TextView) view.findViewById(R.id.textViewMoneyBobiGift);
            textViewMoneyBodouGift = (TextView) view.findViewById(R.id.textViewMoneyBodouGift);
            textViewNameReward = (TextView) view.findViewById(R.id.textViewNameReward);
            textViewTimeReward = (TextView) view.findViewById(R.id.textViewTimeReward);
            textViewMoneyBobiReward = (TextView) view.findViewById(R.id.textViewMoneyBobiReward);
            textViewMoneyBodouReward = (TextView) view.findViewById(R.id.textViewMoneyBodouReward);
            textViewNumber = (TextView) view.findViewById(R.id.textViewNumber);
            textViewTime = (TextView) view.findViewById(R.id.textViewTime);
            textViewCount = (TextView) view.findViewById(R.id.textViewCount);
            textViewUser = (TextView) view.findViewById(R.id.textViewUser);
            textViewNickname = (TextView) view.findViewById(R.id.textViewNickname);
            linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearLayoutItem);
            linearLayoutGift = (LinearLayout) view.findViewById(R.id.linearLayoutGift);
            linearLayoutReward = (LinearLayout) view.findViewById(R.id.linearLayoutReward);
            linearLayoutLiving = (LinearLayout) view.findViewById(R.id.linearLayoutLiving);
            linearLayoutChange = (LinearLayout) view.findViewById(R.id.linearLayoutChange);
        }
    }

}
