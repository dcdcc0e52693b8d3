/*
 * Opens the landscape room "茶山" with the helper from VisitorLandscapeRoomTest and checks paying
 * from user 1's balance. The balance sits in the backend user row as credit3. It reads 19 after a
 * 1-coin gift and 15 after a 5-coin reward, so it starts at 20. Each payment must lower the
 * balance, add a roomgiftlogs row, show the gift in the room and send a group message. A gift or
 * reward above the balance must open a recharge prompt and leave the balance as it was.
 */
package com.teldero.main.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.timmessage.BSMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The landscape room's gift list comes from the stand-in (the gifts of every room, not another room's own); a gift
 * is paid from the balance and shown in the room and to its viewers, one above it asks to recharge; a reward likewise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GiftSendTest {

    @Test
    public void aGiftLowersTheBalanceAndOneAboveItOpensTheRechargePrompt() throws Exception {
        AppHost host = new AppHost();
        // The 2000 ms run lets the room finish joining before its buttons are used.
        Activity room = VisitorLandscapeRoomTest.openRoom(host, "茶山");
        AppHost.runFor(2000);
        room.findViewById(R.id.i_meeting_room_hb).performClick();
        AppHost.runFor(300);
        // The gift list is a platform DialogFragment tagged "giftDialog" on the activity's
        // platform fragment manager.
        DialogFragment gifts = (DialogFragment) room.getFragmentManager().findFragmentByTag("giftDialog");
        ListView list = gifts.getView().findViewById(R.id.listViewDialog);
        // the gifts of every room: room 1's own (茶花) is not among them
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getCount() == 3, 5000));
        // Each item's text joins the gift name and its price in 播币, separated by two spaces.
        assertEquals("鲜花  1播币", list.getAdapter().getItem(0));

        // performItemClick needs a row view, so the adapter builds the view for position 0, the
        // 1-coin gift.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // 20 minus the 1-coin gift leaves 19.
        assertTrue(AppHost.runUntil(() -> "19".equals(host.backend.find("users", "id", "1").get("credit3").getAsString()), 5000));
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("赠送成功"), 5000));
        // The log row must start with room 5, merchant 3, user 1, credit 1, kind gift and gift id
        // 1. It is matched as text, so further fields may follow in the row.
        assertTrue(host.backend.table("roomgiftlogs").toString().contains("{\"roomid\":\"5\",\"merchid\":\"3\",\"userid\":\"1\",\"credit\":\"1\",\"kind\":\"gift\",\"giftid\":\"1\""));
        // the room shows it and tells its viewers, as its own gift path does
        assertTrue(AppHost.runUntil(() -> AppHost.texts(room.findViewById(R.id.listview_show_gift)).contains("送出 鲜花"), 5000));
        // The message goes to group @TGS#room5 with custom type sendgifts and the gift's name.
        assertTrue(BSMessageManager.getMessages("@TGS#room5").stream().anyMatch(m -> "sendgifts".equals(m.getCustomtype()) && "鲜花".equals(m.getGiftname())));

        room.findViewById(R.id.i_meeting_room_hb).performClick();
        AppHost.runFor(300);
        DialogFragment again = (DialogFragment) room.getFragmentManager().findFragmentByTag("giftDialog");
        ListView list2 = again.getView().findViewById(R.id.listViewDialog);
        assertTrue(AppHost.runUntil(() -> list2.getAdapter().getCount() == 3, 5000));
        // The gift at position 2 costs more than the 19 left, so the recharge prompt opens instead
        // of a payment.
        list2.performItemClick(list2.getAdapter().getView(2, null, list2), 2, 2);
        // The prompt is tagged "ssjRechangeDialog" and must show its go-to-recharge button.
        assertTrue(AppHost.runUntil(() -> room.getFragmentManager().findFragmentByTag("ssjRechangeDialog") != null, 5000));
        View prompt = ((DialogFragment) room.getFragmentManager().findFragmentByTag("ssjRechangeDialog")).getView();
        assertTrue(prompt.findViewById(R.id.buttonRechargeGo).isShown());
        // The refused gift leaves the balance at 19.
        assertEquals("19", host.backend.find("users", "id", "1").get("credit3").getAsString());
    }

    @Test
    public void aRewardOfTheAmountTypedIsPaidAndShownAnEmptyOneIsRefusedATooLargeOneAsksToRecharge() throws Exception {
        AppHost host = new AppHost();
        Activity room = VisitorLandscapeRoomTest.openRoom(host, "茶山");
        AppHost.runFor(2000);
        room.findViewById(R.id.i_meeting_room_shang).performClick();
        // Waits for the dialog titled 打赏 and clicks its button of the same text while no amount
        // has been typed.
        Dialog reward = VisitorRoomTest.dialogShowing("打赏");
        VisitorRoomTest.button(reward, "打赏").performClick();
        // An empty amount is refused with a toast, and nothing is paid.
        assertTrue(AppHost.texts(ShadowToast.getLatestToast().getView()).contains("请输入打赏播币数量"));
        AppHost.find(reward.getWindow().getDecorView(), EditText.class).setText("5");
        VisitorRoomTest.button(reward, "打赏").performClick();
        // 20 minus the 5 typed leaves 15.
        assertTrue(AppHost.runUntil(() -> "15".equals(host.backend.find("users", "id", "1").get("credit3").getAsString()), 5000));
        // The log row records credit 5 with kind dashang.
        assertTrue(host.backend.table("roomgiftlogs").toString().contains("{\"roomid\":\"5\",\"merchid\":\"3\",\"userid\":\"1\",\"credit\":\"5\",\"kind\":\"dashang\""));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(room.findViewById(R.id.listview_show_gift)).contains("打赏 5播币"), 5000));
        // The message to the group carries custom type reward and the amount 5.
        assertTrue(BSMessageManager.getMessages("@TGS#room5").stream().anyMatch(m -> "reward".equals(m.getCustomtype()) && "5".equals(m.getMoney())));

        room.findViewById(R.id.i_meeting_room_shang).performClick();
        Dialog again = VisitorRoomTest.dialogShowing("打赏");
        AppHost.find(again.getWindow().getDecorView(), EditText.class).setText("100");
        VisitorRoomTest.button(again, "打赏").performClick();
        // 100 is above the 15 left, so the low-balance dialog is awaited.
        VisitorRoomTest.dialogShowing(room.getString(R.string.string_bobi_running_low));
        // The refused reward leaves the balance at 15.
        assertEquals("15", host.backend.find("users", "id", "1").get("credit3").getAsString());
    }
}
