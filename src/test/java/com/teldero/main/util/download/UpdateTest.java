/*
 * Tests the main screen's version update against the test backend held in an AppHost. Each test
 * first calls openMainWithVersion, which rewrites the backend's android version record, serves the
 * given APK bytes at a file path on the same backend, stores a mobile login, starts the splash and
 * waits for the update dialog. The first test accepts an optional offer, waits for the installer
 * intent and compares the downloaded file byte for byte. The second checks that a forced offer
 * cannot be put off, then that a lower version brings no dialog.
 */
package com.teldero.main.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.download.lanou3g.DownloadManager;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.user.TelderoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** Version update: the main screen asks the stand-in for the version; a newer one is offered and its APK downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Assigned only in openMainWithVersion, so that call must come first; the second test then
     * reuses it to edit the same version record.
     */
    private AppHost host;

    @Test
    public void aNewerOptionalVersionIsOfferedAndItsApkDownloadedForTheInstaller() throws Exception {
        // A fixed seed gives the same 300,000 bytes on every run, so a truncated or altered
        // download fails the array comparison below.
        byte[] apk = new byte[300_000];
        new Random(7).nextBytes(apk);
        AlertDialog offer = openMainWithVersion("9.9", "0", apk);
        assertEquals("发现新版本 9.9", shadowOf(offer).getTitle().toString());
        // With need "0" the update is optional, so the button to put it off must be visible.
        assertTrue(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] install = new Intent[1];
        // The assignment inside the condition keeps each started intent; starts that are not
        // ACTION_VIEW are skipped until the installer's appears or 10 s pass.
        assertTrue(AppHost.runUntil(() -> (install[0] = AppHost.nextStarted()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()), 10000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File file = new File(DownloadManager.FILE_PATH, "teldero-9.9.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aForcedUpdateCannotBePutOffAndAnOlderVersionOffersNothing() throws Exception {
        AlertDialog offer = openMainWithVersion("9.9", "1", new byte[10]);
        assertFalse(shadowOf(offer).isCancelable());
        assertFalse(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        // Clearing the latest dialog means a null later can only come from the second main screen
        // showing none.
        ShadowAlertDialog.reset();
        host.backend.find("versions", "type", "android").addProperty("version", "1.0");
        Robolectric.buildActivity(TelderoMainActivity.class).setup();
        // At least two version requests proves the new screen asked too; the extra 500 ms lets its
        // reply be handled before the check.
        assertTrue(AppHost.runUntil(() -> host.backend.requests.stream().filter(r -> "System.GetVersion".equals(r.get("service"))).count() >= 2, 5000));
        AppHost.runFor(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The stand-in's version record made newer (need: 1 forced, 0 optional) with its APK served; stored login -> splash -> main screen. */
    private AlertDialog openMainWithVersion(String version, String need, byte[] apk) throws Exception {
        host = new AppHost();
        host.backend.files.put("/apk/teldero-" + version + ".apk", apk);
        JsonObject v = host.backend.find("versions", "type", "android");
        v.addProperty("version", version);
        v.addProperty("need", need);
        // Swapping the API path for the file path in the backend's URL points the download at the
        // bytes put into files above.
        v.addProperty("url", host.backend.url().replace("/api/index.php", "/apk/teldero-" + version + ".apk"));
        TelderoUserLoginEntity.DataBean.UserInfo user = new Gson().fromJson(host.backend.find("users", "uid", "1"),
                TelderoUserLoginEntity.DataBean.UserInfo.class);
        // The mobile-login flag, saved with the user, is what makes the splash continue to the
        // main screen as a stored login.
        user.setIsMobileLogin(1);
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        AppHost.followAny(12000, TelderoMainActivity.class);
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }
}
