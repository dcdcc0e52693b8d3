/*
 * Dialog fragment that shows the merchant's logo and, when its button is pressed, posts a follow
 * request for the merchant id given in setArgs. setArgs must run before the dialog is displayed,
 * because onInit loads the logo from it. The host's listener runs only after a successful reply,
 * and only then does the dialog close. On failure a toast is shown and the dialog stays open for
 * another try.
 */
package com.teldero.main.ui.live;

import android.view.View;
import android.widget.ImageView;

import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.http.engine.TelderoEntityNoInfo;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.ui.base.TelderoBaseDialogFragment;

/**
 * Prompt shown to a viewer who has not followed the anchor: follows the merchant
 * (Merch.Togglemerch) and tells the host through OnFocusClickListener.
 */
public class TelderoLiveFocusFragment extends TelderoBaseDialogFragment {

    public interface OnFocusClickListener {
        void onFocusClick();
    }

    private String merchid;
    private String storelogo;
    private OnFocusClickListener onFocusClickListener;
    private ImageView imageViewLogo;

    public void setArgs(String merchid, String storelogo) {
        this.merchid = merchid;
        this.storelogo = storelogo;
    }

    /**
     * May be left unset; a successful follow then only closes the dialog.
     */
    public void setOnFocusClickListener(OnFocusClickListener listener) {
        this.onFocusClickListener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_live_focus;
    }

    @Override
    protected void onFindView(View view) {
        imageViewLogo = view.findViewById(R.id.imageViewFocusLogo);
        view.findViewById(R.id.buttonFocus).setOnClickListener(v -> requestFocus());
    }

    @Override
    protected void onInit() {
        ImageEngine.displayCircleImage(getContext(), imageViewLogo, storelogo);
    }

    private void requestFocus() {
        postRequest(TelderoParams.getMerchTogglemerchData(merchid, "1"), TelderoEntityNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoEntityNoInfo bean = (TelderoEntityNoInfo) entity;
                // Success needs the outer result to succeed, a data object to be present and an
                // inner code of 0.
                if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0) {
                    if (onFocusClickListener != null) {
                        onFocusClickListener.onFocusClick();
                    }
                    // The listener is called before the dismiss, while the dialog is still
                    // attached.
                    dismissAllowingStateLoss();
                } else {
                    // The inner message is preferred; without a data object the outer one is
                    // shown.
                    TelderoTools.showToast(getContext(), bean.getData() != null ? bean.getData().getMsg() : entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                TelderoTools.showToast(getContext(), msg);
            }
        });
    }
}
