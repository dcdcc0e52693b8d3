/*
 * Verifies a phone number with an SMS code, then logs the user in or registers them. The launching
 * screen passes the phone as an intent extra. initData reads it, shows it, styles the code field's
 * hint and starts a 60-second countdown that hides the retry link until it ends. Typing exactly
 * five characters enables the submit button, which posts the phone and code. A retry click posts a
 * new code request and restarts the countdown only when the server answers with code 0. A
 * successful login saves the account and user info, then opens either the main screen or the
 * address screen.
 */
package com.teldero.main.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.entity.user.TelderoUserAccount;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

/**
 * 手机快捷登录/注册
 */
public class TelderoFillCodeActivity extends TelderoBaseActivity implements View.OnClickListener{

    /**
     * Intent extra key written by startFillCodeActivity and read back by getPhoneNumble, so both
     * must use the same string.
     */
    private static final String KEY_PHONE = "phone";
    private TextView textViewSmsNumber, code_submit, textViewSmsLeft,
            textViewSmsRetry;
    private ImageView teldero_common_back;
    private EditText editTextSmsCode;
    /**
     * Starts empty but is overwritten in initData by the extra, which is null if the caller left
     * it out.
     */
    private String phone = "";
    /**
     * Created once in initLoginSms and reused; the retry callback restarts this same instance
     * instead of making a new one.
     */
    private CountDownTimer timer;

    /**
     * Entry point for other screens; the phone is the only data this screen receives.
     */
    public static void startFillCodeActivity(Context context, String phone){
        Intent intent = new Intent();
        intent.setClass(context, TelderoFillCodeActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_fill_code);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed; timer stays null only if initData never ran.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        textViewSmsNumber = findViewById(R.id.textViewSmsNumber);
        code_submit = findViewById(R.id.code_submit);
        textViewSmsLeft = findViewById(R.id.textViewSmsLeft);
        teldero_common_back = findViewById(R.id.teldero_common_back);
        textViewSmsRetry = findViewById(R.id.textViewSmsRetry);
        editTextSmsCode = findViewById(R.id.editTextSmsCode);
    }

    @Override
    public void initData() {
        // Order matters: the phone must be read before initLoginSms writes it into
        // textViewSmsNumber, and all three steps use views found in initView.
        getPhoneNumble();
        initSmsCodeHint();
        initLoginSms();
    }

    @Override
    public void initRequest() {

    }
    private void initLoginSms() {
        textViewSmsNumber.setText(phone);
        // 60000 ms with a 1000 ms interval gives roughly one tick per second for a minute.
        timer = new CountDownTimerListener(60000, 1000);
        timer.start();
    }

    private void getPhoneNumble() {
        phone = getIntent().getStringExtra(KEY_PHONE);
    }

    private void initSmsCodeHint(){
        SpannableString ss2=new SpannableString("请输入短信验证码");
        // The true flag makes the size 14 in dip units rather than pixels.
        AbsoluteSizeSpan ass2 =new AbsoluteSizeSpan(14,true);
        editTextSmsCode.setHintTextColor(ContextCompat.getColor(this, R.color.color_bfc4cb));
        // The span covers the whole hint, so only the hint text is sized this way while typed text
        // keeps the field's own size.
        ss2.setSpan(ass2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editTextSmsCode.setHint(new SpannedString(ss2));
    }

    @Override
    public void initListener() {
        textViewSmsRetry.setOnClickListener(this);
        editTextSmsCode.addTextChangedListener(new TextWatcherListener());
        code_submit.setOnClickListener(this);
        teldero_common_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teldero_common_back:
                finish();
                break;
            case R.id.textViewSmsRetry:
                // "sms_log" is passed unchanged as the code type to
                // TelderoParams.getCheckCodeParams.
                requestSmsCode(phone,"sms_log");
                break;
            case R.id.code_submit:
                // The text watcher keeps this button enabled only while the field holds exactly
                // five characters.
                requestPhoneLogin(phone,editTextSmsCode.getText().toString());
                break;
        }
    }

    /**
     * 获取验证码
     * @param phone
     * @param type
     */
    private void requestSmsCode(String phone,String type) {
        // The dialog is closed in both callback paths, whether the request succeeds or fails.
        showProgressDialog("");
        postRequest(TelderoParams.getCheckCodeParams(phone,type), TelderoCommonDataEntity.class, new SmsCodeCallback());
    }

