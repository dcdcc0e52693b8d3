package com.http.engine;

import android.content.Context;

/**
 * The address requests go to: the one stored under HTTPS_URL (preferences file and key of that
 * name), else HttpConfig.HTTPS_URL, the address of the chosen environment.
 */
public class TelderoShareHttpsUrlData {
    private static final String HTTPS_URL = "HTTPS_URL";

    public static String getCurrentHttpsUrl(Context context) {
        return context.getSharedPreferences(HTTPS_URL, Context.MODE_PRIVATE).getString(HTTPS_URL, HttpConfig.HTTPS_URL);
    }
}
