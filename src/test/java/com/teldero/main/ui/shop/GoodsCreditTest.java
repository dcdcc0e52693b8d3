package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.shop.order.TeldeRoPlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Exchange with credit: a credit-shop goods found in the search's credit tab (a user who has that tab) is exchanged. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCreditTest {

    @Test
    public void exchangeOpensTheOrderOfTheCreditShopLog() throws Exception {
        AppHost host = new AppHost();
        host.backend.find("users", "mobile", "13800000002").addProperty("is_niu", "1");
        TelderoGoodsSearchActivity search = GoodsRoute.search(GoodsRoute.mainScreen(host, "13800000002"));
        GoodsRoute.searchFor(search, "保温杯");
        View result = search.findViewById(R.id.linearLayoutResult);
        assertTrue(AppHost.runUntil(() -> AppHost.byText(result, "不锈钢保温杯") != null, 5000));
        View row = ((View) AppHost.byText(result, "不锈钢保温杯").getParent()).findViewById(R.id.linearLayoutItem);

        TelderoShopDetailsActivity a = (TelderoShopDetailsActivity) GoodsRoute.tap(row, TelderoShopDetailsActivity.class);
        assertEquals(1, a.type);
        View page = a.getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("不锈钢保温杯") && AppHost.texts(page).contains("单品满一件包邮"), 8000));
        assertTrue(AppHost.texts(page).contains("¥300"));

        Thread.sleep(600);
        while (AppHost.nextStarted() != null) ;
        AppHost.byText(page, "立即兑换").performClick();
        Activity order = AppHost.follow(TeldeRoPlaceOrderActivity.class, 5000);
        assertEquals(1, host.backend.table("creditshoplogs").size());
        assertEquals("301", host.backend.table("creditshoplogs").get(0).getAsJsonObject().get("goodsid").getAsString());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(order.getWindow().getDecorView()).contains("不锈钢保温杯"), 5000));
    }
}
