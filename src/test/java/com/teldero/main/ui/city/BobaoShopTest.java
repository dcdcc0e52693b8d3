/*
 * Checks the bobao shop screen for shop 31, which openShop opens after a stored login. Before
 * that, openShop removes the user's follow of the shop from the backend, and afterwards it waits
 * for the shop name. The first test covers the header, the shop page of the pager, and following
 * and unfollowing, checked both in toasts and in the backend's favoriteshops table. The second
 * covers the contact button for a shop with no phone, and the third covers the menu popup's home
 * entry and its category goods.
 */
package com.teldero.main.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The bobao shop from a stored login (splash -> main screen), opened for a shop id as the same-city shop
 * page opens it (TelderoBobaoShopActivity.startBobaoShopActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class BobaoShopTest {

    /**
     * Set by openShop and read by follow, so each test reads the backend that it started itself.
     */
    private AppHost host;

    @Test
    public void theShopShowsItsPagesAndFollowsAndUnfollowsAtTheStandIn() throws Exception {
        Activity shop = openShop();
        // The fan count reads 0 before any follow.
        assertEquals("粉丝 : 0", ((TextView) shop.findViewById(R.id.textViewFans)).getText().toString());
        // its merchant has a room that is live
        assertEquals(android.view.View.VISIBLE, shop.findViewById(R.id.textViewLive).getVisibility());
        // Tapping the shop tab selects the third of the three pages, index 2.
        shop.findViewById(R.id.textViewShop).performClick();
        ViewPager pages = shop.findViewById(R.id.navigationViewPager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(pages).contains("广州天河便民超市"), 5000));

        shop.findViewById(R.id.imageViewFocus).performClick();
        // Each tap toggles the follow: this one adds a row for user 1 and shop 31, and the next
        // tap removes it.
        assertEquals("关注成功", toast());
        assertNotNull(follow());
        shop.findViewById(R.id.imageViewFocus).performClick();
        assertEquals("取消关注", toast());
        assertNull(follow());
    }

    @Test
    public void contactingAShopWithoutAPhoneSaysSo() throws Exception {
        Activity shop = openShop();
        shop.findViewById(R.id.textViewContact).performClick();
        assertEquals("暂时没有卖家客服电话哦", toast());
    }

    @Test
    public void theMenusHomeShowsBannersCategoriesAndAPickedCategorysGoods() throws Exception {
        Activity shop = openShop();
        shop.findViewById(R.id.imageViewMenu).performClick();
        AppHost.runFor(300);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.textViewHome).performClick();
        Activity home = AppHost.follow(com.teldero.main.ui.bobao.activity.TelderoBoBaoHomeActivity.class, 5000);
        android.widget.ListView list = home.findViewById(R.id.listViewSimple);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("面包蛋糕") && home.findViewById(R.id.bannerSimple).getVisibility() == android.view.View.VISIBLE, 8000));
        assertEquals(2, AppHost.find(home.findViewById(R.id.bannerSimple), ViewPager.class).getAdapter().getCount());
        assertTrue(AppHost.texts(list).contains("新鲜水果"));
        // This product shows only after its category is picked.
        assertTrue(!AppHost.texts(list).contains("全麦面包"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicks the row whose item is that category name, which loads the category's goods
            // into the same list.
            if ("面包蛋糕".equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("全麦面包") && AppHost.texts(list).contains("奶油蛋糕"), 5000));
    }

    private String toast() {
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        String text = AppHost.texts(ShadowToast.getLatestToast().getView()).trim();
        // Reset so a later call cannot return this toast again.
        ShadowToast.reset();
        return text;
    }

    private JsonObject follow() {
        for (JsonElement e : host.backend.table("favoriteshops")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userid").getAsString().equals("1") && o.get("shopid").getAsString().equals("31")) return o;
        }
        return null;
    }

    private Activity openShop() throws Exception {
        host = new AppHost();
        // the user does not follow the shop yet
        host.backend.table("favoriteshops").remove(host.backend.find("favoriteshops", "shopid", "31"));
        Activity main = host.startLoggedIn("13800000001");
        while (AppHost.nextStarted() != null) ;
        TelderoBobaoShopActivity.startBobaoShopActivity(main, "31");
        Activity shop = AppHost.follow(TelderoBobaoShopActivity.class, 5000);
        assertTrue(AppHost.runUntil(() -> "广州天河便民超市".equals(((TextView) shop.findViewById(R.id.textViewName)).getText().toString()), 5000));
        // Clears any toast from loading, so the first toast() call reads one that the test caused.
        ShadowToast.reset();
        return shop;
    }
}
