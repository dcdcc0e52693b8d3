package com.teldero.main.ui.easybuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.easybuy.activity.EasybuyShopDetailActivity;
import com.teldero.main.ui.easybuy.activity.SelectShopActivity;
import com.teldero.main.ui.easybuy.fragment.EasybuyFragment;
import com.teldero.main.ui.main.TelderoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The easybuy tab (the third tab) from a stored login: splash -> main screen -> the tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class EasybuyTabTest {

    @Test
    public void theTabShowsBannersNoticesHotGoodsAndShopsOfTheStandIn() throws Exception {
        AppHost host = new AppHost();
        RecyclerView rcv = openTab(host, "体育西小面馆");
        String tab = AppHost.texts(rcv);
        // the district of the location stand-in (its default fix), the notices of link 2, the hot goods,
        // the hot shops and the selected shops
        for (String shown : new String[]{"东城区", "拼团活动开始啦", "现磨豆浆", "海南香蕉 1kg", "天河鲜果铺", "石牌烘焙坊", "体育西小面馆", "月销356"}) {
            assertTrue(shown + " not shown in\n" + tab, tab.contains(shown));
        }
        // two banners; 天河鲜果铺 is a hot shop and a selected shop, 体育西小面馆 only a selected one
        assertEquals(3, tab.split("天河鲜果铺", -1).length);
        assertEquals(2, tab.split("体育西小面馆", -1).length);
        assertTrue(host.backend.requests.stream().anyMatch(r -> "Cityreception.GetCityBannerList".equals(r.get("service"))));
        assertEquals(2, java.util.stream.StreamSupport.stream(host.backend.table("citybanners").spliterator(), false)
                .filter(e -> "0".equals(e.getAsJsonObject().get("type").getAsString())).count());

        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        row(rcv, "体育西小面馆").performClick();
        Intent started = AppHost.nextStarted();
        assertEquals(EasybuyShopDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("34", started.getStringExtra("key_shopid"));
    }

    @Test
    public void moreOnTheSelectedShopsOpensTheirListFromTheStandIn() throws Exception {
        AppHost host = new AppHost();
        RecyclerView rcv = openTab(host, "体育西小面馆");
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        row(rcv, "Select shop").findViewById(R.id.tv_more).performClick();
        SelectShopActivity shops = AppHost.follow(SelectShopActivity.class, 3000);
        RecyclerView list = shops.findViewById(R.id.rcv);
        // the shops flagged selected, not shop 31, which carries no flags
        assertTrue(AppHost.runUntil(() -> {
            String shown = AppHost.texts(list);
            return shown.contains("天河鲜果铺") && shown.contains("石牌烘焙坊") && shown.contains("体育西小面馆");
        }, 5000));
        assertFalse(AppHost.texts(list).contains("广州天河便民超市"));
    }

    /** Stored login -> splash -> main screen -> the easybuy tab, until it shows the text. */
    static RecyclerView openTab(AppHost host, String until) throws Exception {
        TelderoMainActivity main = (TelderoMainActivity) host.startLoggedIn("13800000001");
        main.findViewById(R.id.home_navigation_easybuy).performClick();
        RecyclerView[] rcv = new RecyclerView[1];
        assertTrue(AppHost.runUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof EasybuyFragment && f.getView() != null) rcv[0] = f.getView().findViewById(R.id.rcv);
            }
            return rcv[0] != null && AppHost.texts(rcv[0]).contains(until);
        }, 15000));
        AppHost.runFor(500);
        return rcv[0];
    }

    /** The list row (a direct child) showing the text, the last one showing it. */
    static View row(RecyclerView rcv, String text) {
        View found = null;
        for (int i = 0; i < rcv.getChildCount(); i++) {
            if (AppHost.byText(rcv.getChildAt(i), text) != null) found = rcv.getChildAt(i);
        }
        if (found == null) throw new AssertionError("no row shows " + text);
        return found;
    }
}
