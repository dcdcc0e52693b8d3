/*
 * Collects the SMS code sent to a mobile number and then starts either a registration or a
 * password reset, chosen by whether a nickname came in the intent. An empty nickname sends the
 * code to the reset endpoint and resends use SMS_FORGET. A non-empty one registers with an empty
 * password and resends use SMS_REG. Both success paths open TelderoForgetPassword with the mobile
 * and code. A one-second Timer feeds updateUiHandler to run a 60-second resend countdown, started
 * on entry and again after each successful resend. A login local broadcast finishes the screen,
 * and onDestroy stops the timer and unregisters that receiver.
 */
package com.teldero.main.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoCommonRequest;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoSimpleCrypto;
import com.teldero.main.view.edittext.TelderoEditCallback;
import com.teldero.main.view.edittext.TelderoEditView;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.Timer;
import java.util.TimerTask;

public class TelderoVerificationCodeActivity extends TelderoBaseActivity {

    /**
     * Countdown length in seconds; showTimer resets timerValue to it and setTimerValue takes one
     * off per tick.
     */
    private static final int TIME_DEFAULT = 60 * 1;//默认一分钟倒计时时间
    private TextView tv_sendVerification_again;
    private TelderoEditView telderoEditView;
    private TextView tv_verification_mobile;
    private Button bt_sure_verification_code;//验证按钮

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back_to_login:
                    finish();
                    break;
            }
        }
    };

    private String mobile = "";
    private String nickName = "";
    /**
     * Passed to TelderoCommonRequest on resend; a MESSAGE_CORRECT reply restarts the countdown,
     * and any other reply leaves the resend text as it is.
     */
    Handler.Callback callbackSendVerificationCode = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TelderoFinalData.MESSAGE_CORRECT) {
                showTimer();
            }
            return false;
        }
    };

    public static void startTelderoVerificationCodeActivity(Context context, String mobile, String nickName) {
        Intent intent = new Intent(context, TelderoVerificationCodeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("nickName", nickName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_verification_code);
    }

    @Override
    public void initView() {
        bt_sure_verification_code = (Button) findViewById(R.id.bt_sure_verification_code);
        tv_sendVerification_again = (TextView) findViewById(R.id.tv_sendVerification_again);
        tv_verification_mobile = (TextView) findViewById(R.id.tv_verification_mobile);
        telderoEditView = (TelderoEditView) findViewById(R.id.teldero_edit_view);
    }

    @Override
    public void initData() {
        // The receiver is registered first; onDestroy unregisters it and relies on this having
        // run.
        initLocalBroadcastManager();
        mobile = getIntent().getStringExtra("mobile");
        nickName = getIntent().getStringExtra("nickName");
        tv_verification_mobile.setText(mobile);
        // Starts the countdown on entry; the resend text is disabled from the first tick, one
        // second later, until the count reaches zero.
        showTimer();
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back_to_login).setOnClickListener(onClickListener);
        telderoEditView.addEditListener(new TelderoEditCallback() {
            @Override
            public void onEditFinished(String content) {
            }

            @Override
            public void onEditing(String content) {
                // The button is disabled while fewer characters than getMaxLen are entered and
                // enabled at full length, e.g. with a max of 6, five digits keep it disabled and
                // the sixth enables it.
                if (content.length() < telderoEditView.getMaxLen()) {
                    UpdateNextState(true);
                } else {
                    UpdateNextState(false);
                }
            }
        });
    }

    public void doSureVerificationCode(View view) {
        final String mobile = this.mobile;
        final String verificationCode = telderoEditView.getText().toString();
        // The nickname extra picks the flow: empty means password reset, otherwise registration
        // with empty strings for password and commend.
        if (TelderoTools.isEmpty(nickName)) {//为null，为忘记url
            doResetPassword(mobile, verificationCode);
        } else {
            doUserRegister(mobile, nickName, verificationCode, "", "");//注册

        }

    }

    /**
     * Checks run in order and stop at the first failure with its own toast: mobile present, mobile
     * format, code present. Only a data code of 0 moves on; a successful response with another
     * code shows nothing.
     */
    private void doResetPassword(final String mobile, final String verificationCode) {
        if (TelderoTools.isEmpty(mobile)) {//null==mobile
            showToast(R.string.input_teldero_mobile);
            return;
        }
        if (!TelderoTools.checkMobile(mobile)) {//非法手机号
            showToast(R.string.string_check_mobile_error);
            return;

        }
        if (TelderoTools.isEmpty(verificationCode) ) {
            showToast(R.string.string_register_code_hide);
            return;
        }
        showProgressDialog("验证中");
        try {
            postRequest(TelderoParams.getResetPasswordParams(verificationCode, mobile, "", "1"), TelderoCommonDataEntity.class, new RequestCallback() {
                @Override
                public void onRequestSuccess(BaseEntity baseEntity, String response) {
                    closeProgressDialog();
                    if (baseEntity.isSuccesses()) {
                        TelderoCommonDataEntity commonDataEntity = (TelderoCommonDataEntity) baseEntity;
                        if (null != commonDataEntity && null != commonDataEntity.getData() &&
                                0 == commonDataEntity.getData().getCode()) {
                            // Passes an empty nickname, while the registration path passes the
                            // real one to the same screen.
                            TelderoForgetPassword.startTelderoForgetPassword(mContext, mobile, verificationCode, "");
                        }
                    } else {
                        showToast(baseEntity.getMsg());
                    }
                }

                @Override
                public void onRequestFailed(String errorMsg) {
                    closeProgressDialog();
                    showToast(errorMsg);
                }
            });
        } catch (Exception e) {
            // If building or posting the request throws, the dialog opened above is closed here so
            // it does not stay on screen.
            e.printStackTrace();
            closeProgressDialog();
        }
    }

    private LocalBroadcastManager loginLocalBroadcastManager;
    private IntentFilter intentFilter;
    private LocalReceiver localReceiver;

    /**
     * Listens through the app-local broadcast manager for
     * TelderoLoginActivity.LOGIN_LOCALBROADCAST_ACTION; any such broadcast finishes this screen.
     */
    private void initLocalBroadcastManager() {
        loginLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        intentFilter = new IntentFilter();
        intentFilter.addAction(TelderoLoginActivity.LOGIN_LOCALBROADCAST_ACTION);
        localReceiver = new LocalReceiver();
        loginLocalBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Same checks as doResetPassword plus a non-empty nickname, each failing check showing its own
     * toast and stopping. The password argument is encrypted with TelderoSimpleCrypto's master
     * password before it is sent.
     */
    private void doUserRegister(final String mobile, final String nickname, final String verificationCode, String password, String commend) {
        if (TelderoTools.isEmpty(mobile)) {//null==mobile
            showToast(R.string.input_teldero_mobile);
            return;
        }
        if (!TelderoTools.checkMobile(mobile)) {//非法手机号
            showToast(R.string.string_check_mobile_error);
            return;

        }
        if (TelderoTools.isEmpty(verificationCode)) {//null验证码
            showToast(R.string.string_register_code_hide);
            return;
        }
        if (TelderoTools.isEmpty(nickname)) {
            showToast(R.string.string_settings_update_nickname_input_title);
            return;

        }
        showProgressDialog("验证中");
        try {
            postRequest(TelderoParams.getUserRegisterParams(mobile, nickname, verificationCode,
                    TelderoSimpleCrypto.Encrypt(password, TelderoSimpleCrypto.masterPassword), "1"),
                    TelderoCommonDataEntity.class, new RequestCallback() {
                        @Override
                        public void onRequestSuccess(BaseEntity baseEntity, String response) {
                            TelderoLogger.i("注册返回：",response);
                            closeProgressDialog();
                            if (baseEntity.isSuccesses()) {
                                TelderoCommonDataEntity commonDataEntity = (TelderoCommonDataEntity) baseEntity;
                                if (null != commonDataEntity && null != commonDataEntity.getData() &&
                                        0 == commonDataEntity.getData().getCode()) {
                                    TelderoForgetPassword.startTelderoForgetPassword(mContext, mobile, verificationCode, nickname);
                                } else if (null != commonDataEntity && null != commonDataEntity.getData()) {
                                    showToast(commonDataEntity.getData().getMsgX());
                                }
                            } else {
                                showToast(baseEntity.getMsg());
                            }
                        }

                        @Override
                        public void onRequestFailed(String errorMsg) {
                            closeProgressDialog();
                            showToast(errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgressDialog();
        }
    }


    @Override
    public void initRequest() {
    }

    /**
     * Resend follows the same nickname rule as doSureVerificationCode to choose SMS_FORGET or
     * SMS_REG; the countdown restarts only when the callback reports MESSAGE_CORRECT.
     */
    public void doSendVerificationCodeAgain(View view) {
        TelderoCommonRequest commonRequest = new TelderoCommonRequest(this);
        if (TelderoTools.isEmpty(nickName)) {//为null，为忘记url
            commonRequest.SendVerificationCode(mobile, callbackSendVerificationCode, TelderoFinalData.SMS_FORGET);
        } else {
            commonRequest.SendVerificationCode(mobile, callbackSendVerificationCode, TelderoFinalData.SMS_REG);//注册

        }

    }

    private Timer timer;

    /**
     * Cancels any running timer and drops queued ticks before resetting to TIME_DEFAULT, so a
     * restart never leaves two timers taking from the same counter. The task runs on the Timer's
     * own thread, so it only posts message 0 and the view work happens in updateUiHandler.
     */
    private void showTimer() {
        cancelTimer();
        updateUiHandler.removeMessages(0);
        timerValue = TIME_DEFAULT;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                updateUiHandler.sendEmptyMessage(0);
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    private int timerValue = TIME_DEFAULT;

    /**
     * Built during activity construction on the main thread, so its messages are handled there,
     * which lets setTimerValue change views.
     */
    Handler updateUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTimerValue();
        }
    };

    /**
     * Traced from 60: the first tick shows "(59s)" and disables the resend text, the 59th shows
     * "(1s)", and the 60th reaches 0, restores the plain label, stops the timer and enables it
     * again.
     */
    private void setTimerValue() {
        timerValue--;
        if (timerValue <= 0) {
            tv_sendVerification_again.setText(getResources().getString(R.string.string_send_again));
            cancelTimer();
            tv_sendVerification_again.setEnabled(true);
        } else {
            tv_sendVerification_again.setText(getResources().getString(R.string.string_send_again) + "(" + timerValue + "s)");
            tv_sendVerification_again.setEnabled(false);
        }
    }

    /**
     * Does nothing when no timer exists; nulling the field lets showTimer and onDestroy call it
     * more than once.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        loginLocalBroadcastManager.unregisterReceiver(localReceiver);
    }

    /**
     * true (input shorter than the max) sets the white background and disables the button; false
     * sets the other background and enables it.
     */
    private void UpdateNextState(boolean state) {//true 灰色
        if (state) {
            bt_sure_verification_code.setBackgroundResource(R.drawable.teldero_shape_solid_ffffff_radius_180);

            bt_sure_verification_code.setEnabled(false);
        } else {
            bt_sure_verification_code.setBackgroundResource(R.drawable.teldero_shape_solid_ffc000_radius_180);

            bt_sure_verification_code.setEnabled(true);
        }
    }
}
