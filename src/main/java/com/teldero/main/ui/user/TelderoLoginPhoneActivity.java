/*
 * Logs a user in with a mobile number and password, or with a WeChat profile, and on success saves
 * the account data and opens the main screen. Two text watchers keep mobileRight and pswRight
 * current, and changeLoginStatus enables the login button only when both hold. doLogin validates
 * the input, encrypts the password and posts the request, while dealWChatLogin posts a WeChat
 * request built from the SDK's profile map. Both replies go through loginSuccesses and then
 * doLoginSuccesses. A local broadcast on TelderoLoginActivity.LOGIN_LOCALBROADCAST_ACTION finishes
 * this screen, and this screen sends that broadcast itself after a successful login. initView must
 * run before initData and initListener, because they use the views it looks up.
 */
package com.teldero.main.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.user.TelderoUserAccount;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.entity.user.TelderoWChatDataEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.util.TelderoCollectionUtil;
import com.teldero.main.util.TelderoMaxLengthWatcher;
import com.teldero.main.util.TelderoSimpleCrypto;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 手机号登录
 */
public class TelderoLoginPhoneActivity extends TelderoBaseActivity {


    private EditText login_pwd;
    private EditText login_mobile;
    /**
     * Set by the text watchers: mobileRight when the mobile text is exactly 11 characters,
     * pswRight when the password has at least 6. initData also sets mobileRight when a saved
     * account prefills the number.
     */
    private boolean mobileRight = false;
    private boolean pswRight = false;
    private Button bt_login_phone;
    /**
     * Built by dealWChatLogin before its request is posted, and read by loginSuccesses only on a
     * successful WeChat reply. Each WeChat attempt replaces it.
     */
    private TelderoWChatDataEntity wchatData;
    /**
     * Assigned in initData; onDestroy and sendCloseLoginBroadcast both use it, so initData must
     * have run before either of them.
     */
    private LocalBroadcastManager loginLocalBroadcastManager;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;


    public static void startTelderoLoginPhoneActivity(Context context) {
        context.startActivity(new Intent(context, TelderoLoginPhoneActivity.class));
    }

    /**
     * Shared by the back icon, which just finishes this screen, and by the login button, which
     * runs doLogin.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back_to_login:
                    finish();
                    break;
                case R.id.bt_login_phone:
                    doLogin();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_login_phone);

    }


    @Override
    public void initView() {
        login_pwd = findViewById(R.id.login_pwd);
        login_mobile = findViewById(R.id.login_mobile);
        bt_login_phone = findViewById(R.id.bt_login_phone);
    }

    @Override
    public void initData() {
        initLocalBroadcastManager();
        // Prefills the number from the last phone login saved by loginSuccesses; the stored
        // password is not put back into the field.
        TelderoUserAccount lastLoginAccount = TelderoShareData.getLastLoginAccount(this);
        if (lastLoginAccount != null) {
            login_mobile.setText(lastLoginAccount.getMobile());
            mobileRight = true;
        }
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initListener() {
        // Passes 11 to TelderoMaxLengthWatcher, the same length MobileEditChangedListener requires
        // before it sets mobileRight.
        login_mobile.addTextChangedListener(new TelderoMaxLengthWatcher(11, login_mobile));
        login_mobile.addTextChangedListener(new MobileEditChangedListener());
        login_pwd.addTextChangedListener(new PswEditChangedListener());
        findViewById(R.id.iv_back_to_login).setOnClickListener(onClickListener);
        bt_login_phone.setOnClickListener(onClickListener);
    }

    private void initLocalBroadcastManager() {
        loginLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        intentFilter = new IntentFilter();
        intentFilter.addAction(TelderoLoginActivity.LOGIN_LOCALBROADCAST_ACTION);
        localReceiver = new LocalReceiver();
        // Any broadcast with the login action finishes this screen, including the one this screen
        // sends from sendCloseLoginBroadcast.
        loginLocalBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initData, so it no longer finishes this instance
        // after destroy.
        loginLocalBroadcastManager.unregisterReceiver(localReceiver);
    }

    /**
     * Validates regardless of the button state: empty mobile, then empty password, then
     * TelderoTools.checkPassword, each with its own toast. The mobile length is not checked here.
     */
    public void doLogin() {
        final String mobile = login_mobile.getText().toString();
        String password = login_pwd.getText().toString();

        if (TelderoTools.isEmpty(mobile)) {
            showToast(R.string.input_teldero_mobile);
            return;
        }
        if (TelderoTools.isEmpty(password)) {
            showToast(R.string.bind_phone_sure_psd);
            return;
        }
        if (!TelderoTools.checkPassword(password)) {
            showToast(R.string.string_login_pwd_length_error);
            return;
        }
        // The progress dialog opened here is closed on every outcome: request success, request
        // failure, or an exception while encrypting or posting.
        showProgressDialog(getString(R.string.string_login_ing));
        try {
            // The password is encrypted with TelderoSimpleCrypto.masterPassword before it is sent.
            // loginSuccesses later saves this same encrypted string as the last account's
            // password.
            final String encryptingPwd = TelderoSimpleCrypto.Encrypt(password, TelderoSimpleCrypto.masterPassword);
            // The third and fourth arguments are the literals "" and "1"; the WeChat request also
            // passes "1" in its last position.
            postRequest(TelderoParams.getUserLoginParams(mobile, encryptingPwd, "", "1"), TelderoUserLoginEntity.class, new RequestCallback() {
                @Override
                public void onRequestSuccess(BaseEntity entity, String flag) {
                    TelderoLogger.log(TAG, flag);
                    closeProgressDialog();
                    TelderoUserLoginEntity bean = (TelderoUserLoginEntity) entity;
                    loginSuccesses(bean, mobile, encryptingPwd, false);
                }

                @Override
                public void onRequestFailed(String flag) {
                    closeProgressDialog();
                    showToast(flag);
                }
            });
        } catch (Exception e) {
            // An exception here only closes the dialog. No toast is shown, so the user sees the
            // button do nothing.
            e.printStackTrace();
            closeProgressDialog();
        }
    }

