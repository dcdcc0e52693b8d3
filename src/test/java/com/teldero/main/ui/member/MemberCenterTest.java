/*
 * Walks from the mine tab into the member centre and checks the figures it shows. It then opens
 * the reward-rule dialog and drives the upgrade sheet through its refusals to a WeChat payment.
 * The app writes a payment row into the memberpays table, the test edits that row to paid, and a
 * pause and resume of the centre must then show the new grade. FinancesTest supplies the login,
 * tap and start-capture helpers; pick works the pay sheet's child method picker.
 */
package com.teldero.main.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.mine.FinancesTest;
import com.teldero.main.ui.web.TelderoWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine tab -> member centre: the member's figures, the reward rules, and an upgrade that goes to payment. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {

    @Test
    public void memberCentreShowsFiguresAndRulesAndAnUpgradeGoesToPayment() throws Exception {
        AppHost host = new AppHost();
        // A null change leaves the stored user record as it is.
        FragmentActivity main = (FragmentActivity) FinancesTest.openMine(host, null);
        FinancesTest.tap(AppHost.byText(main.getWindow().getDecorView(), main.getString(R.string.string_member_award)));
        // The app only asks for the start; the test builds the centre from the captured intent and
        // keeps the controller for the pause and resume at the end.
        ActivityController<TelderoMemberCenterActivity> opened = Robolectric.buildActivity(TelderoMemberCenterActivity.class,
                FinancesTest.next(TelderoMemberCenterActivity.class)).setup();
        FragmentActivity centre = opened.get();
        // The grade is awaited first, and the other fields are then read once without waiting, on
        // the premise that they arrive with the same response.
        assertTrue(AppHost.runUntil(() -> "普通会员".equals(FinancesTest.text(centre, R.id.textViewGrade)), 5000));
        assertEquals("张三", FinancesTest.text(centre, R.id.textViewNickname));
        assertEquals("20", FinancesTest.text(centre, R.id.textViewCount));
        assertEquals("成为会员", FinancesTest.text(centre, R.id.textViewHandle));

        // the rules come by a request of their own, which may answer after the figures
        View profit = AppHost.byText(centre.getWindow().getDecorView(), "profit");
        // The click is repeated inside the poll because, until the rules have loaded, a click
        // opens no dialog with a close button.
        assertTrue(AppHost.runUntil(() -> {
            profit.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.imageViewClose) != null;
        }, 5000));
        Dialog rule = ShadowDialog.getLatestDialog();
        String ruleText = AppHost.texts(rule.getWindow().getDecorView());
        assertTrue(ruleText, ruleText.contains("分润奖励") && ruleText.contains("好友每笔订单，您获得5%的分润。"));
        rule.findViewById(R.id.imageViewClose).performClick();

        AppHost.byText(centre.getWindow().getDecorView(), "handle").performClick();
        AppHost.runFor(300);
        // The sheet is a DialogFragment found by its tag, so its views are read through getView
        // and not from the centre's window.
        DialogFragment pay = (DialogFragment) centre.getSupportFragmentManager().findFragmentByTag("memberPay");
        View sheet = pay.getView();
        assertEquals("超级会员", ((android.widget.TextView) sheet.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("99", ((android.widget.TextView) sheet.findViewById(R.id.textViewPrice)).getText().toString());
        assertEquals("原价￥199/年", ((android.widget.TextView) sheet.findViewById(R.id.textViewCredit)).getText().toString());
        // confirming before agreeing to the member terms is refused
        sheet.findViewById(R.id.textViewConfirm).performClick();
        assertTrue(AppHost.texts(ShadowToast.getLatestToast().getView()).contains("我先阅读开通超级会员的相关协议并同意"));
        // Ticking the terms box here is what lets the later confirms get past the terms check.
        sheet.findViewById(R.id.imageViewCheck).performClick();
        // paying from the bobi balance (0) is refused
        pick(pay, "播币支付（余额：0元）");
        assertEquals("播币支付", ((android.widget.TextView) sheet.findViewById(R.id.textViewMethod)).getText().toString());
        // The sleep puts the next confirm outside the app's 500 ms double-click guard.
        Thread.sleep(600);
        sheet.findViewById(R.id.textViewConfirm).performClick();
        // The method row shows a zero balance against a price of 99, so the confirm must end in an
        // insufficient-balance toast.
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("余额不足"), 5000));
        // WeChat pay goes through its pay page; once paid, the way back finds the payment and the centre shows the new level
        pick(pay, "微信支付");
        Thread.sleep(600);
        sheet.findViewById(R.id.textViewConfirm).performClick();
        // next takes this start off the queue and shows that the web screen opens with a pay URL.
        assertTrue(FinancesTest.next(TelderoWebActivity.class).getStringExtra("url").contains("/pay/"));
        // get(0) reads the first memberpays row, which must be for user 1, money 99 and status 0,
        // i.e. unpaid.
        JsonObject payment = host.backend.table("memberpays").get(0).getAsJsonObject();
        assertEquals("1", payment.get("userid").getAsString());
        assertEquals("99", payment.get("money").getAsString());
        assertEquals("0", payment.get("status").getAsString());
        // JsonArray.get returns the row itself, so setting status 1 marks the payment done in the
        // table. The pause and resume then make the centre read the grade again.
        payment.addProperty("status", "1");
        opened.pause().resume();
        assertTrue(AppHost.runUntil(() -> "超级会员".equals(FinancesTest.text(centre, R.id.textViewGrade)), 5000));
    }

    /** The method row opens the pay methods; the one showing the text is picked and the methods close. */
    private static void pick(DialogFragment pay, String method) throws Exception {
        // runFor gives the method fragment time to attach before the lookup below.
        pay.getView().findViewById(R.id.textViewMethod).performClick();
        AppHost.runFor(300);
        // The method list is a child of the sheet, so it is looked up in the sheet's child
        // manager.
        DialogFragment methods = (DialogFragment) pay.getChildFragmentManager().findFragmentByTag("memberMethod");
        ((View) AppHost.byText(methods.getView(), method).getParent()).findViewById(R.id.linearLayoutItem).performClick();
        methods.dismiss();
        AppHost.runFor(300);
    }
}
