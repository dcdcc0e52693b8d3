/*
 * Checks the home tab feed after a stored login. It covers which sections and items show, how
 * empty tables drop sections, pull-to-refresh, picking a goods category, the screens that taps
 * open with their extras, adding to the cart from a goods card, and the QR scanner with and
 * without camera permission. open() starts the main screen and waits for the last feed section,
 * making the AppHost first if the test has not. Tests that change backend tables make their own
 * host before open(), so the change is in place for the first load. cameraSees writes a QR picture
 * and puts its path in the camera.picture property, which the scanner test clears afterwards.
 */
package com.teldero.main.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.brand.TeldeRoBrandGoodsSearchActivity;
import com.teldero.main.ui.common.TelderoCodeActivity;
import com.teldero.main.ui.good.activity.TelderoGoodListActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.ui.shop.TelderoCaptureActivity;
import com.teldero.main.ui.shop.TelderoShopCartActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.ui.user.TelderoScanningResultActivity;
import com.teldero.main.ui.video.TelderoFilmActivity;
import com.teldero.main.ui.web.TelderoWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The home tab from a stored login (splash -> main screen), on a screen tall enough to lay out the whole feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HomeTabTest {

    /**
     * A test sets this before open() when it must change the backend first; otherwise open()
     * creates it.
     */
    private AppHost host;
    private Activity main;
    /**
     * The home feed RecyclerView, set by open() and searched by row().
     */
    private RecyclerView rcv;

    @Test
    public void homeTabShowsTheFeedOfTheStandIn() throws Exception {
        host = new AppHost();
        // a new landscape room: the live section asks for the new portrait rooms only
        host.backend.find("lives", "id", "5").addProperty("isnew", "1");
        open();
        String feed = AppHost.texts(rcv);
        for (String shown : new String[]{"新人注册送积分", "家乡好物", "今日特价", "五常大米 5kg", "烟台苹果 5斤", "春茶直播", "果园采摘回放",
                "新米开仓", "蜂农取蜜", "粮油米面", "新鲜水果"}) {
            // The failure message carries the whole feed text.
            assertTrue(shown + " not shown in\n" + feed, feed.contains(shown));
        }
        assertFalse(feed.contains("茶山漫步"));
    }

    @Test
    public void pullingDownReloadsTheFeed() throws Exception {
        open();
        // The title is changed after the feed has loaded, so it can show only after a reload.
        host.backend.find("goods", "id", "101").addProperty("title", "库尔勒香梨");
        assertFalse(AppHost.texts(rcv).contains("库尔勒香梨"));
        // The number of requests before the refresh, so the sublist below holds only the requests
        // sent after it.
        int sent = host.backend.requests.size();
        main.<android.support.v4.widget.SwipeRefreshLayout>findViewById(R.id.rll).setRefreshing(true);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(rcv).contains("库尔勒香梨"), 8000));
        // The banner list request must be among the later requests.
        assertTrue(host.backend.requests.subList(sent, host.backend.requests.size()).toString().contains("Home.GetBannerList"));
    }

    @Test
    public void emptyListsFromTheStandInLeaveTheirSectionsOut() throws Exception {
        host = new AppHost();
        while (host.backend.table("lives").size() > 0) host.backend.table("lives").remove(0);
        while (host.backend.table("smallvideos").size() > 0) host.backend.table("smallvideos").remove(0);
        open();
        String feed = AppHost.texts(rcv);
        // Section titles are compared through their string resources.
        assertFalse(feed.contains(main.getString(R.string.live_sell_good)));
        assertFalse(feed.contains(main.getString(R.string.small_video_sell_good)));
        assertTrue(feed.contains(main.getString(R.string.best_sell_good)));
    }

    @Test
    public void pickingAGoodsCategoryShowsItsGoods() throws Exception {
        open();
        AppHost.byText(rcv, "新鲜水果").performClick();
        // the best goods above keep all four; below the categories only the fruit stays
        assertTrue(AppHost.runUntil(() -> AppHost.texts(rcv).split("五常大米 5kg", -1).length == 2, 8000));
        assertEquals(3, AppHost.texts(rcv).split("烟台苹果 5斤", -1).length);
        // The category request must carry cate=12 for the tapped category.
        assertTrue(host.backend.requests.stream().anyMatch(r -> "Goods.GetCreditGoodsList".equals(r.get("service")) && "12".equals(r.get("cate"))));
    }

    @Test
    public void tapsOpenTheScreensWithTheItemsIds() throws Exception {
        open();
        // Each AppHost.tap returns the started intent, whose extras are checked; the nav item's
        // text parent is the view tapped.
        assertEquals(host.backend.url().replace("/api/index.php", "/pages/sale?from=nav&_navname_=今日特价"),
                AppHost.tap((View) AppHost.byText(rcv, "今日特价").getParent(), TelderoWebActivity.class).getStringExtra("url"));
        assertEquals("104", AppHost.tap(row("烟台苹果 5斤"), TelderoShopDetailsActivity.class).getStringExtra("goodsid"));
        assertEquals("1", AppHost.tap(row("春茶直播"), TelderoVisitorsVerticalActivity.class).getStringExtra("roomid"));
        assertEquals("402", AppHost.tap(row("蜂农取蜜"), TelderoFilmActivity.class).getStringExtra("id"));
        assertEquals(1, AppHost.tap(row(main.getString(R.string.best_sell_good)).findViewById(R.id.tv_see_more), TelderoGoodListActivity.class)
                .getIntExtra("key_type", 0));
        // The code screen must get the user's nickname and a QR image URL on the backend address.
        Intent code = AppHost.tap(main.findViewById(R.id.tv_code), TelderoCodeActivity.class);
        assertEquals("张三", code.getStringExtra("nickName"));
        assertEquals(host.backend.url().replace("/api/index.php", "/qrcode/1.png"), code.getStringExtra("img_url"));
        AppHost.tap(main.findViewById(R.id.rl_search), TeldeRoBrandGoodsSearchActivity.class);
        AppHost.tap(main.findViewById(R.id.iv_shopping_car), TelderoShopCartActivity.class);
    }

    @Test
    public void theCartIconOfAGoodsCardOpensItsDetailThatAddsItToTheCart() throws Exception {
        open();
        View card = null;
        // The loop does not stop at a match, so card ends as the last child showing the apple
        // title.
        for (int i = 0; i < rcv.getChildCount(); i++) if (AppHost.byText(rcv.getChildAt(i), "烟台苹果 5斤") != null) card = rcv.getChildAt(i);
        // AppHost.start launches the intent returned by tap and gives back the live detail
        // activity.
        TelderoShopDetailsActivity detail = AppHost.start(AppHost.tap(card.findViewById(R.id.iv_shop_cart), TelderoShopDetailsActivity.class));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(detail.getWindow().getDecorView()).contains("烟台红富士"), 8000));
        detail.findViewById(R.id.tv_add_shop_car).performClick();
        // The carts table text must contain a row that starts with user 1 and goods 104.
        assertTrue(AppHost.runUntil(() -> host.backend.table("carts").toString().contains("{\"userid\":\"1\",\"goodsid\":\"104\""), 5000));
    }

    @Test
    public void theScannerReadsTheQrCodeThatTheCameraSees() throws Exception {
        // The picture is set before open(), and the finally block clears the property so later
        // tests do not see it.
        cameraSees("TELDERO:shop/31");
        try {
            open();
            // CAMERA is granted on the shadow application before the scan tap; the next test
            // covers the case without it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            AppHost.start(AppHost.tap(main.findViewById(R.id.iv_scan), TelderoCaptureActivity.class));
            Activity result = AppHost.follow(TelderoScanningResultActivity.class, 5000);
            assertEquals("TELDERO:shop/31", ((TextView) result.findViewById(R.id.et_scanning_result)).getText().toString());
        } finally {
            System.clearProperty("camera.picture");
        }
    }

    @Test
    public void withoutTheCameraPermissionTheScanAsksForItAndOpensNothing() throws Exception {
        open();
        while (AppHost.nextStarted() != null) ;
        main.findViewById(R.id.iv_scan).performClick();
        AppHost.runFor(1000);
        // With the permission missing, no screen is started within 1000 ms, and main's last
        // permission request carries code 11003.
        assertNull(AppHost.nextStarted());
        assertEquals(11003, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    /** Stored login -> splash -> main screen, until the home tab shows its last section. */
    private void open() throws Exception {
        if (host == null) host = new AppHost();
        main = host.startLoggedIn("13800000001");
        rcv = main.findViewById(R.id.rcv);
        // The last section's title is polled with a 15000 ms limit, then 1000 ms more are run so
        // later replies have arrived.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(rcv).contains("新鲜水果"), 15000));
        AppHost.runFor(1000);
    }

    /** The feed row showing the text. */
    private View row(String text) {
        // Only current children are searched, which are the laid-out rows; the h3000dp screen
        // keeps the whole feed laid out.
        for (int i = 0; i < rcv.getChildCount(); i++) {
            if (AppHost.byText(rcv.getChildAt(i), text) != null) return rcv.getChildAt(i);
        }
        // Fails the test with the text when no laid-out row shows it.
        throw new AssertionError("no row shows " + text);
    }

    /** The camera stand-in hands a picture of a QR code of the text (its setting `camera.picture` names the file). */
    public static void cameraSees(String text) throws Exception {
        // A 240 by 240 matrix is encoded; each set module becomes a black pixel (0) and every
        // other one white (0xffffff).
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) picture.setRGB(x, y, qr.get(x, y) ? 0 : 0xffffff);
        // A temp PNG holds the picture, and its path goes into the camera.picture system property.
        File file = File.createTempFile("camera", ".png");
        ImageIO.write(picture, "png", file);
        System.setProperty("camera.picture", file.getPath());
    }
}
