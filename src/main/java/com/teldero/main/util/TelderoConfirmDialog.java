/*
 * Shows an AlertDialog with a title, a message and two buttons in one call, setting the title and
 * message only when they are non-empty and then attaching both button labels and listeners before
 * showing it.
 */
package com.teldero.main.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 确认对话框：标题、内容和两个按钮；为空的标题或内容不显示。
 */
public class TelderoConfirmDialog extends AlertDialog {

    public TelderoConfirmDialog(Context context) {
        super(context);
    }

    /** A null listener leaves the button to just close the dialog. */
    public void showConfirmDialog(Context context, String title, String content, String positive, String negative,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            setMessage(content);
        }
        // Calling this again on the same instance replaces the buttons in the same slots, while a
        // title or message left empty keeps whatever an earlier call set.
        setButton(BUTTON_POSITIVE, positive, positiveListener);
        setButton(BUTTON_NEGATIVE, negative, negativeListener);
        show();
    }
}
