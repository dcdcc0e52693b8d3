/*
 * Drives a single screen for phone login and phone binding. It switches its layout and the action
 * of its confirm button by an integer type read from the launch intent. The flow has two steps. A
 * phone-entry screen (type 1 or 3) requests an SMS code and, on success, opens a fresh instance of
 * this screen in the matching code-entry mode (type 2 or 4) carrying the number. That instance
 * starts a 60-second resend countdown and submits the code for login or binding. A WeChat
 * authorization path logs in with the social SDK profile instead. A successful login saves user
 * data, opens the main screen and finishes, and a local broadcast finishes any instance that
 * registered its receiver.
 */
package com.teldero.main.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.entity.user.TelderoUserAccount;
import com.teldero.main.entity.user.TelderoUserAgreementBean;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.entity.user.TelderoWChatDataEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.util.TelderoCollectionUtil;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** 登录/注册--手机号登录/绑定/获取验证码 */
public class TelderoUserPhoneActivity extends TelderoBaseActivity {

    /**
     * Action the local receiver listens for; any instance that registered for it in
     * initLocalBroadcast finishes itself when it arrives. It is a mutable static, so reassigning
     * it before registration changes which broadcasts close the screen.
     */
    public static String LOGIN_LOCALBROADCAST_ACTION = "com.teldero.main.closeLoginActivity";

    /**
     * Screen modes read from the KEY_TYPE extra. Phone-entry modes (1, 3) lead to their code-entry
     * partners (2, 4) after a code request succeeds. Any other value, including the default 0,
     * leaves the layout as inflated and makes the confirm and retry buttons do nothing.
     */
    public static final int TYPE_LOGIN_PHONE = 1;
    public static final int TYPE_LOGIN_SMS = 2;
    public static final int TYPE_BIND_PHONE = 3;
    public static final int TYPE_BIND_SMS = 4;

