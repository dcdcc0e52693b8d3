/*
 * Drives a cold start with a saved login through the splash, advertisement and main screens. It
 * checks that the main screen sent both the user-info and the version request with a fixed token,
 * then clicks each bottom tab and checks which fragment is visible. The saved user is read from
 * the backend's users table, so the login and the later profile text come from one record.
 */
package com.teldero.main.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoMethods;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.easybuy.fragment.EasybuyFragment;
import com.teldero.main.ui.home.fragment.FarmerShopFragment;
import com.teldero.main.ui.home.fragment.TelderoHomeFragment;
import com.teldero.main.ui.mine.fragment.MineFragment;
import com.teldero.main.ui.user.TelderoAdvertisementActivity;
import com.teldero.main.ui.user.TelderoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A stored login goes from the splash to the main screen, whose four tabs show their fragments. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void storedLoginOpensMainWithItsTabs() throws Exception {
        AppHost host = new AppHost();
        TelderoUserLoginEntity.DataBean.UserInfo user = new Gson().fromJson(host.backend.find("users", "mobile", "13800000001"),
                TelderoUserLoginEntity.DataBean.UserInfo.class);
        // The flag is put on the object before saveUserInfo, the only place this test writes the
        // login.
        user.setIsMobileLogin(1);
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), user);

        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        AppHost.follow(TelderoAdvertisementActivity.class, 8000);
        TelderoMainActivity main = AppHost.follow(TelderoMainActivity.class, 8000);
        // Only the presence of both requests is checked, not their order.
        assertTrue(AppHost.runUntil(() -> served(host, TelderoMethods.METHOD_USER_GET_USER_INFO)
                && served(host, TelderoMethods.SYSTEM_GET_VERSION), 5000));

        int[] tabs = {R.id.home_navigation_home, R.id.home_navigation_shop, R.id.home_navigation_easybuy, R.id.home_navigation_mine};
        Class<?>[] shown = {TelderoHomeFragment.class, FarmerShopFragment.class, EasybuyFragment.class, MineFragment.class};
        // Runs from the last tab to the first; index i pairs tabs[i] with shown[i], e.g. i = 3
        // clicks mine and expects MineFragment.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            AppHost.runFor(500);
            Fragment visible = null;
            // The last visible fragment in the manager's list wins; if none is visible, visible
            // stays null and the next line throws NullPointerException rather than failing the
            // assertion.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) visible = f;
            assertEquals(shown[i], visible.getClass());
        }
        // The loop ends on the home tab, so mine is clicked again before the profile text is read
        // from the decor view.
        main.findViewById(R.id.home_navigation_mine).performClick();
        AppHost.runFor(500);
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("张三"));
    }

    /**
     * True when any recorded request names the service and carries the fixed token. The equals
     * calls sit on the non-null side, so requests lacking either key just compare false.
     */
    private static boolean served(AppHost host, String service) {
        return host.backend.requests.stream().anyMatch(r -> service.equals(r.get("service")) && "stub-token-1".equals(r.get("token")));
    }
}
