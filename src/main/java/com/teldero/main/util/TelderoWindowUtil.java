/*
 * Gives two screen heights: the usable one from the resource display metrics, and the full display
 * size from the default display's real metrics, which include the system bars.
 */
package com.teldero.main.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class TelderoWindowUtil {

    /** The height apps may use (without the navigation bar). */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getFullScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /** The whole display height, navigation bar included. */
    public static int getFullScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics fills in the whole physical display size, unlike the resource metrics
        // used by getWindowHeight, so the full height is at least the window height.
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
