/*
 * Each test starts from openLive(). It saves the user of a mobile as the logged-in user, grants
 * camera and audio, runs the splash to the main screen, and taps "go live" in the centre button's
 * panel. For merchant 13800000003 the app asks whether to go on with room 1. Declining ends that
 * live on the end screen; going on opens the landscape anchor screen. A user who is no merchant is
 * sent to a web page instead.
 */
package com.teldero.main.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.user.TelderoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The centre button of the main screen checks the merchant at the stand-in and routes as the code does. */
@RunWith(RobolectricTestRunner.class)
public class AnchorGoLiveTest {

    /**
     * Declining ends room 1. The backend marks it status 0, and the end screen shows its title and
     * the figures held for it.
     */
    @Test
    public void aRunningLiveEndedFromTheCentreButtonShowsItsFiguresAndItsReplayIsDeleted() throws Exception {
        AppHost host = new AppHost();
        openLive(host, "13800000003");
        // room 1 of this merchant is still live: the app asks whether to go on
        answerGoOn(DialogInterface.BUTTON_NEGATIVE);

        Activity end = AppHost.follow(TelderoAnchorsEndActivity.class, 8000);
        assertEquals("0", host.backend.find("rooms", "id", "1").get("status").getAsString());
        assertEquals("春茶直播", text(end, R.id.tv_title));
        assertEquals("5", text(end, R.id.tv_video_time));
        assertEquals("3", text(end, R.id.tv_gift));
        // the replay is kept until the anchor deletes it
        assertEquals("1", host.backend.find("rooms", "id", "1").get("videotype").getAsString());
        ((TelderoAnchorsEndActivity) end).doDeletePlayBack(null);
        // Confirms the delete question from the end screen. The positive button removes the room's
        // record, and then the end screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(end::isFinishing, 8000));
        // find returns null once the room row is gone.
        assertNull(host.backend.find("rooms", "id", "1"));
    }

    @Test
    public void aLandscapeLiveGoneOnPushesChatsShowsItsGoodsAndEndsWithItsFigures() throws Exception {
        AppHost host = new AppHost();
        openLive(host, "13800000003");
        // room 1 of this merchant, a landscape one, is still live: the anchor goes on
        answerGoOn(DialogInterface.BUTTON_POSITIVE);
        Intent[] next = new Intent[1];
        // Intents without a component are skipped by the condition, so the first explicit start,
        // the anchor screen, is kept in the array.
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null && next[0].getComponent() != null, 8000));
        TelderoAnchorsHorizontalActivity anchor = (TelderoAnchorsHorizontalActivity) VisitorRoomTest.startLaidOut(host, next[0]);
        // The anchor screen's pusher must report pushing before the chat is tried.
        assertTrue(AppHost.runUntil(() -> anchor.txLivePusherShow.isPushing(), 12000));
        // The chat room must report a successful join before a message is sent.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(anchor.getWindow().getDecorView()).contains("加入聊天室成功"), 8000));
        ((TextView) anchor.findViewById(R.id.editTextControllerChat)).setText("新茶上架");
        // Sending both shows the text in the room and stores a roomchats row whose name is that
        // text.
        anchor.findViewById(R.id.textViewControllerSend).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(anchor.getWindow().getDecorView()).contains("新茶上架")
                && host.backend.find("roomchats", "name", "新茶上架") != null, 5000));

        anchor.findViewById(R.id.textViewControllerGoods).performClick();
        AppHost.runFor(500);
        // The goods panel is a platform fragment tagged "tag", so it is looked up on
        // getFragmentManager and not on the support manager.
        View goods = anchor.getFragmentManager().findFragmentByTag("tag").getView();
        assertTrue(AppHost.texts(goods).contains("五常大米 5kg") && AppHost.texts(goods).contains("土蜂蜜 500g"));

        // Closing ends room 1 and leads to the landscape end screen, which must show its figures
        // and keep l_view visible.
        anchor.findViewById(R.id.textViewControllerClose).performClick();
        Activity end = AppHost.follow(TelderoHorizontalAnchorEndActivity.class, 8000);
        assertEquals("0", host.backend.find("rooms", "id", "1").get("status").getAsString());
        assertEquals("5", text(end, R.id.tv_video_time));
        assertEquals("3", text(end, R.id.tv_gift));
        assertEquals(View.VISIBLE, end.findViewById(R.id.l_view).getVisibility());
    }

    @Test
    public void aUserWhoIsNoMerchantIsSentToTheApplyPage() throws Exception {
        AppHost host = new AppHost();
        openLive(host, "13800000001");
        Intent web = AppHost.nextStarted();
        // Polls for the next start in 100 ms looper steps, for up to 8000 ms of wall time; web
        // stays null if nothing starts.
        for (long end = System.currentTimeMillis() + 8000; web == null && System.currentTimeMillis() < end; web = AppHost.nextStarted()) AppHost.runFor(100);
        assertTrue(web.getStringExtra("url").endsWith("/pages/merch/apply"));
    }

    /** Stored login of the mobile -> splash -> main screen -> the centre button -> "go live" in its panel. */
    static TelderoMainActivity openLive(AppHost host, String mobile) throws Exception {
        // The backend's user row for the mobile is read into the login entity. It is saved with
        // the mobile-login flag set to 1 before the splash starts.
        TelderoUserLoginEntity.DataBean.UserInfo user = new Gson().fromJson(host.backend.find("users", "mobile", mobile),
                TelderoUserLoginEntity.DataBean.UserInfo.class);
        user.setIsMobileLogin(1);
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // Camera and audio are granted up front, since going live captures both.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        TelderoMainActivity main = (TelderoMainActivity) AppHost.followAny(12000, TelderoMainActivity.class);
        // Lets the main screen settle. The loop after this call then drops the starts made so far,
        // so later checks see only new ones.
        AppHost.runFor(1000);
        while (AppHost.nextStarted() != null) ;
        main.findViewById(R.id.home_navigation_live).performClick();
        AppHost.runFor(600);
        // The centre button shows a support dialog fragment tagged "opendialog".
        DialogFragment panel = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("opendialog");
        // Waits longer than the 500 ms double-click window before the next click.
        Thread.sleep(600);
        panel.getDialog().findViewById(R.id.l_open_live).performClick();
        return main;
    }

    /** Waits for the app's question whether to go on with the running live and answers it with the button. */
    private static void answerGoOn(int button) {
        // Polls until the latest alert dialog exists and has the question whether to go on with
        // the live as its title.
        assertTrue(AppHost.runUntil(() -> (ShadowAlertDialog.getLatestAlertDialog()) != null
                && "是否继续直播？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 8000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /**
     * Returns the text of a TextView of the activity found by its id.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
