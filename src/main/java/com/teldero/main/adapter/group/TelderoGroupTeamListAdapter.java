/*
 * Lists open groups, each row showing the leader's circular avatar, the nickname and the count
 * still needed. Taps go to BusinessClickCallback with the adapter position. The row layout id
 * comes from the caller, so that layout must contain the three view ids ViewHolder looks up.
 */
package com.teldero.main.adapter.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.group.TelderoGroupTeamListBean;

import java.util.List;

/**
 * 拼团详情里自动滚动的开团列表：团长头像、昵称与还差人数；点击交给 BusinessClickCallback
 */
public class TelderoGroupTeamListAdapter extends RecyclerView.Adapter<TelderoGroupTeamListAdapter.ViewHolder> {

    private Context context;
    private List<TelderoGroupTeamListBean.TeamList> data;
    private BusinessClickCallback callback;
    /**
     * Any layout works only if it provides iv_member_avatar, tv_member_nickname and tv_group_num.
     * If an id is missing, its field stays null and binding throws.
     */
    private int layoutId;

    public TelderoGroupTeamListAdapter(Context context, List<TelderoGroupTeamListBean.TeamList> data, BusinessClickCallback callback, int layoutId) {
        this.context = context;
        this.data = data;
        this.callback = callback;
        this.layoutId = layoutId;
    }

    public interface BusinessClickCallback {
        void onItemClick(int position);

        void onViewClick(int viewId, View view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoGroupTeamListBean.TeamList team = data.get(position);
        ImageEngine.displayCircleImage(context, holder.ivAvatar, team.getAvatar());
        holder.tvNickname.setText(team.getNickname());
        holder.tvNeed.setText(team.getNeednumber());
        holder.itemView.setOnClickListener(v -> {
            // The position is looked up at tap time, so a row that moved since binding still
            // reports its current index. During a pending update it can be -1 (NO_POSITION).
            if (callback != null) callback.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickname;
        TextView tvNeed;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_member_avatar);
            tvNickname = itemView.findViewById(R.id.tv_member_nickname);
            tvNeed = itemView.findViewById(R.id.tv_group_num);
        }
    }
}
