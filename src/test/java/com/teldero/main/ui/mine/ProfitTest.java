/*
 * Checks the live earnings entry on the mine tab, reached through FinancesTest.openMine, whose
 * second argument changes the backend before the app opens. Giving user 1 a merchid makes the
 * entry open TelderoProfitActivity with that user's lives. Without it, a toast appears and no
 * screen starts.
 */
package com.teldero.main.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Live earnings (on a screen tall enough for every row): mine tab -> live earnings (after Merch.CheckMerch) -> the rooms' earnings -> one room's gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfitTest {

    @Test
    public void anAnchorSeesTheEarningsOfEachLiveAndItsGifts() throws Exception {
        AppHost host = new AppHost();
        // The merchid 11 put on user 1 is what separates this test from the no-anchor one below.
        Activity main = FinancesTest.openMine(host, () -> host.backend.find("users", "uid", "1").addProperty("merchid", "11"));
        FinancesTest.tap(AppHost.byText(main.getWindow().getDecorView(), main.getString(R.string.string_live_earning_detail_item_text)));
        Activity profit = AppHost.follow(TelderoProfitActivity.class, 5000);
        View screen = profit.getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(screen).contains("春茶直播"), 5000));
        // The summary counts for this user's lives: 3 in textViewHistory and 52 in
        // textViewConversion.
        assertEquals("3", FinancesTest.text(profit, R.id.textViewHistory));
        assertEquals("52", FinancesTest.text(profit, R.id.textViewConversion));
        // A row's texts are joined with newlines, so the title followed by 4 checks that row's own
        // figure.
        assertTrue(AppHost.texts(screen).contains("果园采摘直播\n4\n"));
        assertFalse("another anchor's live", AppHost.texts(screen).contains("蜂蜜直播"));

        FinancesTest.tap(AppHost.byText(screen, "春茶直播"));
        // The tap is checked as an intent first, carrying live id 601, and only then started.
        Intent detail = FinancesTest.next(TelderoEarningDetailActivity.class);
        assertEquals("601", detail.getStringExtra("id"));
        Activity gifts = AppHost.start(detail);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(gifts.getWindow().getDecorView()).contains("跑车"), 5000));
        String shown = AppHost.texts(gifts.getWindow().getDecorView());
        // The gift screen lists only this live's gifts, so 爱心 must be absent.
        assertTrue(shown, shown.contains("鲜花") && shown.contains("40") && !shown.contains("爱心"));
    }

    @Test
    public void aUserWhoIsNoAnchorIsToldSoAndStays() throws Exception {
        AppHost host = new AppHost();
        Activity main = FinancesTest.openMine(host, null);
        FinancesTest.tap(AppHost.byText(main.getWindow().getDecorView(), main.getString(R.string.string_live_earning_detail_item_text)));
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("您还没有开通直播"), 5000));
        // After the toast, no screen was started.
        assertNull(AppHost.nextStarted());
    }
}
