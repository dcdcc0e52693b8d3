package com.teldero.main.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 1.10: the landscape room's gift list comes from the stand-in; a gift is paid from the balance, one above it asks to recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GiftSendTest {

    @Test
    public void aGiftLowersTheBalanceAndOneAboveItOpensTheRechargePrompt() throws Exception {
        AppHost host = new AppHost();
        Activity room = VisitorLandscapeRoomTest.openRoom(host, "茶山");
        AppHost.runFor(2000);
        room.findViewById(R.id.i_meeting_room_hb).performClick();
        AppHost.runFor(300);
        DialogFragment gifts = (DialogFragment) room.getFragmentManager().findFragmentByTag("giftDialog");
        ListView list = gifts.getView().findViewById(R.id.listViewDialog);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getCount() == 3, 5000));
        assertEquals("鲜花  1播币", list.getAdapter().getItem(0));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(AppHost.runUntil(() -> "19".equals(host.backend.find("users", "id", "1").get("credit3").getAsString()), 5000));
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("赠送成功"), 5000));
        assertTrue(host.backend.table("roomgiftlogs").toString().contains("{\"roomid\":\"5\",\"merchid\":\"3\",\"userid\":\"1\",\"credit\":\"1\",\"kind\":\"gift\",\"giftid\":\"1\""));

        room.findViewById(R.id.i_meeting_room_hb).performClick();
        AppHost.runFor(300);
        DialogFragment again = (DialogFragment) room.getFragmentManager().findFragmentByTag("giftDialog");
        ListView list2 = again.getView().findViewById(R.id.listViewDialog);
        assertTrue(AppHost.runUntil(() -> list2.getAdapter().getCount() == 3, 5000));
        list2.performItemClick(list2.getAdapter().getView(2, null, list2), 2, 2);
        assertTrue(AppHost.runUntil(() -> room.getFragmentManager().findFragmentByTag("ssjRechangeDialog") != null, 5000));
        View prompt = ((DialogFragment) room.getFragmentManager().findFragmentByTag("ssjRechangeDialog")).getView();
        assertTrue(prompt.findViewById(R.id.buttonRechargeGo).isShown());
        assertEquals("19", host.backend.find("users", "id", "1").get("credit3").getAsString());
    }
}
