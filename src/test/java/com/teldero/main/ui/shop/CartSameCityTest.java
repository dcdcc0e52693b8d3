/*
 * Tests the same-city tab of the cart screen against the backend's citycarts table. open() makes a
 * fresh host, reaches the cart with openCart, and waits for the tab to show its lines and for
 * RequestDrain to report no request in flight. It keeps host, cart and tab in fields that the
 * helpers read. Each test taps a line or a tab button, polls record() for the backend row to
 * change, then polls assertTotal for the shown total. openCart and tab are public and static so
 * CartMallTest can reuse them for the mall tab.
 */
package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.support.RequestDrain;
import com.teldero.main.ui.main.TelderoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The same-city cart, from the home tab's cart icon (splash -> main screen -> cart -> same-city tab). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CartSameCityTest {

    /**
     * host, cart and tab are null until open() sets them, and list, line, record and assertTotal
     * all read them.
     */
    private AppHost host;
    private TelderoShopCartActivity cart;
    private View tab;

    @Test
    public void theCartShowsTheStandInsLinesAndQuantitiesAndTotalsFollow() throws Exception {
        open();
        String shown = AppHost.texts(list());
        // Each expected text is checked on its own, with the full list text in the message.
        for (String s : new String[]{"天河鲜果铺", "海南香蕉 1kg", "鲜榨橙汁", "石牌烘焙坊", "全麦面包"}) assertTrue(s + " in\n" + shown, shown.contains(s));
        // 25.60 is the starting total, before any line has been changed.
        assertTotal("25.60");
        line("海南香蕉 1kg").findViewById(R.id.tv_cart_add).performClick();
        assertTrue(AppHost.runUntil(() -> "3".equals(record("9001").get("total").getAsString()), 5000));
        assertTotal("32.40");
        line("全麦面包").findViewById(R.id.iv_cart_check).performClick();
        assertTrue(AppHost.runUntil(() -> "1".equals(record("9003").get("selected").getAsString()), 5000));
        assertTotal("41.90");
        line("海南香蕉 1kg").findViewById(R.id.tv_cart_minus).performClick();
        // Going back to 2 pieces takes off the same 6.80, giving 35.10.
        assertTrue(AppHost.runUntil(() -> "2".equals(record("9001").get("total").getAsString()), 5000));
        assertTotal("35.10");
    }

    @Test
    public void inEditModeLinesAreRemovedAndMovedToFavourites() throws Exception {
        open();
        // The menu turns on edit mode, which is where each line shows its delete and favourite
        // buttons.
        cart.findViewById(R.id.teldero_common_menu).performClick();
        line("鲜榨橙汁").findViewById(R.id.tv_cart_delete).performClick();
        // Waits for both the backend row and the shown line to be gone.
        assertTrue(AppHost.runUntil(() -> record("9002") == null && !AppHost.texts(list()).contains("鲜榨橙汁"), 5000));
        assertEquals(cart.getString(R.string.string_delete_success), toast());
        line("全麦面包").findViewById(R.id.tv_cart_favorite).performClick();
        assertTrue(AppHost.runUntil(() -> record("9003") == null && !AppHost.texts(list()).contains("全麦面包"), 5000));
        // The first citygoodsfavorites row must hold goods 207 and user 1, the goods the bread
        // line was for.
        JsonObject favourite = host.backend.table("citygoodsfavorites").get(0).getAsJsonObject();
        assertEquals("207", favourite.get("goodsid").getAsString());
        assertEquals("1", favourite.get("userid").getAsString());
        // The line that was neither deleted nor moved stays listed.
        assertTrue(AppHost.texts(list()).contains("海南香蕉 1kg"));
    }

    @Test
    public void withNothingSelectedSubmittingIsRefusedWithTheAppsMessage() throws Exception {
        open();
        // select all, then none: the total follows each
        tab.findViewById(R.id.tv_shopcart_addselect).performClick();
        assertTrue(AppHost.runUntil(() -> "1".equals(record("9003").get("selected").getAsString()), 5000));
        assertTotal("35.10");
        tab.findViewById(R.id.tv_shopcart_addselect).performClick();
        assertTrue(AppHost.runUntil(() -> "0".equals(record("9001").get("selected").getAsString()), 5000));
        assertTotal("0.00");
        // Only requests sent after this count are searched, so GoodsCreate calls from before
        // cannot match.
        int sent = host.backend.requests.size();
        tab.findViewById(R.id.tv_firmOrder_submit).performClick();
        // The toast can come later than the tap, so it is awaited before its text is read.
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null, 3000));
        assertEquals(cart.getString(R.string.string_no_choose_baby), toast());
        assertFalse(host.backend.requests.subList(sent, host.backend.requests.size()).toString().contains("GoodsCreate"));
    }

    /** Stored login -> splash -> main screen -> the cart icon -> the same-city tab, until it shows its lines. */
    public static TelderoShopCartActivity openCart(AppHost host) throws Exception {
        TelderoMainActivity main = (TelderoMainActivity) host.startLoggedIn("13800000001");
        AppHost.runFor(1000);
        while (AppHost.nextStarted() != null) ;
        main.findViewById(R.id.iv_shopping_car).performClick();
        TelderoShopCartActivity cart = AppHost.follow(TelderoShopCartActivity.class, 5000);
        // The tab is selected but not awaited; callers use tab() to wait for its content.
        cart.findViewById(R.id.rlv_same_city_cart).performClick();
        return cart;
    }

    private void open() throws Exception {
        host = new AppHost();
        cart = openCart(host);
        // The tab counts as ready once the bread line's text appears, within 10000 ms.
        tab = tab(cart, TelderoSameCityShoppingCartFragment.class, t -> AppHost.texts(t).contains("全麦面包"), 10000);
        // a cart list still on its way would show its older selection after the taps below
        assertTrue(AppHost.runUntil(() -> !RequestDrain.inFlight(), 5000));
        // After the request queue drains, the looper runs 200 ms more before the test starts
        // tapping.
        AppHost.runFor(200);
    }

    private View list() {
        // swipe_target is the view that holds the tab's cart lines, and it is what list text is
        // read from.
        return tab.findViewById(R.id.swipe_target);
    }

    private void assertTotal(String total) {
        // The expected total is the failure message, so a failed wait names the total that never
        // appeared.
        assertTrue(total, AppHost.runUntil(() -> total.equals(((TextView) tab.findViewById(R.id.tv_shopcart_totalprice)).getText().toString()), 5000));
    }

    static String toast() {
        return AppHost.texts(ShadowToast.getLatestToast().getView()).trim();
    }

    /** The cart's goods row showing the title (once the list shows it). */
    private View line(String title) {
        // The runUntil result is ignored here, and the null check below throws an error naming the
        // missing title.
        AppHost.runUntil(() -> AppHost.byText(list(), title) != null, 3000);
        View t = AppHost.byText(list(), title);
        if (t == null) throw new AssertionError("no line shows " + title);
        // The title's parent is the row whose buttons the tests tap.
        return (View) t.getParent();
    }

    /** The stand-in's cart line of the id, or null. */
    private JsonObject record(String id) {
        // Iterates a deep copy, so the backend can change the table during the loop. The returned
        // object is a snapshot, which is why callers call record again on every poll.
        for (JsonElement e : host.backend.table("citycarts").deepCopy()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The view of the cart's tab that the fragment class shows, once the condition holds on it. */
    public static View tab(TelderoShopCartActivity cart, Class<? extends Fragment> type, java.util.function.Predicate<View> ready, long maxMillis) {
        // A one-element array lets the polling lambda pass the found view out.
        View[] tab = new View[1];
        assertTrue(AppHost.runUntil(() -> {
            // Reset on every poll so a view from an earlier poll is not returned after its
            // fragment has gone.
            tab[0] = null;
            // The class must match exactly, so a subclass of the requested fragment type is not
            // taken.
            for (Fragment f : cart.getSupportFragmentManager().getFragments()) if (f.getClass() == type) tab[0] = f.getView();
            return tab[0] != null && ready.test(tab[0]);
        }, maxMillis));
        return tab[0];
    }
}
