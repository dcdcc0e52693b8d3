/*
 * Builds a tip dialog in code with the recipient's avatar and name, a row of preset amounts, a
 * number field and a send button. Tapping a preset only fills the field. Send checks the field and
 * posts the amount with the room id, and the reply decides the outcome. The dialog closes on
 * success or on the low-balance code, and an outside tap also closes it. Other codes and failed
 * requests only show a toast and keep the dialog open.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.http.engine.TelderoEntityNoInfo;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;

import java.util.HashMap;
import java.util.Map;

/**
 * The tip ("打赏") dialog of a live room: the viewer picks or types an amount of 播币 and sends it
 * (Room.RoomDashang). Success gives MESSAGE_CORRECT with {"value": amount}; a short balance
 * (code -1) gives MESSAGE_ERROR; other codes show their message.
 */
public class TelderoVisitorRewardView {

    /**
     * This reply code is handled on its own: the dialog closes and the caller gets MESSAGE_ERROR.
     */
    private static final int CODE_BALANCE_LOW = -1;
    /**
     * The presets appear left to right in this order, in equal-width cells.
     */
    private static final String[] AMOUNTS = {"10", "50", "100", "500"};

    public static void showDaShangDialog(final Context context, String nickname, String headimgurl, final String roomid, final Handler.Callback callback) {
        // For a finishing Activity no dialog is shown, and the callback is not called.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        int padding = TelderoTools.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);
        ImageView avatar = new ImageView(context);
        int size = TelderoTools.dip2px(context, 48);
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));
        ImageEngine.displayCircleImage(context, avatar, TelderoTools.formatImageUrl(headimgurl));
        TextView name = new TextView(context);
        name.setText(nickname);
        root.addView(name);
        final EditText editAmount = new EditText(context);
        editAmount.setHint("请输入打赏播币数量");
        // The field takes number input only; a value too large for a long still fails to parse and
        // is rejected by the send check.
        editAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout amounts = new LinearLayout(context);
        for (final String amount : AMOUNTS) {
            TextView item = new TextView(context);
            item.setText(amount);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding / 2, 0, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A preset replaces whatever is in the field, and the user can still edit it
                    // afterward.
                    editAmount.setText(amount);
                }
            });
            amounts.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(amounts, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(editAmount, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button send = new Button(context);
        send.setText("打赏");
        root.addView(send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = editAmount.getText().toString().trim();
                // "0" parses to 0 and is rejected. "99999999999999999999" overflows, parseAmount
                // returns 0, and it is rejected too. "050" passes as 50, but the trimmed text
                // "050" is what gets sent.
                if (TextUtils.isEmpty(value) || parseAmount(value) <= 0) {
                    TelderoTools.showToast(context, "请输入打赏播币数量");
                    return;
                }
                requestDaShang(context, dialog, roomid, value, callback);
            }
        });
        dialog.setContentView(root);
        // An outside tap closes the dialog without calling the callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static long parseAmount(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void requestDaShang(final Context context, final Dialog dialog, String roomid, final String value, final Handler.Callback callback) {
        // The amount is sent as the trimmed text, not as the parsed number.
        HttpRequestEngine.getInstance().postRequest(context, TelderoParams.getRoomDashangParams(roomid, value), TelderoEntityNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                // A failed or mistyped reply shows the entity's message and keeps the dialog open.
                if (!entity.isSuccesses() || !(entity instanceof TelderoEntityNoInfo) || ((TelderoEntityNoInfo) entity).getData() == null) {
                    TelderoTools.showToast(context, entity.getMsg());
                    return;
                }
                TelderoEntityNoInfo.DataBean data = ((TelderoEntityNoInfo) entity).getData();
                if (data.getCode() == 0) {
                    dialog.dismiss();
                    Map<String, String> map = new HashMap<>();
                    // The map carries the amount string that was sent, under the key "value".
                    map.put("value", value);
                    callback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_CORRECT, map));
                } else if (data.getCode() == CODE_BALANCE_LOW) {
                    // The dialog is closed first, and the message goes to the caller, who decides
                    // what to do next.
                    dialog.dismiss();
                    callback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_ERROR, data.getMsg()));
                } else {
                    // Any other code shows its message only; the dialog stays open and the
                    // callback does not run.
                    TelderoTools.showToast(context, data.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                // A failed request only shows its message; the dialog and the callback are left
                // alone.
                TelderoTools.showToast(context, msg);
            }
        });
    }
}
