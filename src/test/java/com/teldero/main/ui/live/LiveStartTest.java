/*
 * Covers a merchant setting up a live. Each test logs in as the merchant through
 * AnchorGoLiveTest.openLive, lands on the start screen, fills in the title, cover and options, and
 * taps start, then checks the rows the backend stores and the anchor screen that follows.
 * Robolectric launches no other activity by itself, so every picker screen (gallery, crop, topics,
 * goods) is started by hand. Its result is then fed back with receiveResult against the intent the
 * start screen asked with. Both a title and a cover are needed before start; one test shows that a
 * missing title is refused and no room row is added.
 */
package com.teldero.main.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.timmessage.BSMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A merchant without a running live sets up a room on the start screen, goes live on the anchor screen and ends it. */
@RunWith(RobolectricTestRunner.class)
public class LiveStartTest {

    @Test
    public void titleCoverAndPasswordCreateTheRoomAndTheAnchorScreenPushesChatsAndEnds() throws Exception {
        AppHost host = new AppHost();
        Activity start = openStart(host);

        ((EditText) start.findViewById(R.id.et_title)).setText("橙园直播");
        setCover(start);
        ((RadioButton) start.findViewById(R.id.rb_password)).setChecked(true);
        ((EditText) start.findViewById(R.id.et_permission_value_psd)).setText("654321");
        start.findViewById(R.id.btn_start_live).performClick();

        // A one-slot array lets the polling lambda keep the intent it last pulled. The wait ends
        // only when that intent targets the portrait anchor activity.
        android.content.Intent[] next = new android.content.Intent[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(TelderoAnchorsVerticalActivity.class.getName()), 8000));
        // Started through startLaidOut so the anchor screen is laid out before the backend answers
        // its first requests.
        Activity anchor = VisitorRoomTest.startLaidOut(host, next[0]);
        JsonObject room = host.backend.find("rooms", "title", "橙园直播");
        // The new room row is expected to hold merchant id 4, allowtype 2 for the password option,
        // and the typed password.
        assertEquals("4", room.get("merchid").getAsString());
        assertEquals("2", room.get("allowtype").getAsString());
        assertEquals("654321", room.get("password").getAsString());
        // The thumbnail holds the uploaded cover's path on the backend, not the local file.
        assertTrue(room.get("thumb").getAsString().contains("/uploads/"));
        // after the countdown the anchor pushes to the room's address and joins its chat room
        TelderoAnchorsVerticalActivity a = (TelderoAnchorsVerticalActivity) anchor;
        // The 12-second limit leaves room for the countdown that runs before pushing starts.
        assertTrue(AppHost.runUntil(() -> a.txLivePusherShow.isPushing(), 12000));
        String timId = room.get("chatroomid_tim").getAsString();
        // The join notice appearing in the room's chat is the sign that joining the chat room
        // succeeded.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(anchor.getWindow().getDecorView()).contains("加入聊天室成功"), 8000));
        assertTrue(AppHost.texts(anchor.getWindow().getDecorView()).contains("赣南果园"));

        ((EditText) anchor.findViewById(R.id.editTextControllerChat)).setText("欢迎来到橙园");
        anchor.findViewById(R.id.textViewControllerSend).performClick();
        // The anchor's line is made of the nickname, a full-width colon and the text. The same
        // text is then expected as a chat row at the backend and in the room's message log.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(anchor.getWindow().getDecorView()).contains("果园主播：欢迎来到橙园"), 5000));
        assertTrue(AppHost.runUntil(() -> host.backend.find("roomchats", "name", "欢迎来到橙园") != null, 5000));
        assertFalse(BSMessageManager.getMessages(timId).isEmpty());

