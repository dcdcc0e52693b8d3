package com.teldero.main.ui.samecity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The same-city shops, opened for shop type 2 and a location as the home tab's popular shops' "see more" opens them
 * (TelderoSameCityShopsActivity.startActivity): the type's banners, and its shops nearest first with their distance from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SameCityShopsTest {

    @Test
    public void theShopsShowTheirBannersAndAreNearestFirst() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.startLoggedIn("13800000001");
        while (AppHost.nextStarted() != null) ;
        TelderoSameCityShopsActivity.startActivity(main, 2, "23.13", "113.32");
        Activity shops = AppHost.follow(TelderoSameCityShopsActivity.class, 5000);
        ListView list = shops.findViewById(R.id.listViewSimple);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getCount() == 2 && shops.findViewById(R.id.bannerSimple).getVisibility() == View.VISIBLE, 8000));
        assertEquals(2, AppHost.find(shops.findViewById(R.id.bannerSimple), ViewPager.class).getAdapter().getCount());
        assertEquals("天河社区药房  <500m", list.getAdapter().getItem(0));
        assertEquals("石牌洗衣店  4.70km", list.getAdapter().getItem(1));
    }
}
