/*
 * Dialog fragment that takes one line of text and hands it to the hosting landscape viewer screen.
 * It holds no state of its own and makes no request itself.
 */
package com.teldero.main.ui.live;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;

/**
 * Chat input box of the landscape viewer; the text is sent as a room chat message by the host.
 */
public class EditTextDialogActivity extends DialogFragment {

    public static EditTextDialogActivity getInstance() {
        return new EditTextDialogActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teldero_dialog_live_edittext, container, false);
        final EditText editText = view.findViewById(R.id.editTextLiveInput);
        view.findViewById(R.id.buttonLiveInputSend).setOnClickListener(v -> {
            String content = editText.getText().toString().trim();
            // Input that is empty after trimming is ignored, and the dialog stays open.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Under any other host activity the text is dropped, but the dialog still closes.
            if (getActivity() instanceof TelderoVisitorsHorizontalActivity) {
                ((TelderoVisitorsHorizontalActivity) getActivity()).sendTextMessage(content);
            }
            dismiss();
        });
        return view;
    }
}
