package com.teldero.main;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.user.TelderoLoginActivity;
import com.teldero.main.ui.user.TelderoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): the backend stand-in on loopback, then the launcher as Android starts it.
 * The splash takes its own route: the login screen, or with -Dstart.user=MOBILE (a user of the data
 * file whose login is stored, as a previous login leaves it) the main screen. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TelderoStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        String mobile = System.getProperty("start.user", "");
        if (!mobile.isEmpty()) {
            JsonObject user = host.backend.find("users", "mobile", mobile);
            TelderoUserLoginEntity.DataBean.UserInfo info = new Gson().fromJson(user, TelderoUserLoginEntity.DataBean.UserInfo.class);
            info.setIsMobileLogin(1);
            TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), info);
        }
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        Activity shown = AppHost.followAny(12000, TelderoLoginActivity.class, TelderoMainActivity.class);
        AppHost.runFor(2000);
        System.out.println("start.user=" + mobile + "\n== " + shown.getClass().getSimpleName() + " ==");
        System.out.print(AppHost.texts(shown.getWindow().getDecorView()));
    }
}
