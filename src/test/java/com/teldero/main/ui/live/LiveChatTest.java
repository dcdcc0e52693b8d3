/*
 * Drives the landscape viewer room with a stored login, then acts as a second chat client that
 * joins the same chat room and sends a text. Each test checks that the text shows up in the chat
 * list or, once danmaku is switched on, among the strings the danmaku view draws. openRoom fills
 * the host and timId fields that sendAsAnotherViewer reads, so it must run first in each test.
 * Every wait goes through AppHost.runUntil with a time limit, so a message that never arrives
 * fails the test instead of hanging it.
 */
package com.teldero.main.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.Gson;
import com.opendanmaku.DanmakuView;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.timmessage.BSMessageManager;
import com.timmessage.BSReceiveMessageBody;
import com.timmessage.bsui.widget.EaseChatMessageList;
import com.teldero.jiuyuanke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The landscape room's chat: another viewer's message in the chat list, and across the video with danmaku on. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    /**
     * Set by openRoom. Each test builds a new host, so no backend rows carry over from one test to
     * the next.
     */
    private AppHost host;
    /**
     * The room's chat id, read from the backend's rooms row. It is used both to wait for the app's
     * own join and as the target of the other viewer's message.
     */
    private String timId;

    @Test
    public void anotherViewersMessageReachesTheChatList() throws Exception {
        Activity room = openRoom();
        EaseChatMessageList list = room.getWindow().getDecorView().findViewById(R.id.meeting_listview_chat);
        // Guards against a user row without a chat signature, so that a later failure points at
        // the message path rather than at the login data.
        assertTrue(!host.backend.find("users", "mobile", "13800000001").get("tim_usersig").getAsString().isEmpty());
        sendAsAnotherViewer("主播好");
        // The list renders the nickname, an ASCII colon and the text, so the expected line is the
        // sender's nickname joined to the message.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("李四: 主播好"), 3000));
    }

    @Test
    public void withDanmakuOnIncomingChatFliesAcrossTheVideo() throws Exception {
        Activity room = openRoom();
        // The danmaku toggle is clicked once, and this first click is expected to make the danmaku
        // view visible.
        room.findViewById(R.id.meeting_close_danmu).performClick();
        DanmakuView danmaku = room.findViewById(R.id.danmak_view);
        assertEquals(View.VISIBLE, danmaku.getVisibility());
        sendAsAnotherViewer("主播好");
        // Danmaku text is drawn onto the video rather than held in a TextView, so the view is
        // drawn to a canvas and the recorded strings are searched instead.
        assertTrue(AppHost.runUntil(() -> drawn(danmaku).contains("主播好"), 3000));
    }

    /**
     * Opens room 1 for a stored login, until the app has logged in to the chat with the identifier the backend handed
     * out (User.ResetTimAccount) and joined the room.
     */
    private Activity openRoom() throws Exception {
        host = new AppHost();
        // Gson turns the backend's user row straight into the app's stored user type, as if a
        // login had already happened.
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                host.backend.find("users", "mobile", "13800000001"), TelderoUserLoginEntity.DataBean.UserInfo.class));
        TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivityNewTask(RuntimeEnvironment.getApplication(), "1");
        Activity room = AppHost.follow(TelderoVisitorsHorizontalActivity.class, 3000);
        timId = host.backend.find("rooms", "id", "1").get("chatroomid_tim").getAsString();
        // Any message in the room's log is taken as proof that the app logged in to the chat and
        // joined the room. The limit is 8 seconds to cover both round trips.
        assertTrue(AppHost.runUntil(() -> !BSMessageManager.getMessages(timId).isEmpty(), 8000));
        return room;
    }

    /** Another viewer (李四) joins the room's chat and sends the text. */
    private void sendAsAnotherViewer(String text) {
        BSMessageManager other = new BSMessageManager();
        // A second identity with its own signature, so the message arrives from someone other than
        // the app's user.
        other.login("tim2", "sig2", null);
        other.joinToLiveRoom(timId, null);
        // Gives the join time to register, so the message is sent into a room the sender already
        // belongs to.
        AppHost.runFor(300);
        BSReceiveMessageBody m = new BSReceiveMessageBody();
        m.setCustomtype("text");
        m.setNickname("李四");
        m.setText(text);
        m.setChatroomid(timId);
        // The send time is in seconds, one second ahead of now; for example, 12345 ms gives 12 + 1
        // = 13.
        m.setSendtime(System.currentTimeMillis() / 1000 + 1);
        other.sendIMMessage(m, timId, null);
    }

    /** What the view draws now. */
    static String drawn(View v) {
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects zero sizes and a
        // view that has not been laid out has a width or height of 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        StringBuilder texts = new StringBuilder();
        // Robolectric's shadow canvas records each drawText call. Every recorded string is joined
        // with newlines so that callers can search the result with contains.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) texts.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
        return texts.toString();
    }
}
