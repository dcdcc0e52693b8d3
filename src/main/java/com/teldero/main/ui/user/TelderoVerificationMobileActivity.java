/*
 * Takes a mobile number for the forgot-password flow and requests an SMS code for it. The send
 * button is enabled only when the field holds exactly 11 characters. Tapping it sends an
 * SMS_FORGET request, and a MESSAGE_CORRECT reply opens TelderoVerificationCodeActivity with that
 * number and an empty nickname, which puts that screen on its reset-password path. Like that
 * screen, it finishes itself on the login local broadcast and unregisters the receiver in
 * onDestroy.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoCommonRequest;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoMaxLengthWatcher;

import java.util.Timer;
import java.util.TimerTask;

public class TelderoVerificationMobileActivity extends TelderoBaseActivity {

    private static final int TIME_DEFAULT = 60 * 1;//默认一分钟倒计时时间
    private EditText verification_mobile;
    private Button bt_send_verification_code;//验证按钮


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

    /**
     * Reads the number from the field when the reply arrives, not when the request was sent, so an
     * edit made in between changes which number is passed on.
     */
    Handler.Callback callbackSendVerificationCode = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TelderoFinalData.MESSAGE_CORRECT) {
                TelderoVerificationCodeActivity.startTelderoVerificationCodeActivity(mContext, verification_mobile.getText().toString(), "");

            }
            return false;
        }
    };

    public static void startTelderoVerificationMobileActivity(Context context) {
        Intent intent = new Intent(context, TelderoVerificationMobileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_verification_mobile);
    }

    @Override
    public void initView() {
        verification_mobile = (EditText) findViewById(R.id.verification_mobile);
        bt_send_verification_code = (Button) findViewById(R.id.bt_send_verification_code);
    }

    @Override
    public void initData() {
        // Only the broadcast receiver is set up here; onDestroy expects it to exist.
        initLocalBroadcastManager();
    }

    @Override
    public void initListener() {
        // Two watchers on the same field: TelderoMaxLengthWatcher with 11, then
        // MobileEditChangedListener, which sets the button state from the length.
        verification_mobile.addTextChangedListener(new TelderoMaxLengthWatcher(11, verification_mobile));
        verification_mobile.addTextChangedListener(new MobileEditChangedListener());

        findViewById(R.id.iv_back_to_login).setOnClickListener(onClickListener);
    }

    private LocalBroadcastManager loginLocalBroadcastManager;
    private IntentFilter intentFilter;
    private LocalReceiver localReceiver;

    /**
     * Finishes this screen on TelderoLoginActivity.LOGIN_LOCALBROADCAST_ACTION, delivered within
     * the app by LocalBroadcastManager.
     */
    private void initLocalBroadcastManager() {
        loginLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        intentFilter = new IntentFilter();
        intentFilter.addAction(TelderoLoginActivity.LOGIN_LOCALBROADCAST_ACTION);
        localReceiver = new LocalReceiver();
        loginLocalBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Does nothing unless a timer was created.
        cancelTimer();
        loginLocalBroadcastManager.unregisterReceiver(localReceiver);
    }

    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


    @Override
    public void initRequest() {
    }


    /**
     * Sends whatever the field holds; the 11-character rule on the button is the only check before
     * the request.
     */
    public void doSendVerificationCode(View view) {
        String mobile = verification_mobile.getText().toString();
        TelderoCommonRequest commonRequest = new TelderoCommonRequest(this);
        commonRequest.SendVerificationCode(mobile, callbackSendVerificationCode, TelderoFinalData.SMS_FORGET);//忘密发送类型
    }

    private Timer timer;

    private void showTimer() {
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
    Handler updateUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTimerValue();
        }
    };

    private void setTimerValue() {
        timerValue--;
        if (timerValue <= 0) {
            bt_send_verification_code.setText(getResources().getString(R.string.giving_teldero_code_get));
            bt_send_verification_code.setEnabled(true);
            cancelTimer();
        } else {
            bt_send_verification_code.setText(getResources().getString(R.string.giving_teldero_code_get) + "(" + timerValue + "s)");
            bt_send_verification_code.setEnabled(false);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class MobileEditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly 11 characters enables the button with the active background; any other
            // length, e.g. 10, sets the other background and disables it.
            if (s.length() == 11) {
                bt_send_verification_code.setBackgroundResource(R.drawable.teldero_shape_solid_ffc000_radius_180);
                bt_send_verification_code.setEnabled(true);
            } else {
                bt_send_verification_code.setBackgroundResource(R.drawable.teldero_shape_solid_ddd_radius_180);
                bt_send_verification_code.setEnabled(false);
            }
        }
    }
}
