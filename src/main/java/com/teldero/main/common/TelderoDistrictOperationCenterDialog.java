/*
 * Shows a full-screen dialog with a name, an area and a phone number, plus a close button and a
 * button that opens the dialer. One shared instance is reached through a lazily created holder
 * class. Each showDialog call builds a fresh Dialog and re-binds the view fields. Click listeners
 * copy the dialog and phone view when they are created, so each listener stays tied to the dialog
 * it was made for.
 */
package com.teldero.main.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;

public class TelderoDistrictOperationCenterDialog {
    private Dialog dialog;

    private TextView textViewName;
    private TextView textViewArea;
    private TextView textViewPhone;

    private TextView textViewCall;
    private TextView textViewClose;

    private TelderoDistrictOperationCenterDialog() {
    }

    private static class DistrictOperationCenterDialogHolder {
        private static final TelderoDistrictOperationCenterDialog instance = new TelderoDistrictOperationCenterDialog();
    }

    public static TelderoDistrictOperationCenterDialog getInstance() {
        return DistrictOperationCenterDialogHolder.instance;
    }

    public void showDialog(Activity activity, String name, String area, String phone) {
        // The dialog must be assigned before initDialogView runs, because the click listeners
        // created there capture it in their field initializers. Reversing the order would leave
        // them holding the previous dialog or null.
        dialog = new Dialog(activity, R.style.common_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.teldero_layout_district_operation_center, null);
        initDialogView(activity, view, name, area, phone);
        dialog.setContentView(view);
        dialog.show();
        // Width and height of the shown dialog's window are set to the full screen size.
        initDialogLayout(activity);
    }

    private void initDialogView(Context context, View view, String name, String area, String phone) {
        textViewName = (TextView) view.findViewById(R.id.tv_info_name);
        textViewArea = (TextView) view.findViewById(R.id.tv_info_area);
        textViewPhone = (TextView) view.findViewById(R.id.tv_info_phone);
        textViewCall = (TextView) view.findViewById(R.id.tv_info_call);
        textViewClose = (TextView) view.findViewById(R.id.tv_info_close);
        textViewName.setText(name);
        textViewArea.setText(area);
        // The raw phone is kept as the tag for dialing, while the displayed text may be
        // reformatted. phone must not be null, since its length is read next.
        textViewPhone.setTag(phone);
        // An 11-character number is split 3-4-4, so 12345678901 shows as 123 - 4567 - 8901; other
        // lengths show unchanged.
        if (phone.length() == 11) {
            textViewPhone.setText(phone.substring(0, 3) + " - " + phone.substring(3, 7) + " - " + phone.substring(7, 11));
        } else {
            textViewPhone.setText(phone);
        }
        textViewClose.setOnClickListener(new ClickListener(context));
        textViewCall.setOnClickListener(new ClickListener(context));
    }

    private void initDialogLayout(Activity activity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = TelderoTools.getScreenWidth(activity);
        lp.height = TelderoTools.getScreenHeight(activity);
        window.setAttributes(lp);
    }

    private class ClickListener implements View.OnClickListener {
        private Context context;
        private final Dialog ownDialog = dialog;
        private final TextView ownPhone = textViewPhone;

        public ClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_info_close:
                    ownDialog.dismiss();
                    break;
                case R.id.tv_info_call:
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + ownPhone.getTag()));
                    context.startActivity(intent);
                    break;
            }
        }
    }

}
