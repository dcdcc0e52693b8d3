/*
 * Checks that TelderoShareData round-trips values in two ways. The first is through the running
 * app, where a stored login leads the splash to the main screen and that screen's refresh rewrites
 * the stored user. The second is direct: the test plants bad or empty values and reads them back.
 * The backend record is edited only after the user is stored, so a new nickname or credit read
 * later can only have come from that refresh.
 */
package com.teldero.main.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.user.TelderoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TelderoShareData: what the app stores on its way (user, token, version state) is read back; unreadable or empty entries read as nothing. */
@RunWith(RobolectricTestRunner.class)
public class ShareDataTest {

    @Test
    public void theUserRefreshedByTheMainScreenIsReadBackWithItsToken() throws Exception {
        AppHost host = new AppHost();
        TelderoUserLoginEntity.DataBean.UserInfo user = new Gson().fromJson(host.backend.find("users", "uid", "1"),
                TelderoUserLoginEntity.DataBean.UserInfo.class);
        // Stored as a previous mobile login leaves it, so the splash goes on to the main screen.
        user.setIsMobileLogin(1);
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        host.backend.find("users", "uid", "1").addProperty("nickname", "张三丰");
        host.backend.find("users", "uid", "1").addProperty("credit3", "42");
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        AppHost.followAny(12000, TelderoMainActivity.class);
        // Polls up to 5 s for the refresh to arrive; the other values are checked only once the
        // nickname has changed.
        assertTrue(AppHost.runUntil(() -> "张三丰".equals(TelderoShareData.getUserInfo().getNickname()), 5000));
        assertEquals("42", TelderoShareData.getUserInfo().getCredit3());
        assertEquals(1, TelderoShareData.getUserInfo().getIsMobileLogin());
        assertEquals("stub-token-1", TelderoShareData.getUserToken(RuntimeEnvironment.getApplication()));
        assertEquals("0", TelderoShareData.getVersionState());
    }

    @Test
    public void unreadableOrEmptyEntriesReadAsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // Writes malformed JSON straight to the key the user is read from. Reading it gives a user
        // with an empty token rather than an error.
        app.getSharedPreferences("DATA_SHARE_USERINFO", Context.MODE_PRIVATE).edit().putString("DATA_SHARE_USERINFO", "{broken").commit();
        assertTrue(TelderoTools.isEmpty(TelderoShareData.getUserInfo(app).getToken()));
        // An empty link is not kept: the getter falls back to a default http address, while a real
        // link comes back unchanged.
        TelderoShareData.saveUserAgreementLinkMsg(app, "");
        assertTrue(TelderoShareData.getUserAgreementLink(app).startsWith("http"));
        TelderoShareData.saveUserAgreementLinkMsg(app, "https://host.example/terms");
        assertEquals("https://host.example/terms", TelderoShareData.getUserAgreementLink(app));
        // A null account reads back as null.
        TelderoShareData.saveLastLoginAccount(app, null);
        assertNull(TelderoShareData.getLastLoginAccount(app));
        // A never-saved key yields the given default, and a saved Chinese city name round-trips
        // unchanged.
        assertEquals("none", TelderoShareData.getString("never-saved", "none"));
        TelderoShareData.saveString("city", "广州市");
        assertEquals("广州市", TelderoShareData.getString("city", "none"));
    }
}