    /**
     * Intent extra keys shared by both starter methods and initViewData.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_PHONE = "phone";

    private EditText editTextPhoneNumber;
    private EditText editTextSmsCode;
    private TextView textViewPhoneTitle;
    private TextView textViewSmsNumber;
    private TextView textViewSmsLeft;
    private TextView textViewSmsRetry;
    private TextView textViewPhoneConfirm;
    private ImageView imageViewWeChat;
    private LinearLayout linearLayoutUserAgreement;
    private LinearLayout linearLayoutSmsDetail;
    private LinearLayout linearLayoutPhoneNumber;
    private LinearLayout linearLayoutSmsCode;
    private LinearLayout linearLayoutFastLogin;
    private LinearLayout includeTitle;

    /**
     * Mode of this instance, fixed once initViewData runs; the click handler and the code-request
     * callback both branch on it.
     */
    private int type = 0;
    /**
     * Number carried in from the previous screen; code-entry modes submit and resend to this
     * value, not to the text field. initViewData overwrites the empty default with the extra,
     * which is null when the one-argument starter was used.
     */
    private String phone = "";
    /** 登录协议链接地址 */
    private String agreement = "";
    /** 微信登录相关数据 */
    private TelderoWChatDataEntity wechat;
    /**
     * Receiver state created in initLocalBroadcast and released in onDestroy.
     */
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    /**
     * Holds the running resend countdown so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    /** 按类型打开本页面 */
    public static void startUserPhoneActivity(Context context, int type) {
        // Builds an explicit intent for this screen with only the mode, so the phone extra is
        // absent.
        Intent intent = new Intent();
        intent.setClass(context, TelderoUserPhoneActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /** 按类型和手机号打开本页面 */
    public static void startUserPhoneActivity(Context context, int type, String phone) {
        Intent intent = new Intent();
        intent.setClass(context, TelderoUserPhoneActivity.class);
        intent.putExtra(KEY_TYPE, type);

        // The number given here becomes the phone field of the new instance, which code-entry
        // modes use for resend and submit.
        intent.putExtra(KEY_PHONE, phone);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; view lookup and setup live in the init methods below.
        setContentView(R.layout.teldero_activity_user_phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initLocalBroadcast and stops any pending countdown, so
        // its ticks do not touch the views of a destroyed screen.
        localBroadcastManager.unregisterReceiver(localReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initView() {
        // Binds every view field; the init methods that follow write to these views, so this
        // lookup must happen before initData and initListener.
        editTextPhoneNumber = (EditText) findViewById(R.id.editTextPhoneNumber);
        editTextSmsCode = (EditText) findViewById(R.id.editTextSmsCode);
        textViewPhoneTitle = (TextView) findViewById(R.id.textViewPhoneTitle);
        textViewSmsNumber = (TextView) findViewById(R.id.textViewSmsNumber);
        textViewSmsLeft = (TextView) findViewById(R.id.textViewSmsLeft);
        textViewSmsRetry = (TextView) findViewById(R.id.textViewSmsRetry);
        textViewPhoneConfirm = (TextView) findViewById(R.id.textViewPhoneConfirm);
        imageViewWeChat = (ImageView) findViewById(R.id.imageViewWeChat);
        linearLayoutUserAgreement = (LinearLayout) findViewById(R.id.linearLayoutUserAgreement);
        linearLayoutSmsDetail = (LinearLayout) findViewById(R.id.linearLayoutSmsDetail);
        linearLayoutPhoneNumber = (LinearLayout) findViewById(R.id.linearLayoutPhoneNumber);
        linearLayoutSmsCode = (LinearLayout) findViewById(R.id.linearLayoutSmsCode);
        linearLayoutFastLogin = (LinearLayout) findViewById(R.id.linearLayoutFastLogin);
        includeTitle = (LinearLayout) findViewById(R.id.includeTitle);
    }

    @Override
    public void initData() {
        // Order matters here. initViewData sets type and phone before initPhoneType reads them to
        // pick the layout, and initPhoneType may start the countdown.
        initViewData();
        initPhoneNumberHint();
        initSmsCodeHint();
        initPhoneType();
        initLocalBroadcast();
    }

    @Override
    public void initListener() {
        // Both fields use the same watcher class but each has its own instance. The confirm
        // button's state follows whichever field changed last, and in each known mode that is the
        // only visible field.
        editTextPhoneNumber.addTextChangedListener(new TextWatcherListener());
        editTextSmsCode.addTextChangedListener(new TextWatcherListener());
        textViewSmsRetry.setOnClickListener(new ClickListener());
        textViewPhoneConfirm.setOnClickListener(new ClickListener());
        imageViewWeChat.setOnClickListener(new ClickListener());
        linearLayoutUserAgreement.setOnClickListener(new ClickListener());
    }

    @Override
    public void initRequest() {
        // Fetches the agreement URL at startup; until it arrives, tapping the agreement row does
        // nothing because agreement is still empty.
        requestAgreementLink();
    }

    /** 获取Intent传递的数据 */
    private void initViewData() {
        // Defaults to 0 when no type extra exists, which matches no mode.
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        phone = getIntent().getStringExtra(KEY_PHONE);
    }

    /** 设置输入框提示文字  手机号 */
    private void initPhoneNumberHint() {
        SpannableString ss = new SpannableString("请输入手机号");
        // The value 14 with dip=true sizes the hint text at 14 density-independent pixels,
        // separately from the field's typed text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        editTextPhoneNumber.setHintTextColor(ContextCompat.getColor(this, R.color.color_bfc4cb));
        // The span covers the whole hint, from 0 to its length, and the hint is passed as an
        // immutable SpannedString.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editTextPhoneNumber.setHint(new SpannedString(ss));
    }

    /** 设置输入框提示文字  验证码 */
    private void initSmsCodeHint() {
        SpannableString ss = new SpannableString("请输入短信验证码");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        editTextSmsCode.setHintTextColor(ContextCompat.getColor(this, R.color.color_bfc4cb));
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editTextSmsCode.setHint(new SpannedString(ss));
    }

    /** 根据类型进入相应页面 */
    private void initPhoneType() {
        // No default branch, so an unknown type keeps the inflated layout and starts no timer.
        switch (type) {
            case TYPE_LOGIN_PHONE:
                initLoginPhone();
                break;
            case TYPE_LOGIN_SMS:
                initLoginSms();
                break;
            case TYPE_BIND_PHONE:
                initBindPhone();
                break;
            case TYPE_BIND_SMS:
                initBindSms();
                break;
        }
    }

    /** 广播接收者，收到广播后finish掉本页面 */
    private void initLocalBroadcast() {
        localReceiver = new LocalReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(LOGIN_LOCALBROADCAST_ACTION);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered with the app-local broadcast manager, so only LocalBroadcastManager
        // broadcasts in this process with LOGIN_LOCALBROADCAST_ACTION reach it.
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    /** 初始化UI：登录/获取短信验证码 */
    private void initLoginPhone() {
        textViewSmsNumber.setText("");
        textViewPhoneTitle.setText("欢迎来到示例商城");
        textViewPhoneConfirm.setText("获取动态码");
        // INVISIBLE hides the SMS detail row but keeps its space, whereas GONE removes the code
        // row from the layout entirely. Phone-entry modes show the number field and hide the code
        // field.
        linearLayoutSmsDetail.setVisibility(View.INVISIBLE);
        linearLayoutPhoneNumber.setVisibility(View.VISIBLE);
        linearLayoutSmsCode.setVisibility(View.GONE);
        linearLayoutFastLogin.setVisibility(View.VISIBLE);
        includeTitle.setVisibility(View.INVISIBLE);
    }

    /** 初始化UI：登录/短信验证 */
    private void initLoginSms() {
        textViewSmsNumber.setText(phone);
        textViewPhoneTitle.setText("填写动态码");
        textViewPhoneConfirm.setText("提交");
        linearLayoutSmsDetail.setVisibility(View.VISIBLE);
        linearLayoutPhoneNumber.setVisibility(View.GONE);
        linearLayoutSmsCode.setVisibility(View.VISIBLE);
        linearLayoutFastLogin.setVisibility(View.INVISIBLE);
        includeTitle.setVisibility(View.VISIBLE);
        // Arriving in code-entry mode means a code was just sent. The 60 000 ms countdown with 1
        // 000 ms ticks therefore starts at once and hides the retry link until it ends.
        countDownTimer = new CountDownTimerListener(60 * 1000, 1000).start();
    }

    /** 初始化UI：绑定手机号 */
    private void initBindPhone() {
        textViewSmsNumber.setText("");
        textViewPhoneTitle.setText("绑定手机号");
        textViewPhoneConfirm.setText("获取动态码");
        linearLayoutSmsDetail.setVisibility(View.INVISIBLE);
        linearLayoutPhoneNumber.setVisibility(View.VISIBLE);
        linearLayoutSmsCode.setVisibility(View.GONE);
        // Unlike login, binding hides the fast-login row, so the WeChat button cannot be tapped in
        // this mode.
        linearLayoutFastLogin.setVisibility(View.INVISIBLE);
        includeTitle.setVisibility(View.INVISIBLE);
    }

    /** 初始化UI：绑定/短信验证 */
    private void initBindSms() {
        textViewSmsNumber.setText(phone);
        textViewPhoneTitle.setText("填写动态码");
        textViewPhoneConfirm.setText("提交");
        linearLayoutSmsDetail.setVisibility(View.VISIBLE);
        linearLayoutPhoneNumber.setVisibility(View.GONE);
        linearLayoutSmsCode.setVisibility(View.VISIBLE);
        linearLayoutFastLogin.setVisibility(View.INVISIBLE);
        includeTitle.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimerListener(60 * 1000, 1000).start();
    }

    /**
     * Sends the code request for mobile with a purpose tag: callers pass "sms_log" for login and
     * "sms_bind" for binding. SmsCodeCallback closes the dialog on success or failure.
     */
    private void requestSmsCode(String mobile, String codeType) {
        showProgressDialog("");
        postRequest(TelderoParams.getCheckCodeParams(mobile, codeType), TelderoCommonDataEntity.class,
                new SmsCodeCallback());
    }

    /**
     * Submits phone and code for login; PhoneLoginCallback handles the reply and closes the
     * dialog.
     */
    private void requestPhoneLogin(String phone, String code) {
        showProgressDialog("");
        postRequest(TelderoParams.getUserLoginParams(phone, code), TelderoUserLoginEntity.class,
                new PhoneLoginCallback());
    }

    /**
     * Submits the carried number and code for binding; PhoneBindCallback updates the local user on
     * success.
     */
    private void requestPhoneBind(String mobile, String code) {
        showProgressDialog("");
        postRequest(TelderoParams.getBindMobileData(mobile, code), TelderoCommonDataEntity.class,
                new PhoneBindCallback());
    }

    /** 获取用户协议链接地址 */
    private void requestAgreementLink() {
        showProgressDialog("");
        postRequest(TelderoParams.getHomeGetUserAgreementData("1"), TelderoUserAgreementBean.class,
                new AgreementLinkCallback());
    }

    /** 登录成功后处理 */
    private void doLoginSuccesses(TelderoUserLoginEntity.DataBean.UserInfo info, boolean isWeChatLogin) {
        // A null info skips saving and navigation, but the screen still finishes below.
        if (info != null) {
            if (isWeChatLogin) {
                info.setIsMobileLogin(0);  //非手机号登录
            } else {
                info.setIsMobileLogin(1);  //手机号登录
            }
            TelderoShareData.saveUserInfo(this, info);
            Intent intent = new Intent(this, TelderoMainActivity.class);
            intent.putExtra("isFromLogin", true);
            startActivity(intent);
        }
        // Runs on both branches, so any call here closes this screen.
        finish();
    }

    private void doLoginWeChat(Map<String, String> data) {
        String nickname = TelderoCollectionUtil.getMapStringValueOrDefault(data, "screen_name");
        String headimgurl = TelderoCollectionUtil.getMapStringValueOrDefault(data, "profile_image_url");
        // openid and unionid are read directly with get, unlike the other fields, so they stay
        // null when the map lacks them.
        String openid = data.get("openid");
        String unionid = data.get("unionid");   //微信
        // Maps the SDK gender onto the codes sent to the server: "1" stays "1", "2" becomes "0",
        // and anything else, including an empty value, keeps "-1".
        String sex = "-1";
        switch (TelderoCollectionUtil.getMapStringValueOrDefault(data, "gender")) {
            case "1":
                sex = "1";  //男
                break;
            case "2":
                sex = "0";  //女
                break;
            //其他+数据为空串
        }
        showProgressDialog(getString(R.string.string_login_ing_wechat));
        // Keeps the WeChat profile in a field so the success path can persist it once the server
        // accepts the login.
        wechat = new TelderoWChatDataEntity();
        wechat.setGender(sex);
        wechat.setIconurl(headimgurl);
        wechat.setName(nickname);
        wechat.setOpenid(openid);
        wechat.setUnionid(unionid);
        postRequest(TelderoParams.getWChatLoginParams(openid, unionid, nickname, headimgurl, sex,
                "1"), TelderoUserLoginEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String resultCode) {
                TelderoUserLoginEntity loginEntity = (TelderoUserLoginEntity) entity;
                // Success is checked at two levels: isSuccesses on the envelope, then data code 0.
                // A failed inner code shows the data message, or the envelope message when data is
                // null.
                if (loginEntity.isSuccesses()) {
                    if (loginEntity.getData() != null && loginEntity.getData().getCode() == 0) {
                        if (wechat != null) {
                            TelderoShareData.saveWChatLoginMsg(TelderoUserPhoneActivity.this, wechat);
                        }
                        doLoginSuccesses(loginEntity.getData().getInfo(), true);
                    } else {
                        showToast(loginEntity.getData() != null ? loginEntity.getData().getMsgX() : loginEntity.getMsg());
                    }
                } else {
                    showToast(loginEntity.getMsg());
                }
                // Closes the dialog after every outcome of a received reply, including the error
                // toasts.
                closeProgressDialog();
            }

            @Override
            public void onRequestFailed(String errMsg) {
                showToast(errMsg);
                closeProgressDialog();
            }
        });
    }

    /** 验证码倒计时 */
    private class CountDownTimerListener extends CountDownTimer {

        public CountDownTimerListener(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows the remaining-seconds label and hides the retry link, so a restarted
            // countdown switches the views back from their finished state.
            textViewSmsLeft.setVisibility(View.VISIBLE);
            textViewSmsRetry.setVisibility(View.INVISIBLE);
            // Integer division truncates the seconds: 59 999 ms left shows 59, and 1 500 ms shows
            // 1.
            textViewSmsLeft.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label hides and the retry link appears; in code-entry
            // modes this is the only route to a new code.
            textViewSmsLeft.setVisibility(View.INVISIBLE);
            textViewSmsRetry.setVisibility(View.VISIBLE);
        }
    }

    private class TextWatcherListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text disables and deselects the confirm button, and any non-empty text enables
            // and selects it. There is no format check on the number or code.
            if (TelderoTools.isEmpty(s.toString())) {
                textViewPhoneConfirm.setSelected(false);
                textViewPhoneConfirm.setEnabled(false);
            } else {
                textViewPhoneConfirm.setSelected(true);
                textViewPhoneConfirm.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatches by view id; initListener attaches an instance of this class to each of
            // the four clickable views.
            switch (v.getId()) {
                case R.id.textViewPhoneConfirm:  //按类型获取验证码、登录或绑定
                    switch (type) {
                        case TYPE_LOGIN_PHONE:
                            // An empty field only shows a toast, and the inner break leaves the
                            // mode switch without sending anything.
                            if (editTextPhoneNumber.getText().length() == 0) {
                                showToast("手机号不能为空");
                                break;
                            }
                            // Sends the typed number; on success the callback opens the code-entry
                            // screen with this same field text.
                            requestSmsCode(editTextPhoneNumber.getText().toString(), "sms_log");
                            break;
                        case TYPE_LOGIN_SMS:
                            if (editTextSmsCode.getText().length() == 0) {
                                showToast("验证码不能为空");
                                break;
                            }
                            // Uses the number carried in the intent rather than a field, because
                            // the number field is hidden in this mode.
                            requestPhoneLogin(phone, editTextSmsCode.getText().toString());
                            break;
                        case TYPE_BIND_PHONE:
                            if (editTextPhoneNumber.getText().length() == 0) {
                                showToast("手机号不能为空");
                                break;
                            }
                            requestSmsCode(editTextPhoneNumber.getText().toString(), "sms_bind");
                            break;
                        case TYPE_BIND_SMS:
                            if (editTextSmsCode.getText().length() == 0) {
                                showToast("验证码不能为空");
                                break;
                            }
                            requestPhoneBind(phone, editTextSmsCode.getText().toString());
                            break;
                    }
                    break;
                //重新获取验证码
                case R.id.textViewSmsRetry:
                    // Only code-entry modes resend, always to the carried phone; the callback then
                    // restarts the countdown instead of opening a new screen.
                    switch (type) {
                        case TYPE_LOGIN_SMS:
                            requestSmsCode(phone, "sms_log");
                            break;
                        case TYPE_BIND_SMS:
                            requestSmsCode(phone, "sms_bind");
                            break;
                    }
                    break;
                //微信登录
                case R.id.imageViewWeChat:
                    // Asks the social SDK for the WeChat user profile; the result arrives in
                    // WeChatLoginListener.
                    UMShareAPI.get(TelderoUserPhoneActivity.this).getPlatformInfo(TelderoUserPhoneActivity.this,
                            SHARE_MEDIA.WEIXIN, new WeChatLoginListener());
                    break;
                case R.id.linearLayoutUserAgreement:  //【登录协议】点击事件
                    // Opens the agreement page only after requestAgreementLink has stored a
                    // non-empty URL.
                    if (!TelderoTools.isEmpty(agreement)) {
                        TelderoWebActivity.startWebActivity(TelderoUserPhoneActivity.this, agreement);
                    }
                    break;
            }
        }
    }

    private class WeChatLoginListener implements UMAuthListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Passes the profile map straight to doLoginWeChat, which posts it to the server.
            doLoginWeChat(data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only errors show a message; start and cancel are ignored.
            showToast(getString(R.string.string_wchat_login_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    }

    /** 登录协议地址Callback */
    private class AgreementLinkCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String resultCode) {
            // The envelope check comes first, and the instanceof test guards the cast. agreement
            // is replaced only by a non-empty URL, and only when data code is 0.
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoUserAgreementBean) {
                    TelderoUserAgreementBean bean = (TelderoUserAgreementBean) entity;
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                        if (bean.getData().getInfo() != null && !TelderoTools.isEmpty(bean.getData().getInfo().getUrl())) {
                            agreement = bean.getData().getInfo().getUrl();
                        }
                    } else {
                        if (bean != null && bean.getData() != null && bean.getData().getMsgX() != null) {
                            TelderoTools.showToast(TelderoUserPhoneActivity.this, bean.getData().getMsgX());
                        }
                    }
                }
            } else {
                if (entity.getMsg() != null) {
                    TelderoTools.showToast(TelderoUserPhoneActivity.this, entity.getMsg());
                }
            }
            // Closes the startup dialog after every reply; a request failure also closes it but
            // shows no message.
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String errMsg) {
            closeProgressDialog();
        }
    }

