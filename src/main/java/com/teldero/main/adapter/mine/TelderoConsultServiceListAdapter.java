/*
 * Lists consult service titles through the xrecyclerview RecyclerAdapter base class, which holds
 * the item list read here as data. Each bind shows the title of the Service at that position and
 * wires the row so that a tap reports that position to a ListClickListener the owner registers.
 */
package com.teldero.main.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.RecyclerAdapter;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.mine.TelderoConsultServiceListBean;

public class TelderoConsultServiceListAdapter extends RecyclerAdapter<TelderoConsultServiceListBean.Service, TelderoConsultServiceListAdapter.ViewHolder> {

    private ListClickListener listClickListener;
    /**
     * Kept for inflating rows; the same context is also handed to the superclass.
     */
    private Context context;

    public TelderoConsultServiceListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_consult_service_list, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setOnListClickListener(ListClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    /**
     * data is the inherited item list, and position must be within its bounds; the row is made
     * visible on every bind, whatever state a recycled view had.
     */
    private void initView(ViewHolder holder, int position) {
        holder.relativeLayoutConsultItem.setVisibility(View.VISIBLE);
        holder.textViewConsultTitle.setText(data.get(position).getTitle());
        holder.relativeLayoutConsultItem.setOnClickListener(new ClickListener(position));
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewConsultTitle;
        private LinearLayout relativeLayoutConsultItem;
        public ViewHolder(View itemView) {
            super(itemView);
            textViewConsultTitle = (TextView) itemView.findViewById(R.id.tv_consult_service_title);
            relativeLayoutConsultItem = (LinearLayout) itemView.findViewById(R.id.ll_consult_service_item);
        }
    }

    /**
     * Captures the position at bind time; only the row id is handled, and the tap is dropped when
     * no listener is registered.
     */
    private class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ll_consult_service_item:
                    if (listClickListener != null){
                        listClickListener.onItemClick(position);
                    }
                    break;
            }
        }
    }
    /**
     * Callback the owner registers through setOnListClickListener to receive row taps by position.
     */
    public interface ListClickListener{
        void onViewClick(View view, int position);
        void onItemClick(int position);
    }
}
