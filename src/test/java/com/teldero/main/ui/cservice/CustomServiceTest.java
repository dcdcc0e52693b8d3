/*
 * Opens customer service from goods 101's contact button and checks the sheet's service hours, its
 * two numbered entries and the confirm dialog shown before a call. The sheet and the confirm are
 * each taken as the dialog shown last, after a 300 ms run lets them appear. The final intent must
 * be an ACTION_CALL on a "tel:" URI of the number that the confirm displays.
 */
package com.teldero.main.ui.cservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Customer service from a goods page's contact button (stored login -> splash -> main screen -> group goods page). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CustomServiceTest {

    @Test
    public void customServiceListsItsNumbersAndAsksBeforeDialling() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.startLoggedIn("13800000001");
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        TelderoGroupShopDetailsActivity.startShopDetailsActivity(main, "101");
        Activity page = AppHost.follow(TelderoGroupShopDetailsActivity.class, 5000);
        // The store name shows once the page's store reply has come, before the contact button is
        // tapped.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page.getWindow().getDecorView()).contains("九源茶园"), 8000));
        // CALL_PHONE is granted to the application before any dialling, so the confirm's positive
        // button can reach the call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        page.findViewById(R.id.rl_contract_customer).performClick();
        AppHost.runFor(300);
        // The sheet is the dialog shown last, cast to its own class to reach custom_list and
        // custom_bottom_des.
        TelderoCustomService sheet = (TelderoCustomService) ShadowDialog.getLatestDialog();
        ListView numbers = sheet.findViewById(R.id.custom_list);
        assertEquals("服务时间：每天 9:00-21:00", ((TextView) sheet.findViewById(R.id.custom_bottom_des)).getText().toString());
        // texts() puts a newline after each text, so two rows give "平台客服\n售后客服\n".
        assertEquals("平台客服\n售后客服\n", AppHost.texts(numbers));

        // Taps the second row, position 1 with id 1, the after-sales entry.
        numbers.performItemClick(numbers.getChildAt(1), 1, 1);
        AppHost.runFor(300);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm's message is the bare number of that entry, with no label.
        assertEquals("02088886666", shadowOf(confirm).getMessage().toString());
        while (AppHost.nextStarted() != null) ;
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.runFor(300);
        Intent call = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The data URI is "tel:" followed by the same number the confirm showed.
        assertEquals("tel:02088886666", call.getDataString());
    }
}
