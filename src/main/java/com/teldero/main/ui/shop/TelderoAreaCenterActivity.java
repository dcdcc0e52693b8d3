/*
 * Shows one goods zone through the TelderoHomePageGoods view. initData hands that view the goods
 * type, initRequest loads page "1" with size "10", and scrolling to the bottom of the scroll view
 * asks it for the next data. The view's callbacks toggle the empty image, and an item click opens
 * that item's details with the type mapped by TelderoShopDetailsActivity.getGoodsType.
 */
package com.teldero.main.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.view.TelderoHomePageGoods;
import com.teldero.main.view.TelderoNestedScrollView;

/**
 * The goods zone of one goods type ("0" 波币, "1" 波豆, "2" 牛播豆), paged; an item opens its details.
 */
public class TelderoAreaCenterActivity extends TelderoBaseActivity {
    private ImageView imageViewEmpty;
    private TelderoNestedScrollView nestedScrollView;
    protected TelderoHomePageGoods homePageGoods;
    /**
     * Read from the intent in initData; it also picks the request in initRequest and the details
     * type on item click.
     */
    protected String goodsType;

    public static void startAreaCenterActivity(Context context, String goodsType) {
        Intent intent = new Intent(context, TelderoAreaCenterActivity.class);
        intent.putExtra("goodsType", goodsType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_area_center);
        // The title is chosen from goodsType as it stands when this line runs; goodsType itself is
        // assigned in initData.
        setCommonTitle(getTitleText());
    }

    protected String getTitleText() {
        // Checks "2" first and then "1"; any other value, null included, gets the last title.
        return "2".equals(goodsType) ? "牛播豆专区" : "1".equals(goodsType) ? "波豆专区" : "波币专区";
    }

    @Override
    public void initView() {
        imageViewEmpty = findViewById(R.id.imageViewEmpty);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        homePageGoods = findViewById(R.id.homePageGoods);
    }

    @Override
    public void initData() {
        goodsType = getIntent().getStringExtra("goodsType");
        homePageGoods.initAdapter(goodsType);
    }

    @Override
    public void initListener() {
        homePageGoods.initListener(new TelderoInterfaces.ListClickCallback() {
            @Override
            public void onItemClick(int position) {
                // getGoodsData may return null for a position; a click on such a position does
                // nothing.
                TelderoHomePageGoodsBean.Goods goods = homePageGoods.getGoodsData(position);
                if (goods != null)
                    TelderoShopDetailsActivity.startShopDetailsActivity(mContext, TelderoShopDetailsActivity.getGoodsType(goodsType), goods.getId());
            }

            @Override
            public void onViewClick(int position, View view) {
            }
        });
        homePageGoods.initCallback(new TelderoHomePageGoods.DataCallback() {
            @Override
            public void onEmpty() {
                // onEmpty and onUpdate only toggle the empty image; the goods view manages its own
                // list.
                imageViewEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUpdate() {
                imageViewEmpty.setVisibility(View.GONE);
            }
        });
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            // Loads more only when the scroll offset is exactly at the bottom, which is content
            // height minus viewport height; for example, 3000 px of content in an 1800 px view
            // triggers at y 1200.
            if (y == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) homePageGoods.loadViewData();
        });
    }

    /** Types "0" and "1" list the coin shop's goods, "2" the credit shop's. */
    @Override
    public void initRequest() {
        // The credit shop call passes eight empty strings, then "1" and "10". The goods list call
        // passes ten empty strings, then "1", "10" and the goods type.
        if ("2".equals(goodsType))
            homePageGoods.initViewData(TelderoParams.getCreditshopListParams("", "", "", "", "", "", "", "", "1", "10"));
        else
            homePageGoods.initViewData(TelderoParams.getGoodsListParams("", "", "", "", "", "", "", "", "", "", "1", "10", goodsType));
    }
}
