/*
 * Shows one shop as a card: logo, company name, formatted distance, star rating as both a bar and
 * a number, monthly sales and a shortened notice. Tapping the see-shop button or the card opens
 * the store details screen for the shop id.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.ui.shop.store.TelderoTCStoreDetailsActivity;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.TelderoRatingBar;
import com.glide.engine.ImageEngine;

import java.util.Locale;

public class TelderoHomePopuShopItemHolder extends TelderoBaseRvViewHolder<TelderoShop> {
    private ImageView ivThumb;
    private TextView tvName;
    private TextView tvDistance;
    private TelderoRatingBar rbStar;
    private TextView tvStar;
    private TextView tvSales;
    private TextView tvMinPrice;
    private TextView tvExpressPrice;
    private TextView tvSeeShop;
    /**
     * Protected, unlike the other views, so subclasses can reach it.
     */
    protected TextView tvNotice;
    public TelderoHomePopuShopItemHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_home_popu_shop_item, parent);
        initView(itemView);
    }

    @Override
    public void bindData(int position, TelderoShop data) {
        super.bindData(position, data);
        ImageEngine.display(context, ivThumb, data.getLogo());
        tvName.setText(data.getCompany());
        tvDistance.setText(data.getSameCityFormatDistance());
        rbStar.setStar(data.getStar());
        tvStar.setText(String.valueOf(data.getStar()));
        // Joins the monthly sales label and the sales value with no separator, formatted in the
        // default locale.
        tvSales.setText(String.format(Locale.getDefault(), "%s%s", TelderoResUtil.getString(R.string.string_month_sale), data.getSales()));
        String notice = data.getNotice();
        // A notice over 12 characters is cut to its first 12 plus an ellipsis, so a 20-character
        // notice shows as 13. A null notice throws NullPointerException.
        if (notice.length() > 12) {
            notice = notice.substring(0, 12) + "…";
        }
        tvNotice.setText(notice);
        // Both listeners open the same store page, so the button and the rest of the card act
        // alike.
        tvSeeShop.setOnClickListener(v -> TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(context,data.getShopid()));
        itemView.setOnClickListener(v -> TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(context,data.getShopid()));
    }

    /**
     * Caches every view once per holder so bindData does no lookups.
     */
    private void initView(View itemView) {
        ivThumb = itemView.findViewById(R.id.iv_thumb);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDistance = itemView.findViewById(R.id.tv_distance);
        rbStar = itemView.findViewById(R.id.rb_star);
        tvStar = itemView.findViewById(R.id.tv_star);
        tvSales = itemView.findViewById(R.id.tv_sales);
        tvMinPrice = itemView.findViewById(R.id.tv_min_price);
        tvExpressPrice = itemView.findViewById(R.id.tv_express_price);
        tvSeeShop = itemView.findViewById(R.id.tv_see_shop);
        tvNotice = itemView.findViewById(R.id.tv_notice);
    }
}
