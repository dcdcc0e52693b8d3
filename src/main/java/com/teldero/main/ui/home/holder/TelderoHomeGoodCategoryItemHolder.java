/*
 * Shows one goods entry in a home-page list as a card: a round-cornered thumbnail whose height
 * depends on the entry, the title, the market price and, when set and non-zero, a VIP price. Both
 * constructors inflate a layout and then cache the five views through initView, so each layout
 * must provide the same view ids. bindData sets again every view state it changes on each call,
 * because a recycled holder otherwise keeps the styling of the entry it last showed.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.util.TelderoResUtil;
import com.glide.engine.ImageEngine;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TelderoHomeGoodCategoryItemHolder extends TelderoBaseRvViewHolder<TelderoHomePageGoodsBean.Goods> {

    private ImageView ivThumb;
    private TextView tvTitle;
    private TextView tvCurrentPrice;

    private TextView tvRealPrice;

    private ImageView ivShopCart;

    String flag;

    public TelderoHomeGoodCategoryItemHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_home_category_good_item, parent);
        initView(itemView);
    }

    /**
     * Takes a different layout from the two-argument constructor and keeps the extra string in
     * flag; the views are looked up the same way.
     */
    public TelderoHomeGoodCategoryItemHolder(Context context, ViewGroup parent, String flag) {
        super(context, R.layout.holder_easybuy_hotsell_goods, parent);
        this.flag = flag;
        initView(itemView);
    }

    @Override
    public void bindData(int position, TelderoHomePageGoodsBean.Goods data) {
        super.bindData(position, data);
        // The thumbnail height comes from a ConstraintLayout dimension ratio, so one holder can
        // show two card shapes: 335:270 makes the image about 0.81 times as tall as it is wide,
        // and 335:340 makes it slightly taller than wide.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivThumb.getLayoutParams();
        if (data.isTheSecond()) {
            params.dimensionRatio = "335:270";
        } else {
            params.dimensionRatio = "335:340";
        }
        ivThumb.setLayoutParams(params);
        ImageEngine.displayRoundImage(context,
                ivThumb,
                data.getThumb(),
                TelderoResUtil.getDimension(R.dimen.px10dp),
                RoundedCornersTransformation.CornerType.ALL,
                0);

        tvTitle.setText(data.getTitle());

        // A null VIP price, or one that parses to zero such as "0.00", hides the VIP line and
        // makes the market price the main price at size 14 in bold. A non-numeric string makes
        // Float.parseFloat throw NumberFormatException.
        if (data.getVip_price() != null) {
            float vip_price = Float.parseFloat(data.getVip_price());
            if (vip_price == 0) {
                tvCurrentPrice.setVisibility(View.GONE);
                tvRealPrice.setTextSize(14);
                tvRealPrice.getPaint().setFakeBoldText(true);
            } else {
                tvCurrentPrice.setVisibility(View.VISIBLE);
                tvCurrentPrice.setText("¥" + data.getVip_price());
                tvRealPrice.setTextSize(10);
                tvRealPrice.getPaint().setFakeBoldText(false);
            }

        } else {
            tvCurrentPrice.setVisibility(View.GONE);
            tvRealPrice.setTextSize(14);
            tvRealPrice.getPaint().setFakeBoldText(true);
        }


        // The market price is set in every case; the branches above only decided its size and
        // weight.
        tvRealPrice.setText("¥" + data.getMarketprice());
        // Tapping the card opens the full details page. The cart icon opens the same details page,
        // whose fragments need TelderoShopDetailsActivity as their host, to add the goods to the cart.
        itemView.setOnClickListener(view -> TelderoShopDetailsActivity.startShopDetailsActivity(context, 0, data.getId()));

        ivShopCart.setOnClickListener(v -> {
            TelderoShopDetailsActivity.startShopDetailsActivity(context, 0, data.getId());
        });
    }

    /**
     * Caches every view once per holder so bindData does no lookups; both constructors call it
     * after the layout is inflated.
     */
    private void initView(View itemView) {
        ivThumb = itemView.findViewById(R.id.iv_thumb);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvCurrentPrice = itemView.findViewById(R.id.tv_current_price);
        tvRealPrice = itemView.findViewById(R.id.tv_real_price);
        ivShopCart = itemView.findViewById(R.id.iv_shop_cart);
    }
}
