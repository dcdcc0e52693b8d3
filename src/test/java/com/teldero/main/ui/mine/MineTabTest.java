package com.teldero.main.ui.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.mine.voucher_center.TelderoMyCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1.12: the mine tab shows the user and balances the stand-in holds, and its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineTabTest {

    @Test
    public void tabShowsTheUserAndBalancesAndItsEntriesOpenTheirScreens() throws Exception {
        AppHost host = new AppHost();
        host.backend.find("users", "mobile", "13800000001").addProperty("credit3", "88");
        Activity main = MineSteps.openMineTab(host);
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
    }

    @Test
    public void myCouponsListTheUsersCoupons() throws Exception {
        AppHost host = new AppHost();
        Activity main = MineSteps.openMineTab(host);
        Activity coupons = MineSteps.open(MineSteps.clickable(main, main.getString(R.string.my_coupon)), TelderoMyCouponActivity.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(coupons.getWindow().getDecorView()).contains("满200减20"), 8000));
        assertTrue(AppHost.texts(coupons.getWindow().getDecorView()).contains("无门槛5元"));
    }
}
