package com.teldero.main.ui.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserEndsOnLogin() throws Exception {
        AppHost host = new AppHost();
        Activity splash = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        AppHost.follow(TelderoAdvertisementActivity.class, 8000);
        Activity login = AppHost.follow(TelderoLoginActivity.class, 8000);
        System.out.println(AppHost.texts(login.getWindow().getDecorView()));
        assertTrue(login != null);
    }
}
