/*
 * Shows a message as a centred toast built from a custom layout, in short or long duration, from a
 * string, a string resource or an explicit context. The one-argument variants use the application
 * object as context. Every call inflates a new view and swaps it into the shared toast before
 * showing it.
 */
package com.teldero.main.manager;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.util.TelderoResUtil;

public class TelderoToast {

    /**
     * One Toast is shared by every call. A new message replaces the previous view instead of
     * stacking. It and its views use the application context, so no Activity is kept, and its
     * gravity is set only at creation.
     */
    private static Toast toast;

    private TelderoToast() {

    }

    public static void showText(String text) {

        showText(TelderoMyApplication.getApplication(), text);
    }

    /**
     * The resource id is resolved to text by TelderoResUtil before the usual empty check runs.
     */
    public static void showText(@StringRes int resId) {
        showText(TelderoMyApplication.getApplication(), TelderoResUtil.getString(resId));
    }

    public static void showText(Context context, String text) {

        // A null context or text that TelderoTools.isEmpty treats as empty shows nothing and
        // leaves the shared toast untouched.
        if (context != null && !TelderoTools.isEmpty(text)) {
            // Inflated with a null root, so the layout's root attributes are not applied to a
            // parent.
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.teldero_static_toast, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_custom_toast);
            // Turns the two-character sequence backslash plus n into a real line break, e.g. the
            // text a\nb as received shows as two lines; showTextLong does not do this.
            tv.setText(text.replace("\\n", "\n"));
            if (toast == null) {
                toast = new Toast(context.getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            // Duration is reset on every call because the same toast is reused by both the short
            // and the long variants.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }

    }

    public static void showTextLong(String text) {
        showTextLong(TelderoMyApplication.getApplication(), text);
    }

    public static void showTextLong(Context context, String text) {
        if (context != null && !TelderoTools.isEmpty(text)) {
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.teldero_static_toast, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_custom_toast);
            // Text is shown exactly as given, with no backslash-n replacement.
            tv.setText(text);
            if (toast == null) {
                toast = new Toast(context.getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        }
    }

}
