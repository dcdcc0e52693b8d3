/*
 * Keeps a single progress dialog behind a lazily created shared instance: showLoadingDialog first
 * closes the held dialog before building a new one, and closeLoading dismisses it and forgets it.
 */
package com.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Shared loading dialog: one at a time; showing a new one closes the previous one.
 */
public class Dialogs {

    private static Dialogs instance;
    private ProgressDialog loadingDialog;

    public static Dialogs getInstance() {
        if (instance == null) {
            instance = new Dialogs();
        }
        return instance;
    }

    public void showLoadingDialog(Context context, String msg) {
        closeLoading();
        // A finishing activity cannot host a new window, so nothing is shown and loadingDialog
        // stays null after closeLoading.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        loadingDialog.show();
    }

    public void closeLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window was already gone with its activity
                }
            }
            // Dropped even when not showing, so a second closeLoading does nothing.
            loadingDialog = null;
        }
    }
}
