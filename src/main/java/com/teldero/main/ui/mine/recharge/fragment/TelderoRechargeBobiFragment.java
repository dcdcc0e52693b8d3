/*
 * Shows one recharge screen for either the "credit2" or the "credit3" balance, chosen by the
 * "rechargeType" argument, with the current balance, an amount field and a list of payment types.
 * initRequest loads the pay list and the server balance, and the adapter reports taps back through
 * PayCakkBack. The confirm button posts an order for the checked type; "odkpay" first fetches a
 * rate and asks for confirmation in a dialog. DoneOrderCallback then either finishes at once for
 * balance payments, opens a payment web page, or starts polling with logid. The callbacks share
 * the fields payType, logid, rechargeCredit and the polling counters, and onResume resumes polling
 * whenever logid is non-empty.
 */
package com.teldero.main.ui.mine.recharge.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.shop.TelderoPayTypeAdapter;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoOdkExchangeRateBean;
import com.teldero.main.entity.shop.TelderoOrderDone;
import com.teldero.main.entity.shop.TelderoPayTypeBean;
import com.teldero.main.entity.user.TelderoUserAgreementBean;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.iface.TelderoPayListener;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.mine.recharge.TelderoRechargeCenterActivity;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.util.TelderoODKPayConfirmDialog;
import com.dialogs.Dialogs;
import com.http.engine.BaseEntity;
import com.http.engine.TelderoEntityNoInfo;
import com.http.engine.RequestCallback;

