/*
 * Screen for transferring one of three virtual currency types from the logged-in user to another
 * account identified by an ID. initView wires the views, and the radio group routes through
 * setPageType, which resets the inputs and shows the balance that matches the chosen type. The
 * recipient must first be checked with doCheckId, whose success path (dealCheckNickname,
 * showUserMessage) clears isNicknameChange and shows the recipient's nickname and phone. The
 * amount watcher compares input against the shown balance and sets isExceed. doCommitData checks
 * both flags and the inputs, encrypts the password and posts the transfer, with isCommit blocking
 * repeat submissions while a request is pending.
 */
package com.teldero.main.ui.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoCheckNickname;
import com.teldero.main.entity.mine.TelderoBaseWithoutInfo;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoSimpleCrypto;
import com.teldero.main.util.TelderoUnableCopyUtils;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

/**
 * Description：虚拟币转赠
 */
public class TelderoGivingVirtualMoneyActivity extends TelderoBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * moneyCount shows either the balance label or a red over-limit warning; tvTotalMoney holds
     * the numeric balance that the amount watcher parses back as a double.
     */
    private TextView moneyCount, tvTotalMoney, tvPhone;
    private EditText telderoId, telderoPwd, telderoCode, userNickName, toUserId, etMoney;
    private Button btnCheckId, btnGetCode;//获取验证码的按钮
    private CheckBox cbShowPsd;
    /**
     * These type values are sent to the server as the transfer type; each maps to a different
     * balance field: 2 shows credit2, 3 shows credit3, 1 shows credit1.
     */
    private final int TYPE_BOBI = 2;
    private final int TYPE_BODOU = 3;
    private final int TYPE_NIUBODOU = 1;
    // 用于选择转赠类型
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioGroup radioGroup;
    private ProgressDialog pDialog;
    /**
     * Starts true, so a transfer is refused until a recipient check succeeds; any edit of the ID
     * field sets it back to true.
     */
    private boolean isNicknameChange = true;
    /**
     * Shared accumulator for countStr; the caller must zero it before each count.
     */
    private int counter = 0;
    private int currentType = TYPE_BOBI;
    private String mobile, myMobile;
    /**
     * Set by the amount watcher when the input is larger than the balance; while true,
     * doCommitData returns without any message.
     */
    private boolean isExceed = false;
    /**
     * True from just before the transfer request is posted until either callback runs, so repeated
     * taps send only one request.
     */
    private boolean isCommit = false;
    TelderoUserLoginEntity.DataBean.UserInfo userInfo;

    /**
     * The bundle is optional; initView reads its "mobile" string, which is null if no bundle was
     * passed.
     */
    public static void startTelderoWithdrawActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TelderoGivingVirtualMoneyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_giving_virtual_money);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.giving_title));
        userInfo = getUserInfo();
        // The "mobile" extra comes from the bundle passed to startTelderoWithdrawActivity and is
        // copied to myMobile before a nickname check replaces mobile.
        mobile = getIntent().getStringExtra("mobile");
        // mobile is overwritten with the recipient's number by showUserMessage, so myMobile keeps
        // the value that came with the intent.
        myMobile = mobile;
        //  忘记安全密码监听事件
        ((TextView) findViewById(R.id.findPwd)).setOnClickListener(this);
        // 初始化转赠类型
        radioButton1 = (RadioButton) findViewById(R.id.radioBoBi);
        radioButton2 = (RadioButton) findViewById(R.id.radioBoDou);
        radioButton3 = (RadioButton) findViewById(R.id.radioNiuBoDou);
        // A "0" flag from the user info hides the matching currency option; a null userInfo leaves
        // all three visible.
        if (userInfo != null && "0".equals(userInfo.getIsopen_bobigiven())) {
            radioButton1.setVisibility(View.GONE);
        }
        if (userInfo != null && "0".equals(userInfo.getIsopen_bodougiven())) {
            radioButton2.setVisibility(View.GONE);
        }
        if (userInfo != null && "0".equals(userInfo.getIsopen_niudougiven())) {
            radioButton3.setVisibility(View.GONE);
        }
        // Each change of the checked button goes through setPageType, so switching type clears the
        // amount and the recipient ID.
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radioButton1.getId()) {
                    setPageType(TYPE_BOBI);
                } else if (checkedId == radioButton2.getId()) {
                    setPageType(TYPE_BODOU);
                } else if (checkedId == radioButton3.getId()) {
                    setPageType(TYPE_NIUBODOU);
                }
            }
        });
        // 当前帐户余额： 和 转赠的金额
        moneyCount = (TextView) findViewById(R.id.moneyCount);
        btnCheckId = (Button) findViewById(R.id.checkId);
        btnGetCode = (Button) findViewById(R.id.btn_get_auth_code);
        btnGetCode.setOnClickListener(this);
        // 显示密码
        cbShowPsd = (CheckBox) findViewById(R.id.show_psd);
        cbShowPsd.setOnCheckedChangeListener(this);
        // 转赠的金额
        etMoney = (EditText) findViewById(R.id.money);
        // 余额
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        // 绑定的手机号
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        if (userInfo != null) {
            tvPhone.setText(TelderoTools.formatPhoneNumber(userInfo.getMobile()));
        }
        // 玩家ID
        telderoId = (EditText) findViewById(R.id.bosooId);
        telderoId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isNicknameChange = true;
                findViewById(R.id.userMessage).setVisibility(View.GONE);
                btnCheckId.setText(getString(R.string.giving_teldero_id_check));
                telderoId.setTextColor(ContextCompat.getColor(TelderoGivingVirtualMoneyActivity.this, R.color.color_161618));
            }
        });
        // 安全密码
        telderoPwd = (EditText) findViewById(R.id.telderoPwd);
        //禁止输入框复制，粘贴， 长按
        TelderoUnableCopyUtils.fotbidCopy(telderoPwd);
        //限制密码输入长度
        TelderoUnableCopyUtils.psdEditTextLitmit(telderoPwd);
        // 验证码
        telderoCode = (EditText) findViewById(R.id.telderoCode);
        //绑定帐户昵称
        userNickName = (EditText) findViewById(R.id.userNickName);
        //电话号码
        toUserId = (EditText) findViewById(R.id.toUserId);
        //默认是播币
        setPageType(TYPE_BOBI);
        // The initial balance uses credit2 because the default type is TYPE_BOBI.
        if (userInfo != null) {
            moneyCount.setText(getString(R.string.giving_current_count_value1));
            tvTotalMoney.setText(userInfo.getCredit2() + "");
            // Besides hiding the third option on "0", this shows it again on "1"; any other value
            // leaves the visibility set earlier.
            if (userInfo.getIsopen_niudougiven().equals("0")) {//牛播豆是否开放
                radioButton3.setVisibility(View.GONE);
            } else if (userInfo.getIsopen_niudougiven().equals("1")) {
                radioButton3.setVisibility(View.VISIBLE);
            }
        } else {
            moneyCount.setText(getString(R.string.giving_current_count_value1));
            tvTotalMoney.setText("0");
        }
        // Re-evaluates the amount on every edit and toggles between the balance display and an
        // over-limit warning.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // countStr adds to the field rather than returning a fresh count, so it is reset
                // here first; for "1.2.3" counter ends at 2 and the comparison is skipped.
                counter = 0;
                countStr(s.toString(), ".");
                // Empty text, such as after setPageType clears the field, and text with two or
                // more dots are skipped, so isExceed keeps its last value.
                if (!TextUtils.isEmpty(s.toString()) && counter <= 1) {
                    // The balance is read back from the view, so it is whatever setPageType or the
                    // else branch below last wrote there.
                    double totalMoney = Double.parseDouble((tvTotalMoney.getText().toString()));
                    double inputMoney = Double.parseDouble(s.toString());
                    // Example: balance 100 and input 150 hide the balance and show the red warning
                    // for the current type; the balance text itself is left unchanged, only made
                    // invisible.
                    if (inputMoney > totalMoney) {//超出可用金额
                        isExceed = true;
                        tvTotalMoney.setVisibility(View.INVISIBLE);
                        moneyCount.setTextColor(ContextCompat.getColor(TelderoGivingVirtualMoneyActivity.this, R.color.color_d31313));
                        switch (currentType) {
                            case TYPE_BOBI:
                                moneyCount.setText("转赠的播币已超出余额");
                                break;
                            case TYPE_BODOU:
                                moneyCount.setText("转赠的播豆已超出余额");
                                break;
                            case TYPE_NIUBODOU:
                                moneyCount.setText("转赠的牛播豆已超出余额");
                                break;
                        }
                    } else {
                        // Restores the label, colour and balance for the current type, undoing an
                        // earlier over-limit state.
                        isExceed = false;
                        tvTotalMoney.setVisibility(View.VISIBLE);
                        moneyCount.setTextColor(ContextCompat.getColor(TelderoGivingVirtualMoneyActivity.this, R.color.color_161618));
                        switch (currentType) {
                            case TYPE_BOBI:
                                moneyCount.setText(getString(R.string.giving_current_count_value1));
                                tvTotalMoney.setText(String.valueOf(userInfo == null ? (Object) 0 : userInfo.getCredit2()));
                                break;
                            case TYPE_BODOU:
                                moneyCount.setText(getString(R.string.giving_current_count_value2));
                                tvTotalMoney.setText(String.valueOf(userInfo == null ? (Object) 0 : userInfo.getCredit3()));
                                break;
                            case TYPE_NIUBODOU:
                                moneyCount.setText(getString(R.string.giving_current_count_value3));
                                tvTotalMoney.setText(String.valueOf(userInfo == null ? (Object) 0 : userInfo.getCredit1()));
                                break;
                        }
                    }
                }
            }
        });
        //输入框输入格式控制
        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Limits the amount to two decimal places and turns a leading "." into "0.".
        etMoney.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Typing "." into an empty field inserts "0." so the text still parses as a number.
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // substring(index) covers the dot and the digits after it: for "12.34" it is ".34"
            // with length 3.
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                int mlength = dest.toString().substring(index).length();
                // Returning "" drops the new input, so once two decimals exist every further
                // insertion is rejected wherever the cursor is; returning null keeps the input as
                // typed.
                if (mlength == 3) {
                    return "";
                }
            }
            return null;
        }});
        // Created here but not shown in this class; progress display goes through
        // showProgressDialog and closeProgressDialog.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("请稍后...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen as well as after the first onCreate.
        getLatestUserInfo();
    }

    /**
     * Copies the shown balance into the amount field, which runs the amount watcher on the copied
     * value.
     */
    public void doGivingAll(View view) {
        etMoney.setText(tvTotalMoney.getText());
    }

    /**
     * 初始化类型
     */
    @SuppressLint("SetTextI18n")
    private void setPageType(int type) {
        // Clearing the amount and the ID runs both text watchers, so isNicknameChange becomes true
        // and the recipient must be checked again after a type change.
        etMoney.setText("");
        telderoId.setText("");
        moneyCount.setTextColor(ContextCompat.getColor(TelderoGivingVirtualMoneyActivity.this, R.color.color_161618));
        tvTotalMoney.setVisibility(View.VISIBLE);
        // Sets currentType, checks the matching button and shows its balance; a value that is none
        // of the three constants only performs the resets above.
        switch (type) {
            case TYPE_BOBI:
                currentType = TYPE_BOBI;
                // When called from the group listener the button is already checked, so setChecked
                // does not fire the listener again.
                radioButton1.setChecked(true);
                moneyCount.setText(getString(R.string.giving_current_count_value1));
                tvTotalMoney.setText(String.valueOf(userInfo == null ? (Object) 0 : userInfo.getCredit2()));
                break;
            case TYPE_BODOU:
                currentType = TYPE_BODOU;
                radioButton2.setChecked(true);
                moneyCount.setText(getString(R.string.giving_current_count_value2));
                tvTotalMoney.setText(String.valueOf(userInfo == null ? (Object) 0 : userInfo.getCredit3()));
                break;
            case TYPE_NIUBODOU:
                currentType = TYPE_NIUBODOU;
                radioButton3.setChecked(true);
                moneyCount.setText(getString(R.string.giving_current_count_value3));
                tvTotalMoney.setText(String.valueOf(userInfo == null ? (Object) 0 : userInfo.getCredit1()));
                break;
        }
    }

    // 递归统计 target 在 str 中出现的次数，累加到 counter
    private int countStr(String str, String target) {
        // Each hit increments counter and recurses on the text after the match; for "1.2" and "."
        // the calls see "1.2", then "2", so counter rises by 1.
        if (str.indexOf(target) == -1) {
            return 0;
        } else if (str.indexOf(target) != -1) {
            counter++;
            countStr(str.substring(str.indexOf(target) + target.length()), target);
            return counter;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Only the forgotten-password link is handled; it opens the safe-password screen with the
        // logged-in user's mobile.
        switch (v.getId()) {
            case R.id.findPwd:
                Bundle bundle = new Bundle();
                bundle.putString("mobile", getUserInfo().getMobile());
                TelderoSafePsdActivity.startSafePsdActivity(mContext, bundle);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches the password field between plain and masked text, then puts the cursor at the
        // end so typing continues after the existing characters.
        if (isChecked) {
            telderoPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            telderoPwd.setSelection(telderoPwd.length());
        } else {
            telderoPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            telderoPwd.setSelection(telderoPwd.length());
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Description：检测绑定用户信息
     */
    public void doCheckId(View view) {
        // Hides the keyboard, then refuses an empty ID before any request is posted.
        closeKeyBoard();
        String id = telderoId.getText().toString();
        if (TelderoTools.isEmpty(id)) {
            showToast("请输入玖源客号");
            return;
        }
        // The check request carries both the entered ID and currentType.
        showProgressDialog(getString(R.string.waiting));
        postRequest(TelderoParams.getRechargeLogList(id, currentType), TelderoCheckNickname.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String weStoreResponse) {
                closeProgressDialog();
                TelderoLogger.i("验证昵称返回：", weStoreResponse);
                // A null entity gives no feedback; a failed entity shows its message; a data code
                // other than 0 shows the server's message without calling dealCheckNickname.
                if (entity != null) {
                    if (entity.isSuccesses()) {
                        if (entity instanceof TelderoCheckNickname) {
                            TelderoCheckNickname checkNickname = (TelderoCheckNickname) entity;
                            if (checkNickname.getData().getCode() == 0) {
                                dealCheckNickname(entity, weStoreResponse);
                            } else {
                                showToast(checkNickname.getData().getMsgX());
                            }
                        }
                    } else {
                        showToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String message) {
                closeProgressDialog();
                showToast(message);
            }
        });
    }

    /**
     * Description：转赠操作
     */
    public void doCommitData(View view) {
        // Checks run in order: pending request, over-limit amount, unchecked recipient, then empty
        // ID, password and amount, each stopping with at most one toast.
        if (isCommit) {
            return;
        }
        if (isExceed) {
            return;
        }
        String id = telderoId.getText().toString();

        String pwd = telderoPwd.getText().toString();
        String money = etMoney.getText().toString();
        int type = currentType;
        if (isNicknameChange) {
            showToast("请先验证昵称");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            showToast("请输入玖源客号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入安全密码");
            return;
        }
        // Only the lower bound of 6 characters is checked here.
        if (pwd.length() < 6) {
            showToast("安全密码只能6-16位数");
            return;
        }
        if (TextUtils.isEmpty(money)) {
            showToast("请输入转赠金额");
            return;
        }
        //把前台的密码加密后再提交服务器
        String security_pwd = "";
        try {
            security_pwd = TelderoSimpleCrypto.Encrypt(pwd, TelderoSimpleCrypto.masterPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set just before posting; both callbacks clear it, so a new attempt is possible after any
        // reply.
        isCommit = true;
        showProgressDialog(getString(R.string.waiting));
        // The password is sent only in its encrypted form, together with the ID, amount and
        // currentType.
        postRequest(TelderoParams.getSubmitCredit(id, "23", security_pwd, money, type), TelderoBaseWithoutInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String weStoreResponse) {

                TelderoLogger.i("财务转赠返回：", weStoreResponse);
                closeProgressDialog();
                isCommit = false;
                if (entity != null) {
                    if (entity.isSuccesses()) {
                        TelderoBaseWithoutInfo telderoBaseWithoutInfo = (TelderoBaseWithoutInfo) entity;
                        TelderoBaseWithoutInfo.DataBean dataBean = telderoBaseWithoutInfo.getData();
                        // Only data code 0 finishes the screen, using the server message or a
                        // default success text; any other code or missing data shows a failure
                        // message and keeps the form for another try.
                        if (dataBean != null && dataBean.getCode() == 0) {
                            showToast(TextUtils.isEmpty(dataBean.getMsg()) ? "转赠成功" : dataBean.getMsg());
                            finish();
                        } else {
                            showToast(dataBean == null || TextUtils.isEmpty(dataBean.getMsg()) ? "转赠失败" : dataBean.getMsg());
                        }
                        isCommit = false;
                    } else {
                        showToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String message) {
                // Any request failure shows a fixed network message instead of the message passed
                // in.
                closeProgressDialog();
                isCommit = false;
                showToast("暂无网络连接，请重试");
            }
        });
    }

    /**
     * Description：处理检测昵称
     */
    private void dealCheckNickname(BaseEntity entity, String weStoreResponse) {
        // Code 0 with info marks the recipient as checked; code 1 marks the ID in red as failed;
        // code 1160001 only shows the server message.
        TelderoCheckNickname checkNickname = (TelderoCheckNickname) entity;
        if (checkNickname == null || checkNickname.getData() == null) {
            return;
        }
        TelderoCheckNickname.DataBean checkNicknameData = checkNickname.getData();
        // Without info, code 0 changes nothing and isNicknameChange stays true, so the transfer
        // stays blocked.
        if (checkNicknameData.getCode() == 0) {
            if (checkNicknameData.getInfo() != null) {
                TelderoCheckNickname.DataBean.InfoBean infoBean = checkNicknameData.getInfo();
                isNicknameChange = false;
                findViewById(R.id.userMessage).setVisibility(View.VISIBLE);
                btnCheckId.setText(getString(R.string.giving_teldero_id_check_successes));
                telderoId.setTextColor(ContextCompat.getColor(this, R.color.color_161618));
                showUserMessage(infoBean);
            }
        } else if (checkNicknameData.getCode() == 1) {
            findViewById(R.id.userMessage).setVisibility(View.GONE);
            btnCheckId.setText(getString(R.string.giving_teldero_id_check_failed));
            telderoId.setTextColor(ContextCompat.getColor(this, R.color.color_d31313));
            showToast(checkNicknameData.getMsgX());
        } else if (checkNicknameData.getCode() == 1160001) {
            showToast(checkNicknameData.getMsgX());
        }
    }

    private void showUserMessage(TelderoCheckNickname.DataBean.InfoBean infoBean) {
        userNickName.setText(infoBean.getNickname());//账号昵称
        // Replaces mobile with the recipient's number; the field then shows it formatted for
        // display.
        mobile = infoBean.getMobile();
        toUserId.setText(TelderoTools.formatPhoneNumber(mobile));//对方电话
    }

    // 焦点控制，关闭软键盘
    private void closeKeyBoard() {
        // Hides the keyboard only if the window's soft input mode is not already set to hidden and
        // some view has focus, since the focused view supplies the window token.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initData() {
    }
}
