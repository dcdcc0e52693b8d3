package com.teldero.main.ui.live;

import android.content.Context;

/**
 * Small key/value cache of the live screens (e.g. the viewer's danmaku choice per user name).
 */
public class BaseCacheUtil {

    private static final String NAME = "base_cache";

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
