/*
 * Opens the orders screen on a tall h3000dp screen through MineSteps.openOrders, which returns
 * once the all-orders list (pageType 99) shows a known order. The tests then read the lists of
 * single status tabs and press each row's buttons. The private helpers share the host and orders
 * fields that open() sets, so every test calls open() first. Each change is checked in the
 * backend's orders table by order id.
 */
package com.teldero.main.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluateCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The order list shows the orders by status tab; cancel, remind, confirm and delete change them at the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderListTest {

    private AppHost host;
    private Activity orders;

    @Test
    public void statusTabsShowTheUsersOrdersOfThatStatus() throws Exception {
        open();
        // The all list (pageType 99) is expected to hold five shop orders and not the two excluded
        // below.
        String all = AppHost.texts(list(99));
        for (String sn : new String[]{"SH20261201001", "SH20261202001", "SH20261203001", "SH20261204001", "SH20261205001"}) {
            assertTrue(sn + " not in\n" + all, all.contains(sn));
        }
        assertFalse(all.contains("BD20261206001"));
        assertFalse(all.contains("SH20261207001"));

        // Pager position 1 holds the pageType 0 list and position 3 the pageType 2 list. Moving
        // the pager lets that page's fragment get a view, which orderList needs to find it.
        orders.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list(0)).contains("SH20261201001"), 8000));
        String toPay = AppHost.texts(list(0));
        assertFalse(toPay, toPay.contains("SH20261202001") || toPay.contains("SH20261205001"));
        orders.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(3);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list(2)).contains("SH20261203001"), 8000));
        assertFalse(AppHost.texts(list(2)).contains("SH20261201001"));
    }

    @Test
    public void orderButtonsCancelRemindConfirmAndDeleteAtTheStandIn() throws Exception {
        open();
        // cancel the order to pay, with the first reason
        row("SH20261201001").findViewById(R.id.order_function_btn_1).performClick();
        // The first reason in the list becomes the order's remark, and order 201 moves to status
        // -1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(AppHost.runUntil(() -> "-1".equals(field("201", "status")), 8000));
        assertEquals("我不想买了", field("201", "remark"));

        // remind the shop of the order to ship
        row("SH20261202001").findViewById(R.id.order_function_btn_2).performClick();
        MineSteps.waitForToast(orders.getString(R.string.string_order_remind));
        // One remind leaves order 202's reminds field at 1.
        assertEquals("1", field("202", "reminds"));

        // confirm receipt: the order is done and the evaluation centre opens
        AppHost.tap(row("SH20261203001").findViewById(R.id.order_function_btn_2), TelderoEvaluateCenterActivity.class);
        // Confirming receipt starts the evaluation centre, and order 203 already has status 3 when
        // tap returns.
        assertEquals("3", field("203", "status"));

        // delete the cancelled order after the confirmation
        row("SH20261205001").findViewById(R.id.order_function_btn_2).performClick();
        // The delete confirmation runs on the dialog's negative button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The record leaves the backend first; the all list then drops the row.
        assertTrue(AppHost.runUntil(() -> host.backend.find("orders", "id", "205") == null, 8000));
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(list(99)).contains("SH20261205001"), 5000));
    }

    /**
     * Each test gets a fresh host, and orders is set only after the all list shows this order.
     */
    private void open() throws Exception {
        host = new AppHost();
        orders = MineSteps.openOrders(host, "SH20261205001");
    }

    private RecyclerView list(int pageType) {
        return MineSteps.orderList(orders, pageType);
    }

    private View row(String sn) {
        return MineSteps.orderRow(orders, sn);
    }

    /**
     * Returns null for a deleted order or a missing field, so checks on removed orders compare
     * with null instead of throwing.
     */
    private String field(String orderId, String name) {
        com.google.gson.JsonObject o = host.backend.find("orders", "id", orderId);
        return o == null || !o.has(name) ? null : o.get(name).getAsString();
    }
}
