/*
 * Fills the rows of a ranked fan list: each entry's rank, name, gained amount and circular avatar
 * are bound into a row inflated from teldero_item_crunchies.
 */
package com.teldero.main.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.live.TelderoCrunchiesList;
import com.glide.engine.ImageEngine;

import java.util.List;

/**
 * Description: 吸粉榜
 */
public class TelderoCrunchiesListAdapter extends RecyclerView.Adapter<TelderoCrunchiesListAdapter.MyViewHolder> {

    private Context context;
    private List<TelderoCrunchiesList.DataBean.InfoBean.ListData> data;

    /**
     * The list is held as given and may be null, which shows as an empty list.
     */
    public TelderoCrunchiesListAdapter(Context context, List<TelderoCrunchiesList.DataBean.InfoBean.ListData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_crunchies, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TelderoCrunchiesList.DataBean.InfoBean.ListData listData = data.get(position);
        // A null entry leaves the row's views showing whatever a recycled holder last displayed.
        if (listData != null) {
            // The rank shown is the position plus 4, so the first row reads 4 and position 6 reads
            // 10.
            String number = String.valueOf(position + 4);
            holder.tv_number.setText(number);
            holder.tv_name.setText(listData.getName());
            holder.tv_get.setText(listData.getGet());
            // ImageEngine draws the avatar URL as a circle.
            ImageEngine.displayCircleImage(context, holder.iv_avatar, listData.getAvatar());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing a NullPointerException.
        return (data == null) ? 0 : data.size();
    }

    /**
     * Looks up the four row views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_number;
        private TextView tv_name;
        private TextView tv_get;
        private ImageView iv_avatar;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_get = itemView.findViewById(R.id.tv_get);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }

    }

}
