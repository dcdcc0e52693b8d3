/*
 * Checks the home banner after a stored login: its ViewPager must hold two pictures, and tapping
 * the pager's second child must start TelderoWebActivity. The started activity must carry a page
 * URL built from the backend address.
 */
package com.teldero.main.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.teldero.main.support.AppHost;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.view.TelderoBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    @Test
    public void homeBannerShowsItsPicturesAndATapOpensItsPage() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.startLoggedIn("13800000001");
        // A one-element array lets the lambda keep the banner view it finds.
        TelderoBannerView[] banner = new TelderoBannerView[1];
        AppHost.runUntil(() -> (banner[0] = AppHost.find(main.getWindow().getDecorView(), TelderoBannerView.class)) != null
                && AppHost.find(banner[0], ViewPager.class).getAdapter().getCount() == 2, 8000);
        // The runUntil result is not asserted, so these checks report a missing banner or a wrong
        // page count with their own messages.
        assertNotNull("home shows no banner", banner[0]);
        ViewPager pager = AppHost.find(banner[0], ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());

        while (AppHost.nextStarted() != null) ;
        pager.getChildAt(1).performClick();
        Intent web = AppHost.nextStarted();
        assertEquals(TelderoWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(host.backend.url().replace("/api/index.php", "/pages/new-rice"), web.getStringExtra("url"));
    }
}
