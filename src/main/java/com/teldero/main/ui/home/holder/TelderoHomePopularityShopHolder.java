/*
 * Renders one popular shop card. It shows a cover image, name, city, monthly sales, notice, a star
 * rating, a live badge, and up to three goods thumbnails. Taps on the card open the store details
 * screen. Taps on a thumbnail open the shop details screen with that goods entry's id. A single
 * listener class chooses the screen from the id of the view that was clicked.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.ui.shop.store.TelderoTCShopDetailsActivity;
import com.teldero.main.ui.shop.store.TelderoTCStoreDetailsActivity;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.TelderoRatingBar;
import com.glide.engine.ImageEngine;

import java.util.List;

public class TelderoHomePopularityShopHolder extends TelderoBaseRvViewHolder<TelderoShop.Popularity> {

    protected RelativeLayout clLive;
    protected TextView tvShopName, tvLocation, tvMonthSale, tvDesc;
    private TextView tvStar;
    protected ImageView ivThumb;
    private ImageView ivGoodsThumb1, ivGoodsThumb2, ivGoodsThumb3;
    private LinearLayout linGoodsThunmb, linItemShop;
    private TelderoRatingBar rbStar;


    public TelderoHomePopularityShopHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_item_group_hot_shop, parent);
        initView(itemView);
    }

    /**
     * Every bind sets each text, visibility and click listener again, so nothing from a recycled
     * shop is left behind.
     */
    @Override
    public void bindData(int position, TelderoShop.Popularity data) {
        super.bindData(position, data);
        ImageEngine.display(context, ivThumb, data.getPopularity_shop_img(),
                R.mipmap.icon_bg_140_140);
        tvShopName.setText(data.getCompany());
        tvLocation.setText(data.getCity());
        tvMonthSale.setText(TelderoResUtil.getString(R.string.string_month_sale) + " " + data.getSales());
        // The live badge is visible only when is_live equals 1. Any other value hides it.
        clLive.setVisibility(data.getIs_live() == 1 ? View.VISIBLE : View.GONE);
        // Both the whole item view and the inner shop row open store details for the same shop id.
        itemView.setOnClickListener(v -> TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(context,
                data.getShopid()));
        tvDesc.setText(data.getNotice());
        // The same star value drives both the rating bar and the numeric label next to it.
        rbStar.setStar(data.getStar());
        tvStar.setText(String.valueOf(data.getStar()));
        linItemShop.setOnClickListener(new ShopClickListener(data.getShopid()));
        int resizeWidth = 210;
        int resizeHeight = 144;
        // All three thumbnails are resized with the same arguments, so they keep the same size as
        // one another.
        TelderoTools.resizeImageSize(context, ivGoodsThumb1, resizeWidth, resizeHeight,
                38, 34, 24, 3);
        TelderoTools.resizeImageSize(context, ivGoodsThumb2, resizeWidth, resizeHeight,
                38, 34, 24, 3);
        TelderoTools.resizeImageSize(context, ivGoodsThumb3, resizeWidth, resizeHeight,
                38, 34, 24, 3);
        setIvThumb(data);
    }

    /**
     * Shows one thumbnail per goods entry, up to three. Every branch sets visibility, so recycled
     * cards are reset. For example, a list of two shows the container, thumb1 and thumb2, and
     * hides thumb3. An empty list hides the container. A null list hides only the container and
     * leaves thumb2 and thumb3 as they were.
     */
    private void setIvThumb(TelderoShop.Popularity data) {
        if (data.getGoods_list() != null) {
            List<TelderoShop.Good> thumb = data.getGoods_list();
            if (thumb.size() > 0) {
                linGoodsThunmb.setVisibility(View.VISIBLE);
                ImageEngine.display(context, ivGoodsThumb1,
                        thumb.get(0).getThumb(), R.mipmap.icon_bg_210_144);
                // The goods entry's own id is stored, not the shop id, because thumbnail taps go
                // to shop details.
                ivGoodsThumb1.setOnClickListener(new ShopClickListener(
                        thumb.get(0).getId()));
            } else {
                linGoodsThunmb.setVisibility(View.GONE);
            }
            if (thumb.size() > 1) {
                ivGoodsThumb2.setVisibility(View.VISIBLE);
                ImageEngine.display(context, ivGoodsThumb2,
                        thumb.get(1).getThumb(), R.mipmap.icon_bg_210_144);
                ivGoodsThumb2.setOnClickListener(new ShopClickListener(
                        thumb.get(1).getId()));
            } else {
                ivGoodsThumb2.setVisibility(View.GONE);
            }
            if (thumb.size() > 2) {
                ivGoodsThumb3.setVisibility(View.VISIBLE);
                ImageEngine.display(context, ivGoodsThumb3,
                        thumb.get(2).getThumb(), R.mipmap.icon_bg_210_144);
                ivGoodsThumb3.setOnClickListener(new ShopClickListener(
                        thumb.get(2).getId()));
            } else {
                ivGoodsThumb3.setVisibility(View.GONE);
            }
        } else {
            linGoodsThunmb.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one id and acts on the id of the view it is attached to. The shop row opens store
     * details. Any of the three thumbnails opens shop details. Clicks from any other view do
     * nothing.
     */
    class ShopClickListener implements View.OnClickListener {

        private String id;

        public ShopClickListener(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_item_home_shop:
                    TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(getContext(), id);
                    break;
                case R.id.iv_goods_thumb1:
                    startTCShopDetailsActivity(id);
                    break;
                case R.id.iv_goods_thumb2:
                    startTCShopDetailsActivity(id);
                    break;
                case R.id.iv_goods_thumb3:
                    startTCShopDetailsActivity(id);
                    break;
            }
        }
    }

    private void startTCShopDetailsActivity(String shopId) {
        TelderoTCShopDetailsActivity.startTCShopDetailsActivity(context, shopId);
    }

    private void initView(View v) {
        rbStar = v.findViewById(R.id.rb_star);
        // Makes the rating bar display-only, so taps cannot change the shown star value.
        rbStar.setClickable(false);
        ivThumb = v.findViewById(R.id.iv_group_thumb);
        tvShopName = v.findViewById(R.id.tv_group_title);
        tvLocation = v.findViewById(R.id.tv_group_city);
        tvMonthSale = v.findViewById(R.id.tv_sales);
        tvDesc = v.findViewById(R.id.tv_group_announcement);
        clLive = v.findViewById(R.id.rl_group_live);
        ivGoodsThumb1 = v.findViewById(R.id.iv_goods_thumb1);
        ivGoodsThumb2 = v.findViewById(R.id.iv_goods_thumb2);
        ivGoodsThumb3 = v.findViewById(R.id.iv_goods_thumb3);
        linGoodsThunmb = v.findViewById(R.id.lin_goods_thumb);
        linItemShop = v.findViewById(R.id.lin_item_home_shop);
        tvStar = v.findViewById(R.id.tv_star);
    }

}
