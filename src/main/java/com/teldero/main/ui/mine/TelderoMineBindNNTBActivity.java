/*
 * Takes a phone number from the shared form layout and posts it to bind that number's account to
 * the current user. initView turns the first form field into a phone-number input, and
 * initListener wires the submit button to bind. bind validates the number, shows a progress dialog
 * and posts the request. On a code-0 reply the activity asks the base class for the latest user
 * info and closes.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.widget.EditText;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * Binds the NNTB account of a phone number to the user (User.BindUserNntb); on success the stored
 * user is refreshed, so the settings row shows the bound state.
 */
public class TelderoMineBindNNTBActivity extends TelderoBaseActivity {
    private EditText etMobile;

    public static void startMineBindNNTBActivity(Context context) {
        context.startActivity(new Intent(context, TelderoMineBindNNTBActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_form_activity);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.mine_bind_nntb_title));
        etMobile = findViewById(R.id.et_form_1);
        etMobile.setHint(R.string.mine_bind_nntb_hint);
        etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_form_submit).setOnClickListener(v -> bind());
    }

    private void bind() {
        // Trimmed so that an entry of only spaces counts as empty.
        String mobile = etMobile.getText().toString().trim();
        if (TelderoTools.isEmpty(mobile)) {
            showToast(R.string.mine_input_empty);
            return;
        }
        // Shown before the post and closed in both callbacks, so every way out of the request
        // dismisses it.
        showProgressDialog(null);
        postRequest(TelderoParams.getBindUserNntbParams(mobile), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                closeProgressDialog();
                TelderoBaseBeanNoInfo bean = (TelderoBaseBeanNoInfo) entity;
                // The toast shows on success and on failure alike, preferring the data block's
                // message.
                showToast(bean.getData() != null ? bean.getData().getMsg() : entity.getMsg());
                if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0) {
                    // The stored user is refreshed before finishing, so the screen underneath can
                    // show the bound state.
                    getLatestUserInfo();
                    finish();
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
                showToast(msg);
            }
        });
    }
}
