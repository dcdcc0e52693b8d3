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
 * "更多推荐" from a goods' details: the goods liked alongside it (Goods.GetLikeGoodsList), paged, in
 * the details' goods type ("0", "1", "2" as TelderoShopDetailsActivity.goodsTypeString); an item
 * opens its details.
 */
public class TelderoMoreRecommendActivity extends TelderoBaseActivity {
    private ImageView imageViewEmpty;
    private TelderoNestedScrollView nestedScrollView;
    private TelderoHomePageGoods homePageGoods;
    private String goodsType;
    private String goodsid;

    public static void startTelderoMoreRecommendActivity(Context context, String goodsType, String goodsid) {
        Intent intent = new Intent(context, TelderoMoreRecommendActivity.class);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("goodsid", goodsid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_more_recommend);
        setCommonTitle("更多推荐");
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
        goodsid = getIntent().getStringExtra("goodsid");
        homePageGoods.initAdapter(goodsType);
    }

    @Override
    public void initListener() {
        homePageGoods.initListener(new TelderoInterfaces.ListClickCallback() {
            @Override
            public void onItemClick(int position) {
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
                imageViewEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUpdate() {
                imageViewEmpty.setVisibility(View.GONE);
            }
        });
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            if (y == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) homePageGoods.loadViewData();
        });
    }

    @Override
    public void initRequest() {
        homePageGoods.initViewData(TelderoParams.getLikeGoodsListParams(goodsid, goodsType, "1", "10"));
    }
}