        // Closing ends the live and leads to the end screen, which shows the room's title and a
        // gift count of 0.
        anchor.findViewById(R.id.textViewControllerClose).performClick();
        Activity end = AppHost.follow(TelderoAnchorsEndActivity.class, 8000);
        assertEquals("橙园直播", AnchorGoLiveTest.text(end, R.id.tv_title));
        assertEquals("0", AnchorGoLiveTest.text(end, R.id.tv_gift));
        assertEquals("0", room.get("status").getAsString());
        // nobody watched: no replay to keep
        assertEquals(View.GONE, end.findViewById(R.id.l_view).getVisibility());
    }

    @Test
    public void aMissingTitleIsRefusedWithTheAppsMessage() throws Exception {
        AppHost host = new AppHost();
        Activity start = openStart(host);
        // Counts the rooms first, so the test can show that the refused start adds no row.
        int rooms = host.backend.table("rooms").size();
        setCover(start);
        start.findViewById(R.id.btn_start_live).performClick();
        // Lets the click's handlers run before the latest toast is read.
        AppHost.runFor(500);
        assertTrue(AppHost.texts(ShadowToast.getLatestToast().getView()).contains("请输入标题"));
        assertEquals(rooms, host.backend.table("rooms").size());
        ((EditText) start.findViewById(R.id.et_title)).setText("橙园直播");
        start.findViewById(R.id.btn_start_live).performClick();
        // With the title filled in, the same click is expected to add exactly one room: the count
        // becomes the old count + 1.
        assertTrue(AppHost.runUntil(() -> host.backend.table("rooms").size() == rooms + 1, 5000));
    }

    @Test
    public void aLandscapeLiveIsCreatedWithTheTopicPicked() throws Exception {
        AppHost host = new AppHost();
        Activity start = openStart(host);
        // Lets real time pass before the first tap, the same 600 ms pause used before other clicks
        // that start screens.
        Thread.sleep(600);
        // Switches to landscape, which is why the start tap later expects the horizontal anchor
        // activity.
        start.findViewById(R.id.rl_orientation).performClick();
        start.findViewById(R.id.tv_cate).performClick();
        // The topic screen was asked for a result. It is started from that intent, and its result
        // is handed back to the start screen with the same intent.
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        Activity topics = AppHost.start(pick.intent);
        assertTrue(AppHost.runUntil(() -> AppHost.byText(topics.getWindow().getDecorView(), "水果") != null, 5000));
        AppHost.byText(topics.getWindow().getDecorView(), "水果").performClick();
        // The menu button confirms the picked topic and sets the result intent that is read next.
        topics.findViewById(R.id.teldero_common_menu).performClick();
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        assertEquals("水果", AnchorGoLiveTest.text(start, R.id.tv_cate));

        ((EditText) start.findViewById(R.id.et_title)).setText("橙园直播");
        setCover(start);
        AppHost.tap(start.findViewById(R.id.btn_start_live), TelderoAnchorsHorizontalActivity.class);
        JsonObject room = host.backend.find("rooms", "title", "橙园直播");
        // The picked topic is stored as category 2, and the landscape choice as room_type 0.
        assertEquals("2", room.get("pcate").getAsString());
        assertEquals("0", room.get("room_type").getAsString());
    }

    @Test
    public void goodsPickedInTheCoinTabGoWithTheRoomAndShowOnTheAnchorScreen() throws Exception {
        AppHost host = new AppHost();
        Activity start = openStart(host);
        start.findViewById(R.id.rl_add_shop).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        // Laid out first, so the picker's tab fragments have views before their goods lists
        // arrive.
        FragmentActivity picker = (FragmentActivity) VisitorRoomTest.startLaidOut(host, pick.intent);
        // the coin tab's first category (粮油米面) lists its coin goods, the bean tab its bean goods (茶叶) and none of them
        assertTrue(AppHost.runUntil(() -> AppHost.byText(picker.getSupportFragmentManager().getFragments().get(0).getView(), "五常大米 5kg") != null, 8000));
        assertTrue(AppHost.runUntil(() -> AppHost.byText(picker.getSupportFragmentManager().getFragments().get(1).getView(), "有机红茶 播豆兑换装") != null, 8000));
        assertNull(AppHost.byText(picker.getSupportFragmentManager().getFragments().get(1).getView(), "五常大米 5kg"));
        ((View) AppHost.byText(picker.getWindow().getDecorView(), "五常大米 5kg").getParent()).findViewById(R.id.iv_cover).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // One picked goods item is reflected in the count label on the start screen.
        assertEquals("已选 1 个商品", AnchorGoLiveTest.text(start, R.id.tv_added_goods_count));

        // tap returns the intent it expects for the selected-goods screen, and that intent is then
        // started to show the pick.
        Activity shown = AppHost.start(AppHost.tap(start.findViewById(R.id.tv_added_check), TelderoShowSelectedGoodsActivity.class));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(shown.getWindow().getDecorView()).contains("五常大米 5kg"), 5000));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_bottom).getVisibility());

        ((EditText) start.findViewById(R.id.et_title)).setText("橙园直播");
        setCover(start);
        // The picked goods id is stored with the room as a JSON array of strings.
        Activity anchor = VisitorRoomTest.startLaidOut(host, AppHost.tap(start.findViewById(R.id.btn_start_live), TelderoAnchorsVerticalActivity.class));
        assertEquals("[\"101\"]", host.backend.find("rooms", "title", "橙园直播").get("goodsids").toString());
        // The goods button becomes visible only after the anchor screen has loaded; the limit is 8
        // seconds.
        assertTrue(AppHost.runUntil(() -> anchor.findViewById(R.id.textViewControllerGoods).getVisibility() == View.VISIBLE, 8000));
        anchor.findViewById(R.id.textViewControllerGoods).performClick();
        AppHost.runFor(500);
        // The goods list is a framework DialogFragment found under the tag "tag", unlike the
        // support fragments used in the picker.
        android.app.DialogFragment goods = (android.app.DialogFragment) anchor.getFragmentManager().findFragmentByTag("tag");
        assertTrue(AppHost.texts(goods.getView()).contains("五常大米 5kg"));
    }

    /** The merchant without a running live: the centre button opens the start screen. */
    private static Activity openStart(AppHost host) throws Exception {
        AnchorGoLiveTest.openLive(host, "13800000004");
        Activity start = AppHost.follow(TelderoLiveStartActivity.class, 8000);
        // One second lets the start screen's first requests finish before any field is touched.
        AppHost.runFor(1000);
        return start;
    }

    /** Picks a picture from the gallery for the cover, crops it and waits for its upload. */
    private static void setCover(Activity start) throws Exception {
        // An 80x60 RGB PNG is written to the cache directory, so the gallery result points at a
        // real image file.
        File source = new File(start.getCacheDir(), "cover.png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", source);
        start.findViewById(R.id.rl_cover).performClick();
        // The cover tap opens a popup window, and its choose-image button starts the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_choose_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery result carries the file's Uri. After it, the start screen asks for a crop,
        // which is the next result request read below.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        ShadowActivity.IntentForResult crop = shadowOf(start).getNextStartedActivityForResult();
        // Robolectric builds the crop screen and runs it through setup. Its menu button produces
        // the cropped result.
        TelderoCropActivity cropper = Robolectric.buildActivity(TelderoCropActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.teldero_common_menu).performClick();
        shadowOf(start).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The change-cover label becoming visible marks the end of the upload. The null check
        // covers the label not being inflated yet.
        assertTrue(AppHost.runUntil(() -> start.findViewById(R.id.tv_ghfm) != null
                && start.findViewById(R.id.tv_ghfm).getVisibility() == android.view.View.VISIBLE, 8000));
    }
}
