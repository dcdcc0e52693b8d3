/*
 * Shows a horizontally scrolling row of shops built in code. onRefresh posts the recommended-shop
 * request for up to PAGE_SIZE shops, and on success showShops rebuilds one logo-and-name item per
 * shop in an inner horizontal layout. Tapping an item opens store details for that shop's id. The
 * view is hidden when it has no items and shown otherwise; a failed or unsuccessful request leaves
 * current items and visibility unchanged.
 */
package com.teldero.main.ui.group.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.ui.shop.store.TelderoTCStoreDetailsActivity;

import java.util.List;

/**
 * "人气商家" section of the old home page: a sideways row of hot shops (logo and name); a tap
 * opens the shop. Hidden while there is none.
 */
public class TelderoPopularityShopView extends HorizontalScrollView {

    /**
     * Passed as the request's second argument, the number of shops asked for.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * A HorizontalScrollView holds one direct child, so all shop items go into this inner layout.
     */
    private final LinearLayout layoutShops;

    public TelderoPopularityShopView(Context context) {
        this(context, null);
    }

    public TelderoPopularityShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        layoutShops = new LinearLayout(context);
        layoutShops.setOrientation(LinearLayout.HORIZONTAL);
        addView(layoutShops);
    }

    public void onRefresh() {
        HttpRequestEngine.getInstance().postRequest(getContext(), TelderoParams.getBoBaoRecommendShopListParams(1, PAGE_SIZE, 0, 0, 1, 0),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoShop>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String result) {
                        TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoShop>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoShop>>>) entity;
                        // Requires the outer success flag and inner code 0; a null info passes
                        // null on, which empties the row and hides the view.
                        if (response.isSuccesses() && response.getData() != null && response.getData().getCode() == 0) {
                            showShops(response.getData().getInfo() == null ? null : response.getData().getInfo().getList());
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                    }
                });
    }

    private void showShops(List<TelderoShop> shops) {
        // Cleared first so each refresh replaces the items instead of appending.
        layoutShops.removeAllViews();
        Context context = getContext();
        // Logo size 64dp and item padding 8dp, both converted to pixels.
        int size = TelderoTools.dip2px(context, 64);
        int padding = TelderoTools.dip2px(context, 8);
        if (shops != null) {
            // Each item's click listener captures its own shop to open the right store.
            for (final TelderoShop shop : shops) {
                LinearLayout item = new LinearLayout(context);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER_HORIZONTAL);
                item.setPadding(padding, padding, padding, padding);
                ImageView logo = new ImageView(context);
                item.addView(logo, new LinearLayout.LayoutParams(size, size));
                // Uses the popularity image when set and falls back to the logo when it is null or
                // empty.
                ImageEngine.displayRoundImage(context, logo, TelderoTools.formatImageUrl(TextUtils.isEmpty(shop.getPopularity_shop_img()) ? shop.getLogo() : shop.getPopularity_shop_img()), 10);
                TextView name = new TextView(context);
                name.setSingleLine();
                name.setEllipsize(TextUtils.TruncateAt.END);
                // Capped at logo width plus one padding, so a long name is cut with an ellipsis
                // instead of widening the item.
                name.setMaxWidth(size + padding);
                name.setText(shop.getCompany());
                item.addView(name);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(getContext(), shop.getShopid());
                    }
                });
                layoutShops.addView(item);
            }
        }
        // GONE when no shop produced an item, whether the list was null or empty.
        setVisibility(layoutShops.getChildCount() == 0 ? GONE : VISIBLE);
    }
}
