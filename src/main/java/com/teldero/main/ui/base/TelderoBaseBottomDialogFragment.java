/*
 * Styles the dialog fragment as a bottom sheet and gives it a private progress dialog: each
 * showProgressDialog replaces the previous one, and it is dismissed when the fragment's view goes
 * away.
 */
package com.teldero.main.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog fragment shown full width at the bottom of the screen, with its own progress dialog.
 */
public abstract class TelderoBaseBottomDialogFragment extends TelderoBaseDialogFragment {

    private ProgressDialog progressDialog;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected void showProgressDialog(Context context, String msg, boolean cancelable) {
        // Any earlier dialog is closed first, so at most one shows; a new one is built each time
        // with the caller's context and cancel setting.
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    protected void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when it was not showing, so a later call starts fresh.
        progressDialog = null;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down so the progress dialog does not outlive the
        // fragment's screen.
        closeProgressDialog();
        super.onDestroyView();
    }
}