    /**
     * Handles both login paths: mobile and password carry the phone values, or are null when
     * isWChat is true. A reply counts as a login only when isSuccesses() holds and its data
     * carries code 0.
     */
    private void loginSuccesses(TelderoUserLoginEntity bean, String mobile, String password, boolean isWChat) {
        if (bean.isSuccesses()) {
            if (bean.getData() != null && bean.getData().getCode() == 0) {
                //保存最近一次登录的账号信息
                if (!isWChat) {
                    // Only phone logins overwrite the saved last account, so a WeChat login leaves
                    // the prefill for the next visit unchanged.
                    TelderoUserAccount last = new TelderoUserAccount();
                    last.setMobile(mobile);
                    last.setPassword(password);
                    TelderoShareData.saveLastLoginAccount(this, last);
                }
                //保存微信登录结果数据
                if (isWChat && wchatData != null)
                    TelderoShareData.saveWChatLoginMsg(this, wchatData);

                doLoginSuccesses(bean.getData().getInfo(), isWChat);
            } else {
                // The failure message is the data object's msgX when data exists, otherwise the
                // top-level msg. A top-level failure in the else below always uses msg.
                showToast(bean.getData() != null ? bean.getData().getMsgX() : bean.getMsg());
            }

        } else {
            showToast(bean.getMsg());
        }
    }

