/*
 * Runs the login screen, which offers SMS-code login by phone number and WeChat login through the
 * UMeng social SDK. On the phone path, a text watcher enables the code button only at exactly 11
 * characters; a successful code request opens the fill-code screen with that number. On the WeChat
 * path, the SDK profile is mapped into a TelderoWChatDataEntity and posted to the login endpoint.
 * loginSuccesses saves the account data, and doLoginSuccesses stores the user info, starts the
 * main screen and finishes this one. A local broadcast with LOGIN_LOCALBROADCAST_ACTION also
 * finishes this activity, and one second after creation it may jump to an advert target passed in
 * the intent extras.
 */
package com.teldero.main.ui.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoClickEvent;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.entity.home.TelderoBeanAdvertisement;
import com.teldero.main.entity.user.TelderoUserAccount;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.entity.user.TelderoWChatDataEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.util.TelderoCollectionUtil;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class TelderoLoginActivity extends TelderoBaseActivity implements View.OnClickListener {
    /**
     * Action that other screens broadcast through LocalBroadcastManager to close this activity.
     * The receiver registered in initLocalBroadcastManager matches only this action.
     */
    public static String LOGIN_LOCALBROADCAST_ACTION = "com.teldero.main.closeLoginActivity";
    private LocalBroadcastManager loginLocalBroadcastManager;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    private Button btn_Regist;
    private Dialog UserRuledialog;
    private String UserRuleURL = "";
    private boolean selectUserRule = true;
    private TextView get_code;
    private EditText editTextPhoneNumber;
    private ImageView imageViewWeChat;
    /**
     * Set only in dealWChatLogin. loginSuccesses saves it whenever it is non-null on a successful
     * login, so the data from the most recent WeChat attempt is what gets persisted.
     */
    private TelderoWChatDataEntity wchatData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_login_activity);
        // The Handler is bound to the main thread's looper, so getADData runs on the UI thread
        // 1000 ms after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getADData();
            }
        }, 1000);
    }

    private void getADData() {
        // Extras are absent on an ordinary launch. When present, the "data" extra is cast to
        // ListBean, so any other type stored under that key throws ClassCastException.
        if (getIntent().getExtras() != null) {
            TelderoBeanAdvertisement.DataBean.InfoBean.ListBean AdvData = (TelderoBeanAdvertisement.DataBean.InfoBean.ListBean) getIntent().getExtras().get("data");
            if (AdvData != null) {
                // The advert's click type, body and value are passed through unchanged for
                // TelderoClickEvent to resolve into a target screen.
                TelderoClickEvent.conversionToActivity(TelderoLoginActivity.this, AdvData.getClicktype(), AdvData.getClickbody(), AdvData.getClickvalue(), false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
        //输入手机号码
        editTextPhoneNumber = (EditText) findViewById(R.id.editTextPhoneNumber);
        editTextPhoneNumber.addTextChangedListener(new TextWatcherListener());
        //获取手机验证码
        get_code = (TextView) findViewById(R.id.tv_get_code);
        get_code.setOnClickListener(this);
        imageViewWeChat = (ImageView) findViewById(R.id.imageViewWeChat);
        imageViewWeChat.setOnClickListener(this);
    }

    @Override
    public void initData() {
        UserRuleURL = TelderoShareData.getUserAgreementLink(mContext);
        initLocalBroadcastManager();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Closing here keeps a progress dialog from a pending request from staying up once the
        // screen is no longer visible.
        closeProgressDialog();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the receiver registered in initData. It assumes initData has run, since
        // the manager field is assigned only there.
        loginLocalBroadcastManager.unregisterReceiver(localReceiver);
    }

    private void initMobilereg() {
        // The register button is shown only when the stored flag equals exactly "1". A null value
        // or any other value hides it.
        if (TelderoShareData.getMobilereg(mContext) != null && TelderoShareData.getMobilereg(mContext).equals("1")) {
            btn_Regist.setVisibility(View.VISIBLE);
        } else {
            btn_Regist.setVisibility(View.GONE);
        }
    }

    /**
     * The intent's content is ignored: any broadcast that passes the filter closes the screen.
     */
    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private void initLocalBroadcastManager() {
        //获取本地广播
        loginLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        intentFilter = new IntentFilter();
        //本地广播设置动作过滤
        intentFilter.addAction(LOGIN_LOCALBROADCAST_ACTION);
        localReceiver = new LocalReceiver();
        //注册本地广播
        loginLocalBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    private class TextWatcherListener implements TextWatcher {
        //编辑框的内容发生改变之前的回调方法
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //编辑框的内容正在发生改变时的回调方法
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This checks the field's whole current text rather than the changed range, and the
            // length is untrimmed. For example, 10 characters leaves the button disabled, 11
            // enables it, and 12 disables it again.
            if (editTextPhoneNumber.getText().length() == 11) {
                get_code.setEnabled(true);
                get_code.setBackgroundResource(R.drawable.teldero_shape_user_phone_background_selected);
            } else {
                get_code.setEnabled(false);
                get_code.setBackgroundResource(R.drawable.teldero_shape_user_phone_background_normal);
            }
        }

        //编辑框的内容改变以后,用户没有继续输入时的回调方法
        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public void get_phone_code() {
        String phone_code = editTextPhoneNumber.getText().toString().trim();
        // Only input that is empty after trimming is rejected here. The 11-character rule is
        // enforced solely by the button's enabled state.
        if (phone_code.equals("")) {
            showToast("手机号不能为空");
        } else {
            requestSmsCode(editTextPhoneNumber.getText().toString().trim(), "sms_log");
        }
    }

    private void requestSmsCode(String mobile, String mode) {
        // The dialog opened here is closed on both callback paths in SmsCodeCallback.
        showProgressDialog("");
        postRequest(TelderoParams.getCheckCodeParams(mobile, mode), TelderoCommonDataEntity.class, new SmsCodeCallback());
    }

    private class SmsCodeCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String url) {
            // Success has two levels. The entity must succeed, and then only a data code of 0
            // opens the fill-code screen. The data message is toasted in either case, and the
            // phone number is re-read from the field when the response arrives.
            if (entity.isSuccesses()) {
                TelderoCommonDataEntity obj = (TelderoCommonDataEntity) entity;
                if (obj.getData().getCode() == 0) {
                    TelderoFillCodeActivity.startFillCodeActivity(TelderoLoginActivity.this, editTextPhoneNumber.getText().toString().trim());
                }
                showToast(((TelderoCommonDataEntity) entity).getData().getMsgX());
            } else {
                showToast(entity.getMsg());
            }
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String code) {
            showToast(code);
            closeProgressDialog();
        }
    }

    /**
     * The mobile number and password are saved only for non-WeChat logins; the WeChat path passes
     * null for both. On failure, the toast prefers the data message and falls back to the entity
     * message when data is null.
     */
    private void loginSuccesses(TelderoUserLoginEntity entity, String mobile, String password, boolean isWchatLogin) {
        if (entity.isSuccesses()) {
            if (entity.getData() != null && entity.getData().getCode() == 0) {
                // 存入userAccount
                if (!isWchatLogin) {
                    TelderoUserAccount userAccount = new TelderoUserAccount();
                    userAccount.setMobile(mobile);
                    userAccount.setPassword(password);
                    TelderoShareData.saveLastLoginAccount(this, userAccount);
                }
                //存入微信登录数据
                if (wchatData != null) {
                    TelderoShareData.saveWChatLoginMsg(this, wchatData);
                }
                //存入用户userInfo
                doLoginSuccesses(entity.getData().getInfo(), isWchatLogin);
            } else {
                showToast(entity.getData() != null ? entity.getData().getMsgX() : entity.getMsg());
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    public void doLoginWithWeChat(View view) {
        // The profile arrives asynchronously through the listener. It only completes if
        // onActivityResult forwards results to UMShareAPI.
        UMShareAPI.get(this).getPlatformInfo(TelderoLoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                showToast("获取权限");
                dealWChatLogin(map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast(getString(R.string.string_wchat_login_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showToast("登录取消");
            }
        });
    }

    private void dealWChatLogin(Map<String, String> map) {
        // Profile fields are read using the SDK's map keys; a missing key yields whatever default
        // the helper returns.
        String wChatName = TelderoCollectionUtil.getMapStringValueOrDefault(map, "screen_name");
        String wChatIconUrl = TelderoCollectionUtil.getMapStringValueOrDefault(map, "profile_image_url");
        String wChatSex = TelderoCollectionUtil.getMapStringValueOrDefault(map, "gender");
        // The SDK gender value is converted to the server's code. For example, "2" becomes "0",
        // and anything other than "1" or "2" becomes "-1".
        switch (wChatSex) {
            case "1":
                wChatSex = "1"; // 男
                break;
            case "2":
                wChatSex = "0"; // 女
                break;
            default:
                wChatSex = "-1"; // 未知
        }
        // These two ids are read directly from the map and are null if the key is absent.
        String wChatOpenId = map.get("openid");
        String wChatUnionId = map.get("unionid");

        showProgressDialog(getString(R.string.string_login_ing_wechat));
        // The entity is kept in the field so that loginSuccesses can persist it only after the
        // server accepts the login.
        wchatData = new TelderoWChatDataEntity();
        wchatData.setGender(wChatSex);
        wchatData.setIconurl(wChatIconUrl);
        wchatData.setName(wChatName);
        wchatData.setOpenid(wChatOpenId);
        wchatData.setUnionid(wChatUnionId);

        // The normalized gender is sent, not the SDK's raw value.
        postRequest(TelderoParams.getWChatLoginParams(wChatOpenId, wChatUnionId, wChatName, wChatIconUrl, wChatSex, "1"),
                TelderoUserLoginEntity.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String url) {
                        TelderoLogger.log(TAG, url);
                        // The dialog is closed before loginSuccesses, which may finish the
                        // activity.
                        closeProgressDialog();
                        TelderoUserLoginEntity obj = (TelderoUserLoginEntity) entity;
                        loginSuccesses(obj, null, null, true);
                    }

                    @Override
                    public void onRequestFailed(String code) {
                        closeProgressDialog();
                        showToast(code);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI lets the authorization started in doLoginWithWeChat deliver its
        // listener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void doLoginSuccesses(TelderoUserLoginEntity.DataBean.UserInfo info, boolean isWchatLogin) {
        // With null info, nothing is saved and the main screen is not started, but the activity
        // still finishes below.
        if (info != null) {
            //设置是否账号登录
            if (isWchatLogin) {
                // The stored flag records the login path: 0 for WeChat, 1 for phone.
                info.setIsMobileLogin(0);
            } else {
                info.setIsMobileLogin(1);
            }
            //存入用户userInfo
            TelderoShareData.saveUserInfo(TelderoLoginActivity.this, info);
            Intent intent = new Intent(TelderoLoginActivity.this, TelderoMainActivity.class);
            // This marks the main screen's launch as coming from this login screen.
            intent.putExtra("isFromLogin", true);
            TelderoLoginActivity.this.startActivity(intent);
        }
        TelderoLoginActivity.this.finish();
    }

    public void toRegister(View view) {
        startActivity(new Intent(this, TelderoRegisterActivity.class));
    }

    public void toUserRule(View view) {
        showUserRuledialog();
    }

    /**
     * A new dialog is built on every call, and the field always points to the newest one, which
     * DismissUserRuledialog closes. The back key or a touch outside also closes it.
     */
    private void showUserRuledialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.teldero_userrule_dialog, null);
        UserRuledialog = new Dialog(mContext, R.style.common_dialog);
        UserRuledialog.setCancelable(true);
        UserRuledialog.setCanceledOnTouchOutside(true);
        UserRuledialog.setContentView(v);
        UserRuledialog.show();
        // The content view is wired after show(); this method loads the agreement page into it.
        initUserRuleView(v);
    }

    private void initUserRuleView(View v) {
        RelativeLayout rlv_close = (RelativeLayout) v.findViewById(R.id.rlv_user_rule);
        rlv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DismissUserRuledialog();
            }
        });
        WebView detailWebview = (WebView) v.findViewById(R.id.web_user_rule);
        initWebview(detailWebview);
        detailWebview.setWebChromeClient(new webChromeClient());
        // Both overloads defer to the default behaviour. The request-based one, available from API
        // 21 and hence the NewApi suppression, converts the request's URL to a string first.
        detailWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });
        // A page is loaded only when the agreement link read in initData is non-empty. The URL is
        // loaded unchanged in both branches.
        if (!TelderoTools.isEmpty(UserRuleURL)) {
            if (UserRuleURL.contains("?")) {
                detailWebview.loadUrl(UserRuleURL);
            } else {
                detailWebview.loadUrl(UserRuleURL);
            }
        }
    }

    private void DismissUserRuledialog() {
        // The null and isShowing checks make the close click a no-op when no dialog is up.
        if (UserRuledialog != null && UserRuledialog.isShowing()) {
            UserRuledialog.dismiss();
        }
    }


    /**
     * Progress updates are ignored, and titles are passed to the default handler.
     */
    public class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the two views registered in initView. Clicks from any other id fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.imageViewWeChat: {
                doLoginWithWeChat(v);
            }
            break;
            case R.id.tv_get_code: {
                get_phone_code();
            }
            break;
        }
    }

    private void doBindingPhone() {

    }
}
