/*
 * Builds two modal dialogs in code, one with a password field and one with text only, and sends a
 * room entry request when confirm is pressed. Both use showDialog, which lays out the text, an
 * optional input and the cancel and confirm buttons. Both also use request, which posts the
 * parameters and turns the reply into a Message for the caller. Cancel dismisses the dialog and
 * finishes the hosting Activity. Only a successful reply dismisses it otherwise, so after an error
 * the dialog stays open and confirm can be pressed again.
 */
package com.teldero.main.view.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.http.engine.TelderoEntityNoInfo;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;

import java.util.Map;

/**
 * Entry checks of a paid or locked live room: a password dialog and a pay dialog. The result goes
 * to the callback as MESSAGE_CORRECT, or MESSAGE_ERROR with the message text in obj.
 */
public class TelderoPermissionVerificationDialog {

    public static void showPsdDialog(final Context context, final String roomid, final Handler.Callback callback) {
        final EditText editText = new EditText(context);
        editText.setHint("请输入房间密码");
        // The password field masks the text as it is typed.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        showDialog(context, "该直播间需要密码才能观看", editText, new OnConfirm() {
            @Override
            public void onConfirm(Dialog dialog) {
                String password = editText.getText().toString().trim();
                // An empty or whitespace-only password shows a hint and sends nothing; the dialog
                // stays open.
                if (TextUtils.isEmpty(password)) {
                    TelderoTools.showToast(context, "请输入房间密码");
                    return;
                }
                // The dialog is passed along so that request can close it on success.
                request(context, dialog, TelderoParams.getRoomRoomPasswordData(roomid, password), callback);
            }
        });
    }

    public static void showPayDialog(final Context context, String content, final String roomid, final Handler.Callback callback) {
        showDialog(context, content, null, new OnConfirm() {
            @Override
            public void onConfirm(Dialog dialog) {
                // This dialog has no input; every press of confirm sends the pay request again.
                request(context, dialog, TelderoParams.getRoomRoomCredit1PayData(roomid), callback);
            }
        });
    }

    /**
     * The confirm handler receives the dialog, which keeps showDialog free of request details.
     */
    private interface OnConfirm {
        void onConfirm(Dialog dialog);
    }

    private static void showDialog(final Context context, String content, View input, final OnConfirm onConfirm) {
        // For a finishing Activity the method returns without a dialog, and the callback is not
        // called.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        int padding = TelderoTools.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setGravity(Gravity.CENTER);
        root.addView(textView);
        // With a null input the dialog holds only the text and the two buttons.
        if (input != null) root.addView(input);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button sure = new Button(context);
        sure.setText("确定");
        // Width 0 and weight 1 on both buttons split the row into equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling leaves the screen by finishing the Activity, when the context is one;
                // the callback is not called.
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog; whether it closes depends on the reply.
                onConfirm.onConfirm(dialog);
            }
        });
        dialog.setContentView(root);
        // Non-cancelable, so the back key and outside taps do not close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    private static void request(final Context context, final Dialog dialog, Map<String, String> params, final Handler.Callback callback) {
        HttpRequestEngine.getInstance().postRequest(context, params, TelderoEntityNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                if (entity.isSuccesses() && entity instanceof TelderoEntityNoInfo && ((TelderoEntityNoInfo) entity).getData() != null) {
                    TelderoEntityNoInfo.DataBean data = ((TelderoEntityNoInfo) entity).getData();
                    if (data.getCode() == 0) {
                        dialog.dismiss();
                        // The dialog is dismissed before the callback runs, and the message text
                        // goes along with MESSAGE_CORRECT.
                        callback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_CORRECT, data.getMsg()));
                    } else {
                        // A non-zero code reports an error but leaves the dialog open.
                        callback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_ERROR, data.getMsg()));
                    }
                } else {
                    // A failed or mistyped reply reports the entity's own message.
                    callback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_ERROR, entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                // A failed request reports its message as MESSAGE_ERROR; the dialog stays open.
                callback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_ERROR, msg));
            }
        });
    }
}
