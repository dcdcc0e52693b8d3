/*
 * Lets the user bind or change the account's phone number on one screen. A valid number is checked
 * before either button acts. The code button requests an SMS and starts a 60-second lockout, and
 * the confirm button submits the number and code. A single callback class handles both replies,
 * told apart by its isBind flag.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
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

/**
 * Binds a phone number to the account (or changes it, type "updataPhone"): asks for an SMS code
 * ("sms_bind") and submits number and code; on success the user info is reloaded and the screen
 * closes.
 */
public class TelderoBindingPhoneActivity extends TelderoBaseActivity implements View.OnClickListener {

    private EditText editTextPhoneNumber;
    private EditText editTextSmsCode;
    private TextView textViewGetCode;
    private TextView textViewConfirm;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;

    public static void startBindingPhoneActivity(Context context) {
        // An empty type gives the "绑定手机号" title.
        startBindingPhoneActivity(context, "");
    }

    public static void startBindingPhoneActivity(Context context, String type) {
        Intent intent = new Intent(context, TelderoBindingPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_binding_phone);
    }

    @Override
    public void initView() {
        setCommonTitle("updataPhone".equals(getIntent().getStringExtra("type")) ? "更换手机号" : "绑定手机号");
        editTextPhoneNumber = (EditText) findViewById(R.id.editTextPhoneNumber);
        editTextSmsCode = (EditText) findViewById(R.id.editTextSmsCode);
        textViewGetCode = (TextView) findViewById(R.id.textViewGetCode);
        textViewConfirm = (TextView) findViewById(R.id.textViewConfirm);
    }

    @Override
    public void initListener() {
        textViewGetCode.setOnClickListener(this);
        textViewConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons need a valid number, so it is checked before looking at which one was
        // tapped.
        String mobile = editTextPhoneNumber.getText().toString().trim();
        if (!TelderoTools.checkMobile(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (v.getId() == R.id.textViewGetCode) {
            requestSmsCode(mobile);
        } else if (v.getId() == R.id.textViewConfirm) {
            String code = editTextSmsCode.getText().toString().trim();
            // The code has already been trimmed, so whitespace alone counts as empty.
            if (code.length() == 0) {
                showToast("验证码不能为空");
                return;
            }
            requestBind(mobile, code);
        }
    }

    private void requestSmsCode(String mobile) {
        // The dialog is closed in BindCallback on both success and failure.
        showProgressDialog("");
        postRequest(TelderoParams.getCheckCodeParams(mobile, "sms_bind"), TelderoCommonDataEntity.class, new BindCallback(false));
    }

    private void requestBind(String mobile, String code) {
        showProgressDialog("");
        postRequest(TelderoParams.getBindMobileData(mobile, code), TelderoCommonDataEntity.class, new BindCallback(true));
    }

    private void startCountDown() {
        // Disabled while counting down, so no second code request can be sent until onFinish.
        textViewGetCode.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left: 42,300 ms remaining shows "42s".
                textViewGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textViewGetCode.setEnabled(true);
                textViewGetCode.setText("重新获取");
            }
        }.start();
    }

    /**
     * isBind false handles the SMS code reply, and isBind true handles the bind reply.
     */
    private class BindCallback implements RequestCallback {
        private final boolean isBind;

        BindCallback(boolean isBind) {
            this.isBind = isBind;
        }

        @Override
        public void onRequestSuccess(BaseEntity entity, String result) {
            closeProgressDialog();
            if (!entity.isSuccesses()) {
                showToast(entity.getMsg());
                return;
            }
            TelderoCommonDataEntity data = (TelderoCommonDataEntity) entity;
            // The server's message is shown whether or not its code is 0.
            showToast(data.getData().getMsgX());
            if (data.getData().getCode() == 0) {
                if (isBind) {
                    // Reloads the user info so other screens see the new number before this one
                    // closes.
                    getLatestUserInfo();
                    finish();
                } else {
                    startCountDown();
                }
            }
        }

        @Override
        public void onRequestFailed(String msg) {
            closeProgressDialog();
            showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops ticks from reaching the views after the activity is gone.
            timer.cancel();
        }
        super.onDestroy();
    }
}
