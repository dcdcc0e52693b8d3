/*
 * Drives the shared screens under Robolectric, each test starting a fresh AppHost from a stored
 * login and clicking through to the code poster, the group goods page's share sheet or its picture
 * viewer. openMain fills the host and main fields, which the other steps of that test read. Before
 * each click that should start an activity, the loop on AppHost.nextStarted() empties intents
 * already queued, so the following follow or nextStarted sees only what that click started.
 * Results are checked through ShadowToast, ShadowDialog, the clipboard, the saved file and the
 * backend that AppHost holds.
 */
package com.teldero.main.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;

/** The shared screens, each reached from a stored login (splash -> main screen) the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CommonScreensTest {

    /**
     * Set by openMain, so a test must call it before reading host.backend; each test gets a new
     * AppHost and none shares backend state.
     */
    private AppHost host;
    private Activity main;

    @Test
    public void theQrCodePosterIsSavedAsAFile() throws Exception {
        openMain();
        // The main list must show this category before tv_code is tapped, which gives the main
        // screen up to 15 s to load.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(main.findViewById(R.id.rcv)).contains("新鲜水果"), 15000));
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        main.findViewById(R.id.tv_code).performClick();
        Activity poster = AppHost.follow(TelderoCodeActivity.class, 5000);
        assertTrue(AppHost.texts(poster.getWindow().getDecorView()).contains("张三"));
        // Clears earlier toasts so that the wait below ends only on a toast raised by the save.
        ShadowToast.reset();
        poster.findViewById(R.id.code_save_img).performClick();
        // The save finishes later than the click, so runUntil polls for up to 10 s until a toast
        // appears.
        assertTrue(AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片保存在:"));
        // The path is whatever follows the prefix: a toast of "图片保存在:/a/b.png" gives the file
        // /a/b.png.
        File saved = new File(toast.substring("图片保存在:".length()));
        java.awt.image.BufferedImage image = ImageIO.read(saved);
        // getRGB with scansize equal to the width packs the pixels row by row as ARGB ints, the
        // layout RGBLuminanceSource reads.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The QR code must decode to exactly this text, so the saved image holds a readable code
        // and not just a picture.
        assertEquals("TELDERO:user/1", read);
    }

    @Test
    public void aPosterWhoseCodeImageIsMissingIsNotSavedAndSaysSo() throws Exception {
        openMain();
        // Drops the code image from the backend's files right after login, before the poster asks
        // for it.
        host.backend.files.remove("/qrcode/1.png");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(main.findViewById(R.id.rcv)).contains("新鲜水果"), 15000));
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        main.findViewById(R.id.tv_code).performClick();
        Activity poster = AppHost.follow(TelderoCodeActivity.class, 5000);
        ShadowToast.reset();
        poster.findViewById(R.id.code_save_img).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null, 10000));
        // The failure toast's text is read from its view's texts and trimmed, not from
        // getTextOfLatestToast.
        assertEquals("图片保存失败！", AppHost.texts(ShadowToast.getLatestToast().getView()).trim());
    }

    @Test
    public void theShareSheetCopiesTheGoodsLinkAndAsksForAMissingApp() throws Exception {
        Activity page = openGroupGoods();
        page.findViewById(R.id.iv_share).performClick();
        // The sheet is the dialog shown last, the one the share icon opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ShadowToast.reset();
        sheet.findViewById(R.id.textViewWechat).performClick();
        // No app answers the WeChat choice under Robolectric, so the tap gives this toast and the
        // sheet stays open.
        assertEquals("您还没有安装该应用哦", AppHost.texts(ShadowToast.getLatestToast().getView()).trim());
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.textViewUrl).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected link swaps "/api/index.php" at the end of the backend's base URL for
        // "/share/group/101", 101 being the goods id that openGroupGoods opens.
        assertEquals(host.backend.url().replace("/api/index.php", "/share/group/101"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the link closes the sheet, unlike the WeChat choice above.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aGoodsPictureOpensInTheImageViewer() throws Exception {
        Activity page = openGroupGoods();
        ViewPager pictures = page.findViewById(R.id.vp_imgs);
        while (AppHost.nextStarted() != null) ;
        // picture() returns the first view with a click listener, found depth first, inside the
        // pager.
        picture(pictures).performClick();
        Activity viewer = AppHost.follow(TelderoLargeImageZoomActivity.class, 5000);
        ViewPager pages = viewer.findViewById(R.id.vp_zoom);
        // The viewer receives both pictures of the goods, so its pager counts 2 pages.
        assertEquals(2, pages.getAdapter().getCount());
        // The viewer pager's transition name carries the tapped position, 0 here.
        assertEquals("thumb0", pages.getTransitionName());
        // The first fragment in the viewer's manager is the page on show; its "thumb" argument is
        // the full picture URL built from the backend's base URL.
        TelderoLargeImageZoomFragment shown = (TelderoLargeImageZoomFragment) ((android.support.v4.app.FragmentActivity) viewer)
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals(host.backend.url().replace("/api/index.php", "/images/rice.jpg"), shown.getArguments().getString("thumb"));
        assertTrue(shown.getView().findViewById(R.id.pv_zoom).isShown());
    }

    /** The first clickable picture of the goods pictures. */
    private static View picture(View v) {
        // Pre-order: a clickable view is returned before its children are looked at, so a
        // clickable parent wins over a clickable child; null when nothing in the subtree is
        // clickable.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = picture(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private Activity openGroupGoods() throws Exception {
        openMain();
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        // Opens goods 101 through the activity's own start helper from the main screen, not
        // through a tap.
        TelderoGroupShopDetailsActivity.startShopDetailsActivity(main, "101");
        Activity page = AppHost.follow(TelderoGroupShopDetailsActivity.class, 5000);
        // the page's last replies (the teams, the store) have come, so none reaches a later test
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page.getWindow().getDecorView()).contains("还差1人")
                && AppHost.texts(page.getWindow().getDecorView()).contains("九源茶园"), 8000));
        return page;
    }

    private void openMain() throws Exception {
        host = new AppHost();
        // Logs in with the stored mobile; the returned main activity is the one the tests click
        // on.
        main = host.startLoggedIn("13800000001");
    }
}
