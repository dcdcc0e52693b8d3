package com.teldero.main.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.teldero.main.manager.TelderoLocationManager;
import com.timmessage.BSMessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: keeps the app context, the IM manager, the IM login state and the list of
 * open activities (TelderoBaseActivity adds and removes itself).
 */
public class TelderoMyApplication extends Application {

    public static Context sContext;
    private static TelderoMyApplication sApplication;
    /** True while the IM session is logged in. */
    public static boolean LoginBsMessageSuccess = false;
    /** Directory of the live cover photos (emptied when the live start screen closes). */
    public static String coverPatch;

    public BSMessageManager bsMessageManager;
    private final List<Activity> allActivity = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        sContext = getApplicationContext();
        coverPatch = new java.io.File(getCacheDir(), "cover").getPath();
        bsMessageManager = new BSMessageManager();
    }

    public static TelderoMyApplication getApplication() {
        return sApplication;
    }

    /** The Baidu location client, started on first use. */
    public LocationClient getLocationClient() {
        if (TelderoLocationManager.getInstance().getLocationClient() == null) {
            TelderoLocationManager.getInstance().startRequestLocation();
        }
        return TelderoLocationManager.getInstance().getLocationClient();
    }

    public List<Activity> getAllActivity() {
        return allActivity;
    }

    public void exitAllActivity() {
        for (Activity activity : new ArrayList<>(allActivity)) {
            activity.finish();
        }
        allActivity.clear();
    }
}
