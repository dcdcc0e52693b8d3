/*
 * Binds one row of an ongoing group-buy team, which keeps its own countdown. bindData loads the
 * remaining seconds and fills in the avatar strip and the needed-members text. While the row is
 * attached, it is registered with the shared countdown manager and subtracts one second on each
 * type 2 tick. On detach it records the time and unregisters. On reattach it subtracts the seconds
 * spent away, because no ticks arrived in the meantime. Tapping the row opens the team's details.
 */
package com.teldero.main.ui.group.holder;

import android.content.Context;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.adapter.group.TelderoGroupMemberAvatarAdapter;
import com.teldero.main.entity.group.TelderoGroupListBean;
import com.teldero.main.manager.TelderoCountTimeListenerManager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;
import com.teldero.main.ui.group.view.TelderoCountTimeView;
import com.teldero.main.util.TelderoResUtil;
import com.glide.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团购物--进行中拼团--列表
 * <p>
 */

public class TelderoGroupIngGoodsListHolder extends TelderoBaseRvViewHolder<TelderoGroupListBean.Group> implements TelderoCountTimeListenerManager.Listener, View.OnAttachStateChangeListener {

    protected ImageView ivThumb;
    protected TextView tvName;
    protected TextView tvNeednumber;
    private ConstraintLayout ctlGroupGoodsItem;

    private TelderoCountTimeView ctv;
    private RecyclerView rcvAvatar;
    private TelderoGroupMemberAvatarAdapter adapter;

    /**
     * Remaining time in seconds, counted down locally from the value bound by bindData.
     */
    private long remaintime = 0;
    /**
     * The SystemClock.elapsedRealtime() value, in milliseconds, at the last detach. A value of 0
     * means no adjustment is pending.
     */
    private long detachedAt = 0;
    private TextView tvToGroup;

    public TelderoGroupIngGoodsListHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_group_list_good, parent);
        initView(itemView);
        // Registered once, since the listener stays tied to this holder's item view for the
        // holder's lifetime.
        itemView.addOnAttachStateChangeListener(this);
    }

    private void initView(View view) {
        ctv = view.findViewById(R.id.ctv);
        ivThumb = view.findViewById(R.id.iv_thumb);
        tvName = view.findViewById(R.id.tv_group_name);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.setLines(1);
        tvToGroup = view.findViewById(R.id.tv_go_group);
        tvNeednumber = view.findViewById(R.id.tv_neednumber);
        ctlGroupGoodsItem = view.findViewById(R.id.ctl_group_goods_item);
        rcvAvatar = view.findViewById(R.id.rcv_group_avatar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvAvatar.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void bindData(int position, TelderoGroupListBean.Group data) {
        super.bindData(position, data);
        // Both are reset so that a detach recorded for the previous item is not subtracted from
        // the new item's time.
        remaintime = 0;
        detachedAt = 0;
        ctv.setDotColor(R.color.color_4a4a4a);
        // Long.valueOf throws NumberFormatException if remaintime is null or not a number.
        remaintime = Long.valueOf(data.getRemaintime());
        ctv.updateTime(remaintime);
        ImageEngine.display(context, ivThumb, data.getThumb(), R.mipmap.teldero_no_data_goods);
        tvName.setText(data.getNickname());
        // neednumber is converted with Integer.valueOf before formatting, while number is passed
        // as it is. The result is rendered as HTML.
        tvNeednumber.setText(Html.fromHtml(String.format(TelderoResUtil.getString(R.string.string_group_ing_format), data.getNumber(), Integer.valueOf(data.getNeednumber()))));
        setRcvAvatar();
        // The listener is replaced on every bind, so it always opens the team id of the current
        // item.
        ctlGroupGoodsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires this holder's context to be a TelderoBaseActivity.
                TelderoGroupShopDetailsActivity.startOfferedShopDetailsActivity((TelderoBaseActivity) context, data.getId());
            }
        });
    }

    /**
     * Builds at most 7 avatar entries. For example, 9 members give the first 6 plus a Friend("0")
     * entry, while 6 or fewer are shown as they are. A null member list shows no avatars.
     */
    private void setRcvAvatar() {
        List<TelderoGroupListBean.Friend> list = new ArrayList<>();
        if (data.getGroupmember() != null) {
            // at most 6 avatars, followed by a "more" placeholder
            if (data.getGroupmember().size() > 6) {
                for (int i = 0; i < 6; i++) {
                    list.add(data.getGroupmember().get(i));
                }
                list.add(new TelderoGroupListBean.Friend("0"));
            } else {
                list.addAll(data.getGroupmember());
            }
        }
        // A new adapter is created on each bind rather than updating the existing one.
        adapter = new TelderoGroupMemberAvatarAdapter(context, list);
        rcvAvatar.setAdapter(adapter);
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        // Time only advances during attachment if a detach was recorded. For example, remaintime
        // 120 and 45,500 ms away gives 45,500 / 1000 = 45, so the result is 75. The value is
        // clamped at 0.
        if (detachedAt > 0) {
            remaintime = Math.max(0, remaintime - (SystemClock.elapsedRealtime() - detachedAt) / 1000);
            detachedAt = 0;
            if (ctv != null) {
                ctv.updateTime(remaintime);
            }
        }
        // Each attach registers again, and each detach unregisters, so only rows on screen receive
        // ticks.
        TelderoCountTimeListenerManager.getInstance().addListener(TelderoGroupIngGoodsListHolder.this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Records the moment of detach for the catch-up step in onViewAttachedToWindow.
        detachedAt = SystemClock.elapsedRealtime();
        TelderoCountTimeListenerManager.getInstance().removeListener(TelderoGroupIngGoodsListHolder.this);
    }

    @Override
    public void onCountTime(int type, int remainTime) {
        // Only type 2 ticks advance this countdown. The status dialog in this document uses type
        // 1.
        if (type == 2) {
            // The counter is decremented on every tick, even once it has already passed 0.
            remaintime = remaintime - 1;
            // Below 0, the view is no longer updated and keeps the last value it showed.
            if (remaintime >= 0) {
                if (ctv != null) {
                    ctv.updateTime(remaintime);
                }
            } else {
                long curtime = remaintime;
            }
        }
    }
}
