/*
 * Reaches the QR pay screen by having HomeTabTest.cameraSees set the code the scanner reads,
 * logging in, granting the camera permission and tapping the scan icon. It then follows the
 * capture activity to the pay activity. The happy path sets the balance to 100.00, enters 12.50
 * and picks the first of the two pay methods. It then checks the success screen, the new receipts
 * row and the remaining balance of 87.50. The refusal test submits with no amount and checks the
 * toast and that no request was sent. open() fills the host and pay fields that both tests share,
 * and clearCamera removes the camera property after each test.
 */
package com.teldero.main.ui.samecity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.home.HomeTabTest;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.shop.TelderoCaptureActivity;
import com.teldero.main.entity.user.TelderoQRCodePayBean;
import com.teldero.main.ui.user.TelderoQRCodePayTypeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** QR pay, from the home tab's scanner reading a merchant's receipt code: amount, pay, result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class QRPayTest {

    /**
     * host and pay are null until open() runs, so each test calls open() first.
     */
    private AppHost host;
    private TelderoQRCodePayActivity pay;

    @Test
    public void aQrPaymentTakesTheAmountPaysFromTheBalanceAndShowsTheResult() throws Exception {
        open();
        // The balance is written after the pay screen opens and before paying, so 100.00 minus the
        // 12.50 entered below gives the 87.50 checked at the end.
        host.backend.find("users", "id", "1").addProperty("credit2", "100.00");
        assertEquals("天河鲜果铺", AppHost.texts(pay.findViewById(R.id.tv_company)).trim());
        ((EditText) pay.findViewById(R.id.et_pay_credit)).setText("12.50");
        AppHost.byText(pay.getWindow().getDecorView(), "submit receipt").performClick();
        // The pay-type dialog appears only after the submit tap, so the test polls for it for up
        // to 3000 ms.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof TelderoQRCodePayTypeDialog, 3000));
        Dialog types = ShadowDialog.getLatestDialog();
        ListView methods = types.findViewById(R.id.noscroll_listview_pay);
        // Exactly two pay methods are expected, and the first must be the balance method that the
        // tap below pays with.
        assertEquals(2, methods.getAdapter().getCount());
        assertEquals("余额支付", ((TelderoQRCodePayBean.InfoBean.PaylistBean) methods.getAdapter().getItem(0)).getName());
        while (AppHost.nextStarted() != null) ;
        types.findViewById(R.id.tv_sure_pay).performClick();
        Activity result = AppHost.follow(TelderoQRPaySuccessActivity.class, 8000);
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("成功支付12.50"));
        // Takes the first receipts row, so the table must hold no earlier receipt for these checks
        // to read this payment.
        JsonObject receipt = host.backend.table("receipts").get(0).getAsJsonObject();
        assertEquals("12.50", receipt.get("credit").getAsString());
        // Shop 32 is the shop named by the code that open() makes the scanner read.
        assertEquals("32", receipt.get("shopid").getAsString());
        assertEquals("87.50", host.backend.find("users", "id", "1").get("credit2").getAsString());
    }

    @Test
    public void withoutAnAmountThePaymentIsRefusedWithTheAppsMessage() throws Exception {
        open();
        // The request count taken before the tap lets the last line prove that the refusal sent
        // nothing to the backend.
        int sent = host.backend.requests.size();
        AppHost.byText(pay.getWindow().getDecorView(), "submit receipt").performClick();
        // open() reset the toasts, so the latest toast here is the one raised by this tap.
        assertEquals("请输入金额", AppHost.texts(ShadowToast.getLatestToast().getView()).trim());
        assertEquals(sent, host.backend.requests.size());
    }

    @After
    public void clearCamera() {
        // Runs after every test so a later test's scanner does not read this test's code.
        System.clearProperty("camera.picture");
    }

    /** Stored login -> main screen -> the scanner, which sees shop 32's receipt code: the QR pay screen. */
    private void open() throws Exception {
        // The code is set before the host and main screen exist, ready for when the scanner opens.
        HomeTabTest.cameraSees("TC32PAY");
        host = new AppHost();
        TelderoMainActivity main = (TelderoMainActivity) host.startLoggedIn("13800000001");
        AppHost.runFor(1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        main.findViewById(R.id.iv_scan).performClick();
        AppHost.follow(TelderoCaptureActivity.class, 5000);
        // The capture activity is followed first; the pay activity it opens after reading the code
        // is what the tests use.
        pay = AppHost.follow(TelderoQRCodePayActivity.class, 8000);
        // Drops any toast shown while opening, so toast checks only see what the test itself
        // triggers.
        ShadowToast.reset();
    }
}
