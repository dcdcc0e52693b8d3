/*
 * Reads strings, pixel dimensions, colours and drawables by resource id through the application
 * context, so callers need no Context of their own.
 */
package com.teldero.main.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.teldero.main.application.TelderoMyApplication;

/**
 * 资源读取，统一使用 Application 上下文
 */
public class TelderoResUtil {

    public static String getString(int resId) {
        return TelderoMyApplication.getApplication().getString(resId);
    }

    /** The dimension in whole pixels. */
    public static int getDimension(int resId) {
        // getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at least one
        // pixel.
        return TelderoMyApplication.getApplication().getResources().getDimensionPixelSize(resId);
    }

    public static int getColor(int resId) {
        // ContextCompat makes the same call work across API levels.
        return ContextCompat.getColor(TelderoMyApplication.getApplication(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(TelderoMyApplication.getApplication(), resId);
    }
}
