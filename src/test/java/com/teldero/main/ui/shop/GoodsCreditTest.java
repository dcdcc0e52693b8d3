/*
 * Drives a credit-shop exchange from start to finish against the AppHost backend. exchange() flags
 * a user with is_niu, searches for the goods, opens its detail priced ¥300 and taps the exchange
 * button, then returns the order-screen intent without starting it. The first test starts that
 * intent and checks the single creditshoplogs row for goods 301. The second test also picks the
 * second saved address through the address list and feeds its result back into the order screen.
 * It then pays twice: first with too few credits, then again after raising the user's credit1 to
 * 500.
 */
package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.shop.address.TelderoManageAddressActivity;
import com.teldero.main.ui.shop.order.OrderPlaceTest;
import com.teldero.main.ui.shop.order.TeldeRoPlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Exchange with credit: a credit-shop goods found in the search's credit tab (a user who has that tab) is exchanged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GoodsCreditTest {

    @Test
    public void exchangeOpensTheOrderOfTheCreditShopLog() throws Exception {
        AppHost host = new AppHost();
        Activity order = AppHost.start(exchange(host, "13800000002"));
        // Once the exchange has run and the order screen has started, exactly one log row exists,
        // and its goodsid is 301.
        assertEquals(1, host.backend.table("creditshoplogs").size());
        assertEquals("301", host.backend.table("creditshoplogs").get(0).getAsJsonObject().get("goodsid").getAsString());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(order.getWindow().getDecorView()).contains("不锈钢保温杯"), 5000));
    }

    @Test
    public void theExchangeIsPaidFromTheCreditAtTheChosenAddress() throws Exception {
        AppHost host = new AppHost();
        // Built through a controller rather than AppHost.start, so the test can pause and resume
        // the order screen around the address result it hands back.
        ActivityController<TeldeRoPlaceOrderActivity> controller = Robolectric.buildActivity(TeldeRoPlaceOrderActivity.class, exchange(host, "13800000001")).setup();
        TeldeRoPlaceOrderActivity order = controller.get();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(order.getWindow().getDecorView()).contains("不锈钢保温杯"), 5000));
        // the address list: the chosen address is stored with the exchange, which the order screen shows on its return
        while (AppHost.nextStarted() != null) ;
        // The intent this click starts is kept, because receiveResult below must be given that
        // same intent.
        order.findViewById(R.id.ll_add_address).performClick();
        Intent intent = AppHost.nextStarted();
        TelderoManageAddressActivity manage = AppHost.start(intent);
        ListView list = manage.findViewById(R.id.lv_manage_address);
        // The user has two saved addresses, and item 1 is the second of them; its id 802 is
        // checked at the end.
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 2, 5000));
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Choosing an item makes the list screen finish with a result, so its result code and data
        // are read only after it is finishing.
        assertTrue(AppHost.runUntil(manage::isFinishing, 5000));
        controller.pause();
        // The result is delivered by hand between pause and resume, so the order screen gets it in
        // the same order as on a real return.
        shadowOf(order).receiveResult(intent, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        controller.resume();
        assertTrue(AppHost.runUntil(() -> ((TextView) order.findViewById(R.id.tv_address)).getText().toString().endsWith("北京路20号"), 5000));

        // 300 credits: refused with the user's 100, paid once the user has 500
        View dialog = OrderPlaceTest.submit(order, 1);
        // Reset so that the toast checked below can only come from this payment attempt.
        ShadowToast.reset();
        // Waits past the 500 ms double-click guard noted at GoodsRoute.tap, so the confirm click
        // is not dropped.
        Thread.sleep(600);
        dialog.findViewById(R.id.tv_confirmation_of_payment).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("积分不足", AppHost.texts(ShadowToast.getLatestToast().getView()).trim());
        JsonObject user = host.backend.find("users", "id", "1");
        // The user row is edited in place in the backend table, so the same dialog's second
        // confirm is paid from 500 credits.
        user.addProperty("credit1", "500");
        Thread.sleep(600);
        dialog.findViewById(R.id.tv_confirmation_of_payment).performClick();
        JsonObject log = host.backend.find("creditshoplogs", "logid", "1");
        // Status 1 marks the log as paid. 500 minus the 300 price leaves the 200 checked next, and
        // addressid 802 is the address picked from the list.
        assertTrue(AppHost.runUntil(() -> "1".equals(log.get("status").getAsString()), 5000));
        assertEquals("200", user.get("credit1").getAsString());
        assertEquals("802", log.get("addressid").getAsString());
    }

    /** A stored login with the credit tab -> search -> the credit goods' detail -> "立即兑换": the start of the order screen. */
    private static Intent exchange(AppHost host, String mobile) throws Exception {
        // Setting is_niu to 1 gives this user the search's credit tab, where the goods is found.
        host.backend.find("users", "mobile", mobile).addProperty("is_niu", "1");
        TelderoGoodsSearchActivity search = GoodsRoute.search(GoodsRoute.mainScreen(host, mobile));
        GoodsRoute.searchFor(search, "保温杯");
        View result = search.findViewById(R.id.linearLayoutResult);
        assertTrue(AppHost.runUntil(() -> AppHost.byText(result, "不锈钢保温杯") != null, 5000));
        // The tap target is the linearLayoutItem inside the title's parent, not the title text
        // itself.
        View row = ((View) AppHost.byText(result, "不锈钢保温杯").getParent()).findViewById(R.id.linearLayoutItem);

        TelderoShopDetailsActivity a = (TelderoShopDetailsActivity) GoodsRoute.tap(row, TelderoShopDetailsActivity.class);
        assertEquals(1, a.type);
        View page = a.getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("不锈钢保温杯") && AppHost.texts(page).contains("单品满一件包邮"), 8000));
        assertTrue(AppHost.texts(page).contains("¥300"));

        // Waits past the double-click guard, then calls nextStarted() until it returns null, so
        // the intent read after the tap is the one this tap starts.
        Thread.sleep(600);
        while (AppHost.nextStarted() != null) ;
        AppHost.byText(page, "立即兑换").performClick();
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, 5000));
        assertEquals(TeldeRoPlaceOrderActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
