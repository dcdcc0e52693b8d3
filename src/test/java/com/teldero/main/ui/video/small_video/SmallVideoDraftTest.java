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

/** Job 1.11: leaving the publish screen keeps the form as a draft, which the personal page's drafts reopen. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoDraftTest {

    @Test
    public void aDraftIsKeptAndReopened() throws Exception {
        AppHost host = new AppHost();
        String clip = SmallVideoPublishTest.clip(8000);
        Robolectric.setupContentProvider(SmallVideoPublishTest.Clips.class, "media");
        Activity main = VideoListsTest.openMain(host);

        TelderoSmallVideoPublishActivity first = SmallVideoPublishTest.toPublish(SmallVideoPublishTest.shoot(main));
        ((EditText) first.findViewById(R.id.editTextHead)).setText("留着明天发");
        ((EditText) first.findViewById(R.id.editTextText)).setText("新茶试拍");
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.runFor(300);
        assertTrue(first.isFinishing());

        // another clip published: the personal page's drafts hold the first one
        TelderoSmallVideoPublishActivity second = SmallVideoPublishTest.toPublish(SmallVideoPublishTest.shoot(main));
        ((EditText) second.findViewById(R.id.editTextHead)).setText("新米上市");
        second.findViewById(R.id.buttonConfirm).performClick();
        Activity personal = AppHost.follow(TelderoPersonalPageActivity.class, 10000);
        personal.findViewById(R.id.tv_draft).performClick();
        Activity drafts = AppHost.follow(TelderoSmallVideoDraftActivity.class, 5000);
        ListView list = drafts.findViewById(R.id.listViewSimple);
        assertTrue(AppHost.runUntil(() -> "新茶试拍\n".equals(AppHost.texts(list)), 3000));
        list.performItemClick(list.getChildAt(0), 0, 0);
        TelderoSmallVideoPublishActivity again = AppHost.follow(TelderoSmallVideoPublishActivity.class, 5000);
        assertEquals("留着明天发", ((EditText) again.findViewById(R.id.editTextHead)).getText().toString());
        assertTrue(again.findViewById(R.id.buttonConfirm).isEnabled());
        new File(clip).delete();
    }
}
