package com.teldero.main.util;

import android.app.Activity;

import com.teldero.main.common.TelderoCommonDialog;

/**
 * 通用判断与分享入口
 */
public class TelderoUtility {

    /** Null, or text that is blank. */
    public static boolean isNullOrEmpty(Object value) {
        return value == null || value instanceof CharSequence && value.toString().trim().length() == 0;
    }

    /** Opens the common share dialog; isFilmShare marks a short-video share. */
    public static void initShare(Activity activity, String title, String url, String content, String icon, boolean isFilmShare) {
        TelderoCommonDialog.showCommonShareDialog(activity, title, content, icon, url, null, isFilmShare);
    }
}
