/*
 * Starts the detail of goods 101 straight from the application context, with the user's info
 * saved. It then searches the window's view tree until a visible cart badge appears and expects
 * that badge to read 2.
 */
package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopCartBadgeTest {

    @Test
    public void goodsPageBadgeShowsTheCartCount() throws Exception {
        AppHost host = new AppHost();
        TelderoUserLoginEntity.DataBean.UserInfo user = new Gson().fromJson(
                host.backend.find("users", "mobile", "13800000001"), TelderoUserLoginEntity.DataBean.UserInfo.class);
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // Started as a new task from the application context; follow() then takes up the started
        // detail screen within 3 s.
        TelderoShopDetailsActivity.startShopDetailsActivityNewTask(RuntimeEnvironment.getApplication(), 0, "101");
        Activity a = AppHost.follow(TelderoShopDetailsActivity.class, 3000);
        // A one-element array lets the polling lambda keep the badge it finds for the text check
        // below.
        BadgeView[] badge = new BadgeView[1];
        assertTrue("no badge shown", AppHost.runUntil(() -> (badge[0] = find(a.getWindow().getDecorView())) != null
                && badge[0].getVisibility() == View.VISIBLE, 8000));
        assertEquals("2", badge[0].getText().toString());
    }

    /**
     * Depth-first search of the view tree for the first BadgeView. It returns null while none
     * exists, which keeps runUntil polling.
     */
    static BadgeView find(View v) {
        if (v instanceof BadgeView) return (BadgeView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BadgeView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
