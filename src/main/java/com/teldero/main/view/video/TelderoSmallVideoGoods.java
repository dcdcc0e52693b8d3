/*
 * Shows a card with one goods item's thumbnail, title and market price, loaded by a POST request
 * for a video id. initParams asks for the goods list. When the reply succeeds with code 0 and a
 * non-empty info, it shows only the first item and makes the card visible. That item is kept in a
 * field, so a tap opens its detail page. Any other reply, and any failed request, leaves the card
 * as it was, which means hidden until the first successful load.
 */
package com.teldero.main.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;

/**
 * Goods card over a merchant's small video: initParams loads the video's goods
 * (SmallVideo.GetSmallVideoGoods) and shows the first one; a tap opens its details. It stays
 * hidden while the video has no goods.
 */
public class TelderoSmallVideoGoods extends LinearLayout {

    private final ImageView imageViewThumb;
    private final TextView textViewTitle;
    private final TextView textViewPrice;
    /**
     * This field is null until the first item is shown; the click listener reads it.
     */
    private TelderoHomePageGoodsBean.Goods goods;

    public TelderoSmallVideoGoods(Context context) {
        this(context, null);
    }

    public TelderoSmallVideoGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xCCFFFFFF);
        int padding = TelderoTools.dip2px(context, 6);
        setPadding(padding, padding, padding, padding);
        int size = TelderoTools.dip2px(context, 48);
        imageViewThumb = new ImageView(context);
        imageViewThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageViewThumb, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        textViewTitle = new TextView(context);
        textViewTitle.setMaxLines(1);
        textViewPrice = new TextView(context);
        textViewPrice.setTextColor(0xFFE8412C);
        texts.addView(textViewTitle);
        texts.addView(textViewPrice);
        addView(texts);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any item has loaded do nothing.
                if (goods != null) {
                    // The item's type goes through getGoodsType, and the result is passed with the
                    // item's id to open the details screen.
                    TelderoShopDetailsActivity.startShopDetailsActivity(getContext(), TelderoShopDetailsActivity.getGoodsType(goods.getType()), goods.getId());
                }
            }
        });
        setVisibility(GONE);
    }

    public void initParams(String videoId) {
        // The anonymous TypeToken subclass keeps the full nested generic type at runtime, so Gson
        // can parse the reply into these wrapper classes.
        HttpRequestEngine.getInstance().postRequest(getContext(), TelderoParams.getSmallVideoGoodsParams(videoId),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String result) {
                        TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>) entity;
                        // Every condition must hold; otherwise nothing changes.
                        if (response.isSuccesses() && response.getData() != null && response.getData().getCode() == 0
                                && response.getData().getInfo() != null && !response.getData().getInfo().isEmpty()) {
                            // Only the first item of the list is shown; the rest are ignored.
                            showGoods(response.getData().getInfo().getList().get(0));
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                    }
                });
    }

    private void showGoods(TelderoHomePageGoodsBean.Goods goods) {
        // The item is stored before the views are updated, so a tap after the card appears opens
        // the same item that is shown.
        this.goods = goods;
        // The thumbnail path goes through formatImageUrl before it is loaded.
        ImageEngine.display(getContext(), imageViewThumb, TelderoTools.formatImageUrl(goods.getThumb()));
        textViewTitle.setText(goods.getTitle());
        textViewPrice.setText(goods.getMarketprice());
        // A later call whose reply fails keeps the item shown earlier.
        setVisibility(VISIBLE);
    }
}
