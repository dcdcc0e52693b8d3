/*
 * Draws a row of group member avatars from a list the caller owns. A Friend whose id is "0" gets a
 * fixed mipmap image, and every other friend's avatar is loaded as a circle through the image
 * engine.
 */
package com.teldero.main.adapter.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.group.TelderoGroupListBean;

import java.util.List;

/**
 * 拼团中商品的团员头像一排；id 为 "0" 的占位项显示“更多”图标
 */
public class TelderoGroupMemberAvatarAdapter extends RecyclerView.Adapter<TelderoGroupMemberAvatarAdapter.ViewHolder> {

    private Context context;
    private List<TelderoGroupListBean.Friend> list;

    public TelderoGroupMemberAvatarAdapter(Context context, List<TelderoGroupListBean.Friend> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_group_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoGroupListBean.Friend friend = list.get(position);
        // Putting the literal first means a null id takes the else branch instead of throwing.
        // Both branches set the ImageView, so a recycled holder's picture is replaced on every
        // bind.
        if ("0".equals(friend.getId())) {
            holder.ivAvatar.setImageResource(R.mipmap.i_loading);
        } else {
            ImageEngine.displayCircleImage(context, holder.ivAvatar, friend.getAvatar());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position and never
        // reads it.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
