/*
 * Grid cell for a hot-selling goods item. It binds the goods, loads a rounded thumbnail, shows
 * both prices with a yuan sign and opens the goods detail when tapped. When the vip price is zero,
 * the vip price and its icon are hidden and the credit price is set to 14sp. Otherwise the
 * captured original size is restored.
 */
package com.teldero.main.ui.easybuy.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderEasybuyHotsellGoodsBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.common.TelderoHomeHotSellGoodsBean;
import com.teldero.main.ui.shop.store.TelderoTCShopDetailsActivity;
import com.teldero.main.util.TelderoResUtil;
import com.glide.engine.ImageEngine;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EasybuyHotSellGoodsHolder extends TelderoBaseRvBindingViewHolder<TelderoHomeHotSellGoodsBean.Goods, HolderEasybuyHotsellGoodsBinding> {

    /**
     * Pixel size of the credit price as laid out. It is captured at the first bind so a recycled
     * view that was set to 14sp can be restored.
     */
    private float defaultRealPriceTextSize;

    public EasybuyHotSellGoodsHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_easybuy_hotsell_goods, parent);
    }

    @Override
    public void bindData(int position, TelderoHomeHotSellGoodsBean.Goods data) {
        super.bindData(position, data);
        binding.setGoods(data);
        binding.executePendingBindings();
        ImageEngine.displayRoundImage(context, binding.ivThumb, data.getThumb(), TelderoResUtil.getDimension(R.dimen.px10dp), RoundedCornersTransformation.CornerType.ALL, 0);
        binding.tvCurrentPrice.setText("¥"+data.getVip_price());
        binding.tvRealPrice.setText("¥"+data.getCredit());
        // Zero means not captured yet. The capture runs before the 14sp change below, so on a
        // first bind it records the layout size.
        if (defaultRealPriceTextSize == 0) {
            defaultRealPriceTextSize = binding.tvRealPrice.getTextSize();
        }
        // The vip price string is parsed as a float, so "0.00" counts as zero. A non-numeric value
        // throws NumberFormatException here.
        if(Float.parseFloat(data.getVip_price()) == 0 ){
            binding.tvCurrentPrice.setVisibility(View.GONE);
            binding.textMoneyIcon.setVisibility(View.GONE);
            // The one-argument setTextSize uses sp, while the restore below uses pixels to match
            // getTextSize.
            binding.tvRealPrice.setTextSize(14);
        } else {
            binding.tvCurrentPrice.setVisibility(View.VISIBLE);
            binding.textMoneyIcon.setVisibility(View.VISIBLE);
            binding.tvRealPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultRealPriceTextSize);
        }
                itemView.setOnClickListener(v -> TelderoTCShopDetailsActivity.startTCShopDetailsActivity(context, data.getId()));
    }
}
