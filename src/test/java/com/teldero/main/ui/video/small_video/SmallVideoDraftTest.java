/*
 * Checks the draft flow of the small video publish screen: a back press answered with the dialog's
 * positive button finishes the screen, and its title and text are kept as a draft that the
 * personal page's draft list shows and reopens. Shooting and the cover step come from
 * SmallVideoPublishTest's static helpers, and its Clips provider is registered under "media"
 * before any clip list is read. Drafts are identified in the list by their text, one line each, in
 * the order asserted.
 */
package com.teldero.main.ui.video.small_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.home.VideoListsTest;
import com.teldero.main.ui.mine.TelderoPersonalPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Leaving the publish screen keeps the form as a draft, which the personal page's drafts reopen. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoDraftTest {

    @Test
    public void aDraftIsKeptAndReopened() throws Exception {
        AppHost host = new AppHost();
        // An 8000 ms clip, the length toPublish asserts on the cover screen.
        String clip = SmallVideoPublishTest.clip(8000);
        Robolectric.setupContentProvider(SmallVideoPublishTest.Clips.class, "media");
        Activity main = VideoListsTest.openMain(host);

        TelderoSmallVideoPublishActivity first = SmallVideoPublishTest.toPublish(SmallVideoPublishTest.shoot(main));
        ((EditText) first.findViewById(R.id.editTextHead)).setText("留着明天发");
        ((EditText) first.findViewById(R.id.editTextText)).setText("新茶试拍");
        // Back, then the positive button of the dialog it raises, keeps the form as a draft.
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.runFor(300);
        assertTrue(first.isFinishing());

        // another clip published: the personal page's drafts hold the first one
        TelderoSmallVideoPublishActivity second = SmallVideoPublishTest.toPublish(SmallVideoPublishTest.shoot(main));
        ((EditText) second.findViewById(R.id.editTextHead)).setText("新米上市");
        // Publishing a second clip leads to the personal page, from which the drafts are opened.
        second.findViewById(R.id.buttonConfirm).performClick();
        Activity personal = AppHost.follow(TelderoPersonalPageActivity.class, 10000);
        personal.findViewById(R.id.tv_draft).performClick();
        Activity drafts = AppHost.follow(TelderoSmallVideoDraftActivity.class, 5000);
        ListView list = drafts.findViewById(R.id.listViewSimple);
        // The list must hold exactly the first draft's text as a single line.
        assertTrue(AppHost.runUntil(() -> "新茶试拍\n".equals(AppHost.texts(list)), 3000));
        list.performItemClick(list.getChildAt(0), 0, 0);
        TelderoSmallVideoPublishActivity again = AppHost.follow(TelderoSmallVideoPublishActivity.class, 5000);
        // The reopened draft restores its title, and the confirm button is enabled.
        assertEquals("留着明天发", ((EditText) again.findViewById(R.id.editTextHead)).getText().toString());
        assertTrue(again.findViewById(R.id.buttonConfirm).isEnabled());
        new File(clip).delete();
    }

    /** A draft saved after an earlier one was published shows beside the later drafts, which stay as they were. */
    @Test
    public void aNewDraftKeepsTheLaterDraftsAfterAnEarlierOneIsPublished() throws Exception {
        Robolectric.setupContentProvider(SmallVideoPublishTest.Clips.class, "media");
        // No host field is needed here; a fresh AppHost is passed straight in.
        Activity main = VideoListsTest.openMain(new AppHost());
        draft(main, "新茶试拍");
        draft(main, "春茶开采");

        // another clip published, then the first draft reopened from the personal page and published
        new File(SmallVideoPublishTest.clip(8000)).deleteOnExit();
        TelderoSmallVideoPublishActivity other = SmallVideoPublishTest.toPublish(SmallVideoPublishTest.shoot(main));
        ((EditText) other.findViewById(R.id.editTextHead)).setText("新米上市");
        other.findViewById(R.id.buttonConfirm).performClick();
        Activity personal = AppHost.follow(TelderoPersonalPageActivity.class, 10000);
        // The two drafts are listed oldest first, so row 0 is "新茶试拍".
        ListView list = drafts(personal, "新茶试拍\n春茶开采\n");
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Publishing the reopened first draft leads back to the personal page.
        AppHost.follow(TelderoSmallVideoPublishActivity.class, 5000).findViewById(R.id.buttonConfirm).performClick();
        AppHost.follow(TelderoPersonalPageActivity.class, 10000);

        draft(main, "茶园直播");
        // The published draft is gone; the remaining one stays first and the new draft follows it.
        drafts(personal, "春茶开采\n茶园直播\n");
    }

    /** A clip shot, its publish screen given a title and text and left with the draft kept. */
    private static void draft(Activity main, String text) throws Exception {
        // Each draft gets a fresh temp clip, removed when the JVM exits.
        new File(SmallVideoPublishTest.clip(8000)).deleteOnExit();
        TelderoSmallVideoPublishActivity publish = SmallVideoPublishTest.toPublish(SmallVideoPublishTest.shoot(main));
        ((EditText) publish.findViewById(R.id.editTextHead)).setText(text);
        ((EditText) publish.findViewById(R.id.editTextText)).setText(text);
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.runFor(300);
        assertTrue(publish.isFinishing());
    }

    /** The personal page's drafts, which must list these texts. */
    private static ListView drafts(Activity personal, String texts) throws Exception {
        // The sleep keeps the tap on the draft entry clear of the previous click.
        Thread.sleep(600);
        personal.findViewById(R.id.tv_draft).performClick();
        ListView list = AppHost.follow(TelderoSmallVideoDraftActivity.class, 5000).findViewById(R.id.listViewSimple);
        // On failure the message shows the list's actual text.
        assertTrue(AppHost.texts(list), AppHost.runUntil(() -> texts.equals(AppHost.texts(list)), 3000));
        return list;
    }
}
