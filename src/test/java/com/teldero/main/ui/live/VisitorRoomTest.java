/*
 * Runs the portrait viewer opened from the home tab's live rows against the test backend. It
 * covers a playing live with chat and follow, the header and gift rankings, password and paid
 * rooms, replay controls, and the end screen that appears when the anchor's chat client sends an
 * end message. open starts the app and fills the host and rcv fields that tapRow reads, so each
 * test calls open first. tapRow clicks a row and passes the new intent to startLaidOut.
 * startLaidOut holds the backend's request thread with an unfinished request until the screen is
 * measured and laid out. dialogShowing, button and startLaidOut are also called by the other tests
 * in the package.
 */
package com.teldero.main.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.google.gson.JsonArray;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.video.views_layout.TelderoUserInfoLayout;
import com.timmessage.BSMessageManager;
import com.timmessage.BSReceiveMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The portrait viewer opened from the home tab's live lists, with the stand-in serving the rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class VisitorRoomTest {

    private AppHost host;
    private RecyclerView rcv;

    @Test
    public void aLiveFromTheHomeListPlaysShowsItsRoomChatsFollowsAndListsGoods() throws Exception {
        open();
        Activity room = tapRow("春茶直播");
        View screen = room.getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(screen).contains("加入聊天室成功"), 8000));
        assertTrue(AppHost.texts(screen).contains("九源茶园"));
        // the stream plays: the player's cover goes once the first frame comes
        assertEquals(View.GONE, ((ViewGroup) room.findViewById(R.id.player)).getChildAt(1).getVisibility());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(screen).contains("新茶什么时候发货"), 5000));
        // After the room's stored chats appear, textViewCount is expected to read 2.
        assertEquals("2", ((TextView) room.findViewById(R.id.textViewCount)).getText().toString());

        ((EditText) room.findViewById(R.id.editTextControllerChat)).setText("请问怎么买");
        room.findViewById(R.id.textViewControllerSend).performClick();
        // The user's own line is made of the nickname, a full-width colon and the text.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(screen).contains("张三：请问怎么买"), 5000));
        assertTrue(AppHost.runUntil(() -> host.backend.find("roomchats", "name", "请问怎么买") != null, 5000));

        room.findViewById(R.id.textViewControllerFollow).performClick();
        // The follow button hides itself once the follow succeeds, and the stored row pairs user 1
        // with merchant 3.
        assertTrue(AppHost.runUntil(() -> room.findViewById(R.id.textViewControllerFollow).getVisibility() == View.GONE, 5000));
        assertTrue(host.backend.table("merchfollows").toString().contains("{\"userid\":\"1\",\"merchid\":\"3\"}"));
    }

    @Test
    public void theRoomsHeaderShowsItsAnchorAndViewersAndItsRankingsListTheTopGiversByMonthWeekAndDay() throws Exception {
        open();
        // room 1's gift logs at the stand-in: WeChat User's 100 ten days ago, 张三's 50 three days ago and 1 an hour ago
        JsonArray logs = host.backend.table("roomgiftlogs");
        // Times are in seconds and are rewritten relative to now. The 10-day log falls outside a
        // week, and only the hour-old log falls inside a day.
        long now = System.currentTimeMillis() / 1000;
        long[] ages = {3 * 86400, 10 * 86400, 3600};
        for (int i = 0; i < ages.length; i++) logs.get(i).getAsJsonObject().addProperty("time", String.valueOf(now - ages[i]));
        Activity room = tapRow("春茶直播");
        TelderoUserInfoLayout header = AppHost.find(room.getWindow().getDecorView(), TelderoUserInfoLayout.class);
        RecyclerView heads = header.findViewById(R.id.rcv_audience_head);
        // If the wait times out, the failure message shows the header text and the head count.
        assertTrue(AppHost.texts(header) + heads.getAdapter().getItemCount(), AppHost.runUntil(() -> AppHost.texts(header).contains("九源茶园")
                && AppHost.texts(header).contains("人气:") && heads.getAdapter().getItemCount() > 0, 8000));

        header.findViewById(R.id.rankingListRecordView).performClick();
        AppHost.runFor(500);
        DialogFragment rankings = (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("rankingList");
        // Indexed by each page's type argument: 0 is the month, 1 the week and 2 the day. One
        // giver's month total is 50 + 1 = 51, the week drops the 10-day gift of 100, and the day
        // keeps only the gift of 1.
        String[] expected = {"100\n51\nWeChat User\n张三\n", "51\n张三\n", "1\n张三\n"};
        for (Fragment page : rankings.getChildFragmentManager().getFragments()) {
            String shown = expected[page.getArguments().getInt("type")];
            // Each page's whole text must equal the expected string, so an extra or missing row
            // fails the test.
            assertTrue(AppHost.runUntil(() -> AppHost.texts(page.getView()).equals(shown), 5000));
        }
        assertEquals(3, rankings.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void aPasswordRoomRefusesAWrongPasswordAndAPaidRoomIsPaidBeforeItPlays() throws Exception {
        open();
        Activity locked = tapRow("茶艺私享课");
        Dialog ask = dialogShowing("该直播间需要密码才能观看");
        // The password dialog holds exactly one EditText, so it is found by type.
        EditText password = AppHost.find(ask.getWindow().getDecorView(), EditText.class);
        // an empty password is refused by the app itself
        button(ask, "确定").performClick();
        assertTrue(AppHost.texts(ShadowToast.getLatestToast().getView()).contains("请输入房间密码"));
        password.setText("000000");
        button(ask, "确定").performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(ShadowToast.getLatestToast().getView()).contains("密码错误"), 5000));
        // A wrong password keeps the dialog open. The right one closes it and stores a pass row
        // for room 3.
        assertTrue(ask.isShowing());
        password.setText("123456");
        button(ask, "确定").performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(ShadowToast.getLatestToast().getView()).contains("密码正确，欢迎观看"), 5000));
        assertFalse(ask.isShowing());
        assertTrue(host.backend.table("roompasses").toString().contains("\"roomid\":\"3\""));
        // Finishing the locked room returns to the home list, whose next row is tapped.
        locked.finish();

        tapRow("名茶品鉴会");
        Dialog pay = dialogShowing("需要支付10播币才能观看");
        button(pay, "确定").performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(ShadowToast.getLatestToast().getView()).contains("付费成功，欢迎观看"), 5000));
        // Paying 10 takes credit1 from 100 to 90.
        assertEquals("90", host.backend.find("users", "id", "1").get("credit1").getAsString());
    }

    @Test
    public void aReplayPlaysWithItsControls() throws Exception {
        open();
        Activity replay = tapRow("果园采摘回放");
        TextView progress = replay.findViewById(R.id.player_progress);
        // Zero-padded mm:ss strings of the same length sort in time order, so compareTo works
        // here: "00:10" comes after "00:02". The wait needs the full 01:35 duration and at least
        // two seconds played.
        assertTrue(AppHost.runUntil(() -> "01:35".equals(((TextView) replay.findViewById(R.id.player_duration)).getText().toString())
                && progress.getText().toString().compareTo("00:02") >= 0, 8000));
        replay.findViewById(R.id.iv_play_pause).performClick();
        // Pausing shows the centre play icon, and the progress is then expected to stay unchanged
        // for 2.5 seconds.
        assertEquals(View.VISIBLE, replay.findViewById(R.id.i_watch_anchor_play).getVisibility());
        String paused = progress.getText().toString();
        AppHost.runFor(2500);
        assertEquals(paused, progress.getText().toString());
        replay.findViewById(R.id.i_watch_anchor_play).performClick();
        SeekBar bar = replay.findViewById(R.id.player_seek_bar);
        // Progress 25 is expected to move the position to 00:25 or later.
        bar.setProgress(25);
        // the seek is sent when the thumb is let go
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(AppHost.runUntil(() -> progress.getText().toString().compareTo("00:25") >= 0, 5000));
    }

    @Test
    public void whenTheAnchorEndsTheLiveTheEndScreenShows() throws Exception {
        open();
        Activity room = tapRow("春茶直播");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(room.getWindow().getDecorView()).contains("加入聊天室成功"), 8000));
        BSMessageManager anchor = new BSMessageManager();
        // A separate chat client, logged in as the anchor, sends into room 1's chat id.
        anchor.login("tim3", "sig3", null);
        anchor.joinToLiveRoom("@TGS#room1", null);
        AppHost.runFor(300);
        BSReceiveMessageBody end = new BSReceiveMessageBody();
        end.setCustomtype("endlive");
        end.setText("结束直播");
        // The custom type endlive with cansave 1 makes up the end message the viewer reacts to.
        end.setCansave("1");
        end.setChatroomid("@TGS#room1");
        anchor.sendCustomMessage(end, "@TGS#room1", null);
        Activity over = AppHost.follow(TelderoVisitorsEndActivity.class, 5000);
        // The room finishes as the end screen opens. The end screen shows the title and a viewer
        // count of 5, formatted with the app's string.
        assertTrue(room.isFinishing());
        assertEquals("春茶直播", ((TextView) over.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(AppHost.runUntil(() -> over.getString(R.string.string_view_count, 5)
                .equals(((TextView) over.findViewById(R.id.tv_visitor_count)).getText().toString()), 5000));
    }

    /** Stored login -> splash -> main screen, until the home tab shows its live lists. */
    private void open() throws Exception {
        host = new AppHost();
        Activity main = host.startLoggedIn("13800000001");
        rcv = main.findViewById(R.id.rcv);
        // Waits up to 15 seconds for a row that the tests tap. If the wait times out, the list's
        // text becomes the failure message.
        assertTrue(AppHost.texts(rcv), AppHost.runUntil(() -> AppHost.texts(rcv).contains("名茶品鉴会"), 15000));
        AppHost.runFor(1000);
    }

    /** Taps the home row showing the text (the portrait lives), and starts the viewer it opens. */
    private Activity tapRow(String text) throws Exception {
        // Only attached children are searched, so the row must be laid out. The tall h3000dp
        // configuration leaves room for every row.
        for (int i = 0; i < rcv.getChildCount(); i++) {
            if (AppHost.byText(rcv.getChildAt(i), text) != null) return open(rcv.getChildAt(i));
        }
        // No child of the list shows the text, so the test fails with that text in the message.
        throw new AssertionError("no row shows " + text);
    }

    private Activity open(View v) throws Exception {
        while (AppHost.nextStarted() != null) ;
        // 600 ms of real time is longer than the 500 ms in which a starter ignores a repeated
        // start.
        Thread.sleep(600);
        v.performClick();
        Intent[] next = new Intent[1];
        // The one-slot array carries the intent out of the polling lambda.
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, 5000));
        return startLaidOut(host, next[0]);
    }

    /**
     * Starts the screen and lays it out before the stand-in answers its first requests, as a device lays a screen out within
     * its first frame: the stand-in's one request thread is held on a request whose body comes only after the layout.
     */
    static Activity startLaidOut(AppHost host, Intent intent) throws Exception {
        // Opens a raw socket to the backend's address and sends POST headers announcing a one-byte
        // body, but not the body itself.
        java.net.URI u = java.net.URI.create(host.backend.url());
        try (java.net.Socket hold = new java.net.Socket(u.getHost(), u.getPort())) {
            java.io.OutputStream out = hold.getOutputStream();
            out.write(("POST " + u.getPath() + " HTTP/1.1\r\nHost: " + u.getHost() + "\r\nContent-Length: 1\r\n\r\n").getBytes("UTF-8"));
            out.flush();
            // Waits until some thread is inside the backend's readAll, blocked on the body that
            // has not been sent. From then on, the app's requests queue behind it.
            assertTrue(AppHost.runUntil(() -> Thread.getAllStackTraces().values().stream().anyMatch(stack -> java.util.Arrays.stream(stack)
                    .anyMatch(e -> e.getClassName().equals("backend.BackendStandIn") && e.getMethodName().equals("readAll"))), 5000));
            Activity a = AppHost.start(intent);
            View d = a.getWindow().getDecorView();
            int w = d.getResources().getDisplayMetrics().widthPixels, h = d.getResources().getDisplayMetrics().heightPixels;
            // Measures and lays out the decor view at the full display size with EXACTLY specs, as
            // a device does for its first frame.
            d.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            d.layout(0, 0, w, h);
            // The last byte of the body frees the request thread. Reading one byte of the reply
            // waits until the backend has answered, and the try block then closes the socket.
            out.write('x');
            out.flush();
            hold.getInputStream().read();
            return a;
        }
    }

    /**
     * Waits up to 8 seconds for the latest dialog to be showing and to contain the text, so an
     * older dialog or one still loading does not match.
     */
    static Dialog dialogShowing(String text) {
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 8000));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fails with the text as its message when no view shows that text. The cast assumes the
     * matching view is a Button.
     */
    static Button button(Dialog d, String text) {
        View b = AppHost.byText(d.getWindow().getDecorView(), text);
        assertNotNull(text, b);
        return (Button) b;
    }
}
