/*
 * Validates a mobile number and nickname, asks the server to send a registration SMS code, and on
 * success opens the verification-code screen with both values. A local broadcast receiver is
 * registered in initData and removed in onDestroy, and it closes this screen whenever the login
 * action is broadcast. A java.util.Timer and a main-thread Handler share the timerValue counter to
 * run a countdown on the get-code button, and cancelTimer is the one place that stops it.
 */
package com.teldero.main.ui.user;

import android.annotation.SuppressLint;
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
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoCommonRequest;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 功    能：注册界面
 */
public class TelderoRegisterActivity extends TelderoBaseActivity {
	
	/**
	 * Non-null only while a countdown runs; cancelTimer cancels it and sets it back to null.
	 */
	private Timer timer;
	/**
	 * Seconds left in the countdown; it is decremented once per tick and never reset here.
	 */
	private int timerValue=60;
	
	private IntentFilter intentFilter;
	private LocalBroadcastManager loginLocalBroadcastManager;
	private LocalReceiver localReceiver;
	
	private Button bt_get_verification_code;
	private EditText register_mobile;
	
	private EditText etNickname;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teldero_register_activity);
	}
	
	@Override
	public void initView() {
		
		bt_get_verification_code = (Button) findViewById(R.id.bt_get_verification_code);
		register_mobile=(EditText) findViewById(R.id.register_mobile);
		etNickname = (EditText) findViewById(R.id.register_nick_name);
		
	}

	@Override
	public void initData() {
		
		initLocalBroadcastManager();
		
	}

	@Override
	public void initListener() {

	}
	@Override
	public void initRequest() {

	}
	
private class  LocalReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	}

	   private void initLocalBroadcastManager() {
			
			// onDestroy unregisters through this manager, so onDestroy relies on this method
			// having run first.
			loginLocalBroadcastManager=LocalBroadcastManager.getInstance(mContext);
			intentFilter=new IntentFilter();
			intentFilter.addAction(TelderoLoginActivity.LOGIN_LOCALBROADCAST_ACTION);
			localReceiver=new LocalReceiver();
			loginLocalBroadcastManager.registerReceiver(localReceiver,intentFilter);
			
		}
	
	/**
	 * Reads the two fields again when the reply arrives, so any edits made while the request is
	 * pending are what gets forwarded; returning false leaves the message unconsumed.
	 */
	Handler.Callback callbackSendVerificationCode = new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			if (msg.what == TelderoFinalData.MESSAGE_CORRECT) {
				TelderoVerificationCodeActivity.startTelderoVerificationCodeActivity(mContext,register_mobile.getText().toString(),etNickname.getText().toString());
			}
			return false;
		}
	};
	/**
	 * The View parameter gives this the signature of a click handler; checks run in order (empty
	 * mobile, bad mobile format, empty nickname), and the first failure shows its toast and stops
	 * before any request is sent.
	 */
	public void doSendVerificationCode(View view) {
		
		String strMobile = register_mobile.getText().toString();
		String strNickname = etNickname.getText().toString();
		if (TelderoTools.isEmpty(strMobile)) {
			showToast(R.string.input_teldero_mobile);
			return;
		}
		if(!TelderoTools.checkMobile(strMobile)){
			showToast(R.string.string_check_mobile_error);
			return;
		}

		if (TelderoTools.isEmpty(strNickname)) {
			showToast(R.string.string_settings_update_nickname_input_title);
			return;
		}
		
		//发送短信验证码
		TelderoCommonRequest commonHttpREquest = new TelderoCommonRequest(TelderoRegisterActivity.this);
		commonHttpREquest.SendVerificationCode(strMobile, callbackSendVerificationCode,TelderoFinalData.SMS_REG);
	}

	private void showTimer() {
		timer = new Timer();
		// TimerTask runs on the Timer's own thread, so each tick posts to updateUiHandler instead
		// of touching the button directly; the first tick comes after 1 s, then one every 1 s.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				updateUiHandler.sendEmptyMessage(0);
			}
		}, 1000, 1000);
	}

	@SuppressLint("HandlerLeak")
	Handler updateUiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setTimerValue();
		}

	};

	/**
	 * Example: from 60 the first tick shows the label with "(59s)" and disables the button; the
	 * 60th tick reaches 0, restores the plain label, enables the button and stops the timer.
	 */
	private void setTimerValue() {
		timerValue--;
		if (timerValue <= 0) {
			bt_get_verification_code.setText(getResources().getString(R.string.giving_teldero_code_get));
			bt_get_verification_code.setEnabled(true);
			cancelTimer();
		} else {
			bt_get_verification_code.setText(getResources().getString(R.string.giving_teldero_code_get) + "(" + timerValue + "s" + ")");
			bt_get_verification_code.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so ticks don't keep reaching a destroyed screen.
		cancelTimer();
		loginLocalBroadcastManager.unregisterReceiver(localReceiver);
	}

	/**
	 * Null check makes repeated calls harmless, as from both the last tick and onDestroy.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	
	public void doHaveAccountNumber(View view) {
		TelderoLoginPhoneActivity.startTelderoLoginPhoneActivity(mContext);
	}

	public void doGoBack(View view) {
		finish();
	}
   
}
