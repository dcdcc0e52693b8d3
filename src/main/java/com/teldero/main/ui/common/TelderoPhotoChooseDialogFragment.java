/*
 * Shows a titled dialog with two picture sources, camera at index 0 and gallery at index 1.
 * createInstance stores the title in the arguments, and the choice goes to the host activity only
 * if that activity implements Listener; otherwise it is dropped. Cancel just dismisses the dialog.
 */
package com.teldero.main.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Asks where a picture comes from (camera or gallery) under the given title and tells the host
 * activity through Listener.
 */
public class TelderoPhotoChooseDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "key_title";

    public static TelderoPhotoChooseDialogFragment createInstance(String title) {
        TelderoPhotoChooseDialogFragment frag = new TelderoPhotoChooseDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(KEY_TITLE))
                .setItems(new String[]{"拍照", "从相册选择"}, (d, which) -> {
                    // A host that does not implement Listener receives nothing.
                    if (getActivity() instanceof Listener) {
                        // With only two items, any index other than 0 means the gallery.
                        if (which == 0) {
                            ((Listener) getActivity()).onChooseCamera();
                        } else {
                            ((Listener) getActivity()).onChooseGallery();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * Implemented by the host activity, not by the caller that creates the dialog.
     */
    public interface Listener {
        void onChooseCamera();

        void onChooseGallery();
    }
}
