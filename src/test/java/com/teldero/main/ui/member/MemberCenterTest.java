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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1.14: mine tab -> member centre: the member's figures, the reward rules, and an upgrade that goes to payment. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {

    @Test
    public void memberCentreShowsFiguresAndRulesAndAnUpgradeGoesToPayment() throws Exception {
        AppHost host = new AppHost();
        FragmentActivity main = (FragmentActivity) FinancesTest.openMine(host, null);
        FinancesTest.tap(AppHost.byText(main.getWindow().getDecorView(), main.getString(R.string.string_member_award)));
        FragmentActivity centre = AppHost.follow(TelderoMemberCenterActivity.class, 5000);
        assertTrue(AppHost.runUntil(() -> "普通会员".equals(FinancesTest.text(centre, R.id.textViewGrade)), 5000));
        assertEquals("张三", FinancesTest.text(centre, R.id.textViewNickname));
        assertEquals("20", FinancesTest.text(centre, R.id.textViewCount));
        assertEquals("成为会员", FinancesTest.text(centre, R.id.textViewHandle));

        // the rules come by a request of their own, which may answer after the figures
        View profit = AppHost.byText(centre.getWindow().getDecorView(), "profit");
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
        DialogFragment pay = (DialogFragment) centre.getSupportFragmentManager().findFragmentByTag("memberPay");
        View sheet = pay.getView();
        assertEquals("超级会员", ((android.widget.TextView) sheet.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("99", ((android.widget.TextView) sheet.findViewById(R.id.textViewPrice)).getText().toString());
        assertEquals("原价￥199/年", ((android.widget.TextView) sheet.findViewById(R.id.textViewCredit)).getText().toString());
        // confirming before agreeing to the member terms is refused
        sheet.findViewById(R.id.textViewConfirm).performClick();
        assertTrue(AppHost.texts(ShadowToast.getLatestToast().getView()).contains("我先阅读开通超级会员的相关协议并同意"));
        sheet.findViewById(R.id.imageViewCheck).performClick();
        Thread.sleep(600);
        sheet.findViewById(R.id.textViewConfirm).performClick();
        assertTrue(AppHost.runUntil(() -> host.backend.table("memberpays").size() == 1, 5000));
        JsonObject payment = host.backend.table("memberpays").get(0).getAsJsonObject();
        assertEquals("1", payment.get("userid").getAsString());
        assertEquals("99", payment.get("money").getAsString());
        assertEquals("0", payment.get("status").getAsString());
    }
}
