/*
 * Runs the mine tab from a stored login of 13800000001 on a tall h2000dp screen, so every entry is
 * laid out and can be found. It checks the tab's name and balance, the screen each entry starts,
 * the message box and the coupon list, all against the backend's tables. Entries are found by
 * their shown string resources, and MineSteps.clickable climbs to the view that holds the click
 * listener. AppHost.tap is called with the activity class each entry is expected to start.
 */
package com.teldero.main.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.mine.voucher_center.TelderoMyCouponActivity;
import com.teldero.main.ui.web.TelderoWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab shows the user and balances the stand-in holds, and its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineTabTest {

    @Test
    public void tabShowsTheUserAndBalancesAndItsEntriesOpenTheirScreens() throws Exception {
        AppHost host = new AppHost();
        // credit3 is set before the app opens so tv_fudou_value has a distinct value, 88, to wait
        // for.
        host.backend.find("users", "mobile", "13800000001").addProperty("credit3", "88");
        Activity main = MineSteps.openMineTab(host);
        // The texts are captured once, right after opening; the name check uses this snapshot and
        // prints it on failure.
        String shown = AppHost.texts(main.getWindow().getDecorView());
        assertTrue(AppHost.runUntil(() -> "88".equals(((android.widget.TextView) main.findViewById(R.id.tv_fudou_value)).getText().toString()), 8000));
        assertTrue(shown, shown.contains("张三"));

        AppHost.tap(main.findViewById(R.id.iv_setting), TelderoMineSettingsActivity.class);
        AppHost.tap(main.findViewById(R.id.iv_message), TelderoMessageBoxActivity.class);
        AppHost.tap(MineSteps.clickable(main, main.getString(R.string.order_shop)), TelderoMyOrderActivity.class);
        AppHost.tap(MineSteps.clickable(main, main.getString(R.string.my_coupon)), TelderoMyCouponActivity.class);
        AppHost.tap(MineSteps.clickable(main, main.getString(R.string.shoppingcart_collection_folder)), TelderoMyCollectionActivity.class);
        AppHost.tap(MineSteps.clickable(main, main.getString(R.string.favorite_shop)), TelderoMyAttentionActivity.class);
        AppHost.tap(MineSteps.clickable(main, main.getString(R.string.string_about_us)), TelderoAboutUsActivity.class);
        // the help centre opens the user's page once the settings screen has refreshed the user
        MineSteps.open(main.findViewById(R.id.iv_setting), TelderoMineSettingsActivity.class);
        assertTrue(AppHost.runUntil(() -> host.backend.requests.stream().anyMatch(r -> "User.Getuserinfo".equals(r.get("service"))), 5000));
        AppHost.runFor(500);
        // The label is found on the whole screen first, and then again inside the rcv list under
        // its parent, so the tap reaches the list item rather than another view with the same
        // text.
        View help = AppHost.byText(((View) MineSteps.byText(main, main.getString(R.string.string_mine_help_center)).getParent()).findViewById(R.id.rcv),
                main.getString(R.string.string_mine_help_center));
        while (!help.hasOnClickListeners()) help = (View) help.getParent();
        // The expected URL is the backend's base URL with /api/index.php replaced by
        // /pages/help-center.
        assertEquals(host.backend.url().replace("/api/index.php", "/pages/help-center"), AppHost.tap(help, TelderoWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void theMessageBoxListsTheUsersMessagesAndReadingOrDeletingOneChangesThem() throws Exception {
        AppHost host = new AppHost();
        Activity main = MineSteps.openMineTab(host);
        Activity box = MineSteps.open(main.findViewById(R.id.iv_message), TelderoMessageBoxActivity.class);
        ListView list = box.findViewById(R.id.listViewSimple);
        // The list is expected to settle at exactly three of the user's messages.
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 3, 5000));
        String shown = AppHost.texts(list);
        // The first row is an unread message from 九源茶园客服, and the refund message is not among the
        // listed ones.
        assertTrue(shown, shown.startsWith("[未读] 九源茶园客服\n新茶已上架，欢迎选购") && !shown.contains("您的退款已到账"));
        // a tap reads the message: its group's messages show and the record is read
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Reading sets isread to 1 on skillmessages record 3, and the row loses its [未读] prefix.
        assertTrue(AppHost.runUntil(() -> "1".equals(host.backend.find("skillmessages", "id", "3").get("isread").getAsString())
                && AppHost.texts(list).startsWith("九源茶园客服"), 5000));
        // The message body shows in the dialog that the tap opened.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新茶已上架，欢迎选购"));
        // a long press deletes one
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        // The second row is skillmessages record 2: it disappears from the backend and the list
        // drops to two rows.
        assertTrue(AppHost.runUntil(() -> host.backend.find("skillmessages", "id", "2") == null && list.getChildCount() == 2, 5000));
    }

    @Test
    public void myCouponsListTheUsersCoupons() throws Exception {
        AppHost host = new AppHost();
        Activity main = MineSteps.openMineTab(host);
        Activity coupons = MineSteps.open(MineSteps.clickable(main, main.getString(R.string.my_coupon)), TelderoMyCouponActivity.class);
        // The list loads after the screen opens, so the first coupon is waited for; the second is
        // then checked at once.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(coupons.getWindow().getDecorView()).contains("满200减20"), 8000));
        assertTrue(AppHost.texts(coupons.getWindow().getDecorView()).contains("无门槛5元"));
    }
}
