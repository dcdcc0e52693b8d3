/*
 * Opens or hides the soft keyboard for one view through the system InputMethodManager.
 */
package com.teldero.main.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class TelderoKeyboardUtil {

    /** show true opens the soft keyboard for the view, false hides it. */
    public static void showKeyboard(View view, boolean show) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (show) {
            // Focus is requested first because the input method shows the keyboard for the focused
            // view.
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes by the window token, so any view in the same window will do.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
