/*
 * Checks that goods 101's spec popup adds nothing to the cart until both spec groups are chosen,
 * and then adds the chosen option. The cart row count is read before the first tap, so the test
 * can show that the refused tap adds no row and the accepted tap adds exactly one.
 */
package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Goods with specs (reached from the home tab's feed): adding to the cart asks for a complete choice of specs first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GoodsSpecsTest {

    @Test
    public void theCartTakesTheGoodsOnlyWithEverySpecChosen() throws Exception {
        AppHost host = new AppHost();
        TelderoShopDetailsActivity a = GoodsRoute.detail(GoodsRoute.main(host, "13800000001"), "五常大米 5kg");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(a.getWindow().getDecorView()).contains("请选择: 重量 包装"), 8000));
        TelderoShopDetailsFragment goods = null;
        // The spec popup view is a field of the detail fragment, so that fragment is found among
        // the activity's fragments.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof TelderoShopDetailsFragment) goods = (TelderoShopDetailsFragment) f;

        a.findViewById(R.id.tv_add_shop_car).performClick();
        View popup = goods.teldero_popupwindow_specs;
        assertTrue(AppHost.runUntil(() -> AppHost.byText(popup, "袋装") != null, 3000));
        // Baseline row count; the row added later is then found at index carts.
        int carts = host.backend.table("carts").size();
        popup.findViewById(R.id.tv_goods_buy).performClick();
        // The refusal toast names both missing groups, each followed by a space, and the toast is
        // checked at once after the tap.
        assertEquals("请选择 重量 包装 ", ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString());
        // Gives any stray request time to reach the backend before checking that no row was added.
        AppHost.runFor(500);
        assertEquals(carts, host.backend.table("carts").size());

        ((View) AppHost.byText(popup, "5kg").getParent()).performClick();
        ((View) AppHost.byText(popup, "礼盒").getParent()).performClick();
        // Choosing 5kg together with 礼盒 selects option 1002, priced 99.00, which is the optionid
        // checked on the new cart row.
        assertEquals("价格：99.00", ((android.widget.TextView) popup.findViewById(R.id.tv_specs_price)).getText().toString());
        popup.findViewById(R.id.tv_goods_buy).performClick();
        assertTrue(AppHost.runUntil(() -> host.backend.table("carts").size() == carts + 1, 5000));
        JsonObject added = host.backend.table("carts").get(carts).getAsJsonObject();
        assertEquals("101", added.get("goodsid").getAsString());
        assertEquals("1002", added.get("optionid").getAsString());
    }
}
