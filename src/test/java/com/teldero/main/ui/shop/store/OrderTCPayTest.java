/*
 * Covers the same-city checkout: openOrder waits for the cart's same-city total, submits it and
 * follows the order screen into the order field, which later steps share with host. chooseAddress
 * swaps the address through the address list and hands its result back by hand; submit waits for
 * the four-method pay popup; pick selects a method; payOdk answers the ODK password dialog. Orders
 * are read back with lastOrder, and toast() reads the latest toast for the error checks.
 */
package com.teldero.main.ui.shop.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.shop.CartSameCityTest;
import com.teldero.main.ui.shop.TelderoSameCityShoppingCartFragment;
import com.teldero.main.ui.shop.address.TelderoManageAddressActivity;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.util.TelderoODKPayConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The same-city cart's selected lines -> the order screen -> address -> submit -> the pay dialog and paying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderTCPayTest {

    /**
     * Created anew in each openOrder; tests read and edit the backend's rows through it.
     */
    private AppHost host;
    private TelderoTCPlaceOrderActivity order;

    @Test
    public void submittingBuildsTheOrderAndPayingOpensThePayPageOfTheStandIn() throws Exception {
        openOrder();
        // the prepared order: its goods, sums with shop 32's delivery fee, and the user's default address
        String shown = AppHost.texts(order.getWindow().getDecorView());
        // Each expected string is checked against the whole window text and built with the app's
        // own format strings, so the check follows their wording.
        for (String s : new String[]{"海南香蕉 1kg × 2", "鲜榨橙汁 × 1", order.getString(R.string.string_tc_order_goodsprice, "25.60"),
                order.getString(R.string.peisong_money_format, "3.00"), order.getString(R.string.string_order_price, "28.60"),
                "张三  13800000001\n广东省广州市天河区天河路100号"}) assertTrue(s + " in\n" + shown, shown.contains(s));

        chooseAddress("李四");
        String address = ((TextView) order.findViewById(R.id.tv_tc_order_address)).getText().toString();
        assertTrue(address, address.contains("李四") && address.contains("北京路20号"));
        View dialog = submit();
        String methods = AppHost.texts(dialog);
        for (String m : new String[]{"余额支付", "ODK支付", "微信支付", "支付宝支付"}) assertTrue(m + " in " + methods, methods.contains(m));
        JsonObject o = lastOrder();
        // the selected lines: 2 x 6.80 + 12.00, and shop 32's delivery fee of 3
        assertEquals("25.60", o.get("goodsprice").getAsString());
        assertEquals("28.60", o.get("price").getAsString());
        // The order carries address id 802, checked after the switch to the second address.
        assertEquals("802", o.get("addressid").getAsString());
        // Row 9001 of citycarts is deleted by the submit while row 9003 stays.
        assertNull(host.backend.find("citycarts", "id", "9001"));
        assertTrue(host.backend.find("citycarts", "id", "9003") != null);

        pick(dialog, "微信支付");
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        dialog.findViewById(R.id.tv_confirmation_of_payment).performClick();
        Intent[] web = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (web[0] = AppHost.nextStarted()) != null, 5000));
        assertEquals(TelderoWebActivity.class.getName(), web[0].getComponent().getClassName());
        // The pay page URL is the backend URL with /api/index.php replaced by the WeChat pay path,
        // the new order's id and its price of 28.60.
        assertEquals(host.backend.url().replace("/api/index.php", "/pay/wechat_app?orderid=" + o.get("id").getAsString() + "&price=28.60"),
                web[0].getStringExtra("url"));
        // Opening the pay page leaves the order at status 0.
        assertEquals("0", lastOrder().get("status").getAsString());
    }

    @Test
    public void aWrongPayPasswordIsRefusedWithTheAppsMessageAndOdkPaysFromTheBalance() throws Exception {
        openOrder();
        JsonObject user = host.backend.find("users", "id", "1");
        // Sets the pay password and a balance of 57 ODK, just short of what the order costs.
        user.addProperty("paypwd", "246810");
        user.addProperty("odk", "57");
        View dialog = submit();
        pick(dialog, "ODK支付");
        AlertDialog confirm = payOdk(dialog, "111111");
        // the ODK amount of the order at the stand-in's rate: 28.60 / 0.5
        assertTrue(String.valueOf(shadowOf(confirm).getMessage()).contains("57.2000 ODK"));
        // A wrong password brings the app's error toast, and the order stays at status 0.
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null && "支付密码错误".equals(toast()), 5000));
        assertEquals("0", lastOrder().get("status").getAsString());

        // the right password with less than 57.2 ODK: not paid, nothing taken
        payOdk(dialog, "246810");
        assertTrue(AppHost.runUntil(() -> "付款失败".equals(toast()), 5000));
        assertEquals("0", lastOrder().get("status").getAsString());
        // The balance is untouched, since 57 is below the 57.2 needed.
        assertEquals("57", user.get("odk").getAsString());

        // with enough ODK it is taken, and the result screen follows with the order
        user.addProperty("odk", "60");
        while (AppHost.nextStarted() != null) ;
        // With 60 ODK the pay goes through: 60 - 57.2 leaves 2.8, stored with four decimals as
        // 2.8000; starts were drained first so follow finds the result screen.
        payOdk(dialog, "246810");
        TelderoTCPayResultActivity result = AppHost.follow(TelderoTCPayResultActivity.class, 5000);
        assertEquals(lastOrder().get("id").getAsString(), result.getIntent().getStringExtra("orderid"));
        assertEquals("1", lastOrder().get("status").getAsString());
        assertEquals("2.8000", user.get("odk").getAsString());
    }

    /** Stored login -> main screen -> cart -> same-city tab -> submit: the order screen. */
    private void openOrder() throws Exception {
        host = new AppHost();
        // Waits until the same-city total shows 25.60 before tapping submit.
        View tab = CartSameCityTest.tab(CartSameCityTest.openCart(host), TelderoSameCityShoppingCartFragment.class,
                t -> "25.60".equals(((TextView) t.findViewById(R.id.tv_shopcart_totalprice)).getText().toString()), 10000);
        while (AppHost.nextStarted() != null) ;
        tab.findViewById(R.id.tv_firmOrder_submit).performClick();
        order = AppHost.follow(TelderoTCPlaceOrderActivity.class, 5000);
        // Clears earlier toasts so toast() sees only those raised on the order screen.
        ShadowToast.reset();
    }

    /** The address field -> the address list (select mode) -> a tap on the address -> back with it. */
    private void chooseAddress(String name) throws Exception {
        while (AppHost.nextStarted() != null) ;
        order.findViewById(R.id.tv_tc_order_address).performClick();
        // The address screen's intent is read at once after the tap, then started by hand with
        // AppHost.start.
        Intent intent = AppHost.nextStarted();
        assertEquals(TelderoManageAddressActivity.class.getName(), intent.getComponent().getClassName());
        TelderoManageAddressActivity manage = AppHost.start(intent);
        ListView list = manage.findViewById(R.id.lv_manage_address);
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 2, 5000));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(name)) list.performItemClick(list.getChildAt(i), i, i);
        }
        assertTrue(manage.isFinishing());
        // Hands the result to the order screen by hand, with the original intent and the result
        // code and data the address list set when it finished.
        shadowOf(order).receiveResult(intent, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
    }

    /** Submits the order and returns the pay dialog's view once it shows the stand-in's methods. */
    private View submit() {
        order.findViewById(R.id.tv_tc_order_submit).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && ((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pay_type)).getChildCount() == 4, 8000));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** Confirms the picked ODK pay and answers its (new) confirm dialog with the password. */
    private static AlertDialog payOdk(View dialog, String password) throws InterruptedException {
        // The previous dialog is kept so the wait below needs a new TelderoODKPayConfirmDialog;
        // otherwise a second or third call would match the dialog of an earlier attempt.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Thread.sleep(600);
        dialog.findViewById(R.id.tv_confirmation_of_payment).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof TelderoODKPayConfirmDialog
                && ShadowAlertDialog.getLatestAlertDialog() != before, 5000));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(confirm).getView()).setText(password);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return confirm;
    }

    private static void pick(View dialog, String method) {
        RecyclerView rv = dialog.findViewById(R.id.rv_pay_type);
        // Taps every row whose text contains the method name; runFor then gives the tap 300 ms.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppHost.texts(rv.getChildAt(i)).contains(method)) rv.getChildAt(i).performClick();
        }
        AppHost.runFor(300);
    }

    private JsonObject lastOrder() {
        // The last row of the orders table is taken as the latest order.
        JsonElement last = null;
        for (JsonElement e : host.backend.table("orders")) last = e;
        return last.getAsJsonObject();
    }

    private static String toast() {
        // Null when no toast has shown; otherwise the toast view's text, trimmed so it compares
        // equal to the bare messages.
        return ShadowToast.getLatestToast() == null ? null : AppHost.texts(ShadowToast.getLatestToast().getView()).trim();
    }
}
