/*
 * Opens a goods category from the home tab's navigation row and checks the category goods screen.
 * It checks the sub-category chips, the goods listed for the whole category and for one picked
 * chip, and which sort taps send a new goods request. Requests are counted from
 * host.backend.requests, filtered by goodsRequests to the home goods service. Each test starts
 * from its own AppHost and stored login.
 */
package com.teldero.main.ui.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoMethods;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.good.activity.TelderoGoodCategoryGoodListActivity;
import com.teldero.main.ui.shop.GoodsRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A category's goods, opened from the home tab's navigation icon of a goods category (stored login -> splash -> main screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CategoryGoodsTest {

    @Test
    public void categoryShowsTheGoodsOfItsSubCategories() throws Exception {
        AppHost host = new AppHost();
        Activity main = GoodsRoute.main(host, "13800000001");
        View icon = AppHost.byText(main.findViewById(R.id.rcv), "米面粮油");
        // The icon's parent is the view tapped, and the opened screen must receive category id
        // "11" as key_cat_id.
        Activity a = GoodsRoute.tap((View) icon.getParent(), TelderoGoodCategoryGoodListActivity.class);
        assertEquals("11", a.getIntent().getStringExtra("key_cat_id"));
        View subs = a.findViewById(R.id.rcv), goods = a.findViewById(R.id.rcv_good);
        // Both chips and the rice goods must show; until a chip is picked the honey goods must be
        // absent, which the next assertion checks.
        assertTrue(AppHost.runUntil(() -> AppHost.byText(subs, "大米") != null && AppHost.byText(subs, "蜂蜜") != null
                && AppHost.texts(goods).contains("五常大米 5kg"), 8000));
        assertFalse(AppHost.texts(goods).contains("土蜂蜜 500g"));

        // The chip's text view need not carry the click listener itself, so the loop climbs to the
        // first parent that has one.
        View chip = AppHost.byText(subs, "蜂蜜");
        while (!chip.hasOnClickListeners()) chip = (View) chip.getParent();
        chip.performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("土蜂蜜 500g") && !AppHost.texts(goods).contains("五常大米 5kg"), 5000));
    }

    /** After sorting by price, tapping "筛选" leaves the goods as they are, while "综合" reloads them in the default order. */
    @Test
    public void screenOptionDoesNotReloadButMultipleDoes() throws Exception {
        AppHost host = new AppHost();
        Activity main = GoodsRoute.main(host, "13800000001");
        Activity a = GoodsRoute.tap((View) AppHost.byText(main.findViewById(R.id.rcv), "米面粮油").getParent(), TelderoGoodCategoryGoodListActivity.class);
        View goods = a.findViewById(R.id.rcv_good);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("五常大米 5kg"), 8000));
        // An extra 500 ms lets the first load's replies arrive before the price sort is tapped.
        AppHost.runFor(500);

        a.findViewById(R.id.textViewPrice).performClick();
        // Sorting by price sends order=marketprice and by=asc to the goods service.
        assertTrue(AppHost.runUntil(() -> goodsRequests(host).anyMatch(r -> "marketprice".equals(r.get("order")) && "asc".equals(r.get("by"))), 5000));
        AppHost.runFor(500);
        // This is the count of goods requests so far; the screen option tap must not add any.
        long sent = goodsRequests(host).count();
        a.findViewById(R.id.textViewScreen).performClick();
        AppHost.runFor(1000);
        assertEquals(sent, goodsRequests(host).count());
        assertTrue(AppHost.texts(goods).contains("五常大米 5kg"));

        a.findViewById(R.id.textViewMultiple).performClick();
        // skip(sent) looks only at requests made after the screen tap; a request whose order
        // parameter is missing or empty is the default order.
        assertTrue(AppHost.runUntil(() -> goodsRequests(host).skip(sent).anyMatch(r -> r.getOrDefault("order", "").isEmpty()), 5000));
    }

    /**
     * A new stream is built on each call, because a stream can be consumed only once and the
     * callers count or match it several times.
     */
    private static java.util.stream.Stream<java.util.Map<String, String>> goodsRequests(AppHost host) {
        return host.backend.requests.stream().filter(r -> TelderoMethods.METHOD_HOME_GOODS.equals(r.get("service")));
    }
}
