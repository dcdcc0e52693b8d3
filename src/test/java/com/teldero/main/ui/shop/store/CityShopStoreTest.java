/*
 * Opens a same-city shop's store page by tapping the shop's name in the cart's same-city tab, then
 * checks its three pages. openStore does the navigation and waits for the store name before
 * returning. page indexes the store's fragments, so pages 0, 1 and 2 are the goods, videos and
 * small-videos pages in the order the fragment manager lists them.
 */
package com.teldero.main.ui.shop.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.shop.CartSameCityTest;
import com.teldero.main.ui.shop.TelderoSameCityShoppingCartFragment;
import com.teldero.main.ui.shop.TelderoShopCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A same-city store page, from a shop's name in the same-city cart: its goods, videos and small videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CityShopStoreTest {

    @Test
    public void theStorePageShowsTheShopsGoodsAndVideos() throws Exception {
        TelderoTCStoreDetailsActivity store = openStore();
        View goods = page(store, 0), videos = page(store, 1), small = page(store, 2);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("鲜榨橙汁"), 5000));
        String shown = AppHost.texts(goods);
        // The assertion message is the whole page text, so a failure shows what was listed.
        assertTrue(shown, shown.contains("海南香蕉 1kg") && shown.contains("赣南脐橙 2kg") && !shown.contains("全麦面包"));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(videos).contains("果园直采") && AppHost.texts(videos).contains("每日到货"), 5000));
        // A title that belongs to the small-videos page must not show on the videos page.
        assertFalse(AppHost.texts(videos).contains("切果小技巧"));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(small).contains("切果小技巧") && AppHost.texts(small).contains("橙汁现榨"), 5000));
    }

    @Test
    public void theStoresGoodsAreSortedByPriceBothWays() throws Exception {
        View goods = page(openStore(), 0);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("鲜榨橙汁"), 5000));
        goods.findViewById(R.id.textViewPrice).performClick();
        // (?s) lets . cross line breaks, so the regex checks only the relative order of the three
        // names; the second tap on the price header reverses the first order.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).matches("(?s).*海南香蕉 1kg.*鲜榨橙汁.*赣南脐橙 2kg.*"), 5000));
        goods.findViewById(R.id.textViewPrice).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).matches("(?s).*赣南脐橙 2kg.*鲜榨橙汁.*海南香蕉 1kg.*"), 5000));
    }

    /** Stored login -> the cart's same-city tab -> the shop's name opens its store page, until it shows the shop. */
    private static TelderoTCStoreDetailsActivity openStore() throws Exception {
        AppHost host = new AppHost();
        TelderoShopCartActivity cart = CartSameCityTest.openCart(host);
        View[] tab = new View[1];
        // Polls the fragment list on every check, since the same-city tab's view may not exist
        // yet, until its swipe_target shows the shop name.
        assertTrue(AppHost.runUntil(() -> {
            for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == TelderoSameCityShoppingCartFragment.class) tab[0] = f.getView();
            }
            return tab[0] != null && AppHost.byText(tab[0].findViewById(R.id.swipe_target), "天河鲜果铺") != null;
        }, 10000));
        while (AppHost.nextStarted() != null) ;
        AppHost.byText(tab[0].findViewById(R.id.swipe_target), "天河鲜果铺").performClick();
        TelderoTCStoreDetailsActivity store = AppHost.follow(TelderoTCStoreDetailsActivity.class, 5000);
        assertTrue(AppHost.runUntil(() -> "天河鲜果铺".equals(((TextView) store.findViewById(R.id.tv_store_name)).getText().toString()), 8000));
        return store;
    }

    private static View page(TelderoTCStoreDetailsActivity store, int i) {
        // Relies on the order getFragments() returns; an index past its size throws.
        return store.getSupportFragmentManager().getFragments().get(i).getView();
    }
}
