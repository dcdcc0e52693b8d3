/*
 * Sets a new password after an SMS code step, either resetting it or finishing a registration,
 * then logs the user in with it. The caller passes mobile, code and nickname as extras. An empty
 * nickname selects the reset title and path, and a non-empty one selects registration. Both
 * password fields must hold six or more characters before the button is enabled, and doReset then
 * requires them to match. Once the server accepts, doLogin signs in with the mobile and the
 * retyped password. It then saves the account and user info, opens the main screen and sends
 * TelderoLoginActivity's local broadcast action.
 */
package com.teldero.main.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.entity.user.TelderoUserAccount;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.util.TelderoSimpleCrypto;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

public class TelderoForgetPassword extends TelderoBaseActivity implements View.OnClickListener {

    private EditText register_pwd;
    private EditText register_re_pwd;
    private Button bt_reset_psw;
    /**
     * Read from the intent extra and sent unchanged as the code in the reset or register request.
     */
    private String verificationCode;
    private String mobile;
    private ImageView ivBackToLogin;
    private TextView tv_title_forget_psw;

    /**
     * Set by each field's watcher, true once that field holds six or more characters;
     * UpdateLoginState needs both to be true.
     */
    private boolean newPswRight = false;
    private boolean AgainPswRight = false;
    /**
     * Whether this is empty decides between reset and registration, both in initData and in
     * doReset.
     */
    private String nickname = "";
    /**
     * Written in doReset and read by doLogin after the server accepts, so doLogin only sees a
     * value once doReset has run.
     */
    private String rePwd = "";

