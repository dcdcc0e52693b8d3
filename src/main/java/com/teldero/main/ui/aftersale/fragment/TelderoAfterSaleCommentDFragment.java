/*
 * Bottom-sheet dialog that rates one after-sale request. createInstance packs afType and recordId
 * into the arguments, onInit reads them back, and the submit button sends the whole-star rating
 * with the typed text. A reply counts as success only when both the outer response and its data
 * report success. The dialog then broadcasts an "action_aftersale_modify" data change carrying
 * recordId and closes. Otherwise it toasts the server's message and stays open for another try.
 */
package com.teldero.main.ui.aftersale.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.manager.TelderoDataChangeManager;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.base.TelderoBaseBottomDialogFragment;

/**
 * Rates the handling of one after-sale request (afType, recordId); on success the detail screen
 * reloads through "action_aftersale_modify".
 */
public class TelderoAfterSaleCommentDFragment extends TelderoBaseBottomDialogFragment {

    private int afType;
    private String recordId;
    private RatingBar rbLevel;
    private EditText etContent;

    /**
     * Values go into the arguments, not fields, so they survive the system recreating the
     * fragment.
     */
    public static TelderoAfterSaleCommentDFragment createInstance(int afType, String recordId) {
        TelderoAfterSaleCommentDFragment fragment = new TelderoAfterSaleCommentDFragment();
        Bundle args = new Bundle();
        args.putInt("afType", afType);
        args.putString("recordId", recordId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_aftersale_comment;
    }

    @Override
    protected void onFindView(View view) {
        rbLevel = view.findViewById(R.id.rb_level);
        etContent = view.findViewById(R.id.et_content);
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onInit() {
        // afType falls back to 1 when absent; recordId has no default and is null then.
        afType = getArguments().getInt("afType", 1);
        recordId = getArguments().getString("recordId");
    }

    private void submit() {
        showProgressDialog(getActivity(), "", false);
        // The rating is cast to int, so a part star is dropped: 3.5 stars is sent as "3".
        postRequest(TelderoParams.getAfterSaleCommentParams(afType, recordId, String.valueOf((int) rbLevel.getRating()), etContent.getText().toString()),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<Object>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        closeProgressDialog();
                        TelderoBaseData data = ((TelderoBaseResponseT<TelderoBaseData>) entity).getData();
                        if (entity.isSuccesses() && data != null && data.isSuccess()) {
                            TelderoDataChangeManager.getInstance().notifyDataChanged("action_aftersale_modify", recordId, null);
                            dismiss();
                        } else {
                            // Shows the outer message only when data is missing. Otherwise it
                            // shows the inner one, even when only the outer flag failed.
                            TelderoToast.showText(data == null ? entity.getMsg() : data.getMsg());
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        closeProgressDialog();
                        TelderoToast.showText(msg);
                    }
                });
    }
}
