/*
 * Opens the landscape room for a stored login, then opens the share dialog from the room's share
 * button and taps one share target. The test expects the backend to record an operation of type 2
 * for user 1 and the dialog to close afterwards.
 */
package com.teldero.main.ui.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveShareTest {

    @Test
    public void sharingTheRoomIsRecordedAsAMemberShare() throws Exception {
        AppHost host = new AppHost();
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                host.backend.find("users", "mobile", "13800000001"), TelderoUserLoginEntity.DataBean.UserInfo.class));
        Thread.sleep(500); // the starter ignores a start within 500 ms of the last click (an earlier test's)
        TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivityNewTask(RuntimeEnvironment.getApplication(), "1");
        Activity room = AppHost.follow(TelderoVisitorsHorizontalActivity.class, 3000);
        // The room's title showing on screen means its info has loaded before the share button is
        // used.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(room.getWindow().getDecorView()).contains("春茶直播"), 5000));
        room.findViewById(R.id.meeting_show_share_image).performClick();
        // The share button shows a Dialog, which Robolectric tracks as the latest dialog.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.textViewSina).performClick();
        // The share is recorded by a request that finishes after the tap, so the test polls for up
        // to 3 seconds.
        assertTrue(AppHost.runUntil(() -> host.backend.find("operations", "type", "2") != null, 3000));
        assertTrue("1".equals(host.backend.find("operations", "type", "2").get("userid").getAsString()));
        assertTrue(!share.isShowing());
    }
}
