/*
 * Changes the avatar from the settings screen. A 60×40 PNG is written to the cache, returned as
 * the picked picture and passed through the crop screen, and the uploaded file must be square at
 * 40×40. Each result is returned by hand with receiveResult, so the started-for-result intents are
 * taken from the shadow in the order the app asked for them: first the picker, then the cropper.
 * The uploaded bytes are found in the backend's files map by the path of the user's new
 * headimgurl.
 */
package com.teldero.main.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.live.TelderoCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AvatarCropTest {

    @Test
    public void pickedPictureIsCroppedSquareUploadedAndSetAsAvatar() throws Exception {
        AppHost host = new AppHost();
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                host.backend.find("users", "mobile", "13800000001"), TelderoUserLoginEntity.DataBean.UserInfo.class));
        TelderoMineSettingsActivity.startActivity(RuntimeEnvironment.getApplication());
        Activity a = AppHost.follow(TelderoMineSettingsActivity.class, 3000);
        File source = new File(a.getCacheDir(), "source.png");
        // The picture is wider than it is tall, so a square crop of the whole short side gives
        // 40×40.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", source);

        AppHost.byText(a.getWindow().getDecorView(), "update photo").performClick();
        // The photo option opens a popup window, not a dialog, so its button is reached through
        // the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_choose_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The result carries a file Uri of the PNG just written, which the app must pass on to the
        // crop screen.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));

        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The crop screen is built from the captured intent, and its menu button confirms the
        // crop; its result is then handed back to the settings screen by hand.
        TelderoCropActivity cropper = Robolectric.buildActivity(TelderoCropActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.teldero_common_menu).performClick();
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("修改头像成功"), 8000));
        // The URL is read back from the users record, which shows that the upload also updated the
        // profile.
        String avatar = host.backend.find("users", "mobile", "13800000001").get("headimgurl").getAsString();
        // The files map is keyed by the URL's path only, so the host part is dropped.
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(host.backend.files.get(Uri.parse(avatar).getPath())));
        assertEquals(40, uploaded.getWidth());
        assertEquals(40, uploaded.getHeight());
    }
}
