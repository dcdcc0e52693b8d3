/*
 * Converts dp to pixels and reads the screen width, height and status bar height from the
 * context's display metrics.
 */
package com.teldero.main.util;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class TelderoScreenUtils {

    public static float dp2px(Context context, float dp) {
        // Example: 16 dp at density 3.0 gives 48.0 px; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The status bar height from the system dimension, 0 when the system has none. */
    public static int getStatusHeight(Context context) {
        // Looks up the platform's own dimen by name; a missing resource yields id 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
