/*
 * Reaches the same-city order screen's address list through the cart, then adds an address in the
 * form and picks it for the order. openAddressList() sets the host, order and manage fields that
 * both tests share, so it must run before openForm(), which reads manage and host. The first test
 * checks the saved row in the addresses table and the order's address text after the new item is
 * chosen. The second test checks that saving without a region shows the app's message, sends no
 * request and adds no row.
 */
package com.teldero.main.ui.shop.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.teldero.main.ui.shop.store.TelderoTCPlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** On the order screen's address list, an address is added (region, name, phone, detail) and chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderAddressTest {

    /**
     * Set by openAddressList() in each test; JUnit makes a new instance for each test, so nothing
     * carries over between them.
     */
    private AppHost host;
    private TelderoTCPlaceOrderActivity order;
    private TelderoManageAddressActivity manage;

    @Test
    public void anAddressIsAddedAtTheStandInAndChosenForTheOrder() throws Exception {
        openAddressList();
        TelderoAddAddressActivity add = openForm();
        pickRegion(add, "广东省", "深圳市", "南山区");
        assertEquals("广东省 深圳市 南山区", ((TextView) add.findViewById(R.id.tv_selsect_address)).getText().toString());
        ((EditText) add.findViewById(R.id.et_addaddress_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_addaddress_phone)).setText("13900000005");
        ((EditText) add.findViewById(R.id.edt_addaddress_detailed_address)).setText("科技园南路8号");
        // The menu item saves the form, and the form screen finishes once the save has gone
        // through.
        add.findViewById(R.id.teldero_common_menu).performClick();
        assertTrue(AppHost.runUntil(add::isFinishing, 5000));
        JsonObject added = null;
        // Keeps the last row of the table, which is the one just added.
        for (JsonElement e : host.backend.table("addresses")) added = e.getAsJsonObject();
        assertEquals("王五", added.get("realname").getAsString());
        assertEquals("南山区", added.get("area").getAsString());
        // userid 1 is the user with mobile 13800000001 who is logged in here.
        assertEquals("1", added.get("userid").getAsString());

        // the order's address field again: the list shows the new address, which is chosen
        while (AppHost.nextStarted() != null) ;
        order.findViewById(R.id.tv_tc_order_address).performClick();
        Intent intent = AppHost.nextStarted();
        TelderoManageAddressActivity again = AppHost.start(intent);
        ListView list = again.findViewById(R.id.lv_manage_address);
        // The two saved addresses plus the new one make 3, so index 2 is the new address.
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getCount() == 3, 5000));
        list.performItemClick(null, 2, 2);
        // The result is delivered by hand, and the address field is read right after it arrives.
        shadowOf(order).receiveResult(intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        String address = ((TextView) order.findViewById(R.id.tv_tc_order_address)).getText().toString();
        // The order field joins the region parts and the detail without spaces, unlike the spaced
        // region text on the form.
        assertTrue(address, address.contains("王五") && address.contains("广东省深圳市南山区科技园南路8号"));
    }

    @Test
    public void savingWithoutARegionIsRefusedWithTheAppsMessage() throws Exception {
        openAddressList();
        TelderoAddAddressActivity add = openForm();
        ((EditText) add.findViewById(R.id.et_addaddress_name)).setText("王五");
        // Request count before saving, so the test can show that the refused save sends nothing.
        int sent = host.backend.requests.size();
        add.findViewById(R.id.teldero_common_menu).performClick();
        assertEquals(add.getString(R.string.string_unselected_city), AppHost.texts(ShadowToast.getLatestToast().getView()).trim());
        assertEquals(sent, host.backend.requests.size());
        // The table still holds only the two saved addresses.
        assertEquals(2, host.backend.table("addresses").size());
    }

    /** Stored login -> cart -> same-city tab -> submit -> order screen -> its address field: the address list. */
    private void openAddressList() throws Exception {
        host = new AppHost();
        // Waits until the same-city tab's total reads 25.60, so the cart has loaded before submit
        // is tapped.
        View tab = CartSameCityTest.tab(CartSameCityTest.openCart(host), TelderoSameCityShoppingCartFragment.class,
                t -> "25.60".equals(((TextView) t.findViewById(R.id.tv_shopcart_totalprice)).getText().toString()), 10000);
        while (AppHost.nextStarted() != null) ;
        tab.findViewById(R.id.tv_firmOrder_submit).performClick();
        order = AppHost.follow(TelderoTCPlaceOrderActivity.class, 5000);
        order.findViewById(R.id.tv_tc_order_address).performClick();
        manage = AppHost.follow(TelderoManageAddressActivity.class, 3000);
        ListView list = manage.findViewById(R.id.lv_manage_address);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getCount() == 2, 5000));
    }

    private TelderoAddAddressActivity openForm() throws Exception {
        manage.findViewById(R.id.teldero_common_menu).performClick();
        TelderoAddAddressActivity add = AppHost.follow(TelderoAddAddressActivity.class, 3000);
        // Waits until the form has sent a Member.AddressGet request, then lets it settle before
        // the region popup is used.
        assertTrue(AppHost.runUntil(() -> host.backend.requests.stream().anyMatch(r -> "Member.AddressGet".equals(r.get("service"))), 5000));
        AppHost.runFor(500);
        return add;
    }

    /** The region field -> the region popup: a province, a city, a district, then confirm. */
    private void pickRegion(TelderoAddAddressActivity add, String... names) {
        add.findViewById(R.id.tv_selsect_address).performClick();
        // The region popup is taken as the latest popup window recorded for the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        for (String name : names) {
            // Each level is searched only after a short wait, since its list fills in after the
            // previous pick.
            AppHost.runFor(300);
            boolean picked = false;
            // Every ListView in the popup content is scanned, and picked stops the scan at the
            // first item whose text equals the name.
            for (ListView lv : listViews(content)) {
                for (int i = 0; i < lv.getAdapter().getCount() && !picked; i++) {
                    if (name.equals(String.valueOf(((com.teldero.main.entity.shop.TelderoAddressBean) lv.getAdapter().getItem(i)).getText()))) {
                        lv.performItemClick(null, i, i);
                        picked = true;
                    }
                }
            }
            // Fails with the name that no list held.
            assertTrue(name, picked);
        }
        content.findViewById(R.id.tv_determine_provincial_city).performClick();
    }

    private static List<ListView> listViews(View v) {
        List<ListView> found = new ArrayList<>();
        if (v instanceof ListView) found.add((ListView) v);
        // Collects ListViews depth first, so a ListView nested inside another group is found as
        // well.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(listViews(((ViewGroup) v).getChildAt(i)));
        return found;
    }
}