import download.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoRechargeBobiFragment extends TelderoBaseFragment {
    private TextView textviewRechargeSure;
    private TextView textviewBalance;
    private TextView textviewRechargeNum;
    private EditText editViewRechargeNum;
    private TextView textviewRechargePrice;
    /**
     * Argument value "credit2" or "credit3"; it picks the balance field, the label and which order
     * parameters requestDoneOrderData builds.
     */
    private String rechargeType = "";
    private RecyclerView recyclerPayMethods;
    /**
     * The same list instance is handed to the adapter in initData, so RechargeInfoCallback clears
     * and refills it in place instead of replacing it.
     */
    private List<TelderoPayTypeBean.PayType> payTypes;
    private TelderoPayTypeAdapter payTypeAdapter;
    /**
     * Set on each confirm tap and read later by DoneOrderCallback and the ODK dialog's positive
     * listener, so it holds the type chosen at the last tap.
     */
    private String payType = "";
    /**
     * Raw text of the amount field; it is used as the order amount and inside the success and
     * failure messages.
     */
    private String rechargeCredit = "";
    private String rechargeString = "播币";
    /**
     * Non-empty while an order awaits confirmation; rechargeSuccess and the cancel button of the
     * status dialog clear it, and onResume polls only while it is set.
     */
    private String logid = "";
    /**
     * Once the status dialog's wait button sets this to true, the shown code never sets it back to
     * false for this fragment instance.
     */
    private boolean isSecondCheck = false;
    /**
     * First-round counter: pending replies at values 1 to 4 re-poll, the reply at 5 shows the
     * dialog, so five pending replies come before the dialog.
     */
    private int checkTimes = 1;
    /**
     * Second-round counter: re-polls while under 10, so up to ten pending replies before the
     * server message is shown.
     */
    private int checkSecondTimes = 1;
    private String creditBalance = "";
    /**
     * 0 for "credit2" and 1 for "credit3"; it stays 0 for any other argument and selects the ODK
     * apply type.
     */
    private int rechargeTypeInt = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_fragment_recharge_bobi);
    }

    /**
     * No arguments are set here, so the caller must attach a Bundle holding "rechargeType" before
     * initData runs.
     */
    public static TelderoRechargeBobiFragment createInstance() {
        return new TelderoRechargeBobiFragment();
    }

    @Override
    public void initView() {
        textviewRechargeSure = (TextView) findViewById(R.id.textviewRechargeSure);
        textviewBalance = (TextView) findViewById(R.id.textviewBalance);
        textviewRechargeNum = (TextView) findViewById(R.id.textviewRechargeNum);
        editViewRechargeNum = (EditText) findViewById(R.id.editViewRechargeNum);
        textviewRechargePrice = (TextView) findViewById(R.id.textviewRechargePrice);


        // The hint is wrapped in an absolute size span of 25 dip over its whole length, so the
        // hint keeps that size whatever the text size of typed input is.
        String str = getResources().getString(R.string.string_hint_recharge);
        SpannableString ss = new SpannableString(str);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(25, true);
        editViewRechargeNum.setHintTextColor(ContextCompat.getColor(mContext, R.color.color_d6d6d6));
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ssp = new SpannedString(ss);
        editViewRechargeNum.setHint(ssp);
        recyclerPayMethods = (RecyclerView) findViewById(R.id.recyclerPayMethods);
        recyclerPayMethods.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initData() {
        // Reset so a repeated initData does not show a balance left from an earlier type.
        creditBalance = "";
        payTypes = new ArrayList<>();
        TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
        // Precondition: the key must be present, because a switch on a null String throws
        // NullPointerException.
        rechargeType = getArguments().getString("rechargeType");
        switch (rechargeType) {
            case "credit2":
                creditBalance = userInfo.getCredit2();
                rechargeString = "播币";
                rechargeTypeInt = 0;
                break;
            case "credit3":
                creditBalance = userInfo.getCredit3();
                rechargeString = "播豆";
                rechargeTypeInt = 1;
                break;
            // Any other value leaves the balance empty and the label at its "播币" default.
            default:
                break;
        }
        updateBalance();
        // The adapter starts with the still-empty list; RechargeInfoCallback fills it and
        // updateCheckPosition refreshes the adapter.
        payTypeAdapter = new TelderoPayTypeAdapter(mContext, payTypes, new PayCakkBack());
        recyclerPayMethods.setAdapter(payTypeAdapter);
    }

    private void updateBalance() {
        // Builds the balance line from the label and balance, e.g. "当前播豆: 30" for credit3 with
        // balance "30".
        textviewBalance.setText("当前" + rechargeString + ": " + creditBalance);
        textviewRechargeNum.setText("充值" + rechargeString + "数量");
    }

    /**
     * Public entry for the host to push both fresh balances; only the one matching rechargeType is
     * kept, and only the balance line changes because the label does not.
     */
    public void updaBalance(String credit2, String credit3) {
        switch (rechargeType) {
            case "credit2":
                creditBalance = credit2;
                break;
            case "credit3":
                creditBalance = credit3;
                break;
            default:
                break;
        }
        textviewBalance.setText("当前" + rechargeString + ": " + creditBalance);
    }


    @Override
    public void initListener() {
        editViewRechargeNum.addTextChangedListener(ChargeWatcher);
        findViewById(R.id.textviewRechargeSure).setOnClickListener(clickListener);
        findViewById(R.id.textviewRule).setOnClickListener(clickListener);
    }

    @Override
    public void initRequest() {
        // Loads the pay list and the balance for this type; the reply is handled by
        // RechargeInfoCallback.
        postRequest(TelderoParams.getMemberGetRechangeInfoParams(rechargeType), TelderoPayTypeBean.class, new RechargeInfoCallback());
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.textviewRechargeSure:
                    // The amount is taken as typed, without parsing; only emptiness is checked
                    // here.
                    rechargeCredit = editViewRechargeNum.getText().toString();
                    if (TelderoTools.isEmpty(rechargeCredit)) {
                        showToast(getResources().getString(R.string.string_no_recharge_num));
                        return;
                    }
                    // The double-click guard comes after the empty check, so an empty amount
                    // always gets its toast.
                    if (TelderoTools.isFastDoubleClick())
                        return;
                    // Handles only the first checked entry and then breaks, so one tap sends at
                    // most one request; if nothing is checked, for example because the pay list
                    // never loaded, the tap does nothing.
                    for (int i = 0; i < payTypes.size(); i++) {
                        if (payTypes.get(i).isCheck()) {
                            payType = "";
                            payType = payTypes.get(i).getType();
                            int str = -1;
                            // Maps the type to a case: "odkpay" gives 0, the five listed types
                            // give 1 to 5 and unknown types keep -1. Cases 1 to 5 and default all
                            // post the order directly with an empty remark, so only "odkpay" takes
                            // a different path.
                            switch (payType) {
                                case "wechat_app":
                                    str = 1;
                                    break;
                                case "alipay":
                                    str = 2;
                                    break;
                                case "credit2":
                                    str = 3;
                                    break;
                                case "credit3":
                                    str = 4;
                                    break;
                                case "ipspay":
                                    str = 5;
                                    break;
                                case "odkpay":
                                    str = 0;
                                    break;
                            }
                            switch (str) {
                                case 0:
                                    // The apply type comes from rechargeTypeInt; for example,
                                    // rechargeTypeInt 1 sends "credit3" with the typed amount to
                                    // the rate request.
                                    String earnBrokerage2ApplyType = "";
                                    switch (rechargeTypeInt) {
                                        case 0:
                                            earnBrokerage2ApplyType = "credit2";
                                            break;
                                        case 1:
                                            earnBrokerage2ApplyType = "credit3";
                                            break;
                                    }
                                    getMemberOdkExchangeRat(earnBrokerage2ApplyType, rechargeCredit);//ODK支付
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    requestDoneOrderData(payType, rechargeCredit, "");
                                    break;
                                default:
                                    requestDoneOrderData(payType, rechargeCredit, "");
                                    break;
                            }
                            break;
                        }
                    }

                    break;
                case R.id.textviewRule:
                    // The rule URL is cached in a static field of the recharge center activity and
                    // shared by every fragment; without it, the agreement of type "2" is fetched
                    // and GetUserAgreementCallBack stores it and opens it.
                    if (!TelderoTools.isEmpty(TelderoRechargeCenterActivity.rechargeRuleUrl)) {//判断是否存在充值规则的 缓存
                        TelderoWebActivity.startWebActivity(mContext, TelderoRechargeCenterActivity.rechargeRuleUrl);
                    } else {
                        postRequest(TelderoParams.getHomeGetUserAgreementData("2"), TelderoUserAgreementBean.class, new GetUserAgreementCallBack());
                    }
                    break;
            }
        }
    };

    TextWatcher ChargeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The price label copies the typed text with no conversion; typing "100" shows "售价:
            // 100".
            textviewRechargePrice.setText("售价: " + s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 请求请求订单
     */
    private void requestDoneOrderData(String payType, String money, String remark) {
        // The button stays disabled until updateViewRequest runs from a callback, which blocks a
        // second order while one is in flight.
        if (textviewRechargeSure != null)
            textviewRechargeSure.setEnabled(false);
        showProgressDialog("");
        Map<String, String> map = null;
        int rechargeTypeInt = -1;
        // The type code is derived again from rechargeType: "credit2" uses the c2 order
        // parameters, "credit3" the c3 ones, and any other type returns before a request is
        // posted.
        switch (rechargeType) {
            case "credit2":
                rechargeTypeInt = 0;
                break;
            case "credit3":
                rechargeTypeInt = 1;
                break;
        }
        switch (rechargeTypeInt) {
            case 0:
                map = TelderoParams.getMemberRechangec2PaParams(payType, money, remark);
                break;
            case 1:
                map = TelderoParams.getMemberRechangec3PayParams(payType, money, remark);
                break;
            default:
                return;
        }
        postRequest(map, TelderoOrderDone.class, new DoneOrderCallback());
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the fragment comes back, for example after leaving the payment web page opened by
        // DoneOrderCallback, a pending order is checked again.
        if (!TelderoTools.isEmpty(logid))
            CheckPayStatus();
    }

    /**
     * //获取odk汇率
     *
     * @param type
     */
    public void getMemberOdkExchangeRat(String type, String money) {
        // The parameter helper takes the amount first and the type second, the reverse of this
        // method's signature.
        Map<String, String> memberOdkExchangeRateParams = TelderoParams.getMemberOdkExchangeRateParams(money, type);
        showProgressDialog("");
        postRequest(memberOdkExchangeRateParams, TelderoOdkExchangeRateBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String jsonEntity) {
                // The button is re-enabled and the loading dialog closed before the reply is
                // inspected, whatever the outcome.
                updateViewRequest();
                TelderoLogger.i("ODK汇率", jsonEntity);
                if (entity.isSuccesses()) {
                    if (entity instanceof TelderoOdkExchangeRateBean) {
                        TelderoOdkExchangeRateBean bean = (TelderoOdkExchangeRateBean) entity;
                        // A data code of 0 means the rate is available; any other code shows the
                        // server message instead.
                        if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                            if (bean.getData().getInfo() != null) {
                                TelderoOdkExchangeRateBean.InfoBean exchangeBean = bean.getData().getInfo();
                                TelderoODKPayConfirmDialog telderoODKPayConfirmDialog = new TelderoODKPayConfirmDialog(mContext);
                                String messageString = "";
                                // Both type cases fall through to default, so both balances get
                                // the same message and dialog.
                                switch (type) {
                                    case "credit2":
                                    case "credit3":
                                    default:
                                        messageString = getResources().getString(R.string.string_odk, exchangeBean.getOdk_rate());
                                        // Going through String.valueOf and toPlainString keeps the
                                        // shown amount out of scientific notation; if the getter
                                        // returns the double 1.0E-5, the dialog shows "0.000010".
                                        BigDecimal bigDecimal = new BigDecimal(String.valueOf(exchangeBean.getOdk_money()));
                                        telderoODKPayConfirmDialog.showConfirmDialog(mContext, "", messageString, bigDecimal.toPlainString(), new TelderoODKPayConfirmDialog.OdkPayDialogListener() {
                                            @Override
                                            public void positiveListener(String remark) {
                                                // Confirming posts the order with the remark entered
                                                // in the dialog and the current payType field, which
                                                // is "odkpay" from the tap that started this flow.
                                                requestDoneOrderData(payType, money, remark);
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        break;
                                }
                            }
                        } else if (bean != null && bean.getData() != null) {
                            showToast(bean.getData().getMsg());
                        }
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String message) {
                updateViewRequest();
                showToast(message);
            }
        });
    }


    /**
     * The adapter calls this with the tapped row's position, which becomes the single checked
     * entry.
     */
    class PayCakkBack implements TelderoPayListener {
        @Override
        public void onTelderoPayListener(int type) {
            updateCheckPosition(type);
        }
    }

    private class DoneOrderCallback implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity entity, String jsonEntity) {
            updateViewRequest();
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoOrderDone) {
                    TelderoOrderDone bean = (TelderoOrderDone) entity;
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0 && bean.getData().getInfo() != null) {
                        // logid is stored before branching so that polling and onResume can use it
                        // for every pay type.
                        logid = bean.getData().getInfo().getLogid();
                        // Balance payments finish in this one request, so the success dialog is
                        // shown without polling.
                        if (payType.equals("credit2") || payType.equals("credit3")) {
                            rechargeSuccess();
                            return;
                        }
                        // ODK orders are checked by polling at once, because no web page is opened
                        // for them.
                        if (payType.equals("odkpay")) {
                            if (!TelderoTools.isEmpty(logid)) {
                                CheckPayStatus();
                            }
                            return;
                        }
                        // Other types need payinfo with a web URL; the payment page opens and
                        // logid stays set, so onResume polls when the user comes back.
                        if (bean.getData().getInfo().getPayinfo() != null) {
                            logid = bean.getData().getInfo().getLogid();
                            if (!TelderoTools.isEmpty(bean.getData().getInfo().getPayinfo().getWeb_url())) {
                                String weblocationUrl = bean.getData().getInfo().getPayinfo().getWeb_url();
                                Logger.i("支付地址：", "支付地址:" + weblocationUrl);
                                TelderoWebActivity.startWebActivity(mContext, weblocationUrl, 1);
                            }
                        } else {
                            showToast(bean.getData().getMsg());
                        }
                    } else {
                        if (bean != null && bean.getData() != null) {
                            showToast(bean.getData().getMsg());
                        }
                    }
                }
            } else {
                showToast(entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String message) {
            // Shows the failure message and then re-enables the button and closes loading.
            rechargeFaild();
            updateViewRequest();
        }

    }

    /**
     * Clears logid first so a later onResume does not poll a finished order, then asks the parent
     * to refresh the user info.
     */
    private void rechargeSuccess() {
        logid = "";
        getParent().getLatestUserInfo();
        TelderoConfirmDialog confirmDialog = new TelderoConfirmDialog(mContext);
        // The first button, "继续充值", has no listener and keeps the screen open; the second, "返回首页",
        // finishes the host activity.
        confirmDialog.showConfirmDialog(mContext, null, "充值" + rechargeCredit + rechargeString + "成功", "继续充值", "返回首页", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }

    private void rechargeFaild() {
        showToast("充值" + rechargeCredit + rechargeString + "失败,请重试");
    }

    private void CheckPayStatus() {
        // Each call posts one check for logid; further polls come only from this callback calling
        // the method again.
        postRequest(TelderoParams.getMemberCheckRechangeParams(logid), TelderoEntityNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String jsonEntity) {
                // The progress dialog is closed on every reply, including pending ones.
                closeProgressDialog();
                if (entity.isSuccesses()) {
                    // The reply is cast without an instanceof check, so it is assumed to be
                    // TelderoEntityNoInfo.
                    TelderoEntityNoInfo entityNoInfo = (TelderoEntityNoInfo) entity;
                    if (entityNoInfo != null && entityNoInfo.getData() != null) {
                        // Code 0 means the recharge went through and shows the success dialog.
                        if (entityNoInfo.getData().getCode() == 0) {
                            rechargeSuccess();
                        } else if (entityNoInfo.getData().getCode() == 1010020) {
                            if (!isSecondCheck) {
                                if (checkTimes < 5) {
                                    CheckPayStatus();
                                } else if (checkTimes == 5) {
                                    showCheckStatusDialog();
                                }
                                checkTimes++;

                            } else {
                                if (checkSecondTimes < 10) {
                                    CheckPayStatus();
                                } else {
                                    showToast(entityNoInfo.getData().getMsg());
                                }
                                checkSecondTimes++;

                            }

                        } else {
                            // Any other code stops polling and shows the server message.
                            showToast(entityNoInfo.getData().getMsg());
                        }
                    } else {
                        showToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String message) {
                showToast(message);
                closeProgressDialog();
            }
        });
    }


    private void showCheckStatusDialog() {
        TelderoConfirmDialog confirmDialog = new TelderoConfirmDialog(mContext);
        // "继续等待" resets both counters and starts the second round, which allows up to ten pending
        // replies. "取消支付" clears logid so onResume stops, resets checkTimes and leaves
        // isSecondCheck as it was.
        confirmDialog.showConfirmDialog(mContext, "支付遇到问题？", "", "继续等待", "取消支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkTimes = 1;
                checkSecondTimes = 1;
                isSecondCheck = true;
                CheckPayStatus();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkTimes = 1;
                logid = "";
            }
        });
    }

    /**
     * 请求结束，更新视图状态
     */
    private void updateViewRequest() {
        // Loading is closed through the Dialogs singleton rather than closeProgressDialog, and the
        // button is enabled again.
        if (textviewRechargeSure != null)
            textviewRechargeSure.setEnabled(true);
        Dialogs.getInstance().closeLoading();

    }

    private void updateCheckPosition(int type) {
        // type is a list position: for 2, only entry 2 is checked, and a value outside the list
        // unchecks every entry.
        for (int i = 0; i < payTypes.size(); i++) {
            if (i == type) {
                payTypes.get(i).setCheck(true);
            } else {
                payTypes.get(i).setCheck(false);
            }
        }
        payTypeAdapter.notifyDataSetChanged();
    }

    class RechargeInfoCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String jsonEntity) {
            TelderoLogger.i("订单支付列表", jsonEntity);
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoPayTypeBean) {
                    TelderoPayTypeBean bean = (TelderoPayTypeBean) entity;
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                        if (bean.getData().getInfo() != null) {
                            // A non-empty server balance replaces the one taken from the user info
                            // in initData.
                            if (!TelderoTools.isEmpty(bean.getData().getInfo().getCredit())) {
                                creditBalance = bean.getData().getInfo().getCredit();
                                updateBalance();
                            }
                            // An empty or missing list keeps the current entries; a new list
                            // selects its first entry by default.
                            if (bean.getData().getInfo().getPaylist() != null && bean.getData().getInfo().getPaylist().size() > 0) {
                                if (payTypes != null) {
                                    payTypes.clear();
                                    payTypes.addAll(bean.getData().getInfo().getPaylist());
                                    updateCheckPosition(0);
                                }
                            }
                        }
                    } else if (bean != null && bean.getData() != null) {
                        showToast(bean.getData().getMsg());
                    }
                }
            } else {
                showToast(entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String message) {
            showToast(message);
        }
    }

    private class GetUserAgreementCallBack implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String jsonEntity) {
            closeProgressDialog();
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoUserAgreementBean) {
                    TelderoUserAgreementBean userAgreementBean = (TelderoUserAgreementBean) entity;
                    if (userAgreementBean != null && userAgreementBean.getData() != null && userAgreementBean.getData().getCode() == 0) {
                        if (userAgreementBean.getData().getInfo() != null) {
                            if (!TelderoTools.isEmpty(userAgreementBean.getData().getInfo().getUrl())) {
                                // Stored in the static cache so later taps on the rule link open
                                // the page without a request.
                                TelderoRechargeCenterActivity.rechargeRuleUrl = userAgreementBean.getData().getInfo().getUrl();//获取充值规格地址
                                //跳转到充值规则地址
                                if (!TelderoTools.isEmpty(TelderoRechargeCenterActivity.rechargeRuleUrl)) {//判断是否存在充值规则的 缓存
                                    TelderoWebActivity.startWebActivity(mContext, TelderoRechargeCenterActivity.rechargeRuleUrl);
                                }
                            }
                        }
                    } else if (userAgreementBean != null && userAgreementBean.getData() != null && userAgreementBean.getData().getMsgX() != null) {
                        // A failing code reports through getMsgX rather than the getMsg used by
                        // the other callbacks.
                        TelderoTools.showToast(mContext, userAgreementBean.getData().getMsgX());
                    }
                }
            } else {
                if (entity.getMsg() != null) {
                    TelderoTools.showToast(mContext, entity.getMsg());
                }
            }
        }

        @Override
        public void onRequestFailed(String message) {
            closeProgressDialog();
            TelderoTools.showToast(mContext, message);
        }
    }
}
