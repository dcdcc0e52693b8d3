/*
 * Binds one row of an upcoming group-buy: thumbnail, title, group price, start time, and a stock
 * line. The stock line comes from a formatted string resource. No click handling is set here.
 */
package com.teldero.main.ui.group.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.group.TelderoGroupCategoryGood;
import com.glide.engine.ImageEngine;

/**
 * 拼团购物--预告拼团--列表
 * <p>
 */

public class TelderoGroupEarlyNoticeGoodsListHolder extends TelderoBaseRvViewHolder<TelderoGroupCategoryGood> {

    /**
     * These fields are protected so that subclasses can reach the views found in initView.
     */
    protected ImageView ivThumb;
    protected TextView tvName;
    protected TextView tvPriceNow;
    protected TextView tvPstarttime;
    private ConstraintLayout ctlGroupGoodsItem;
    private TextView tvGroupstock;

    public TelderoGroupEarlyNoticeGoodsListHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_group_early_good, parent);
        initView(itemView);
    }

    /**
     * Looks up the views once per holder. bindData only sets their content.
     */
    private void initView(View view) {
        ivThumb = view.findViewById(R.id.iv_group_thumb);
        tvName = view.findViewById(R.id.tv_group_title);
        tvPriceNow = view.findViewById(R.id.tv_group_price);
        tvPstarttime = view.findViewById(R.id.tv_pstarttime);
        tvGroupstock = view.findViewById(R.id.tv_groupstock);
        ctlGroupGoodsItem = view.findViewById(R.id.ctl_group_goods_item);
    }

    @Override
    public void bindData(int position, TelderoGroupCategoryGood data) {
        super.bindData(position, data);
        ImageEngine.display(context, ivThumb, data.getThumb(), R.mipmap.teldero_no_data_goods);
        tvName.setText(data.getTitle());
        tvPriceNow.setText(data.getGroupsprice());
        // The start time is shown exactly as the data provides it, with no parsing or
        // reformatting.
        tvPstarttime.setText(data.getPstarttime());
        // getString with a format argument substitutes groupstock into the string resource
        // string_group_groupstock.
        tvGroupstock.setText(context.getResources().getString(R.string.string_group_groupstock, data.getGroupstock()));
    }

}
