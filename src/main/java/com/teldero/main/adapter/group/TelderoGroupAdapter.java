/*
 * Lists group members on the expandable base adapter. Each TelderoGroupListBean.Friend item maps
 * to the member view type, and MemberHolder fills it with a circular avatar and the nickname.
 * Other items fall back to the base adapter's mapping.
 */
package com.teldero.main.adapter.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.group.TelderoGroupListBean;

/**
 * 拼团状态弹窗里的团员列表：头像与昵称
 */
public class TelderoGroupAdapter extends TelderoBaseRvExpandableAdapter {

    /**
     * The only view-type code this adapter adds; getItemViewType and onCreateViewHolder both
     * depend on it.
     */
    private static final int VT_MEMBER = 1;

    public TelderoGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VT_MEMBER) {
            return new MemberHolder(context, parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(Object data) {
        if (data instanceof TelderoGroupListBean.Friend) return VT_MEMBER;
        return super.getItemViewType(data);
    }

    /**
     * Static, so it holds no reference to the adapter. The base holder receives the layout id and
     * parent, and itemView is ready once super returns.
     */
    private static class MemberHolder extends TelderoBaseRvViewHolder<TelderoGroupListBean.Friend> {
        private ImageView ivAvatar;
        private TextView tvNickname;

        MemberHolder(Context context, ViewGroup parent) {
            super(context, R.layout.teldero_item_group_member, parent);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
        }

        @Override
        public void bindData(int position, TelderoGroupListBean.Friend data) {
            super.bindData(position, data);
            // context is the field inherited from the base holder. Both views are overwritten on
            // every bind, so a recycled holder shows only the current friend.
            ImageEngine.displayCircleImage(context, ivAvatar, data.getAvatar());
            tvNickname.setText(data.getNickname());
        }
    }
}
