/*
 * Checks that the store page's video list request carries the device location. The location comes
 * from bdlocation system properties, which are set before AppHost is built and cleared after each
 * test. videoRequests filters the requests the backend recorded by the video-list service name,
 * keeping their order.
 */
package com.teldero.main.ui.shop.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoMethods;
import com.teldero.main.support.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoreLocationTest {

    @Test
    public void storeVideosAreAskedForWhereTheUserIs() throws Exception {
        System.setProperty("bdlocation.latitude", "23.135");
        System.setProperty("bdlocation.longitude", "113.276");
        System.setProperty("bdlocation.city", "广州市");
        AppHost host = new AppHost();
        Activity store = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoTCStoreDetailsActivity.class)
                .putExtra("shop_id", "3"));
        // Opening the page sends one video request; the test later waits for a second one, caused
        // by the refresh.
        assertTrue(AppHost.runUntil(() -> videoRequests(host).size() == 1, 3000));
        // the user pulls the video tab down to refresh, once the location is known
        SwipeRefreshLayout srl = null;
        for (Fragment fr : ((FragmentActivity) store).getSupportFragmentManager().getFragments()) {
            if (fr instanceof TelderoTCStoreVideoFragment) srl = fr.getView().findViewById(R.id.srl_refresh);
        }
        // Calls the layout's private listener by reflection, since setRefreshing(true) alone does
        // not notify an OnRefreshListener, so this is how a pull-down is simulated.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        assertTrue(AppHost.runUntil(() -> videoRequests(host).size() == 2, 3000));
        // The refresh request is checked: its lat and lng must lie within 0.01 and 0.02 degrees of
        // the values set, and shopid matches the extra 3.
        Map<String, String> sent = videoRequests(host).get(1);
        // bd09 coordinates converted to GPS84 by the app: a few hundred metres off
        assertEquals(23.135, Double.parseDouble(sent.get("lat")), 0.01);
        assertEquals(113.276, Double.parseDouble(sent.get("lng")), 0.02);
        assertEquals("3", sent.get("shopid"));
    }

    @After
    public void forgetLocation() {
        // Clears the three properties so later tests get no location.
        for (String k : new String[]{"latitude", "longitude", "city"}) System.clearProperty("bdlocation." + k);
    }

    private static List<Map<String, String>> videoRequests(AppHost host) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> p : host.backend.requests) {
            if (TelderoMethods.CITYRECEPTION_SHOPVIDEOLIST.equals(p.get("service"))) found.add(p);
        }
        return found;
    }
}