    /** 获取验证码Callback */
    private class SmsCodeCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String resultCode) {
            if (entity.isSuccesses()) {
                TelderoCommonDataEntity info = (TelderoCommonDataEntity) entity;
                // The screen change or timer restart happens only when data code is 0, but the
                // data message below is shown either way.
                if (info.getData().getCode() == 0) {
                    switch (type) {
                        //TYPE_*_PHONE 跳转到短信验证界面，TYPE_*_SMS 重新开始倒计时
                        case TYPE_LOGIN_PHONE:
                            // Opens a new code-entry instance on top of this one, which stays in
                            // the back stack; the number passed is the current field text.
                            startUserPhoneActivity(TelderoUserPhoneActivity.this, TYPE_LOGIN_SMS,
                                    editTextPhoneNumber.getText().toString());
                            break;
                        case TYPE_LOGIN_SMS:
                            // Resending from the code screen restarts the 60-second countdown in
                            // place by replacing the timer reference.
                            countDownTimer = new CountDownTimerListener(60 * 1000, 1000).start();
                            break;
                        case TYPE_BIND_PHONE:
                            startUserPhoneActivity(TelderoUserPhoneActivity.this, TYPE_BIND_SMS, editTextPhoneNumber.getText().toString());
                            break;
                        case TYPE_BIND_SMS:
                            countDownTimer = new CountDownTimerListener(60 * 1000, 1000).start();
                            break;
                    }
                }
                showToast(info.getData().getMsgX());
            } else {
                showToast(entity.getMsg());
            }
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String errMsg) {
            showToast(errMsg);
            closeProgressDialog();
        }
    }

    /** 短信验证码登录Callback */
    private class PhoneLoginCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String resultCode) {
            // The cast assumes the reply was parsed as the login entity requested in
            // requestPhoneLogin.
            TelderoUserLoginEntity loginEntity = (TelderoUserLoginEntity) entity;
            if (loginEntity.isSuccesses()) {
                if (loginEntity.getData() != null && loginEntity.getData().getCode() == 0) {
                    //手机号登录保存用户相关数据
                    TelderoUserAccount account = new TelderoUserAccount();
                    // Saves the carried phone and the typed code as the last login account before
                    // the user info is saved.
                    account.setMobile(phone);
                    account.setVerifycode(editTextSmsCode.getText().toString());
                    TelderoShareData.saveLastLoginAccount(TelderoUserPhoneActivity.this, account);
                    // wechat is set only by doLoginWeChat on this same instance.
                    if (wechat != null) {
                        TelderoShareData.saveWChatLoginMsg(TelderoUserPhoneActivity.this, wechat);
                    }
                    doLoginSuccesses(loginEntity.getData().getInfo(), false);
                } else {
                    showToast(loginEntity.getData() != null ? loginEntity.getData().getMsgX() : loginEntity.getMsg());
                }
            } else {
                showToast(loginEntity.getMsg());
            }
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String errMsg) {
            showToast(errMsg);
            closeProgressDialog();
        }
    }

    /** 短信验证码绑定手机Callback */
    private class PhoneBindCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String resultCode) {
            if (entity.isSuccesses()) {
                TelderoCommonDataEntity result = (TelderoCommonDataEntity) entity;
                // The data message is shown before the code is checked, so it appears on both
                // success and rejection.
                showToast(result.getData().getMsgX());
                if ((result.getData().getCode() == 0)) {
                    //绑定成功后更新本地用户信息中的手机号并关闭当前界面
                    TelderoUserLoginEntity.DataBean.UserInfo info = getUserInfo();
                    info.setMobile(phone);
                    TelderoShareData.saveUserInfo(TelderoUserPhoneActivity.this, info);
                    // Finishes only on data code 0, so a rejected code keeps the user on the code
                    // screen.
                    finish();
                }
            } else {
                showToast(entity.getMsg());
            }
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String errMsg) {
            showToast(errMsg);
            closeProgressDialog();
        }
    }

    /** 收到关闭登录界面的广播时关闭当前界面 */
    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes regardless of the intent's contents; the filter alone decides which
            // broadcasts arrive here.
            finish();
        }
    }

}
