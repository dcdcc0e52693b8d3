/*
 * Gives user 13800000002 havebodou "1", searches for a keyword, and gathers the search fragments'
 * views into tabs by their goodsType argument. It checks that the bean goods appears under
 * goodsType 1 and not under 0. It then opens that goods' detail, whose type is 2, and taps its
 * exchange button. On the order screen it checks goodsType 2, a GoodsCreate request with buytype
 * cbuy, and the goods title.
 */
package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.shop.order.TeldeRoPlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Exchange with beans: bean goods found in the search's bean tab (a user who has beans) are exchanged through an order. */
@RunWith(RobolectricTestRunner.class)
public class GoodsBeanExchangeTest {

    @Test
    public void beanGoodsShowInTheirTabAndExchangeOpensTheOrder() throws Exception {
        AppHost host = new AppHost();
        // The flag is written before this user logs in below.
        host.backend.find("users", "mobile", "13800000002").addProperty("havebodou", "1");
        TelderoGoodsSearchActivity search = GoodsRoute.search(GoodsRoute.mainScreen(host, "13800000002"));
        GoodsRoute.searchFor(search, "红茶");
        View[] tabs = new View[2];
        assertTrue(AppHost.runUntil(() -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                // goodsType is parsed as an int and used as the array index, so only "0" and "1"
                // fit the two slots.
                if (f instanceof TelderoGoodsSearchFragment && f.getView() != null) tabs[Integer.parseInt(f.getArguments().getString("goodsType"))] = f.getView();
            }
            return tabs[1] != null && AppHost.byText(tabs[1], "有机红茶 播豆兑换装") != null;
        }, 5000));
        assertFalse(AppHost.texts(tabs[0]).contains("有机红茶"));

        // The row view is found from the title's parent and then handed to GoodsRoute.tap.
        View row = ((View) AppHost.byText(tabs[1], "有机红茶 播豆兑换装").getParent()).findViewById(R.id.linearLayoutItem);
        TelderoShopDetailsActivity a = (TelderoShopDetailsActivity) GoodsRoute.tap(row, TelderoShopDetailsActivity.class);
        // type is a field of the detail activity, and the order screen below is expected to get
        // the same value 2 as goodsType.
        assertEquals(2, a.type);
        View page = a.getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("播豆兑换 当季红茶"), 8000));
        Thread.sleep(600);
        while (AppHost.nextStarted() != null) ;
        AppHost.byText(page, "立即兑换").performClick();
        Activity order = AppHost.follow(TeldeRoPlaceOrderActivity.class, 5000);
        assertEquals(2, order.getIntent().getIntExtra("goodsType", -1));
        // Searches every request made so far for an Order.GoodsCreate call with buytype cbuy.
        assertTrue(host.backend.requests.stream().anyMatch(r -> "Order.GoodsCreate".equals(r.get("service")) && "cbuy".equals(r.get("buytype"))));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(order.getWindow().getDecorView()).contains("有机红茶 播豆兑换装"), 5000));
    }
}
