/*
 * Checks the detail of goods 101, reached from the home feed. It covers the header texts, the top
 * evaluations, the more-recommend list, the description tab's web URL and the evaluations tab. The
 * expected description URL is built from the backend's own URL, so no host is hard-coded.
 */
package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.evaluate.fragment.TelderoGoodEvaluateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Goods detail, reached from the home tab's feed (stored login -> splash -> main screen -> a goods row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GoodsDetailTest {

    @Test
    public void detailShowsTheGoodsOfTheStandIn() throws Exception {
        AppHost host = new AppHost();
        TelderoShopDetailsActivity a = GoodsRoute.detail(GoodsRoute.main(host, "13800000001"), "五常大米 5kg");
        View page = a.getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("请选择: 重量 包装"), 8000));
        String shown = AppHost.texts(page);
        // Each expected text is checked on its own, with the whole page text in the message, so a
        // failure names the missing item.
        for (String s : new String[]{"五常大米 5kg", "东北五常稻花香 当季新米", "¥85.00", "优惠  满99减10", "九源茶园", "库存33件", "(3)", "4/5"}) {
            assertTrue(s + " not shown in\n" + shown, shown.contains(s));
        }
        // the top evaluations on the goods page
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page).contains("米很香，煮粥也好吃"), 3000));
        // more recommended: the other goods of its category
        android.app.Activity more = GoodsRoute.tap(a.findViewById(R.id.textviewMoreRecommend), TelderoMoreRecommendActivity.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(more.getWindow().getDecorView()).contains("土蜂蜜 500g"), 5000));
        // The recommend list shows other goods of the category but not the goods being viewed.
        assertTrue(!AppHost.texts(more.getWindow().getDecorView()).contains("五常大米 5kg"));
        WebView desc = null;
        View evaluations = null;
        // The description WebView and the evaluation view are taken from the activity's fragments
        // before any tab is switched, so the later checks look inside each tab's own view.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TelderoShopDetailsWebViewFragment) desc = AppHost.find(f.getView(), WebView.class);
            if (f instanceof TelderoGoodEvaluateFragment) evaluations = f.getView();
        }
        a.<TabLayout>findViewById(R.id.tvtablayout).getTabAt(1).select();
        AppHost.runFor(300);
        // The expected URL swaps the API path /api/index.php for /pages/goods/101, then appends
        // the platform query part and the token stub-token-1.
        assertEquals(host.backend.url().replace("/api/index.php", "/pages/goods/101") + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + "stub-token-1",
                shadowOf(desc).getLastLoadedUrl());
        a.<TabLayout>findViewById(R.id.tvtablayout).getTabAt(2).select();
        // Copied into a local that is never reassigned, because the lambda cannot read the
        // reassigned evaluations variable.
        View list = evaluations;
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("米很香，煮粥也好吃") && AppHost.texts(list).contains("包装结实，发货快"), 5000));
    }
}
