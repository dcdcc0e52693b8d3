/*
 * Opens a shop page from a row of the easybuy tab and drives its goods, category, video and
 * dynamic tabs, its cart panel, the follow button and checkout, checking each effect in the
 * backend's tables. open builds the shop activity with a Robolectric controller from the intent
 * the row tap started and fills host, shop and controller, which every other helper reads. The
 * controller lets a test pause the shop page while a goods details page runs and resume it
 * afterwards so the cart is shown again. line and favourite read the citycarts and favoriteshops
 * tables for user 1.
 */
package com.teldero.main.ui.easybuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.shop.TelderoTCGoodsCreate;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.city.TelderoBobaoShopActivity;
import com.teldero.main.ui.easybuy.activity.EasybuyShopDetailActivity;
import com.teldero.main.ui.shop.store.TelderoTCPlaceOrderActivity;
import com.teldero.main.ui.shop.store.TelderoTCShopDetailsActivity;
import com.teldero.main.ui.video.TelderoFilmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A shop's page, reached from the easybuy tab's selected shops: goods, videos, its cart, favourite, checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class EasybuyShopDetailTest {

    private AppHost host;
    private EasybuyShopDetailActivity shop;
    /**
     * Kept so tests can pause and resume the shop page around a second activity.
     */
    private ActivityController<EasybuyShopDetailActivity> controller;

    @Test
    public void theShopPageShowsItsCategoriesGoodsAndVideos() throws Exception {
        open("天河鲜果铺");
        // tab(i) looks the fragment up by its index in the support fragment manager; 0 is the
        // goods tab.
        View goods = tab(0);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("赣南脐橙 2kg"), 5000));
        String shown = AppHost.texts(goods);
        // At first the first category is shown: its goods are listed and the juice goods are not.
        assertTrue(shown, shown.contains("新鲜水果") && shown.contains("鲜榨果汁") && shown.contains("海南香蕉 1kg") && !shown.contains("鲜榨橙汁"));
        EasybuyTabTest.row(goods.findViewById(R.id.rcv_good_type), "鲜榨果汁").performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("鲜榨橙汁") && !AppHost.texts(goods).contains("海南香蕉 1kg"), 5000));
        // tab(1) is looked up again on each poll, so a fragment view made later is still found.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(tab(1)).contains("果园直采") && AppHost.texts(tab(1)).contains("每日到货"), 5000));
        assertFalse(AppHost.texts(tab(1)).contains("切果小技巧"));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(tab(2)).contains("切果小技巧") && AppHost.texts(tab(2)).contains("橙汁现榨"), 5000));
        // a small video opens the film screen on it
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        EasybuyTabTest.row(tab(2).findViewById(R.id.rcv), "橙汁现榨").performClick();
        // The queue was emptied before the tap, so this is the film screen's intent.
        Intent film = AppHost.nextStarted();
        assertEquals(TelderoFilmActivity.class.getName(), film.getComponent().getClassName());
        assertEquals("604", film.getStringExtra("id"));
    }

    @Test
    public void pullingDownTheGoodsReloadsThem() throws Exception {
        open("天河鲜果铺");
        View goods = tab(0);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("海南香蕉 1kg"), 5000));
        // Renames goods 204 in the backend, so the reload is seen from the new title.
        host.backend.find("citygoods", "id", "204").addProperty("title", "海南香蕉 2kg");
        // The test relies on the page reloading once its SwipeRefreshLayout is set refreshing.
        goods.<android.support.v4.widget.SwipeRefreshLayout>findViewById(R.id.rll_good).setRefreshing(true);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("海南香蕉 2kg"), 5000));
    }

    @Test
    public void theCartPanelAddsRemovesAndClearsAtTheStandIn() throws Exception {
        open("天河鲜果铺");
        // The shop's cart lines start at a count of 3 and ￥25.60.
        assertCart("3", "￥25.60");
        cartRow("海南香蕉 1kg").findViewById(R.id.iv_add).performClick();
        assertTrue(AppHost.runUntil(() -> "3".equals(line("204").get("total").getAsString()), 5000));
        // One more banana raises the total from 25.60 to 32.40, so one unit costs 6.80.
        assertCart("4", "￥32.40");
        cartRow("鲜榨橙汁").findViewById(R.id.iv_minus).performClick();
        assertTrue(AppHost.runUntil(() -> line("206") == null, 5000));
        // The removed juice line takes 32.40 down to 20.40, so that line was one unit of 12.00.
        assertCart("3", "￥20.40");
        shop.findViewById(R.id.tv_shoppingcar_clear).performClick();
        assertTrue(AppHost.runUntil(() -> line("204") == null, 5000));
        // the other shop's line stays; an empty cart shows no count and no checkout
        assertNotNull(line("207"));
        // Clearing empties this shop's lines, so the checkout button goes and the count is made
        // invisible.
        assertTrue(AppHost.runUntil(() -> shop.findViewById(R.id.tv_go_pay).getVisibility() == View.GONE, 5000));
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.tv_shop_count).getVisibility());
    }

    @Test
    public void favouritingTheShopAndCheckingOutReachTheStandIn() throws Exception {
        open("天河鲜果铺");
        // the follow button reads as the app's others: "focus on" until followed, then "attention cancel"
        TextView focus = shop.findViewById(R.id.tv_focus);
        assertEquals(shop.getString(R.string.string_mine_focus_on), focus.getText().toString());
        focus.performClick();
        // Shop 32 is this shop; following it adds a favoriteshops row for user 1, and tapping
        // again removes it.
        assertTrue(AppHost.runUntil(() -> favourite("32"), 5000));
        assertTrue(AppHost.runUntil(() -> shop.getString(R.string.string_shop_detail_attention_cancel).equals(focus.getText().toString()), 3000));
        focus.performClick();
        assertTrue(AppHost.runUntil(() -> !favourite("32"), 5000));

        while (AppHost.nextStarted() != null) ;
        shop.findViewById(R.id.tv_go_pay).performClick();
        // A one-element array lets the lambda keep the intent it took, as locals a lambda captures
        // must stay effectively final.
        Intent[] started = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (started[0] = AppHost.nextStarted()) != null, 5000));
        assertEquals(TelderoTCPlaceOrderActivity.class.getName(), started[0].getComponent().getClassName());
        assertNotNull(started[0].getSerializableExtra("orderData"));
        assertEquals(1, started[0].getIntExtra("fromcart", 0));
        // The first pending order holds the initial cart: 25.60 and the shop's two goods lines.
        JsonObject pending = host.backend.table("citypending").get(0).getAsJsonObject();
        assertEquals("25.60", pending.get("goodsprice").getAsString());
        assertEquals(2, pending.getAsJsonArray("goods").size());
    }

    @Test
    public void addingGoodsOnTheirPagePutsThemInTheShopsCart() throws Exception {
        open("天河鲜果铺");
        View goods = tab(0);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("赣南脐橙 2kg"), 5000));
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        EasybuyTabTest.row(goods.findViewById(R.id.rcv_good), "赣南脐橙 2kg").performClick();
        Intent page = AppHost.nextStarted();
        assertEquals("205", page.getStringExtra("goodsid"));
        // Pauses the shop page while the goods page runs in front of it.
        controller.pause();
        TelderoTCShopDetailsActivity details = AppHost.start(page);
        // Both the goods info and a GetGoodsSpecs request must be in before tv_add_shop_car is
        // tapped.
        assertTrue(AppHost.runUntil(() -> details.infoData != null
                && host.backend.requests.stream().anyMatch(r -> "Cityreception.GetGoodsSpecs".equals(r.get("service"))), 5000));
        AppHost.runFor(300);
        Thread.sleep(600);
        details.findViewById(R.id.tv_add_shop_car).performClick();
        assertTrue(AppHost.runUntil(() -> line("205") != null, 5000));
        // The new line belongs to shop 32, the shop the goods page was opened from.
        assertEquals("32", line("205").get("shopid").getAsString());
        details.finish();
        controller.resume();
        // Resuming shows the cart again: 25.60 + 19.90 for the added goods gives ￥45.50 and a
        // count of 4.
        assertCart("4", "￥45.50");
    }

    @Test
    public void aBobaoShopsGoodsPageShowsItsRecordsAndSpecsAndOpensTheBobaoShop() throws Exception {
        open("石牌烘焙坊");
        View goods = tab(0);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("全麦面包"), 5000));
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        EasybuyTabTest.row(goods.findViewById(R.id.rcv_good), "全麦面包").performClick();
        controller.pause();
        TelderoTCShopDetailsActivity details = AppHost.start(AppHost.nextStarted());
        View page = details.getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("全麦现烤 无糖配方"), 5000));
        assertTrue(AppHost.texts(page).contains("(1)"));
        assertTrue(AppHost.texts(page).contains("4/5"));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("请选择: 口味"), 5000));
        AppHost.tap(details.findViewById(R.id.l_tc_shop_details), TelderoBobaoShopActivity.class);
    }

    /** The tab -> a tap on the shop's row -> the shop page, until it shows the shop's cart. */
    private void open(String name) throws Exception {
        host = new AppHost();
        RecyclerView rcv = EasybuyTabTest.openTab(host, name);
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        EasybuyTabTest.row(rcv, name).performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, 5000));
        // setup() creates, starts and resumes the activity from the captured intent; the
        // controller is kept for pause and resume.
        controller = Robolectric.buildActivity(EasybuyShopDetailActivity.class, next[0]).setup();
        shop = controller.get();
        // Waits until the page shows the shop's name and its cart list has at least one row.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(shop.getWindow().getDecorView()).contains(name)
                && ((RecyclerView) shop.findViewById(R.id.rcv_shopping_cart)).getChildCount() > 0, 8000));
    }

    private View tab(int i) {
        // Throws IndexOutOfBoundsException if the fragment at that index is not added yet; a null
        // view is returned before the fragment's view exists.
        Fragment f = shop.getSupportFragmentManager().getFragments().get(i);
        return f.getView();
    }

    private void assertCart(String count, String money) {
        // On timeout the assertion message gives the expected count and money.
        assertTrue(count + " " + money, AppHost.runUntil(() -> count.equals(((TextView) shop.findViewById(R.id.tv_shop_count)).getText().toString())
                && money.equals(((TextView) shop.findViewById(R.id.tv_money)).getText().toString()), 5000));
    }

    private View cartRow(String name) {
        RecyclerView rcv = shop.findViewById(R.id.rcv_shopping_cart);
        // Only rows attached to the RecyclerView are searched; a row scrolled out of view is not
        // found and the AssertionError follows.
        for (int i = 0; i < rcv.getChildCount(); i++) {
            if (AppHost.byText(rcv.getChildAt(i), name) != null) return rcv.getChildAt(i);
        }
        throw new AssertionError("no cart row shows " + name);
    }

    /** The stand-in's cart line of user 1 for the goods, or null. */
    private JsonObject line(String goodsid) {
        // Loops over a deep copy, so the loop does not walk the live array the backend changes;
        // the object returned belongs to the copy.
        for (JsonElement e : host.backend.table("citycarts").deepCopy()) {
            JsonObject o = e.getAsJsonObject();
            // userid and goodsid are compared as strings; the first match is returned.
            if ("1".equals(o.get("userid").getAsString()) && goodsid.equals(o.get("goodsid").getAsString())) return o;
        }
        return null;
    }

    private boolean favourite(String shopid) {
        for (JsonElement e : host.backend.table("favoriteshops").deepCopy()) {
            // A row counts only when both userid "1" and the shop id match.
            if ("1".equals(e.getAsJsonObject().get("userid").getAsString()) && shopid.equals(e.getAsJsonObject().get("shopid").getAsString())) return true;
        }
        return false;
    }
}
