/*
 * Shows payment methods as a single-choice RecyclerView list. Each bound row takes its label, logo
 * and check state from the Pay item at that position. A tap on an unchecked row moves the checked
 * flag to that row and redraws the list. The adapter keeps the caller's list rather than a copy,
 * so the selection made here is written into the caller's Pay objects and can be read back from
 * that same list.
 */
package com.teldero.main.adapter.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.member.TelderoMemberCenterInfoBean;
import com.glide.engine.ImageEngine;

import java.util.ArrayList;

public class TelderoMemberPayMethodAdapter extends RecyclerView.Adapter<TelderoMemberPayMethodAdapter.ViewHolder> {

    private Context context;
    /**
     * Caller-owned list whose checked flags are the only selection state; getItemCount treats null
     * as empty.
     */
    private ArrayList<TelderoMemberCenterInfoBean.Pay> data;

    public TelderoMemberPayMethodAdapter(Context context, ArrayList<TelderoMemberCenterInfoBean.Pay> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_member_pay_method, null,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initItemView(holder,position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initItemView(ViewHolder holder, int position) {
        // The balance suffix is added only when getNum is non-empty by TelderoTools.isEmpty;
        // otherwise the row shows the bare name.
        if (!TelderoTools.isEmpty(data.get(position).getNum())){
            holder.textViewName.setText(data.get(position).getName() + "（余额："+data.get(position).getNum()+"元）");
        }else {
            holder.textViewName.setText(data.get(position).getName());
        }
        holder.imageViewCheck.setSelected(data.get(position).isChecked());
        // A fresh listener is set on every bind, capturing the position the row had at that bind.
        holder.linearLayoutItem.setOnClickListener(new ClickListener(position));
        ImageEngine.display(context,holder.imageViewLogo,data.get(position).getIcon());
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageViewLogo;
        private TextView textViewName;
        private ImageView imageViewCheck;
        private LinearLayout linearLayoutItem;
        public ViewHolder(View itemView) {
            super(itemView);
            imageViewLogo = (ImageView) itemView.findViewById(R.id.imageViewLogo);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            imageViewCheck = (ImageView) itemView.findViewById(R.id.imageViewCheck);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
        }
    }

    private class ClickListener implements View.OnClickListener{

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.linearLayoutItem:
                    // Tapping the row that is already checked does nothing, so once an item is
                    // checked a tap can move the selection but never clear it.
                    if (!data.get(position).isChecked()){
                        // Example: with three methods and row 0 checked, tapping row 2 clears rows
                        // 0, 1 and 2, then checks row 2.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setChecked(false);
                        }
                        data.get(position).setChecked(true);
                        // The whole list is refreshed because the row that lost its check can be
                        // anywhere, not just the tapped one.
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
