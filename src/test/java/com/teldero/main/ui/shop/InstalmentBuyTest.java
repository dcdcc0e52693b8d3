/*
 * Buys car-instalment goods through the buy protocol and on into the e-contract registration. The
 * outcome of the verification step is chosen by the rpsdk.audit system property. buyProtocol()
 * searches for the goods, opens its detail, confirms the certificate notice, taps buy and confirms
 * the buy protocol; after that the flow goes on by itself. With AUDIT_PASS, the user row gains
 * bestsign and entityauth_num of 1 and the order screen opens. With AUDIT_FAIL, the result screen
 * carries that value and no bestsign field is written.
 */
package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.shop.order.TeldeRoPlaceOrderActivity;
import com.teldero.main.ui.user.certification.TelderoFaceRecognitionResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Car-instalment goods (found by the goods search from the easybuy tab): buying takes the buy protocol, then the
 * e-contract registration, which asks for the real-person verification first; the verification stand-in answers
 * the result that rpsdk.audit names.
 */
@RunWith(RobolectricTestRunner.class)
public class InstalmentBuyTest {

    @After
    public void clearAudit() {
        // System properties outlive a test, so the property is cleared after each one to keep it
        // from setting the next test's outcome.
        System.clearProperty("rpsdk.audit");
    }

    @Test
    public void passedVerificationRegistersAndOpensTheOrder() throws Exception {
        // Set before any screen starts, so that the verification reached later in the flow sees
        // this value.
        System.setProperty("rpsdk.audit", "AUDIT_PASS");
        AppHost host = new AppHost();
        TelderoShopDetailsActivity a = buyProtocol(host);
        // the detail shows the goods' instalment plans
        assertEquals(View.VISIBLE, a.findViewById(R.id.carPeriodizationView).getVisibility());
        // Nothing is tapped after the protocol's sure, so the test waits up to 10 s for the
        // registration and verification to open the order screen.
        Activity order = AppHost.follow(TeldeRoPlaceOrderActivity.class, 10000);
        JsonObject user = host.backend.find("users", "mobile", "13800000001");
        assertEquals("1", user.get("bestsign").getAsString());
        assertEquals("1", user.get("entityauth_num").getAsString());
        assertEquals("1", order.getIntent().getStringExtra("key_good_is_cart"));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(order.getWindow().getDecorView()).contains("电动三轮车 分期购"), 5000));
    }

    @Test
    public void failedVerificationShowsItsResultAndRegistersNothing() throws Exception {
        System.setProperty("rpsdk.audit", "AUDIT_FAIL");
        AppHost host = new AppHost();
        buyProtocol(host);
        Activity result = AppHost.follow(TelderoFaceRecognitionResultActivity.class, 10000);
        assertEquals("AUDIT_FAIL", String.valueOf(result.getIntent().getSerializableExtra("key_audit")));
        // Checked with has() rather than by value, because a failed verification leaves no
        // bestsign field at all.
        assertTrue(!host.backend.find("users", "mobile", "13800000001").has("bestsign"));
    }

    /** Search -> the instalment goods' detail (with its digital-certificate notice) -> buy -> the buy protocol's sure. */
    private static TelderoShopDetailsActivity buyProtocol(AppHost host) throws Exception {
        TelderoGoodsSearchActivity search = GoodsRoute.search(GoodsRoute.mainScreen(host, "13800000001"));
        GoodsRoute.searchFor(search, "三轮车");
        View result = search.findViewById(R.id.linearLayoutResult);
        assertTrue(AppHost.runUntil(() -> AppHost.byText(result, "电动三轮车 分期购") != null, 5000));
        View row = ((View) AppHost.byText(result, "电动三轮车 分期购").getParent()).findViewById(R.id.linearLayoutItem);
        TelderoShopDetailsActivity a = (TelderoShopDetailsActivity) GoodsRoute.tap(row, TelderoShopDetailsActivity.class);
        // The certificate notice appears as a dialog fragment tagged digital-certificate after the
        // detail loads, and its sure has to be tapped before buying.
        assertTrue(AppHost.runUntil(() -> sure(a, "digital-certificate") != null, 8000));
        sure(a, "digital-certificate").performClick();
        // For these goods the add-to-cart button is hidden, so buy is the only way forward.
        assertEquals(View.GONE, a.findViewById(R.id.tv_add_shop_car).getVisibility());

        // Waits past the double-click guard and empties the queue of started intents before the
        // buy tap.
        Thread.sleep(600);
        while (AppHost.nextStarted() != null) ;
        a.findViewById(R.id.tv_goods_buy).performClick();
        assertTrue(AppHost.runUntil(() -> sure(a, "buy_protocol") != null, 5000));
        sure(a, "buy_protocol").performClick();
        return a;
    }

    /** The sure button of the shown web dialog with the tag, or null. */
    private static View sure(TelderoShopDetailsActivity a, String tag) {
        // Returns null while the fragment is absent, has no dialog yet or is not showing, so
        // runUntil can keep polling. The button is matched by the app's own sure string.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null
                : AppHost.byText(d.getDialog().getWindow().getDecorView(), a.getString(R.string.sure));
    }
}