    /**
     * 验证码登录/注册
     * @param phone
     * @param smsCode
     */
    private void requestPhoneLogin(String phone,String smsCode) {
        showProgressDialog("");
        postRequest(TelderoParams.getUserLoginParams(phone,smsCode), TelderoUserLoginEntity.class, new PhoneLoginCallback());
    }

    /**
     * 获取验证码回调
     */
    private class SmsCodeCallback implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String result) {
            if (baseEntity.isSuccesses()){
                TelderoCommonDataEntity entity = (TelderoCommonDataEntity) baseEntity;
                // Code 0 means a new code was issued; only then does the countdown restart and
                // hide the retry link again. The server's message is shown whatever the code is.
                if (entity.getData().getCode()==0) {
                    timer.start();
                }
                showToast(entity.getData().getMsgX());

            }else {
                showToast(baseEntity.getMsg());
            }
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String error) {
            showToast(error);
            closeProgressDialog();
        }
    }

    /**
     * 手机号登录、注册回调
     */
    private class PhoneLoginCallback implements RequestCallback{

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String result) {
            // The cast holds because requestPhoneLogin asked for TelderoUserLoginEntity as the
            // response type.
            TelderoUserLoginEntity responseInfo = (TelderoUserLoginEntity) baseEntity;
            if (responseInfo.isSuccesses()) {
                // A null data object falls into the else branch, which then shows the outer
                // message instead of the inner one.
                if (responseInfo.getData()!=null && responseInfo.getData().getCode() == 0) {
                    TelderoUserAccount account = new TelderoUserAccount();
                    account.setMobile(phone);
                    // The saved account holds the phone and the typed code, not a password.
                    account.setVerifycode(editTextSmsCode.getText().toString());
                    TelderoShareData.saveLastLoginAccount(TelderoFillCodeActivity.this, account);
                    // The user info may be null here; doLoginSuccesses still closes the screens in
                    // that case.
                    doLoginSuccesses(responseInfo.getData().getInfo());
                } else {
                    showToast(responseInfo.getData() != null ? responseInfo.getData().getMsgX() : responseInfo.getMsg());
                }
            } else {
                showToast(responseInfo.getMsg());
            }
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String errorMsg) {
            showToast(errorMsg);
            closeProgressDialog();
        }
    }

    /**
     * 登录成功操作
     * @param userInfo
     */
    private void doLoginSuccesses(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        // With null info nothing is saved and no screen is opened, but finishAffinity below still
        // runs.
        if (userInfo != null){
            // Marks the stored user as signed in by phone, value 1.
            userInfo.setIsMobileLogin(1);
            TelderoShareData.saveUserInfo(TelderoFillCodeActivity.this, userInfo);
            // A non-empty value stored under the uid key sends the user to the main screen. An
            // empty or missing one sends them to the address screen with that uid.
            if(!TelderoShareData.getString(userInfo.getUid(),"").equals("")){
                Intent intent = new Intent(TelderoFillCodeActivity.this, TelderoMainActivity.class);
                intent.putExtra("isFromLogin", true);
                startActivity(intent);
            }else{
                TelderoUserAddressActivity.startUserAddressActivity(TelderoFillCodeActivity.this,userInfo.getUid());

            }

        }

        // Finishes this activity and the ones below it in the same task, so back does not return
        // to the login flow.
        finishAffinity();
    }

    private class CountDownTimerListener extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownTimerListener(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textViewSmsLeft.setVisibility(View.VISIBLE);
            textViewSmsRetry.setVisibility(View.INVISIBLE);
            // Example: 59400 ms left gives 59 by integer division; anything under 1000 ms shows 0.
            textViewSmsLeft.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // When the countdown ends its text hides and the retry link shows again, allowing a
            // new code request.
            textViewSmsLeft.setVisibility(View.INVISIBLE);
            textViewSmsRetry.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 输入框监听
     */
    private class TextWatcherListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Only an exact length of five enables the button; four or six characters disable it
            // again and restore the normal background.
            if (editTextSmsCode.getText().length()==5){
                code_submit.setEnabled(true);
                code_submit.setBackgroundResource(R.drawable.teldero_shape_user_phone_background_selected);
            }else{
                code_submit.setEnabled(false);
                code_submit.setBackgroundResource(R.drawable.teldero_shape_user_phone_background_normal);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) { }
    }


}
