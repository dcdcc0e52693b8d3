/*
 * Opens the landscape viewer through the live search reached from the home tab, and runs its
 * actions against the test backend: follow, favourite, like, grabbing a red packet, making red
 * packets, and Back in full screen. openRoom walks the screens in a fixed order. tap clears
 * intents already recorded and waits 600 ms before each click, so each follow picks up the screen
 * that click opened. Results are checked in backend tables, in user 1's credit3 balance and in the
 * log of chat room "@TGS#room5". Within a test the balances build on each other, so the steps must
 * stay in order.
 */
package com.teldero.main.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.home.activity.LiveSmallVideoActivity;
import com.teldero.main.ui.video.TelderoVideoSearchActivity;
import com.timmessage.BSMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The landscape viewer, found by the live search of the live list (home tab -> more lives -> search): follow, likes,
 * favourite, likes and red packets (grabbed, and made in the room, normal or lucky) against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class VisitorLandscapeRoomTest {

    @Test
    public void followFavouriteLikeAndARedPacketReachTheStandIn() throws Exception {
        AppHost host = new AppHost();
        Activity room = openRoom(host, "茶山");
        View screen = room.getWindow().getDecorView();
        // The packet entry shows its greeting followed by a suffix. Waiting up to 15 seconds for
        // it also means the room's data has arrived.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(screen).contains("恭喜发财，大吉大利的红包"), 15000));

        // follow and favourite: the merchant's followers and the user's favourite rooms at the stand-in, once the
        // room's info (its title, merchant and follow state) has come
        assertTrue(AppHost.runUntil(() -> "茶山漫步".equals(((TextView) room.findViewById(R.id.land_title)).getText().toString()), 8000));
        // The follow is checked as a merchfollows row that pairs user 1 with merchant 3.
        room.findViewById(R.id.f_meeting_attention).performClick();
        assertTrue(AppHost.runUntil(() -> host.backend.table("merchfollows").toString().contains("{\"userid\":\"1\",\"merchid\":\"3\"}"), 5000));
        TextView favourite = room.findViewById(R.id.meeting_text_favorite);
        // The label starts unfavourited and changes only after the request returns, which is why
        // the next check polls.
        assertEquals("收藏", favourite.getText().toString());
        favourite.performClick();
        assertTrue(AppHost.runUntil(() -> "已收藏".equals(favourite.getText().toString()), 5000));
        // The stored favourite has type 0 and room id 5.
        assertTrue(host.backend.table("favoritevideos").toString().contains("\"userid\":\"1\",\"type\":\"0\",\"zhiboid\":\"5\""));

        // a like goes to the room and shows its animation
        room.findViewById(R.id.i_meeting_room_zan).performClick();
        assertTrue(AppHost.runUntil(() -> room.findViewById(R.id.layout_image_meeting_zan).getVisibility() == View.VISIBLE, 5000));
        // Besides the animation, the like is sent into the room's chat as a message with custom
        // type praise.
        assertTrue(BSMessageManager.getMessages("@TGS#room5").stream().anyMatch(m -> "praise".equals(m.getCustomtype())));

        // the room's red packet: opened, then grabbed (10 in 2 parts)
        AppHost.byText(screen, "恭喜发财，大吉大利的红包").performClick();
        Dialog grab = VisitorRoomTest.dialogShowing("恭喜发财，大吉大利");
        grab.findViewById(R.id.imageViewOpen).performClick();
        // The grab takes 10 / 2 = 5, which raises credit3 from 20 to 25; the take row records
        // 5.00.
        assertTrue(AppHost.runUntil(() -> "25".equals(host.backend.find("users", "id", "1").get("credit3").getAsString()), 5000));
        assertTrue(host.backend.table("hongbaotakes").toString().contains("{\"hbid\":\"1\",\"userid\":\"1\",\"money\":\"5.00\""));
        // The entry leaves the screen once the packet has been grabbed.
        assertTrue(AppHost.runUntil(() -> AppHost.byText(screen, "恭喜发财，大吉大利的红包") == null, 5000));
    }

    @Test
    public void aRedPacketMadeInTheRoomIsPaidStoredToldToTheViewersAndGrabbed() throws Exception {
        AppHost host = new AppHost();
        Activity room = openRoom(host, "茶山");
        // Two seconds for the room to finish loading before its buttons are used.
        AppHost.runFor(2000);
        // normal: 2 in each of 3 packets, paid 6
        Dialog normal = createRedPacket(room);
        // The type switch is clicked only for this packet, which is stored as type 2. The later
        // packet skips the click and is stored as type 1.
        normal.findViewById(R.id.textviewChangeHongbaoType).performClick();
        createRedPacket(normal, "2", "3", "新茶红包");
        // A type 2 packet is paid per share, 2 x 3 = 6, so credit3 drops from 20 to 14 and the
        // stored left is 6.
        assertTrue(AppHost.runUntil(() -> "14".equals(host.backend.find("users", "id", "1").get("credit3").getAsString()), 5000));
        assertTrue(host.backend.table("hongbaos").toString().contains("\"name\":\"新茶红包\",\"credit\":\"2\",\"left\":\"6\",\"total\":\"3\",\"type\":\"2\""));
        // Packet id 3 is announced to the room as a hongbao message.
        assertTrue(AppHost.runUntil(() -> told("3"), 5000));
        // a viewer's share of it
        View screen = room.getWindow().getDecorView();
        // The announcement adds an entry to the room screen named after the sender.
        assertTrue(AppHost.runUntil(() -> AppHost.byText(screen, "张三的红包") != null, 5000));
        AppHost.byText(screen, "张三的红包").performClick();
        Dialog grab = VisitorRoomTest.dialogShowing("新茶红包");
        grab.findViewById(R.id.imageViewOpen).performClick();
        // Grabbing one share of 2 raises credit3 from 14 to 16.
        assertTrue(AppHost.runUntil(() -> "16".equals(host.backend.find("users", "id", "1").get("credit3").getAsString()), 5000));
        assertTrue(host.backend.table("hongbaotakes").toString().contains("{\"hbid\":\"3\",\"userid\":\"1\",\"money\":\"2.00\""));
        // the grab dialog gives way to the packet's record
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != grab && ShadowDialog.getLatestDialog().isShowing(), 5000));
        // Dismissed so that the next create dialog becomes the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // lucky: 9 in 3, the greeting left empty
        createRedPacket(createRedPacket(room), "9", "3", "");
        assertTrue(AppHost.runUntil(() -> "7".equals(host.backend.find("users", "id", "1").get("credit3").getAsString()), 5000));
        assertTrue(host.backend.table("hongbaos").toString().contains("\"name\":\"恭喜发财，大吉大利\",\"credit\":\"9\",\"left\":\"9\",\"total\":\"3\",\"type\":\"1\""));
        assertTrue(AppHost.runUntil(() -> told("4"), 5000));
    }

    /** In full screen, Back turns the room back to portrait and the room stays open. */
    @Test
    public void backInFullScreenTurnsTheRoomBackToPortrait() throws Exception {
        AppHost host = new AppHost();
        Activity room = openRoom(host, "茶山");
        AppHost.runFor(2000);
        // full screen, the phone turned: the room shows its landscape controls
        room.findViewById(R.id.full_screen_image).performClick();
        // Robolectric's qualifiers switch the configuration to landscape. No real rotation takes
        // place, so the activity is told of the change directly.
        RuntimeEnvironment.setQualifiers("+land");
        room.onConfigurationChanged(room.getResources().getConfiguration());
        assertEquals(View.VISIBLE, room.findViewById(R.id.meeting_land_skin).getVisibility());

        // A key down followed by a key up makes one full Back press.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.runFor(300);
        // Back is expected to request portrait rather than finish the room.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        assertFalse(room.isFinishing());
    }

    /** The room's red-packet button: its create dialog. */
    private static Dialog createRedPacket(Activity room) {
        // The wait also requires the dialog to hold the create button, so an earlier dialog that
        // is still showing is not taken.
        room.findViewById(R.id.i_meeting_hongbao).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.create_hongbao) != null, 8000));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills in the amount, count and greeting as text and submits. Checking and paying are left to
     * the app, and the caller verifies the result.
     */
    private static void createRedPacket(Dialog create, String amount, String count, String greeting) {
        ((EditText) create.findViewById(R.id.e_hongbao_price)).setText(amount);
        ((EditText) create.findViewById(R.id.e_hongbao_numb)).setText(count);
        ((EditText) create.findViewById(R.id.edittextHongbaoContent)).setText(greeting);
        create.findViewById(R.id.create_hongbao).performClick();
    }

    /** Whether the room's viewers were told of the red packet. */
    private static boolean told(String hbid) {
        // Matches on both the custom type and the packet id, so a notice for an earlier packet
        // does not count.
        return BSMessageManager.getMessages("@TGS#room5").stream().anyMatch(m -> "hongbao".equals(m.getCustomtype()) && hbid.equals(m.getHbid()));
    }

    /** Stored login -> splash -> main screen -> more lives -> search -> the landscape live found. */
    static Activity openRoom(AppHost host, String keywords) throws Exception {
        Activity main = host.startLoggedIn("13800000001");
        RecyclerView rcv = main.findViewById(R.id.rcv);
        // The heading is read from the app's string resources, so the match follows the app's own
        // text.
        String lives = main.getString(R.string.live_sell_good);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(rcv).contains(lives), 15000));
        // One more second lets the list settle before its rows are read.
        AppHost.runFor(1000);
        View row = AppHost.byText(rcv, lives);
        while (row.getParent() != rcv) row = (View) row.getParent();
        tap(row.findViewById(R.id.tv_see_more));
        Activity list = AppHost.follow(LiveSmallVideoActivity.class, 5000);
        tap(list.findViewById(R.id.iv_search));
        Activity search = AppHost.follow(TelderoVideoSearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.editTextVideoSearch)).setText(keywords);
        search.findViewById(R.id.buttonVideoSearch).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.byText(search.getWindow().getDecorView(), "茶山漫步") != null, 8000));
        View item = AppHost.byText(search.getWindow().getDecorView(), "茶山漫步");
        while (item.findViewById(R.id.linearLayoutItem) == null) item = (View) item.getParent();
        tap(item.findViewById(R.id.linearLayoutItem));
        return AppHost.follow(TelderoVisitorsHorizontalActivity.class, 5000);
    }

    private static void tap(View v) throws InterruptedException {
        while (AppHost.nextStarted() != null) ;
        // 600 ms of real time is longer than the 500 ms in which a starter ignores a repeated
        // start.
        Thread.sleep(600);
        v.performClick();
    }

    private static void clickText(View in, String text) {
        AppHost.byText(in, text).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Dialog d, int id) {
        return (T) d.getWindow().getDecorView().findViewById(id);
    }
}
