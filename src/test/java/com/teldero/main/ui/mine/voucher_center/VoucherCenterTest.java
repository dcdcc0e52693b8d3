package com.teldero.main.ui.mine.voucher_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.shop.CartSameCityTest;
import com.teldero.main.ui.shop.TelderoMallShoppingCartFragment;
import com.teldero.main.ui.shop.TelderoShopCartActivity;
import com.teldero.main.ui.shop.order.TeldeRoPlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 25.3: the order screen without a usable coupon opens the voucher centre; a coupon got there is the user's and the order screen offers it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class VoucherCenterTest {

    @Test
    public void aCouponGotInTheVoucherCentreIsOfferedByTheOrderScreen() throws Exception {
        AppHost host = new AppHost();
        // the user has no coupon yet
        host.backend.table("coupons").forEach(c -> c.getAsJsonObject().addProperty("used", "1"));
        TelderoShopCartActivity cart = CartSameCityTest.openCart(host);
        cart.findViewById(R.id.rlv_mall_shopping_cart).performClick();
        View mall = CartSameCityTest.tab(cart, TelderoMallShoppingCartFragment.class,
                t -> ((ListView) t.findViewById(R.id.lv_mall_cart)).getAdapter().getCount() == 2, 8000);
        while (AppHost.nextStarted() != null) ;
        mall.findViewById(R.id.tv_mall_cart_action).performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, 5000));
        ActivityController<TeldeRoPlaceOrderActivity> controller = Robolectric.buildActivity(TeldeRoPlaceOrderActivity.class, next[0]).setup();
        TeldeRoPlaceOrderActivity order = controller.get();
        TextView use = order.findViewById(R.id.tv_use_coupon);
        assertTrue(AppHost.runUntil(() -> order.getString(R.string.string_coupon_no).equals(use.getText().toString()), 5000));

        TelderoVoucherCenterActivity centre = AppHost.start(AppHost.tap(order.findViewById(R.id.lin_use_coupon), TelderoVoucherCenterActivity.class));
        View page = centre.getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("商城满100减10"), 5000));
        assertTrue(AppHost.texts(page).contains("商城满500减60"));
        assertFalse(AppHost.texts(page).contains("同城满30减3"));
        ((View) AppHost.byText(page, "商城满100减10").getParent().getParent()).findViewById(R.id.tv_item_action).performClick();
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(page).contains("商城满100减10"), 5000));
        assertEquals("1", host.backend.find("coupons", "couponid", "71").get("userid").getAsString());

        controller.pause().resume();
        assertTrue(AppHost.runUntil(() -> order.getString(R.string.string_coupon_exist).equals(use.getText().toString()), 5000));
    }
}