    /**
     * The nickname argument chooses the mode: pass an empty one for a reset, a non-empty one for
     * registration.
     */
    public static void startTelderoForgetPassword(Context context,String mobile,String code,String nickname){
        Intent intent=new Intent(context,TelderoForgetPassword.class);
        intent.putExtra("verificationCode",code);
        intent.putExtra("mobile",mobile);
        intent.putExtra("nickname",nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_forget_pwd_activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        tv_title_forget_psw = (TextView)findViewById(R.id.tv_title_forget_psw);
        register_pwd=(EditText)findViewById(R.id.register_pwd);
        register_re_pwd=(EditText)findViewById(R.id.register_re_pwd);
        bt_reset_psw=(Button) findViewById(R.id.bt_reset_psw);
        ivBackToLogin = (ImageView) findViewById(R.id.iv_back_to_login);
        // Only the back button gets its listener here; the password watchers are added in
        // initListener.
        ivBackToLogin.setOnClickListener(this);
    }

    @Override
    public void initData() {
        verificationCode=getIntent().getStringExtra("verificationCode");
        mobile=getIntent().getStringExtra("mobile");
        nickname=getIntent().getStringExtra("nickname");
        // The same emptiness test is repeated in doReset, so the title and the request always
        // match the same mode.
        if (TelderoTools.isEmpty(nickname)){
            tv_title_forget_psw.setText(getResources().getString(R.string.string_reset_psw));
            register_pwd.setHint(getResources().getString(R.string.string_enter_new_psw));
        }else{
            tv_title_forget_psw.setText(getResources().getString(R.string.string_setting_psw));
            register_pwd.setHint(getResources().getString(R.string.string_setting_psw));
        }
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initListener() {
        register_pwd.addTextChangedListener(new NewPswEditChangedListener());
        register_re_pwd.addTextChangedListener(new RePswEditChangedListener());
    }

    class NewPswEditChangedListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void afterTextChanged(Editable editable) {

            // Example: five characters leave the flag false and six set it true; every edit
            // re-evaluates the button.
            if (editable.length() >= 6) {
                newPswRight = true;
            } else {
                newPswRight = false;
            }
            UpdateLoginState();
        }
    }


    class RePswEditChangedListener implements TextWatcher {



        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void afterTextChanged(Editable editable) {

            // Same six-character rule as the first field, applied to the retyped password.
            if (editable.length() >= 6) {
                AgainPswRight = true;
            } else {
                AgainPswRight = false;
            }
            UpdateLoginState();
        }
    }


    private void UpdateLoginState() {
        String newPsw=register_pwd.getText().toString();
        String againPsw=register_re_pwd.getText().toString();
        // Enables the button only when both fields are long enough; it does not check that they
        // match, which doReset does.
        if (newPswRight && AgainPswRight && newPsw!=null && againPsw!=null) {
            bt_reset_psw.setBackgroundResource(R.drawable.teldero_shape_solid_ffc000_radius_180);
            bt_reset_psw.setEnabled(true);
        } else {
            bt_reset_psw.setBackgroundResource(R.drawable.teldero_shape_solid_ddd_radius_180);
            bt_reset_psw.setEnabled(false);
        }
    }

    /**
     * 点击重置密码
     * @param view
     */
    public void doReset(View view){
        String mobile=this.mobile;
        String verificationCode=this.verificationCode;
        String newPsw=register_pwd.getText().toString();
        rePwd=register_re_pwd.getText().toString();

        // A mismatch stops here with a toast, before any validation or request.
        if(!newPsw.equals(rePwd)){
            showToast(getResources().getString(R.string.string_error_repwd));
            return;
        }
        if (TelderoTools.isEmpty(nickname))
            doResetPassword(mobile,verificationCode,newPsw,rePwd);
        else
            doUserRegiste(mobile,nickname,verificationCode,newPsw,rePwd);

    }

    private void doResetPassword(String mobile,String code,String newPsw,String againPsw){
        // Checks run in a fixed order and stop at the first failure, each with its own message.
        if (TelderoTools.isEmpty(mobile)){
            showToast(R.string.input_teldero_mobile);
            return;
        }

        if (!TelderoTools.checkMobile(mobile)){
            showToast(R.string.string_check_mobile_error);
            return;
        }

        if (TelderoTools.isEmpty(code)){
            showToast(R.string.string_register_code_hide);
            return;
        }

        if (TelderoTools.isEmpty(newPsw)){
            showToast(R.string.string_register_new_pwd_hide);
            return;
        }

        if (TelderoTools.isEmpty(againPsw)){
            showToast(R.string.string_register_re_pwd_hide);
            return;
        }

        showProgressDialog(null);
        try {
            // The password is encrypted with TelderoSimpleCrypto before sending; an exception here
            // jumps to the catch, which only closes the dialog.
            String pwdMd5 = TelderoSimpleCrypto.Encrypt(newPsw, TelderoSimpleCrypto.masterPassword);
            // Disabling blocks a second submit while the request is pending; both callbacks enable
            // it again.
            bt_reset_psw.setEnabled(false);
            // "0" is passed as the last argument to getResetPasswordParams.
            postRequest(TelderoParams.getResetPasswordParams(code, mobile, pwdMd5, "0"), TelderoCommonDataEntity.class,
                    new RequestCallback() {
                        @Override
                        public void onRequestSuccess(BaseEntity baseEntity, String result) {
                            closeProgressDialog();
                            if (baseEntity.isSuccesses()) {
                                TelderoCommonDataEntity responseData = (TelderoCommonDataEntity) baseEntity;
                                // If data is null no message is shown, but the button is still
                                // enabled again below.
                                if (responseData != null && responseData.getData() != null){
                                    if (responseData.getData().getCode() == 0){
                                        showToast(responseData.getData().getMsgX());
                                        // Logs in straight after a successful reset, using the
                                        // retyped password kept in rePwd.
                                        doLogin();
                                    } else {
                                        showToast(responseData.getData().getMsgX());
                                    }
                                }
                            } else {
                                showToast(baseEntity.getMsg());
                            }

                            bt_reset_psw.setEnabled(true);
                        }

                        @Override
                        public void onRequestFailed(String errorMsg) {
                            bt_reset_psw.setEnabled(true);
                            closeProgressDialog();
                            showToast(errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgressDialog();
        }

    }

    private void doUserRegiste(String mobile,String nickname,String code,String newPsw,String againPsw) {

        if (TelderoTools.isEmpty(mobile)){
            showToast(R.string.input_teldero_mobile);
            return;
        }

        if (!TelderoTools.checkMobile(mobile)){
            showToast(R.string.string_check_mobile_error);
            return;
        }

        if (TelderoTools.isEmpty(code)){
            showToast(R.string.string_register_code_hide);
            return;
        }

        if (TelderoTools.isEmpty(newPsw)){
            showToast(R.string.string_register_new_pwd_hide);
            return;
        }

        if (TelderoTools.isEmpty(againPsw)){
            showToast(R.string.string_register_re_pwd_hide);
            return;
        }

        // Registration also requires a nickname, although a non-empty one was already needed to
        // reach this method from doReset.
        if (TelderoTools.isEmpty(nickname)){
            showToast(R.string.string_settings_update_nickname_input_title);
            return;
        }

        showProgressDialog(null);
        try {
            String pwdMd5 = TelderoSimpleCrypto.Encrypt(newPsw, TelderoSimpleCrypto.masterPassword);
            bt_reset_psw.setEnabled(false);
            // Same flow as the reset path, but built with getUserRegisterParams, which also takes
            // the nickname.
            postRequest(TelderoParams.getUserRegisterParams(mobile,nickname, code, pwdMd5, "0"), TelderoCommonDataEntity.class,
                    new RequestCallback() {
                        @Override
                        public void onRequestSuccess(BaseEntity baseEntity, String result) {
                            // Logs the raw response before it is handled.
                            TelderoLogger.i("注册返回：",result);
                            closeProgressDialog();
                            if (baseEntity.isSuccesses()) {
                                TelderoCommonDataEntity responseData = (TelderoCommonDataEntity) baseEntity;
                                // Unlike the reset path, a null data object here shows the outer
                                // message.
                                if (responseData.getData() == null) {
                                    showToast(baseEntity.getMsg());
                                } else if (responseData.getData().getCode() == 0){
                                    showToast(responseData.getData().getMsgX());
                                    doLogin();
                                } else {
                                    showToast(responseData.getData().getMsgX());
                                }
                            } else {
                                showToast(baseEntity.getMsg());
                            }

                            bt_reset_psw.setEnabled(true);
                        }

                        @Override
                        public void onRequestFailed(String errorMsg) {
                            bt_reset_psw.setEnabled(true);
                            closeProgressDialog();
                            showToast(errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgressDialog();
        }
    }

    private void doLogin() {
        String account = mobile;
        // rePwd equals the new password at this point, because doReset only proceeds when both
        // fields match.
        String pwd = rePwd;
        showProgressDialog(getString(R.string.string_logining));
        try {
            // Encrypted the same way as for the reset and kept final so the callback can save it
            // with the account.
            final String pwdMd5 = TelderoSimpleCrypto.Encrypt(pwd, TelderoSimpleCrypto.masterPassword);
            // An empty third argument and "1" as the last are passed to getUserLoginParams.
            postRequest(TelderoParams.getUserLoginParams(account, pwdMd5, "", "1"), TelderoUserLoginEntity.class,
                    new RequestCallback() {
                        @Override
                        public void onRequestSuccess(BaseEntity baseEntity, String result) {
                            TelderoLogger.log(TAG, result);
                            closeProgressDialog();
                            TelderoUserLoginEntity responseInfo = (TelderoUserLoginEntity) baseEntity;
                            // isWx is false on this path, so the mobile and encrypted password are
                            // saved as the last login account.
                            loginSuccesses(responseInfo, account, pwdMd5, false);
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

    private void loginSuccesses(TelderoUserLoginEntity responseInfo, String account, String pwdMd5, boolean isWx) {
        // Shows the inner server message when data exists but its code is not 0, otherwise the
        // outer one.
        if (responseInfo.isSuccesses()) {
            if (responseInfo.getData()!=null && responseInfo.getData().getCode() == 0) {
                // The account is stored only when isWx is false.
                if (!isWx) {
                    TelderoUserAccount telderoAccount = new TelderoUserAccount();
                    telderoAccount.setMobile(account);
                    telderoAccount.setPassword(pwdMd5);
                    TelderoShareData.saveLastLoginAccount(this, telderoAccount);
                }
                doLoginSuccesses(responseInfo.getData().getInfo(), isWx);
            } else {
                showToast(responseInfo.getData() != null ? responseInfo.getData().getMsgX() : responseInfo.getMsg());
            }
        } else {
            showToast(responseInfo.getMsg());
        }
    }
    
    private void doLoginSuccesses(TelderoUserLoginEntity.DataBean.UserInfo userInfo, boolean isWx) {
        if (userInfo != null){
            if (isWx){
                // isMobileLogin is set to 0 for isWx and 1 otherwise before the user info is
                // saved.
                userInfo.setIsMobileLogin(0);
            }else {
                userInfo.setIsMobileLogin(1);
            }
            TelderoShareData.saveUserInfo(this, userInfo);
            Intent intent = new Intent(this, TelderoMainActivity.class);
            intent.putExtra("isFromLogin", true);
            startActivity(intent);
            // Sent through LocalBroadcastManager, so only receivers inside this app get the
            // action.
            sendColseLoginBroadcast();
        }

        // Runs even when userInfo is null, so this screen closes without opening the main screen.
        finish();
    }

    private void sendColseLoginBroadcast() {
        Intent intent = new Intent(TelderoLoginActivity.LOGIN_LOCALBROADCAST_ACTION);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_to_login:
                doCloseActivity();
                break;
        }
    }

    public void doCloseActivity() {
        // Back simply finishes; nothing typed is saved.
        finish();
    }

}
