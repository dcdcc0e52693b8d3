/*
 * Starts the district operation centre list from the main screen of a stored login, after draining
 * the intents that start-up queued. It checks that only centres of the current city are listed.
 * Tapping a centre opens a details dialog, and the dialog's call button starts a dial intent.
 */
package com.teldero.main.ui.mine.operation_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The district operation centres from a stored login (splash -> main screen), opened with the starter that
 * the mine page's entry calls, at the location the location stand-in gives (Beijing, Dongcheng).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OperationCentreTest {

    @Test
    public void theCentresOfTheCurrentCityAreListedAndACentresDialogShowsItsDetails() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.startLoggedIn("13800000001");
        while (AppHost.nextStarted() != null) ;
        // The started-intent queue was emptied just before this, so follow meets this screen
        // rather than one from start-up.
        TeldeRoDistrictOperationCenterActivity.startDistrictOperationCenterActivity(main);
        Activity centres = AppHost.follow(TeldeRoDistrictOperationCenterActivity.class, 5000);
        RecyclerView rcv = centres.findViewById(R.id.rcv);
        // Exactly two centres are expected, and the 天河区 centre is left out of the list.
        assertTrue(AppHost.runUntil(() -> rcv.getChildCount() == 2, 8000));
        String first = AppHost.texts(rcv.getChildAt(0));
        // The area line joins province, city and district with ▪.
        assertTrue(first, first.contains("东城区运营中心") && first.contains("北京市东城区王府井大街1号") && first.contains("北京市▪北京市▪东城区"));
        assertTrue(AppHost.texts(rcv.getChildAt(1)).contains("西城区运营中心"));
        assertTrue(!AppHost.texts(rcv).contains("天河区运营中心"));

        rcv.getChildAt(1).findViewById(R.id.constrainlayoutItemOperation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals("西城区运营中心", ((TextView) content.findViewById(R.id.tv_info_name)).getText().toString());
        assertEquals("北京市西城区", ((TextView) content.findViewById(R.id.tv_info_area)).getText().toString());
        // The phone number is shown split into groups by " - ", while the dial intent below
        // carries the plain digits.
        assertEquals("139 - 1000 - 0002", ((TextView) content.findViewById(R.id.tv_info_phone)).getText().toString());
        while (AppHost.nextStarted() != null) ;
        // The queue was emptied again just before, so the next started intent is the dial.
        content.findViewById(R.id.tv_info_call).performClick();
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13910000002", dial.getDataString());
    }
}
