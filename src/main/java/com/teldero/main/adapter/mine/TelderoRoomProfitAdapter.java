/*
 * Lists a live room's profit records, one row per broadcast with title, amount and time. The three
 * values are shown exactly as the entity returns them. Row taps go to a
 * TelderoInterfaces.ListClickCallback set after construction.
 */
package com.teldero.main.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.entity.mine.TelderoRoomProfit;

import java.util.List;

/**
 * 直播间盈利记录：每行一次直播的标题、收益与时间，点击进入收益明细
 */
public class TelderoRoomProfitAdapter extends RecyclerView.Adapter<TelderoRoomProfitAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    private List<TelderoRoomProfit.InfoBean.Detail> earningItem;
    private TelderoInterfaces.ListClickCallback itemClickListener;

    public TelderoRoomProfitAdapter(Context context, List<TelderoRoomProfit.InfoBean.Detail> earningItem) {
        this.context = context;
        this.earningItem = earningItem;
    }

    /**
     * Until this is called, taps are ignored.
     */
    public void setOnItemClickListener(TelderoInterfaces.ListClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_room_profit, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoRoomProfit.InfoBean.Detail detail = earningItem.get(position);
        holder.textViewTitle.setText(detail.getTitle());
        holder.textViewMoney.setText(detail.getMoney());
        holder.textViewTime.setText(detail.getCreatetime());
        holder.itemView.setOnClickListener(v -> {
            // The adapter position is read at tap time, so the index matches the current list even
            // if rows moved since binding. It is -1 (NO_POSITION) while a pending update has not
            // been laid out.
            if (itemClickListener != null) itemClickListener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return earningItem == null ? 0 : earningItem.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewMoney;
        TextView textViewTime;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_profit_title);
            textViewMoney = itemView.findViewById(R.id.tv_profit_money);
            textViewTime = itemView.findViewById(R.id.tv_profit_time);
        }
    }
}
