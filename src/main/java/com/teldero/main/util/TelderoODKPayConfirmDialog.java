/*
 * Shows a pay dialog whose message is the given text followed by a line with the amount and an ODK
 * suffix, plus a password field; the positive button passes the typed password to the listener.
 */
package com.teldero.main.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * ODK 支付确认：显示汇率说明与应付 ODK 数额，输入支付密码后确认。
 */
public class TelderoODKPayConfirmDialog extends AlertDialog {

    public interface OdkPayDialogListener {
        void positiveListener(String password);
    }

    public TelderoODKPayConfirmDialog(Context context) {
        super(context);
    }

    public void showConfirmDialog(Context context, String title, String message, String money,
                                  OdkPayDialogListener listener, DialogInterface.OnClickListener negativeListener) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Example: message "rate 1:10" and money "25" show as two lines, the second being "25
        // ODK"; unlike the title, the message is always set.
        setMessage(message + "\n" + money + " ODK");
        // A new field is made and set as the view on each call, so each showing starts empty.
        EditText editPassword = new EditText(context);
        editPassword.setHint("请输入ODK支付密码");
        editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setView(editPassword);
        // The lambda reads the field when the button is clicked, not when it is built, so it gets
        // what the user typed; with a null listener the button only closes the dialog.
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (listener != null) {
                listener.positiveListener(editPassword.getText().toString());
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", negativeListener);
        show();
    }
}
