/*
 * Recharges bobi from the finances screen's recharge centre. openCentre builds that screen with an
 * ActivityController so the tests can pause and resume it, the way returning from a pay page does,
 * and also sets the host and finances fields the asserts read. The centre's first fragment is the
 * bobi page, whose pay methods load from the backend. A payment is made paid by writing status 1
 * into the newest row of the backend's recharges table. After that, a resume or a keep-waiting
 * answer credits user 1's credit2.
 */
package com.teldero.main.ui.mine.recharge;

import static com.teldero.main.ui.mine.FinancesTest.next;
import static com.teldero.main.ui.mine.FinancesTest.openFinances;
import static com.teldero.main.ui.mine.FinancesTest.tap;
import static com.teldero.main.ui.mine.FinancesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.util.TelderoODKPayConfirmDialog;
import com.teldero.main.ui.web.TelderoWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge: finances -> recharge centre -> bobi: amount and pay method from the stand-in, pay page or ODK rate, paid record credited. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private AppHost host;
    private Activity finances;

    @Test
    public void aBobiRechargeIsCreditedOnceThePaymentIsPaid() throws Exception {
        ActivityController<TelderoRechargeCenterActivity> center = openCentre();
        Fragment bobi = center.get().getSupportFragmentManager().getFragments().get(0);
        View page = bobi.getView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("微信支付"), 5000));
        // User 1 starts with 0 bobi.
        assertEquals("当前播币: 0", ((TextView) page.findViewById(R.id.textviewBalance)).getText().toString());
        tap(page.findViewById(R.id.textviewRule));
        // The rule link opens a web page at the backend's base URL, with /api/index.php replaced
        // by /pages/recharge-rule.
        assertEquals(host.backend.url().replace("/api/index.php", "/pages/recharge-rule"), next(TelderoWebActivity.class).getStringExtra("url"));
        // no amount yet: refused with the app's message
        page.findViewById(R.id.textviewRechargeSure).performClick();
        // With no amount, the sure button shows string_no_recharge_num as a toast.
        assertEquals(center.get().getString(R.string.string_no_recharge_num), AppHost.texts(ShadowToast.getLatestToast().getView()).trim());
        ((TextView) page.findViewById(R.id.editViewRechargeNum)).setText("30");
        tap(page.findViewById(R.id.textviewRechargeSure));
        // With 30 entered, a pay web page starts and the newest recharges row records money 30.
        // The test keeps that JsonObject to change its status later.
        Intent pay = next(TelderoWebActivity.class);
        assertTrue(pay.getStringExtra("url").contains("/pay/"));
        JsonObject log = host.backend.table("recharges").get(host.backend.table("recharges").size() - 1).getAsJsonObject();
        assertEquals("30", log.get("money").getAsString());

        // back from the pay page while unpaid (the stand-in's billing answers unpaid): the balance stays
        center.pause().resume();
        // runFor gives the check made on resume time to finish before credit2 is read.
        AppHost.runFor(1500);
        assertEquals("0", host.backend.find("users", "uid", "1").get("credit2").getAsString());

        // The record is marked paid in place, and the next resume then credits 30.
        log.addProperty("status", "1");
        center.pause().resume();
        assertTrue(AppHost.runUntil(() -> "当前播币: 30".equals(((TextView) page.findViewById(R.id.textviewBalance)).getText().toString()), 8000));
        // the refreshed user reaches the finances screen below too
        assertTrue(AppHost.runUntil(() -> "30".equals(text(finances, R.id.tv_bobi_value)), 5000));
    }

    @Test
    public void anOdkRechargeShowsTheRateAndWaitsUntilThePaymentIsPaid() throws Exception {
        ActivityController<TelderoRechargeCenterActivity> center = openCentre();
        View page = center.get().getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("ODK支付"), 5000));
        // ODK is picked by tapping its label.
        tap(AppHost.byText(page, "ODK支付"));
        ((TextView) page.findViewById(R.id.editViewRechargeNum)).setText("10");
        tap(page.findViewById(R.id.textviewRechargeSure));
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof TelderoODKPayConfirmDialog, 5000));
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The rate dialog's message ends with the converted amount: 20.0000 ODK for the 10
        // entered.
        assertTrue(shadowOf(rate).getMessage().toString().endsWith("\n20.0000 ODK"));
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the stand-in's billing answers unpaid: after a few checks the app asks whether to keep waiting
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof TelderoConfirmDialog, 8000));
        AlertDialog waiting = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        JsonObject log = host.backend.table("recharges").get(host.backend.table("recharges").size() - 1).getAsJsonObject();
        // The newest recharge row carries paytype odkpay.
        assertEquals("odkpay", log.get("paytype").getAsString());
        // Marking the record paid before answering yes to keep waiting lets the next check find it
        // paid, so 10 is credited.
        log.addProperty("status", "1");
        waiting.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(() -> "当前播币: 10".equals(((TextView) page.findViewById(R.id.textviewBalance)).getText().toString()), 8000));
        assertEquals("10", host.backend.find("users", "uid", "1").get("credit2").getAsString());
    }

    /** Stored login -> mine tab -> finances -> the recharge button: the recharge centre. */
    private ActivityController<TelderoRechargeCenterActivity> openCentre() throws Exception {
        host = new AppHost();
        // Opens the finances screen with no backend change beforehand.
        finances = openFinances(host, null);
        tap(finances.findViewById(R.id.btn_recharge));
        // The centre is built from the intent the recharge button started, and setup runs it to
        // resumed.
        return Robolectric.buildActivity(TelderoRechargeCenterActivity.class, next(TelderoRechargeCenterActivity.class)).setup();
    }
}
