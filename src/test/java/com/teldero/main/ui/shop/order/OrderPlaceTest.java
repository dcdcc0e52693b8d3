/*
 * Drives the mall cart's checkout under Robolectric and checks both the order screen and the rows
 * the backend keeps. orderScreen walks from the cart's mall tab to the order screen and keeps its
 * ActivityController, so a test can pause and resume that screen. submit confirms the address
 * sheet and waits for the pay popup. Each test goes orderScreen, then submit, then acts on the
 * returned popup view, and reads the order back with lastOrder.
 */
package com.teldero.main.ui.shop.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.mine.MineSteps;
import com.teldero.main.ui.mine.TelderoMyOrderActivity;
import com.teldero.main.ui.shop.CartSameCityTest;
import com.teldero.main.ui.shop.TelderoMallShoppingCartFragment;
import com.teldero.main.ui.shop.TelderoShopCartActivity;
import com.teldero.main.ui.web.TelderoWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The mall cart's settlement -> the order screen: address, coupons and sums; submitting opens the pay dialog; a web pay is polled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderPlaceTest {

    /**
     * Kept by openOrder so the first test can pause and resume the order screen as if returning
     * from the web pay page.
     */
    private ActivityController<TeldeRoPlaceOrderActivity> controller;

    @Test
    public void theOrderScreenShowsAddressCouponsAndSumsAndSubmittingOpensThePayDialog() throws Exception {
        AppHost host = new AppHost();
        TeldeRoPlaceOrderActivity order = openOrder(host);
        // the default address, the goods (89.00 + 2 x 59.90) and coupons to use
        assertEquals("张三", text(order, R.id.tv_name));
        assertEquals("广东省广州市天河区天河路100号", text(order, R.id.tv_address));
        assertEquals("208.80", text(order, R.id.tv_firmOrder_totalprice));
        assertEquals(order.getString(R.string.string_coupon_exist), text(order, R.id.tv_use_coupon));

        // Tapping the coupon row opens an AlertDialog; the wait also needs its ListView, not only
        // the dialog, before the rows can be read.
        order.findViewById(R.id.lin_use_coupon).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null, 5000));
        AlertDialog coupons = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = coupons.getListView();
        // the 200 and the 5 coupon reach 208.80, the 300 one does not
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("抵扣 20", rows.getAdapter().getItem(0).toString());
        // Selects the first eligible coupon and confirms it: 208.80 - 20 = 188.80, which the total
        // label shows as 188.8 while the stored order price below keeps two decimals.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        coupons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(() -> "188.8".equals(text(order, R.id.tv_firmOrder_totalprice)), 5000));

        View dialog = submit(order, 4);
        JsonObject placed = lastOrder(host);
        assertEquals("188.80", placed.get("price").getAsString());
        // Submitting marks coupon 61 used and empties the carts table.
        assertEquals("1", host.backend.find("coupons", "id", "61").get("used").getAsString());
        assertEquals(0, host.backend.table("carts").size());

        // a web pay: the stand-in's pay page opens; back on the order screen the pay status stays unpaid
        // until the stand-in's record is changed, then the success screen follows
        RecyclerView rv = dialog.findViewById(R.id.rv_pay_type);
        // Taps each pay row whose text contains that label; runFor then gives the choice time to
        // settle.
        for (int i = 0; i < rv.getChildCount(); i++) if (AppHost.texts(rv.getChildAt(i)).contains("微信支付")) rv.getChildAt(i).performClick();
        AppHost.runFor(300);
        while (AppHost.nextStarted() != null) ;
        // Earlier starts have just been drained, so the wait below sees only the start caused by
        // the pay confirm; the sleep runs in real time, not looper time.
        Thread.sleep(600);
        dialog.findViewById(R.id.tv_confirmation_of_payment).performClick();
        Intent[] web = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (web[0] = AppHost.nextStarted()) != null, 5000));
        assertEquals(TelderoWebActivity.class.getName(), web[0].getComponent().getClassName());
        // Pausing and resuming mimics a return from the pay page; with the order still unpaid, two
        // seconds pass with no new screen, while Order.CheckPayStatus is sent at least five times.
        controller.pause();
        controller.resume();
        AppHost.runFor(2000);
        assertNull(AppHost.nextStarted());
        assertTrue(host.backend.requests.stream().filter(r -> "Order.CheckPayStatus".equals(r.get("service"))).count() >= 5);
        // Edits the order row object fetched from the backend's table in place, so after the next
        // resume the success screen starts.
        placed.addProperty("status", "1");
        controller.pause();
        controller.resume();
        Intent[] done = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (done[0] = AppHost.nextStarted()) != null, 5000));
        assertEquals(TelderoSuccessFulActivity.class.getName(), done[0].getComponent().getClassName());
    }

    @Test
    public void closingThePayDialogLeavesTheOrderUnpaidUnderItsTab() throws Exception {
        AppHost host = new AppHost();
        View dialog = submit(openOrder(host), 4);
        JsonObject placed = lastOrder(host);
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        // Closing the pay popup instead of paying opens the order list and finishes the order
        // screen.
        dialog.findViewById(R.id.iv_cancel).performClick();
        Activity orders = AppHost.follow(TelderoMyOrderActivity.class, 5000);
        assertTrue(controller.get().isFinishing());
        // Switches the pager to its second page, then waits until the list from
        // MineSteps.orderList(orders, 0) shows the new order's sn; its status is still 0.
        orders.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        String sn = placed.get("ordersn").getAsString();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(MineSteps.orderList(orders, 0)).contains(sn), 8000));
        assertEquals("0", placed.get("status").getAsString());
    }

    private TeldeRoPlaceOrderActivity openOrder(AppHost host) throws Exception {
        controller = orderScreen(host);
        return controller.get();
    }

    /** Stored login -> main screen -> cart -> the mall tab's settlement: the order screen. */
    public static ActivityController<TeldeRoPlaceOrderActivity> orderScreen(AppHost host) throws Exception {
        TelderoShopCartActivity cart = CartSameCityTest.openCart(host);
        cart.findViewById(R.id.rlv_mall_shopping_cart).performClick();
        // Waits for the mall list's two cart lines, then drains earlier starts so the next started
        // intent is the one the settlement tap sends.
        View mall = CartSameCityTest.tab(cart, TelderoMallShoppingCartFragment.class,
                t -> ((ListView) t.findViewById(R.id.lv_mall_cart)).getAdapter().getCount() == 2, 8000);
        while (AppHost.nextStarted() != null) ;
        mall.findViewById(R.id.tv_mall_cart_action).performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, 5000));
        // Builds the screen from the captured intent instead of following it, so a controller is
        // returned; setup takes it through create, start and resume.
        ActivityController<TeldeRoPlaceOrderActivity> screen = Robolectric.buildActivity(TeldeRoPlaceOrderActivity.class, next[0]).setup();
        AppHost.runFor(500);
        return screen;
    }

    /** Submits the order at its address and returns the pay dialog's view once it shows that many pay methods. */
    public static View submit(TeldeRoPlaceOrderActivity order, int methods) {
        // Submit first shows a fragment tagged address_sure, tapped after a further 300 ms; the
        // latest popup window is then taken as the pay popup once rv_pay_type lists methods rows.
        order.findViewById(R.id.tv_firmOrder_submit).performClick();
        assertTrue(AppHost.runUntil(() -> order.getSupportFragmentManager().findFragmentByTag("address_sure") != null, 3000));
        DialogFragment sure = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("address_sure");
        AppHost.runFor(300);
        sure.getDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && ((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rv_pay_type)).getChildCount() == methods, 8000));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static JsonObject lastOrder(AppHost host) {
        // Keeps the last row of the orders table; null if the table is empty.
        JsonObject last = null;
        for (JsonElement e : host.backend.table("orders")) last = e.getAsJsonObject();
        return last;
    }

    private static String text(TeldeRoPlaceOrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
