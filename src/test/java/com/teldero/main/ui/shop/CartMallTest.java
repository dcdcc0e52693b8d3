/*
 * Opens the cart with CartSameCityTest.openCart, switches to the mall tab, and uses
 * CartSameCityTest.tab to wait until the mall list has two lines. It checks the formatted total
 * and the first line. It then turns on edit mode with the menu, checks the first line and taps the
 * action button. Finally it waits for both the carts table and the list to drop to one line,
 * leaving goods 102 and a smaller total.
 */
package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mall cart (the cart screen's first tab): its lines (goods titles) and total from the stand-in; in edit mode a line is removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CartMallTest {

    @Test
    public void theMallCartShowsTheStandInsLinesAndRemovesAChosenOne() throws Exception {
        AppHost host = new AppHost();
        TelderoShopCartActivity cart = CartSameCityTest.openCart(host);
        // openCart ends on the same-city tab, so this click is what shows the mall tab.
        cart.findViewById(R.id.rlv_mall_shopping_cart).performClick();
        View mall = CartSameCityTest.tab(cart, TelderoMallShoppingCartFragment.class,
                t -> ((ListView) t.findViewById(R.id.lv_mall_cart)).getAdapter().getCount() == 2, 8000);
        // Both sides are formatted from the same string resource, so only the amount 208.80 is
        // really compared.
        assertEquals(cart.getString(R.string.string_cart_total, "208.80"), ((TextView) mall.findViewById(R.id.tv_mall_cart_total)).getText().toString());
        assertEquals("五常大米 5kg × 1", ((ListView) mall.findViewById(R.id.lv_mall_cart)).getAdapter().getItem(0));
        // The menu turns on edit mode, in which the action button below acts on the checked lines.
        cart.findViewById(R.id.teldero_common_menu).performClick();
        ListView list = mall.findViewById(R.id.lv_mall_cart);
        // Checks row 0, the first line whose text was asserted above.
        list.setItemChecked(0, true);
        mall.findViewById(R.id.tv_mall_cart_action).performClick();
        // Both the backend row and the shown list must drop to one line before the totals are
        // compared.
        assertTrue(AppHost.runUntil(() -> host.backend.table("carts").size() == 1 && list.getAdapter().getCount() == 1, 5000));
        assertEquals("102", host.backend.table("carts").get(0).getAsJsonObject().get("goodsid").getAsString());
        // The total falls from 208.80 to 119.80, so the removed first line was worth 89.00.
        assertEquals(cart.getString(R.string.string_cart_total, "119.80"), ((TextView) mall.findViewById(R.id.tv_mall_cart_total)).getText().toString());
    }
}
