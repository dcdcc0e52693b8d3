package com.teldero.main.ui.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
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

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    @Test
    public void anotherViewersMessageReachesTheChatList() throws Exception {
        AppHost host = new AppHost();
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                host.backend.find("users", "mobile", "13800000001"), TelderoUserLoginEntity.DataBean.UserInfo.class));
        TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivityNewTask(RuntimeEnvironment.getApplication(), "1");
        Activity room = AppHost.follow(TelderoVisitorsHorizontalActivity.class, 3000);
        String timId = host.backend.find("rooms", "id", "1").get("chatroomid_tim").getAsString();
        EaseChatMessageList list = room.getWindow().getDecorView().findViewById(R.id.meeting_listview_chat);
        // the app logged in with the identifier the backend handed out (User.ResetTimAccount) and joined the room
        assertTrue(AppHost.runUntil(() -> !BSMessageManager.getMessages(timId).isEmpty(), 8000));
        assertTrue(!host.backend.find("users", "mobile", "13800000001").get("tim_usersig").getAsString().isEmpty());

        BSMessageManager other = new BSMessageManager();
        other.login("tim2", "sig2", null);
        other.joinToLiveRoom(timId, null);
        AppHost.runFor(300);
        BSReceiveMessageBody m = new BSReceiveMessageBody();
        m.setCustomtype("text");
        m.setNickname("李四");
        m.setText("主播好");
        m.setChatroomid(timId);
        m.setSendtime(System.currentTimeMillis() / 1000 + 1);
        other.sendIMMessage(m, timId, null);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("李四: 主播好"), 3000));
    }
}
