/*
 * Exercises the settings screen reached from the mine tab's settings icon: changing the nickname,
 * refusing an empty one, and logging out. Screens are started from the intents that taps produce.
 * The first test builds the settings screen with an ActivityController so it can pause and resume
 * it after the edit. Results are checked in the backend's user record for 13800000001 and in the
 * stored user info.
 */
package com.teldero.main.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoMethods;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.user.TelderoLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The nickname changes at the stand-in (an empty one is refused), and logout returns to login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfileTest {

    @Test
    public void newNicknameIsSavedAtTheStandInAndShownOnTheTab() throws Exception {
        AppHost host = new AppHost();
        Activity main = MineSteps.openMineTab(host);
        // Building the settings screen with a controller, rather than with MineSteps.open, keeps a
        // handle for the pause and resume below.
        ActivityController<TelderoMineSettingsActivity> settingsScreen = Robolectric.buildActivity(TelderoMineSettingsActivity.class,
                AppHost.tap(main.findViewById(R.id.iv_setting), TelderoMineSettingsActivity.class)).setup();
        Activity edit = MineSteps.open(MineSteps.byText(settingsScreen.get(), "update nick name"), TelderoMineUpdateNicknameActivity.class);
        edit.<EditText>findViewById(R.id.nick_name).setText("李四");
        MineSteps.byText(edit, "commit").performClick();

        // Success shows the success toast, finishes the edit screen, and stores 李四 in the backend
        // record.
        MineSteps.waitForToast(edit.getString(R.string.string_settings_update_commit_success));
        assertTrue(edit.isFinishing());
        assertEquals("李四", host.backend.find("users", "mobile", "13800000001").get("nickname").getAsString());
        // back on the settings screen, the user is read again and the tab shows the new name
        settingsScreen.pause().resume();
        // The new name is looked for on the main screen, which stays below the settings screen.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains("李四"), 8000));
    }

    @Test
    public void emptyNicknameIsRefusedWithTheAppsMessage() throws Exception {
        AppHost host = new AppHost();
        Activity main = MineSteps.openMineTab(host);
        Activity settings = MineSteps.open(main.findViewById(R.id.iv_setting), TelderoMineSettingsActivity.class);
        Activity edit = MineSteps.open(MineSteps.byText(settings, "update nick name"), TelderoMineUpdateNicknameActivity.class);
        edit.<EditText>findViewById(R.id.nick_name).setText("");
        // Counting the requests sent so far lets the later check look only at requests made by
        // this commit.
        int sent = host.backend.requests.size();
        MineSteps.byText(edit, "commit").performClick();

        MineSteps.waitForToast(edit.getString(R.string.string_settings_update_nickname_input_title));
        assertFalse(edit.isFinishing());
        // No METHOD_UP_USER_INFO request followed the commit, and the stored name is still 张三.
        assertFalse(host.backend.requests.subList(sent, host.backend.requests.size()).toString().contains(TelderoMethods.METHOD_UP_USER_INFO));
        assertEquals("张三", host.backend.find("users", "mobile", "13800000001").get("nickname").getAsString());
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        AppHost host = new AppHost();
        Activity main = MineSteps.openMineTab(host);
        Activity settings = MineSteps.open(main.findViewById(R.id.iv_setting), TelderoMineSettingsActivity.class);
        MineSteps.byText(settings, "exit").performClick();
        // The positive button confirms the exit dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppHost.follow(TelderoLoginActivity.class, 5000);
        // After logout the stored user info has an empty token and no nickname.
        assertTrue(android.text.TextUtils.isEmpty(TelderoShareData.getUserInfo(RuntimeEnvironment.getApplication()).getToken()));
        assertNull(TelderoShareData.getUserInfo(RuntimeEnvironment.getApplication()).getNickname());
        // Both the main screen and the settings screen are finishing once login shows.
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
    }
}
