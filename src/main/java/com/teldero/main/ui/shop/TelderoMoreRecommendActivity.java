package com.teldero.main.ui.shop;

import android.content.Context;
import android.content.Intent;

import com.teldero.main.common.TelderoParams;

/**
 * "更多推荐" from a goods' details: the goods liked alongside it (Goods.GetLikeGoodsList), paged, in
 * the details' goods type ("0", "1", "2" as TelderoShopDetailsActivity.goodsTypeString); an item
 * opens its details.
 */
public class TelderoMoreRecommendActivity extends TelderoAreaCenterActivity {

    public static void startTelderoMoreRecommendActivity(Context context, String goodsType, String goodsid) {
        Intent intent = new Intent(context, TelderoMoreRecommendActivity.class);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("goodsid", goodsid);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "更多推荐";
    }

    @Override
    public void initRequest() {
        homePageGoods.initViewData(TelderoParams.getLikeGoodsListParams(getIntent().getStringExtra("goodsid"), goodsType, "1", "10"));
    }
}
