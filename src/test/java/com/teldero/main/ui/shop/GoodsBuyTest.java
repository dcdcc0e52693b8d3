/*
 * Opens a goods detail for user 13800000001 through GoodsRoute and waits for it to load. It then
 * taps favourite, add to cart and buy in that order. After each tap it polls the backend's
 * favorites and carts tables through row, and checks the favourite count, the cart quantity and
 * the cart badge. The buy tap must open the order screen with the goods and a fragment tagged
 * reduce-tip.
 */
package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jauker.widget.BadgeView;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.shop.order.TeldeRoPlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A goods detail reached from the home tab's feed: favourite, add to cart and buy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GoodsBuyTest {

    @Test
    public void favouriteAndCartChangeTheRecordsAndBuyOpensTheOrder() throws Exception {
        AppHost host = new AppHost();
        TelderoShopDetailsActivity a = GoodsRoute.detail(GoodsRoute.main(host, "13800000001"), "烟台苹果 5斤");
        View page = a.getWindow().getDecorView();
        // The detail loads its content after opening, so the test waits up to 8000 ms for it.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("烟台红富士"), 8000));

        Thread.sleep(600);
        a.findViewById(R.id.rl_favorite).performClick();
        // The favorites row for user 1 and goods 104 shows up after the request completes, so it
        // is polled.
        assertTrue(AppHost.runUntil(() -> row(host, "favorites", "1", "104") != null, 5000));
        assertTrue(AppHost.runUntil(() -> "1".equals(((android.widget.TextView) a.findViewById(R.id.tv_favoriternum)).getText().toString()), 3000));

        a.findViewById(R.id.tv_add_shop_car).performClick();
        assertTrue(AppHost.runUntil(() -> row(host, "carts", "1", "104") != null, 5000));
        // A single add to cart gives the new line a total of "1".
        assertEquals("1", row(host, "carts", "1", "104").get("total").getAsString());
        BadgeView[] badge = new BadgeView[1];
        // The badge is looked up again on each poll because it may not exist yet. The expected "3"
        // is the badge text after the add, not this line's quantity.
        assertTrue(AppHost.runUntil(() -> (badge[0] = ShopCartBadgeTest.find(page)) != null && "3".contentEquals(badge[0].getText()), 5000));

        Thread.sleep(600);
        while (AppHost.nextStarted() != null) ;
        a.findViewById(R.id.tv_goods_buy).performClick();
        Activity order = AppHost.follow(TeldeRoPlaceOrderActivity.class, 5000);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(order.getWindow().getDecorView()).contains("烟台苹果 5斤"), 5000));
        // the goods deducts 5 bobi a piece, more than the user's bobi: the order screen tells so
        assertTrue(((android.support.v4.app.FragmentActivity) order).getSupportFragmentManager().findFragmentByTag("reduce-tip") != null);
        assertNotNull(order);
    }

    /** The record of a table for the user and goods (null while the stand-in is changing the table). */
    static JsonObject row(AppHost host, String table, String userid, String goodsid) {
        // The table is read while the backend may be changing it. A
        // ConcurrentModificationException returns null, so a polling caller simply tries again.
        try {
            for (JsonElement e : host.backend.table(table)) {
                JsonObject o = e.getAsJsonObject();
                // Both ids are compared as strings, and the first row matching user and goods is
                // returned.
                if (userid.equals(o.get("userid").getAsString()) && goodsid.equals(o.get("goodsid").getAsString())) return o;
            }
        } catch (java.util.ConcurrentModificationException e) {
            return null;
        }
        return null;
    }
}
