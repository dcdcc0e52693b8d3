/*
 * Drives the app from a cold start through the SMS-code login with Robolectric, checking both the
 * screens and the records that host.backend holds. Each test builds a new AppHost before it
 * reaches the login screen, and then reads host.backend to fetch the sent code, confirm the saved
 * area or inspect the request log. The main test chains activities with AppHost.follow: login,
 * code entry, area choice, then the main screen, each awaited only after the click that leads to
 * it. The other two tests stop at the login screen, one checking the refused phone and the other
 * the agreement URL.
 */
package com.teldero.main.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoMethods;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.common.TelderoAddressChooseFragment;
import com.teldero.main.ui.main.TelderoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Jobs 1.1: a new user logs in with an SMS code and picks the home area; a wrong or empty phone is refused;
 * the agreement link that the launch reply carries opens from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByCodeTest {

    /**
     * Reaches the login screen the way a cold start does: the splash activity is started, then the
     * advertisement and login activities are awaited in turn with an 8000 ms limit each, and the
     * login activity is returned.
     */
    private static Activity loginScreen() throws Exception {
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        AppHost.follow(TelderoAdvertisementActivity.class, 8000);
        return AppHost.follow(TelderoLoginActivity.class, 8000);
    }

    @Test
    public void newUserLogsInWithCodeAndPicksArea() throws Exception {
        AppHost host = new AppHost();
        Activity login = loginScreen();
        String phone = "13900000009";
        ((EditText) login.findViewById(R.id.editTextPhoneNumber)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        Activity fill = AppHost.follow(TelderoFillCodeActivity.class, 5000);
        // The code is not a fixed value: it is read back from the backend's sms record for this
        // phone, so whatever code the get-code request produced is the one typed.
        String code = host.backend.find("sms", "mobile", phone).get("code").getAsString();
        ((EditText) fill.findViewById(R.id.editTextSmsCode)).setText(code);
        // Filling the code must enable submit before it is pressed.
        assertTrue(fill.findViewById(R.id.code_submit).isEnabled());
        fill.findViewById(R.id.code_submit).performClick();

        FragmentActivity area = AppHost.follow(TelderoUserAddressActivity.class, 5000);
        area.findViewById(R.id.textViewChoose).performClick();
        // Running the looper 300 ms lets the chooser fragment attach before the fragment list is
        // read.
        AppHost.runFor(300);
        // The chooser is the activity's first support fragment, and its child fragments are the
        // three address levels, in order.
        TelderoAddressChooseFragment chooser = (TelderoAddressChooseFragment) area.getSupportFragmentManager().getFragments().get(0);
        List<Fragment> levels = chooser.getChildFragmentManager().getFragments();
        String[] picked = new String[3];
        // Each level's first row is picked in turn, and pickFirst waits for the next level's list
        // to fill; picked ends up holding province, city and district at indexes 0, 1 and 2.
        for (int i = 0; i < 3; i++) picked[i] = pickFirst((ListView) levels.get(i).getView().findViewById(R.id.listViewAddress));
        chooser.getDialog().findViewById(R.id.textViewConfirm).performClick();
        // After confirming, the choose text shows the three names joined by single spaces, e.g. "A
        // B C" for picks A, B and C.
        assertEquals(picked[0] + " " + picked[1] + " " + picked[2], ((TextView) area.findViewById(R.id.textViewChoose)).getText().toString());
        area.findViewById(R.id.textViewConfirm).performClick();

        Activity main = AppHost.follow(TelderoMainActivity.class, 5000);
        // The saved user is looked up by the phone, and its province, city and district must equal
        // the three picks in that order.
        JsonObject user = host.backend.find("users", "mobile", phone);
        assertEquals(picked[0], user.get("province").getAsString());
        assertEquals(picked[1], user.get("city").getAsString());
        assertEquals(picked[2], user.get("district").getAsString());
        main.findViewById(R.id.home_navigation_mine).performClick();
        AppHost.runFor(1000);
        // After the switch to the mine tab, the phone must appear among the texts collected from
        // the main window.
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains(phone));
    }

    /** Waits for the stand-in's regions in the list, taps the first and returns its name. */
    private static String pickFirst(ListView list) {
        // A level's list fills later, so the row is tapped only once the adapter exists and has at
        // least one row; otherwise the test fails after 5000 ms.
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        // The name comes from a fresh view of row 0 built by the adapter, trimmed, and is taken
        // before the click so it is the text that was tapped.
        String name = AppHost.texts(list.getAdapter().getView(0, null, list)).trim();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppHost.runFor(300);
        return name;
    }

    @Test
    public void wrongOrEmptyPhoneSendsNoCode() throws Exception {
        AppHost host = new AppHost();
        Activity login = loginScreen();
        EditText phone = login.findViewById(R.id.editTextPhoneNumber);
        phone.setText("1390000");
        // A phone with too few digits leaves the get-code button disabled.
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
        phone.setText("           ");
        // A run of spaces enables the button, so the refusal has to come on the click, as the
        // empty-phone toast below checks.
        assertTrue(login.findViewById(R.id.tv_get_code).isEnabled());
        login.findViewById(R.id.tv_get_code).performClick();
        AppHost.runFor(500);
        assertEquals("手机号不能为空", AppHost.texts(ShadowToast.getLatestToast().getView()).trim());
        // Every recorded request is checked: none may carry the verify-code service.
        assertTrue(host.backend.requests.stream().noneMatch(r -> TelderoMethods.METHOD_VERIFY_CODE.equals(r.get("service"))));
    }

    @Test
    public void agreementLinkFromTheLaunchRepliesOpensInTheRuleDialog() throws Exception {
        AppHost host = new AppHost();
        Activity login = loginScreen();
        // The link is found by its visible text "user rule"; tapping it opens a dialog that holds
        // a WebView.
        AppHost.byText(login.getWindow().getDecorView(), "user rule").performClick();
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.web_user_rule);
        // The expected URL is the backend's base URL resolved against "/agreement", which replaces
        // any path of the base, and the WebView's last loaded URL must equal it.
        assertEquals(java.net.URI.create(host.backend.url()).resolve("/agreement").toString(), shadowOf(web).getLastLoadedUrl());
    }
}
