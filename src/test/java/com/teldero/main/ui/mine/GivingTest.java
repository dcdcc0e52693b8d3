/*
 * Drives the giving flow through Robolectric against the host's in-memory backend, with user 1
 * giving to user 2. In the first test user 1 has no pay password yet. The first tap on the giving
 * entry therefore leads to TelderoSafePsdActivity, where a code read back from the backend's sms
 * table sets a password. A second tap then reaches the giving screen. The second test writes an
 * encrypted password into user 1's record first, so the entry opens the giving screen directly,
 * and then checks the amount limits. Both tests look up receiver 2 and wait for its nickname
 * before any amount is entered.
 */
package com.teldero.main.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.util.TelderoSimpleCrypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Giving: finances -> 赠送 -> (no safe password yet: set one by SMS code) -> check the receiver, amount, safe password. */
@RunWith(RobolectricTestRunner.class)
public class GivingTest {

    @Test
    public void givingChecksTheNicknameAsksTheSafePasswordAndMovesTheAmount() throws Exception {
        AppHost host = new AppHost();
        Activity finances = FinancesTest.openFinances(host, null);
        FinancesTest.tap(finances.findViewById(R.id.hb_giving_finances));
        // With no paypwd on user 1, the giving entry starts the safe-password screen rather than
        // the giving screen.
        Activity safe = AppHost.follow(TelderoSafePsdActivity.class, 5000);
        FinancesTest.tap(safe.findViewById(R.id.tv_form_code));
        // Requesting a code adds a row to the backend's sms table, so the test reads the code from
        // the first row instead of knowing it in advance.
        assertTrue(AppHost.runUntil(() -> host.backend.table("sms").size() > 0, 5000));
        String code = host.backend.table("sms").get(0).getAsJsonObject().get("code").getAsString();
        ((EditText) safe.findViewById(R.id.et_form_1)).setText(code);
        ((EditText) safe.findViewById(R.id.et_form_2)).setText("246810");
        ((EditText) safe.findViewById(R.id.et_form_3)).setText("246810");
        // The new password and its confirmation match (246810), so submitting is expected to
        // finish the screen.
        FinancesTest.tap(safe.findViewById(R.id.btn_form_submit));
        assertTrue(AppHost.runUntil(safe::isFinishing, 5000));

        // The password is stored now, so the same entry opens TelderoGivingVirtualMoneyActivity
        // this time.
        FinancesTest.tap(finances.findViewById(R.id.hb_giving_finances));
        Activity giving = AppHost.follow(TelderoGivingVirtualMoneyActivity.class, 5000);
        giving.findViewById(R.id.radioBoDou).performClick();
        // Picking the bodou radio shows user 1's balance in that currency, 20, which the later
        // asserts start from.
        assertEquals("20", FinancesTest.text(giving, R.id.tv_total_money));
        ((EditText) giving.findViewById(R.id.bosooId)).setText("2");
        // The check button looks up receiver 2, and the shown nickname confirms the lookup before
        // an amount is sent.
        giving.findViewById(R.id.checkId).performClick();
        assertTrue(AppHost.runUntil(() -> "WeChat User".equals(FinancesTest.text(giving, R.id.userNickName)), 5000));
        ((EditText) giving.findViewById(R.id.money)).setText("12.5");
        ((EditText) giving.findViewById(R.id.telderoPwd)).setText("246810");
        AppHost.byText(giving.getWindow().getDecorView(), "commit data").performClick();
        assertTrue(AppHost.runUntil(giving::isFinishing, 5000));
        // Worked numbers: 20 - 12.5 leaves 7.5 in user 1's credit3, and user 2's credit3 reads
        // 12.5, so the given currency is held in credit3.
        assertEquals("7.5", host.backend.find("users", "uid", "1").get("credit3").getAsString());
        assertEquals("12.5", host.backend.find("users", "uid", "2").get("credit3").getAsString());
        assertTrue(AppHost.texts(ShadowToast.getLatestToast().getView()).contains("转赠成功"));
    }

    @Test
    public void anAmountPastTheBalanceOrAThirdDecimalIsRefused() throws Exception {
        AppHost host = new AppHost();
        // The password is encrypted with TelderoSimpleCrypto and its masterPassword, the same
        // helper the app uses, so the entry skips the SMS step.
        host.backend.find("users", "uid", "1").addProperty("paypwd", TelderoSimpleCrypto.Encrypt("246810", TelderoSimpleCrypto.masterPassword));
        Activity finances = FinancesTest.openFinances(host, null);
        FinancesTest.tap(finances.findViewById(R.id.hb_giving_finances));
        Activity giving = AppHost.follow(TelderoGivingVirtualMoneyActivity.class, 5000);
        giving.findViewById(R.id.radioBoDou).performClick();
        ((EditText) giving.findViewById(R.id.bosooId)).setText("2");
        giving.findViewById(R.id.checkId).performClick();
        assertTrue(AppHost.runUntil(() -> "WeChat User".equals(FinancesTest.text(giving, R.id.userNickName)), 5000));
        ((EditText) giving.findViewById(R.id.telderoPwd)).setText("246810");

        EditText money = giving.findViewById(R.id.money);
        // 25 is more than the balance of 20, and the over-balance hint appears from the text
        // change alone, before any commit.
        money.setText("25");
        assertEquals("转赠的播豆已超出余额", FinancesTest.text(giving, R.id.moneyCount));
        // Commit is refused: after a second of running, the screen is still open and no
        // User.SubmitCredit request reached the backend.
        AppHost.byText(giving.getWindow().getDecorView(), "commit data").performClick();
        AppHost.runFor(1000);
        assertTrue(!giving.isFinishing());
        assertTrue(host.backend.requests.stream().noneMatch(r -> "User.SubmitCredit".equals(r.get("service"))));

        money.setText("");
        // Typing key by key passes each character through the field's input handling: the final 6
        // would be a third decimal, so it is dropped and 3.45 is left.
        for (String key : new String[]{"3", ".", "4", "5", "6"}) money.getText().append(key);
        assertEquals("3.45", money.getText().toString());
        // An amount within the balance puts the hint back to the app's normal count text.
        assertEquals(((TextView) giving.findViewById(R.id.moneyCount)).getText().toString(), giving.getString(R.string.giving_current_count_value2));
        // Nothing moved in this test: user 1 still holds 20.
        assertEquals("20", host.backend.find("users", "uid", "1").get("credit3").getAsString());
    }
}
