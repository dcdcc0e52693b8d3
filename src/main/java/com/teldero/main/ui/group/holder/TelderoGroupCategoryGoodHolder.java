/*
 * Binds one goods row in a group-buy category: thumbnail, title, group price, market price shown
 * struck through, and a sold count. If the good has an open team, the row also shows the
 * initiator's avatar, nickname and a join button that opens that team's details. Tapping the row
 * itself opens the goods details by goods id.
 */
package com.teldero.main.ui.group.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.group.TelderoGroupCategoryGood;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;
import com.teldero.main.util.TelderoResUtil;
import com.glide.engine.ImageEngine;

public class TelderoGroupCategoryGoodHolder extends TelderoBaseRvViewHolder<TelderoGroupCategoryGood> {

    private ImageView ivThumb;
    private TextView tvName;
    private ImageView ivPin;
    private TextView tvPriceNow;
    private TextView tvPriceOrigion;
    private TextView tvAlreadyGroup;
    private ImageView ivPortrait;
    private TextView tvUserName;
    private TextView tvGoGroup;

    public TelderoGroupCategoryGoodHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_group_category_good, parent);
        initView(itemView);
        // The strike-through flag is ORed into the existing paint flags once in the constructor,
        // so it stays in place across rebinds.
        tvPriceOrigion.setPaintFlags(tvPriceOrigion.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void initView(View view) {
        ivThumb = view.findViewById(R.id.iv_thumb);
        tvName = view.findViewById(R.id.tv_name);
        ivPin = view.findViewById(R.id.iv_pin);
        tvPriceNow = view.findViewById(R.id.tv_price_now);
        tvPriceOrigion = view.findViewById(R.id.tv_price_origion);
        tvAlreadyGroup = view.findViewById(R.id.tv_already_group);
        ivPortrait = view.findViewById(R.id.iv_portrait);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvGoGroup = view.findViewById(R.id.tv_go_group);
    }

    @Override
    public void bindData(int position, TelderoGroupCategoryGood data) {
        super.bindData(position, data);
        ImageEngine.display(context, ivThumb, data.getThumb(), R.mipmap.teldero_no_data_goods);
        tvName.setText(data.getTitle());
        tvPriceNow.setText(data.getGroupsprice());
        tvPriceOrigion.setText(data.getMarketprice());
        // The text is a prefix resource, then the raw goods count, then a suffix resource. For
        // example, a goodsnum of "12" produces prefix + "12" + suffix.
        tvAlreadyGroup.setText(TelderoResUtil.getString(R.string.string_already_group) + data.getGoodsnum() + TelderoResUtil.getString(R.string.string_jian));
        TelderoGroupCategoryGood.Team team = data.getTeam();
        // A null team hides the avatar with GONE, so the row takes no space for it. The next two
        // lines copy that visibility so all three team views stay in step.
        ivPortrait.setVisibility(team == null ? View.GONE : View.VISIBLE);
        tvUserName.setVisibility(ivPortrait.getVisibility());
        tvGoGroup.setVisibility(ivPortrait.getVisibility());
        if (team != null) {
            ivPortrait.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.VISIBLE);
            tvGoGroup.setVisibility(View.VISIBLE);
            // Loads the avatar as a circle, with a default portrait resource passed alongside it.
            ImageEngine.displayCircleImage(context, ivPortrait, team.getAvatar(), R.mipmap.teldero_icon_touxiang_man);
            tvUserName.setText(team.getNickname());
            // The cast requires this holder's context to be a TelderoBaseActivity. The join button
            // opens the team by its id.
            tvGoGroup.setOnClickListener(view -> TelderoGroupShopDetailsActivity.startOfferedShopDetailsActivity((TelderoBaseActivity) this.context, data.getTeam().getId()));
        }
        // The row click listener is set again on every bind, so a recycled row always opens the
        // goods it currently shows.
        itemView.setOnClickListener(view -> TelderoGroupShopDetailsActivity.startShopDetailsActivity(context, data.getGoodsid()));
    }
}
