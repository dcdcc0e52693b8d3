/*
 * Lists the members of a group order, each with a circular avatar and a nickname. Row taps go to
 * an optional ListClickListener set after construction. The member list is held by reference, so
 * the caller must notify the adapter after changing it.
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
import com.teldero.main.entity.group.TelderoGroupOrderTeamBean;

import java.util.List;

/**
 * 拼团订单查看团员：头像与昵称，点击交给 ListClickListener
 */
public class TelderoGroupOrderTeamAdapter extends RecyclerView.Adapter<TelderoGroupOrderTeamAdapter.ViewHolder> {

    private Context context;
    private List<TelderoGroupOrderTeamBean.Member> members;
    /**
     * Null until setOnListClickListener is called; taps before that are ignored.
     */
    private ListClickListener listener;

    public TelderoGroupOrderTeamAdapter(Context context, List<TelderoGroupOrderTeamBean.Member> members) {
        this.context = context;
        this.members = members;
    }

    public interface ListClickListener {
        void onItemClick(int position);

        void onViewClick(int position, View view);
    }

    public void setOnListClickListener(ListClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoGroupOrderTeamBean.Member member = members.get(position);
        ImageEngine.displayCircleImage(context, holder.ivAvatar, member.getAvatar());
        holder.tvNickname.setText(member.getNickname());
        // The position is read at tap time rather than captured, so it stays correct after items
        // move without a rebind. While an update is pending it can be RecyclerView.NO_POSITION
        // (-1), and the listener receives that value as is.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return members == null ? 0 : members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickname;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
        }
    }
}
