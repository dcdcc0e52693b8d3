/*
 * Runs the account flows through the app's screens. Before each test the splash is started, the
 * login screen is reached and register is tapped; each test then fills fields with type, taps
 * labelled views with click, and follows each next screen with AppHost.follow. SMS codes are read
 * from the backend's sms table, and results are checked both in the backend's users row and in
 * TelderoShareData. The backend is stopped after each test.
 */
package com.teldero.main.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.util.TelderoSimpleCrypto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register, password login and password reset, reached from the login screen the splash opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set by toRegister before each test and stopped by stop after it.
     */
    private AppHost host;

    @Test
    public void registerNewPhone() throws Exception {
        Activity register = AppHost.follow(TelderoRegisterActivity.class, 8000);
        type(register, R.id.register_mobile, "13900000009");
        type(register, R.id.register_nick_name, "李四");
        click(register, "send verification code");
        Activity code = AppHost.follow(TelderoVerificationCodeActivity.class, 8000);
        // The code the backend recorded for this phone with type sms_reg is typed in.
        type(code, R.id.teldero_edit_view, smsCode("13900000009", "sms_reg"));
        click(code, "sure verification code");
        Activity password = AppHost.follow(TelderoForgetPassword.class, 8000);
        type(password, R.id.register_pwd, "abc12345");
        type(password, R.id.register_re_pwd, "abc12345");
        click(password, "reset");
        // The main screen's start is looked for among all queued starts, not only the next one.
        Intent main = awaitStart(TelderoMainActivity.class);

        JsonObject user = host.backend.find("users", "mobile", "13900000009");
        assertEquals("李四", user.get("nickname").getAsString());
        // The stored password equals TelderoSimpleCrypto.Encrypt of the typed one under
        // masterPassword, and the saved token is the new user's token.
        assertEquals(TelderoSimpleCrypto.Encrypt("abc12345", TelderoSimpleCrypto.masterPassword), user.get("password").getAsString());
        assertEquals(user.get("token").getAsString(), TelderoShareData.getUserInfo(RuntimeEnvironment.getApplication()).getToken());
        assertTrue(main.getBooleanExtra("isFromLogin", false));
        assertTrue(password.isFinishing());
    }

    @Test
    public void passwordLogin() throws Exception {
        Activity login = loginPhone();
        type(login, R.id.login_mobile, "13800000001");
        type(login, R.id.login_pwd, "abc99999");
        login.findViewById(R.id.bt_login_phone).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null, 8000));
        // The expected text includes the trailing line break as AppHost.texts returns it; a failed
        // login leaves the screen open.
        assertEquals("手机号或密码错误\n", AppHost.texts(ShadowToast.getLatestToast().getView()));
        assertFalse(login.isFinishing());

        type(login, R.id.login_pwd, "abc12345");
        login.findViewById(R.id.bt_login_phone).performClick();
        assertTrue(AppHost.follow(TelderoMainActivity.class, 8000).getIntent().getBooleanExtra("isFromLogin", false));
        // A good login stores the token stub-token-1 and saves the mobile as the last login
        // account.
        assertEquals("stub-token-1", TelderoShareData.getUserInfo(RuntimeEnvironment.getApplication()).getToken());
        assertEquals("13800000001", TelderoShareData.getLastLoginAccount(RuntimeEnvironment.getApplication()).getMobile());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetPassword() throws Exception {
        click(loginPhone(), "find pwd");
        Activity mobile = AppHost.follow(TelderoVerificationMobileActivity.class, 8000);
        type(mobile, R.id.verification_mobile, "13800000001");
        click(mobile, "send verification code");
        Activity code = AppHost.follow(TelderoVerificationCodeActivity.class, 8000);
        type(code, R.id.teldero_edit_view, smsCode("13800000001", "sms_forget"));
        click(code, "sure verification code");
        Activity password = AppHost.follow(TelderoForgetPassword.class, 8000);
        type(password, R.id.register_pwd, "newpass88");
        type(password, R.id.register_re_pwd, "newpass88");
        click(password, "reset");
        awaitStart(TelderoMainActivity.class);

        // The new password is stored encrypted the same way, and the saved token is that of the
        // existing user.
        assertEquals(TelderoSimpleCrypto.Encrypt("newpass88", TelderoSimpleCrypto.masterPassword),
                host.backend.find("users", "mobile", "13800000001").get("password").getAsString());
        assertEquals("stub-token-1", TelderoShareData.getUserInfo(RuntimeEnvironment.getApplication()).getToken());
    }

    /** Splash, launch ad, login screen, "register", then the register screen's "have account number". */
    private Activity loginPhone() throws Exception {
        // The register screen was already opened by toRegister, so it is followed first.
        click(AppHost.follow(TelderoRegisterActivity.class, 8000), "have account number");
        return AppHost.follow(TelderoLoginPhoneActivity.class, 8000);
    }

    /** Starts the app and goes from the login screen to the register screen (followed next). */
    @Before
    public void toRegister() throws Exception {
        host = new AppHost();
        // The longer 12 s wait covers the steps between the splash and the login screen.
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        click(AppHost.followAny(12000, TelderoLoginActivity.class), "register");
    }

    @After
    public void stop() {
        host.backend.stop();
    }

    private String smsCode(String mobile, String type) {
        // Returns the first sms row matching both mobile and type; with none, the test fails with
        // an AssertionError.
        for (com.google.gson.JsonElement e : host.backend.table("sms")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("mobile").getAsString().equals(mobile) && o.get("type").getAsString().equals(type)) return o.get("code").getAsString();
        }
        throw new AssertionError("no " + type + " code for " + mobile);
    }

    private static Intent awaitStart(Class<?> cls) {
        Intent[] found = new Intent[1];
        // Each poll drains every started intent and keeps the last one for cls, so starts of other
        // screens in between do not hide it.
        assertTrue("no start of " + cls.getSimpleName(), AppHost.runUntil(() -> {
            for (Intent i; (i = AppHost.nextStarted()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        }, 8000));
        return found[0];
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the visible view showing the text, as a user taps it. */
    private static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text matches by its
        // characters; the search is depth first and returns the first match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
