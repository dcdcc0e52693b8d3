/*
 * Sets the user's credit2 to 50 before launch, then opens the withdraw type dialog twice. With
 * WeChat unbound, the bind tip appears and is cancelled. With Alipay, the withdraw form opens; 20
 * is submitted, the balance must fall to 30, and the newest withdraws row must carry the Alipay
 * title.
 */
package com.teldero.main.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Withdraw: finances -> 提现 -> the type dialog: WeChat unbound shows the bind tip; Alipay withdraws bobi at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FinanceWithdrawTest {

    @Test
    public void withdrawingToAlipayTakesTheBobiAndWeChatAsksForBinding() throws Exception {
        AppHost host = new AppHost();
        // The change runs after the login is saved, so only the backend record holds credit2 of
        // 50.
        Activity finances = FinancesTest.openFinances(host, () -> host.backend.find("users", "uid", "1").addProperty("credit2", "50"));
        FinancesTest.tap(finances.findViewById(R.id.tv_bobi_withdraw));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_withdraw_wechat).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(finances.getString(R.string.go_and_bind_wechat), ((android.widget.TextView) tip.findViewById(R.id.tv_withdraw_tip)).getText().toString());
        tip.findViewById(R.id.btn_withdraw_tip_cancel).performClick();

        // tap sleeps past the double-click guard, so this second tap on the same view is not
        // dropped.
        FinancesTest.tap(finances.findViewById(R.id.tv_bobi_withdraw));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_withdraw_alipay).performClick();
        Activity withdraw = AppHost.follow(TelderoWithdrawTypeActivity.class, 5000);
        ((EditText) withdraw.findViewById(R.id.et_form_1)).setText("20");
        withdraw.findViewById(R.id.btn_form_submit).performClick();
        assertTrue(AppHost.runUntil(withdraw::isFinishing, 5000));
        // 50 minus the 20 submitted leaves 30 in credit2.
        assertEquals("30", host.backend.find("users", "uid", "1").get("credit2").getAsString());
        // The newest row is read at size minus one, since the table may hold earlier withdrawals.
        assertEquals("提现到支付宝", host.backend.table("withdraws").get(host.backend.table("withdraws").size() - 1).getAsJsonObject().get("title").getAsString());
    }
}