    /**
     * Stores the user info with isMobileLogin 1 for a phone login and 0 for WeChat, opens the main
     * screen with isFromLogin true, then broadcasts so that login screens close. A null info skips
     * all of that, but finish still runs.
     */
    private void doLoginSuccesses(TelderoUserLoginEntity.DataBean.UserInfo info, boolean isWChat) {
        if (info != null) {
            if (isWChat) {//标识为微信登录
                info.setIsMobileLogin(0);
            } else {//标识为手机号登录
                info.setIsMobileLogin(1);
            }
            TelderoShareData.saveUserInfo(this, info);
            Intent i = new Intent(this, TelderoMainActivity.class);
            i.putExtra("isFromLogin", true);
            startActivity(i);
            // Sends the action this screen also listens for, so its own receiver finishes it,
            // along with any other registered login screen.
            sendCloseLoginBroadcast();
        }
        finish();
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
            // Exactly 11 characters are required; 10 or 12 both clear mobileRight and disable the
            // button.
            if (s.length() == 11) {
                mobileRight = true;
            } else {
                mobileRight = false;
            }
            changeLoginStatus();
        }
    }

    class PswEditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Six characters is enough to enable the button; doLogin still runs
            // TelderoTools.checkPassword before sending.
            if (s.length() >= 6) {
                pswRight = true;
            } else {
                pswRight = false;
            }
            changeLoginStatus();
        }
    }

    /**
     * 登录按钮背景
     */
    private void changeLoginStatus() {
        // Called after every edit in either field. The button gets the first drawable and is
        // enabled only when both flags hold; otherwise it gets the second drawable and is
        // disabled.
        if (mobileRight && pswRight) {
            bt_login_phone.setBackgroundResource(R.drawable.teldero_shape_solid_ffc000_radius_180);
            bt_login_phone.setEnabled(true);
        } else {
            bt_login_phone.setBackgroundResource(R.drawable.teldero_shape_solid_ddd_radius_180);
            bt_login_phone.setEnabled(false);
        }
    }

    /**
     * 用友盟授权接口获取用户信息
     */
    public void doLoginWithWChat(View view){
        // Requests the WeChat profile through UMShareAPI. onComplete hands the returned map to
        // dealWChatLogin, onError shows a failure toast and onCancel does nothing.
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                dealWChatLogin(map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast(getString(R.string.string_wchat_login_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    /**
     * 组织微信登录接口数据，并登录
     */
    private void dealWChatLogin(Map<String, String> map) {
        String name = TelderoCollectionUtil.getMapStringValueOrDefault(map, "screen_name");
        String iconUrl = TelderoCollectionUtil.getMapStringValueOrDefault(map, "profile_image_url");
        // Maps the profile gender as follows: "2" becomes "0", "1" stays "1", and "0" or "" become
        // "-1". Any other value keeps the initial "-1". For example, a profile gender of "2" is
        // sent as "0".
        String gender = "-1";
        switch (TelderoCollectionUtil.getMapStringValueOrDefault(map, "gender")) {
            case "2"://女性
                gender = "0";
                break;
            case "1":
                gender = "1";
                break;
            case "0":
                gender = "-1";
                break;
            case "":
                gender = "-1";
                break;
            default:
                break;

        }
        // openid and unionid are read straight from the map, unlike the other fields, which go
        // through getMapStringValueOrDefault. A missing key therefore yields null here.
        String openid = map.get("openid");
        String unionid = map.get("unionid");

        showProgressDialog(getString(R.string.string_login_ing_wechat));

        // Kept in the field so loginSuccesses can save it with saveWChatLoginMsg once the server
        // accepts the login.
        wchatData = new TelderoWChatDataEntity();
        wchatData.setGender(gender);
        wchatData.setIconurl(iconUrl);
        wchatData.setName(name);
        wchatData.setOpenid(openid);
        wchatData.setUnionid(unionid);

        postRequest(TelderoParams.getWChatLoginParams(openid, unionid, name, iconUrl, gender, "1"), TelderoUserLoginEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String flag) {
                TelderoLogger.log(TAG, flag);
                closeProgressDialog();
                TelderoUserLoginEntity bean = (TelderoUserLoginEntity) entity;
                // Null mobile and password with isWChat true skip saving the last phone account.
                loginSuccesses(bean, null, null, true);
            }

            @Override
            public void onRequestFailed(String flag) {
                closeProgressDialog();
                showToast(flag);
            }
        });
    }

    /**
     * Opens TelderoVerificationMobileActivity; this screen stays open beneath it.
     */
    public void toFindPwd(View v) {
        TelderoVerificationMobileActivity.startTelderoVerificationMobileActivity(mContext);
    }
    private void sendCloseLoginBroadcast(){
        Intent i=new Intent(TelderoLoginActivity.LOGIN_LOCALBROADCAST_ACTION);
        loginLocalBroadcastManager.sendBroadcast(i);
    }
}
