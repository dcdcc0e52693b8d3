/*
 * Drives the place-order screen through AppHost and checks what its coupon row does. The first
 * test marks every coupon used and confirms the row shows the no-coupon text. It then taps the row
 * to open the voucher centre and claims one of the listed coupons. The claim must take the coupon
 * out of the centre's list and write user 1 into its coupons row. After a pause and resume, the
 * order screen must show the coupon-exists text. The second test reaches the order screen from a
 * goods detail and only taps the coupon row toward the voucher centre.
 */
package com.teldero.main.ui.mine.voucher_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.shop.GoodsRoute;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.ui.shop.order.OrderPlaceTest;
import com.teldero.main.ui.shop.order.TeldeRoPlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The order screen without a usable coupon opens the voucher centre; a coupon got there is the user's and the order screen offers it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class VoucherCenterTest {

    @Test
    public void aCouponGotInTheVoucherCentreIsOfferedByTheOrderScreen() throws Exception {
        AppHost host = new AppHost();
        // the user has no coupon yet
        host.backend.table("coupons").forEach(c -> c.getAsJsonObject().addProperty("used", "1"));
        ActivityController<TeldeRoPlaceOrderActivity> controller = OrderPlaceTest.orderScreen(host);
        TeldeRoPlaceOrderActivity order = controller.get();
        TextView use = order.findViewById(R.id.tv_use_coupon);
        // runUntil gives up after 5000 ms and returns false, which fails the assertTrue. The
        // expected text is read from the string resource, not written as a literal.
        assertTrue(AppHost.runUntil(() -> order.getString(R.string.string_coupon_no).equals(use.getText().toString()), 5000));

        // AppHost.tap is told the activity class it expects, and AppHost.start runs the activity
        // that the tap launched.
        TelderoVoucherCenterActivity centre = AppHost.start(AppHost.tap(order.findViewById(R.id.lin_use_coupon), TelderoVoucherCenterActivity.class));
        View page = centre.getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("商城满100减10"), 5000));
        assertTrue(AppHost.texts(page).contains("商城满500减60"));
        // The first two titles must be listed and this third one must not.
        assertFalse(AppHost.texts(page).contains("同城满30减3"));
        ((View) AppHost.byText(page, "商城满100减10").getParent().getParent()).findViewById(R.id.tv_item_action).performClick();
        // Success shows in two places: the claimed title leaves the list, and the backend's coupon
        // 71 now holds userid "1".
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(page).contains("商城满100减10"), 5000));
        assertEquals("1", host.backend.find("coupons", "couponid", "71").get("userid").getAsString());

        // Pausing and resuming the same order activity is what the test relies on for the row to
        // change; it does not open a new order screen.
        controller.pause().resume();
        assertTrue(AppHost.runUntil(() -> order.getString(R.string.string_coupon_exist).equals(use.getText().toString()), 5000));
    }

    /** A goods bought straight from its detail: tapping the order screen's coupon row opens the voucher centre. */
    @Test
    public void theCouponRowOfAGoodsBoughtFromItsDetailOpensTheVoucherCentre() throws Exception {
        AppHost host = new AppHost();
        // GoodsRoute.main logs in with the phone number, and detail opens the goods whose title is
        // given.
        TelderoShopDetailsActivity detail = GoodsRoute.detail(GoodsRoute.main(host, "13800000001"), "赣南脐橙 10斤");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(detail.getWindow().getDecorView()).contains("赣南脐橙 10斤"), 8000));
        TeldeRoPlaceOrderActivity order = (TeldeRoPlaceOrderActivity) GoodsRoute.tap(detail.findViewById(R.id.tv_goods_buy), TeldeRoPlaceOrderActivity.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(order.getWindow().getDecorView()).contains("赣南脐橙 10斤"), 5000));

        // No assertion follows, so the test rests on this tap reaching a
        // TelderoVoucherCenterActivity.
        AppHost.tap(order.findViewById(R.id.lin_use_coupon), TelderoVoucherCenterActivity.class);
    }
}
