/*
 * Binds one newest group-buy row: thumbnail, title, group and market prices, a sold-out badge, and
 * a progress bar. The bar's state and percentage come from the good's rate. Tapping the row opens
 * the goods details by goods id.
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
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;
import com.teldero.main.view.group.TelderoGroupTextProgressBar;
import com.glide.engine.ImageEngine;

/**
 * 拼团购物--最新拼团--列表
 * <p>
 */

public class TelderoGroupNewestGoodsListHolder extends TelderoBaseRvViewHolder<TelderoGroupCategoryGood> {

    protected ImageView ivThumb;
    protected TextView tvName;
    protected ImageView ivPin;
    protected TextView tvPriceNow;
    protected TextView tvPriceOrigion;
    private TelderoGroupTextProgressBar tpNewestGroup;
    private ImageView ivNoRemainnum;
    private ConstraintLayout ctl_group_goods_item;


    /**
     * The progress as a whole-number percentage, computed in bindData and read by setNewestGroup.
     */
    private float mProgress;


    public TelderoGroupNewestGoodsListHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_group_buy_good, parent);
        initView(itemView);
    }

    private void initView(View view) {
        ivThumb = view.findViewById(R.id.iv_thumb);
        tvName = view.findViewById(R.id.tv_name);
        ivPin = view.findViewById(R.id.iv_pin);
        tvPriceNow = view.findViewById(R.id.tv_price_now);
        tvPriceOrigion = view.findViewById(R.id.tv_price_origion);
        tpNewestGroup = view.findViewById(R.id.textProgress);
        ivNoRemainnum = view.findViewById(R.id.iv_no_remainnum);
        ctl_group_goods_item = view.findViewById(R.id.ctl_group_goods_item);
    }

    @Override
    public void bindData(int position, TelderoGroupCategoryGood data) {
        super.bindData(position, data);
        ImageEngine.display(context, ivThumb, data.getThumb(), R.mipmap.teldero_no_data_goods);
        tvName.setText(data.getTitle());
        tvPriceNow.setText(data.getGroupsprice());
        tvPriceOrigion.setText(data.getMarketprice());
        // The badge shows only for the exact string "0". A null value or "00" hides it, because
        // equals is called on the literal.
        if ("0".equals(data.getRemainnum())) {
            ivNoRemainnum.setVisibility(View.VISIBLE);
        } else {
            ivNoRemainnum.setVisibility(View.GONE);
        }

        // The rate is multiplied by 100 and truncated to an int. For example, "0.456" becomes 45.6
        // and then 45. A non-numeric rate throws.
        mProgress = (int) (Double.valueOf(data.getRate()) * 100);
        setNewestGroup();
        ctl_group_goods_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelderoGroupShopDetailsActivity.startShopDetailsActivity(context, data.getGoodsid());
            }
        });
    }

    private void setNewestGroup() {
        // Picks the bar state: 0 or below gives state 0, 100 or above gives state 3, and anything
        // in between gives state 2. For example, 45 gives state 2, and a rate above 1 gives state
        // 3.
        if (mProgress <= 0) {
            tpNewestGroup.setStateType(0);
        } else if (mProgress >= 100) {
            tpNewestGroup.setStateType(3);
        } else {
            tpNewestGroup.setStateType(2);
        }
        // The stock description is read from the inherited data field rather than passed as a
        // parameter.
        tpNewestGroup.setProgress(mProgress, data.getStockdesc());
    }

}
