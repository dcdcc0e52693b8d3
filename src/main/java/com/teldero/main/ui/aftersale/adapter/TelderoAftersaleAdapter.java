/*
 * RecyclerView adapter for the negotiation history, built on the shared expandable base adapter.
 * getItemViewType maps each TelderoRecordDetailInfo.Detail item to VT_HISTORY, and
 * onCreateViewHolder builds a HistoryHolder for that type. All other data and view types fall
 * through to the base class.
 */
package com.teldero.main.ui.aftersale.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.aftersale.TelderoRecordDetailInfo;

/**
 * 售后详情的协商历史
 */
public class TelderoAftersaleAdapter extends TelderoBaseRvExpandableAdapter {

    /**
     * Must differ from every view type the base adapter returns for other data, or
     * onCreateViewHolder would build a HistoryHolder for those rows.
     */
    private static final int VT_HISTORY = 1;

    public TelderoAftersaleAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VT_HISTORY) {
            return new HistoryHolder(context, parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(Object data) {
        if (data instanceof TelderoRecordDetailInfo.Detail) return VT_HISTORY;
        return super.getItemViewType(data);
    }

    private static class HistoryHolder extends TelderoBaseRvViewHolder<TelderoRecordDetailInfo.Detail> {
        private TextView tvContent;
        private TextView tvTime;

        HistoryHolder(Context context, ViewGroup parent) {
            super(context, R.layout.teldero_holder_aftersale_history, parent);
            tvContent = itemView.findViewById(R.id.tv_history_content);
            tvTime = itemView.findViewById(R.id.tv_history_time);
        }

        @Override
        public void bindData(int position, TelderoRecordDetailInfo.Detail data) {
            super.bindData(position, data);
            tvContent.setText(data.getContent());
            tvTime.setText(data.getCreatetime());
        }
    }
}
