/*
 * Runs the real app from a stored login through the splash and the home tab to the QR code screen,
 * then taps its save button. The test backend serves files by path from backend.files. The outcome
 * is read from the latest toast, whose text on success ends with the saved file's path.
 */
package com.teldero.main.download.downloadImage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.common.TelderoCodeActivity;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.mine.FinancesTest;
import com.teldero.main.ui.user.TelderoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Image download: home tab -> my QR code card -> save: the stand-in's image is downloaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class DownloadImageTest {

    @Test
    public void theQrCodeImageIsDownloadedAndSaved() throws Exception {
        AppHost host = new AppHost();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x40 PNG encoded with ImageIO gives real image bytes, so the saved file can be
        // compared byte for byte.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        host.backend.files.put("/qrcode/1.png", png.toByteArray());
        Activity code = openCodeCard(host);
        FinancesTest.tap(code.findViewById(R.id.code_save_img));
        // Saving runs asynchronously, so runUntil keeps the app running for up to 10 s until the
        // toast shows the success prefix.
        assertTrue(AppHost.runUntil(() -> toast().startsWith("图片保存在:"), 10000));
        // Everything after the prefix is the path, and the file there must hold exactly the served
        // bytes.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(toast().substring("图片保存在:".length())).toPath()));
    }

    @Test
    public void anImageTheStandInDoesNotServeIsReportedNotSaved() throws Exception {
        AppHost host = new AppHost();
        host.backend.files.remove("/qrcode/1.png"); // the stand-in serves each user's code: take this one away
        Activity code = openCodeCard(host);
        FinancesTest.tap(code.findViewById(R.id.code_save_img));
        // Only the failure toast's text is checked; no file path is read on this path.
        assertTrue(AppHost.runUntil(() -> toast().equals("图片保存失败！"), 10000));
    }

    private static String toast() {
        // Before any toast this returns an empty string, so the polling conditions stay false
        // instead of throwing.
        if (ShadowToast.getLatestToast() == null) return "";
        // the app's own toasts carry their view; Toast.makeText's only its text
        return ShadowToast.getLatestToast().getView() == null ? ShadowToast.getTextOfLatestToast() : AppHost.texts(ShadowToast.getLatestToast().getView()).trim();
    }

    /** Stored login -> splash -> main screen (home tab) -> the QR code card. */
    private static Activity openCodeCard(AppHost host) throws Exception {
        // The backend's uid 1 record becomes the stored login, flagged as a mobile login.
        TelderoUserLoginEntity.DataBean.UserInfo user = new Gson().fromJson(host.backend.find("users", "uid", "1"),
                TelderoUserLoginEntity.DataBean.UserInfo.class);
        user.setIsMobileLogin(1);
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        Activity main = AppHost.followAny(12000, TelderoMainActivity.class);
        // Gives the home tab 1 s to load before its code button is tapped.
        AppHost.runFor(1000);
        FinancesTest.tap(main.findViewById(R.id.tv_code));
        // The tap only queues an intent for the code screen; AppHost.start launches it and returns
        // the activity.
        return AppHost.start(FinancesTest.next(TelderoCodeActivity.class));
    }
}
