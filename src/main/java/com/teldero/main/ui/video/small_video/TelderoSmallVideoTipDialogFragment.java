/*
 * Confirmation dialog whose settings travel only in its arguments. createInstance packs the
 * request code, message, button text and cancelable flag. onInit reads them back to set the texts,
 * the cancel button and whether a back press or an outside tap may close it. Each button dismisses
 * the dialog and then reports the request code to the listener found at click time.
 */
package com.teldero.main.ui.video.small_video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseDialogFragment;

/**
 * Tip with an OK button (and a cancel button when cancelable); the answer goes to the parent
 * fragment or activity that implements Listener, with the request code it was opened with.
 */
public class TelderoSmallVideoTipDialogFragment extends TelderoBaseDialogFragment {

    public interface Listener {
        void onClickOk(int requestCode);

        void onClickCancel(int requestCode);
    }

    private TextView textViewMessage;
    private TextView buttonOk;
    private View buttonCancel;

    /**
     * Arguments survive when the dialog is recreated, unlike fields set on the instance.
     */
    public static TelderoSmallVideoTipDialogFragment createInstance(int requestCode, String message, String okText, boolean cancelable) {
        TelderoSmallVideoTipDialogFragment fragment = new TelderoSmallVideoTipDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putString("message", message);
        args.putString("okText", okText);
        args.putBoolean("cancelable", cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_small_video_tip;
    }

    @Override
    protected void onFindView(View view) {
        textViewMessage = view.findViewById(R.id.textViewTipMessage);
        buttonOk = view.findViewById(R.id.buttonTipOk);
        buttonCancel = view.findViewById(R.id.buttonTipCancel);
    }

    @Override
    protected void onInit() {
        final Bundle args = getArguments();
        final int requestCode = args.getInt("requestCode");
        boolean cancelable = args.getBoolean("cancelable");
        // A non-cancelable dialog ignores back presses and outside taps and hides the cancel
        // button, which leaves OK as the only way out.
        setCancelable(cancelable);
        buttonCancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        textViewMessage.setText(args.getString("message"));
        buttonOk.setText(args.getString("okText"));
        buttonOk.setOnClickListener(v -> {
            dismiss();
            // Looked up at click time, so the host is the current one even after recreation.
            if (listener() != null) {
                listener().onClickOk(requestCode);
            }
        });
        buttonCancel.setOnClickListener(v -> {
            dismiss();
            if (listener() != null) {
                listener().onClickCancel(requestCode);
            }
        });
    }

    private Listener listener() {
        // A parent fragment takes priority over the activity; when neither implements Listener
        // this returns null and the click only closes the dialog.
        if (getParentFragment() instanceof Listener) {
            return (Listener) getParentFragment();
        }
        return getActivity() instanceof Listener ? (Listener) getActivity() : null;
    }
}
