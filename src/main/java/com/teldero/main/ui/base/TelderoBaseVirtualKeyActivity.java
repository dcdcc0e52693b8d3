/*
 * Hides the system navigation bar in sticky immersive mode while the device has a soft navigation
 * bar that is not on screen, and rechecks when layout changes. onCreate registers the activity as
 * a global layout listener on the content frame and marks layout complete in a posted runnable.
 * onStart captures the decor's current system UI flags and applies the initial state. Later layout
 * passes compare the keyboard state with the stored one; on a change they either re-hide the bar
 * or restore the captured flags after a delay.
 */
package com.teldero.main.ui.base;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public abstract class TelderoBaseVirtualKeyActivity extends TelderoBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    private FrameLayout content;

    /**
     * System UI flags read at each onStart; restoring them undoes the hide flags, though on a
     * later start they may already contain them.
     */
    private int currentFlag;

    /**
     * Despite its name, holds the last isSoftKeyShow result, i.e. whether the soft keyboard was
     * judged visible.
     */
    private boolean isVirtualKeyShow;

    /**
     * Set by a runnable posted to the content view, so layout callbacks that arrive before it runs
     * are ignored.
     */
    private boolean layoutComplete = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = (FrameLayout) findViewById(android.R.id.content);
        content.post(() -> {
            layoutComplete = true;
        });
        // The same API 16 check guards removal in onDestroy, where removeOnGlobalLayoutListener
        // first exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

    }

    @Override
    protected void onStart() {
        // Runs before the superclass's onStart, so the flags are captured and applied first.
        initVirtualKey();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (!layoutComplete) {
            return;
        }
        // 软键盘显示状态与上次记录的不同时更新
        if (isVirtualKeyShow == !isSoftKeyShow()) {
            updateVirtualKey();
        }
    }

    private void initVirtualKey() {
        currentFlag = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && checkVirtualKey()) {
            if (!isVirtualKeyShow()) {
                // Hides the bar, keeps it hidden with a sticky swipe to reveal it, lays content
                // out as if the bar were absent, and keeps insets stable.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(currentFlag);
            }
            isVirtualKeyShow = isSoftKeyShow();
        }
    }

    private void updateVirtualKey() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && checkVirtualKey()) {
            if (!isVirtualKeyShow()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                // The captured flags come back only if the keyboard is down 500 ms later;
                // otherwise the flags are left as they are.
                new Handler().postDelayed(() -> {
                    if (!isSoftKeyShow()) {
                        getWindow().getDecorView().setSystemUiVisibility(currentFlag);
                    }
                }, 500);
            }
            isVirtualKeyShow = isSoftKeyShow();
        }
    }

    /**
     * Starts from the framework's config_showNavigationBar and lets the qemu.hw.mainkeys system
     * property override it, read by reflection. A value of "1" means hardware keys and no bar, and
     * "0" forces a bar. Any other value, or a reflection failure, keeps the resource value.
     */
    private boolean checkVirtualKey() {
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    private boolean isVirtualKeyShow() {
        Rect rect = new Rect();
        //去掉状态栏后的高度
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //屏幕实际高度
        int screenHeight = 0;

        // Example: real height 2340, status bar 80, bar 130 and visible, so the frame height is
        // 2130 and the difference of 210 is at least 130, meaning shown. With the bar hidden the
        // frame is 2260, and the difference of 80 means not shown.
        int realScreenHeight = rect.height();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, displayMetrics);
            } catch (Exception e) {
                // On failure heightPixels comes from the default metrics rather than the display.
                displayMetrics.setToDefaults();
                e.printStackTrace();
            }
        }

        screenHeight = displayMetrics.heightPixels;
        int abs = screenHeight - realScreenHeight;
        boolean show = abs >= getVirtualKeyHeight();
        return show;

    }

    private int getVirtualKeyHeight() {
        int navigationBarHeight;
        Resources resources = getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        navigationBarHeight = resources.getDimensionPixelSize(id);
        return navigationBarHeight;
    }

    /**
     * Computes decor height minus the visible frame's bottom, minus the bar height when the bar
     * shows; any remainder counts as a keyboard. Example: decor 2340, bar shown at 130 and bottom
     * 2210 give 0, not shown. A keyboard of 800 moves the bottom to 1410, giving 800, shown.
     */
    private boolean isSoftKeyShow() {
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return (screenHeight - rect.bottom - (isVirtualKeyShow() ? getVirtualKeyHeight() : 0)) != 0;
    }
}
