/*
 * Opens the mine tab's hometown contribution entry from a stored login and checks the list the
 * screen shows. One test checks the order of two entries and their signed amounts; the other
 * removes table rows first and checks that only a no-contribution row is left. open reuses a host
 * created beforehand, so a test can change the backend before logging in.
 */
package com.teldero.main.ui.easybuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hometown contributions: the mine tab's "hometown contribution" entry of a stored login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HometownGongxianTest {

    /**
     * Left null unless a test creates it before open, which then uses that host and its seeded
     * tables.
     */
    private AppHost host;

    @Test
    public void theMineTabsEntryListsTheUsersContributionsNewestFirst() throws Exception {
        RecyclerView rcv = open("13800000001");
        // The older entry's order number showing means the list has loaded.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(rcv).contains("SH20261201001"), 8000));
        String shown = AppHost.texts(rcv);
        assertTrue(shown, shown.contains(rcv.getContext().getString(R.string.hometown_gongxian_detail)));
        // indexOf positions check the newer entry (amount, order number, title) come before the
        // older entry's amount and order number.
        assertTrue(shown, shown.indexOf("+2.50") < shown.indexOf("SH20261210015") && shown.indexOf("SH20261210015") < shown.indexOf("购买家乡特产 土蜂蜜 500g")
                && shown.indexOf("购买家乡特产 土蜂蜜 500g") < shown.indexOf("+5.00") && shown.indexOf("+5.00") < shown.indexOf("SH20261201001"));
        assertFalse(shown.contains("SH20261203007"));
        // Amounts carry a single plus sign even when the stored value is already signed.
        assertFalse(shown, shown.contains("++"));
    }

    @Test
    public void aUserWithoutContributionsGetsTheNoContributionRow() throws Exception {
        host = new AppHost();
        // remove(0) shifts the rest down, so remove(1) then takes what was index 2: [a, b, c]
        // becomes [b, c], then [b].
        host.backend.table("gongxians").remove(0);
        host.backend.table("gongxians").remove(1);
        RecyclerView rcv = open("13800000001");
        // Two items: the row at position 1 must have view type 2, and no order number is listed.
        assertTrue(AppHost.runUntil(() -> rcv.getAdapter() != null && rcv.getAdapter().getItemCount() == 2, 8000));
        assertEquals(2, rcv.getAdapter().getItemViewType(1));
        assertFalse(AppHost.texts(rcv).contains("SH2026"));
    }

    /** Stored login -> splash -> main screen -> mine tab -> the hometown contribution entry; its list. */
    private RecyclerView open(String mobile) throws Exception {
        if (host == null) host = new AppHost();
        Activity main = host.startLoggedIn(mobile);
        main.findViewById(R.id.home_navigation_mine).performClick();
        String label = main.getString(R.string.hometown_gongxian);
        assertTrue(AppHost.runUntil(() -> AppHost.byText(main.getWindow().getDecorView(), label) != null, 8000));
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        View v = AppHost.byText(main.getWindow().getDecorView(), label);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // The entry starts the contributions screen; its list is returned without waiting for
        // data.
        Activity screen = AppHost.follow(HometownGongxianzhiActivity.class, 5000);
        return screen.findViewById(R.id.rcv);
    }
}
