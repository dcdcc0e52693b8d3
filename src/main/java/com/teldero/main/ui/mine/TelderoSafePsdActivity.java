/*
 * Serves both password flows from one form screen, chosen by the intent's "type" extra: 1 sets the
 * login password, and any other value sets the safe password (the default is 0). initView reads
 * the mobile and type, titles the screen, and shows the code button and the two password fields of
 * the shared form layout. onClick either asks for an SMS code, or checks the fields, encrypts the
 * new password and posts the request for the chosen flow. Both go through post, whose flag decides
 * whether a code-0 reply closes the screen.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoSimpleCrypto;

import java.util.Map;

/**
 * Sets the safe (payment) password, or with the extra type 1 the login password, of the bound
 * "mobile" after an SMS code. "NoSalfPsw" marks a user who has no safe password yet.
 */
public class TelderoSafePsdActivity extends TelderoBaseActivity implements View.OnClickListener {
    /**
     * etCode uses the form's first field; etPsd and etAgain use the second and third, which
     * initView masks and makes visible.
     */
    private EditText etCode, etPsd, etAgain;
    private String mobile;
    private int type;

    /**
     * A null bundle starts the screen with no extras, so mobile is null and type is 0.
     */
    public static void startSafePsdActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TelderoSafePsdActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_form_activity);
    }

    @Override
    public void initView() {
        mobile = getIntent().getStringExtra("mobile");
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setCommonTitle(getString(R.string.mine_login_psd_title));
        } else {
            // Only in the safe-password flow does NoSalfPsw choose the title: true selects the set
            // title, and false or absent selects the update title.
            setCommonTitle(getString(getIntent().getBooleanExtra("NoSalfPsw", false) ? R.string.mine_safe_psd_title : R.string.mine_safe_psd_update_title));
        }
        ((TextView) findViewById(R.id.tv_form_tip)).setText(mobile);
        etCode = findViewById(R.id.et_form_1);
        etCode.setHint(R.string.mine_code_hint);
        etPsd = findViewById(R.id.et_form_2);
        etPsd.setHint(R.string.mine_new_psd_hint);
        etAgain = findViewById(R.id.et_form_3);
        etAgain.setHint(R.string.mine_again_psd_hint);
        for (EditText et : new EditText[]{etPsd, etAgain}) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_form_code).setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_form_code).setOnClickListener(this);
        findViewById(R.id.btn_form_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_form_code) {
            // The SMS template follows the flow: "sms_forget" for type 1, "sms_pwd" otherwise.
            // Passing false keeps the screen open once the code is sent.
            post(TelderoParams.getCheckCodeParams(mobile, type == 1 ? "sms_forget" : "sms_pwd"), false);
            return;
        }
        String code = etCode.getText().toString().trim();
        String psd = etPsd.getText().toString().trim();
        // Only the code and the password are tested for emptiness. An empty repeat field fails the
        // equality check below.
        if (TelderoTools.isEmpty(code) || TelderoTools.isEmpty(psd)) {
            showToast(R.string.mine_input_empty);
            return;
        }
        // Both entries are trimmed before they are compared, so "abc " matches "abc", and the
        // trimmed value is the one sent.
        if (!psd.equals(etAgain.getText().toString().trim())) {
            showToast(R.string.mine_psd_not_same);
            return;
        }
        // Only the password is encrypted before sending; the code and mobile go into the request
        // as read.
        String encrypted = TelderoSimpleCrypto.Encrypt(psd, TelderoSimpleCrypto.masterPassword);
        // The login reset takes code, mobile, password and "0", while the safe-password request
        // takes mobile, code and password. The argument orders differ between the two.
        post(type == 1 ? TelderoParams.getResetPasswordParams(code, mobile, encrypted, "0")
                : TelderoParams.getUserSubPwdParams(mobile, code, encrypted), true);
    }

    private void post(Map<String, String> params, final boolean finishOnDone) {
        showProgressDialog(null);
        postRequest(params, TelderoCommonDataEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                closeProgressDialog();
                TelderoCommonDataEntity bean = (TelderoCommonDataEntity) entity;
                // A missing data block falls back to the entity's message, while a good reply's
                // toast uses getMsgX.
                if (!entity.isSuccesses() || bean.getData() == null) {
                    showToast(entity.getMsg());
                    return;
                }
                showToast(bean.getData().getMsgX());
                // The screen closes only when the caller asked for it and the code is 0. After a
                // code request it stays open so the user can type the code.
                if (finishOnDone && bean.getData().getCode() == 0) {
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
