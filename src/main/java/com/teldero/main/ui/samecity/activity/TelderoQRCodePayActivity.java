/*
 * Runs the pay-by-QR screen for a shop whose info arrives with the intent, from entering an amount
 * to confirming the payment. doSubmitReceipt reads the amount and opens one of two dialogs. When
 * isAdvance equals "0" it opens the red-pocket dialog fragment; for any other value it opens the
 * pay-type dialog. A successful submit yields a logid through QRCodePayDialogCallback, and
 * CheckPayStatus then polls the server with it. Polling starts at once for a credit2 payment, or
 * from onResume after an external pay page returns. A confirmed payment opens
 * TelderoQRPaySuccessActivity and finishes this screen.
 */
package com.teldero.main.ui.samecity.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoOrderDone;
import com.teldero.main.entity.user.TelderoQRCodePayBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.user.TelderoQRCodePayTypeDialog;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.TelderoEntityNoInfo;
import com.http.engine.RequestCallback;

/**
 * Implements TelderoQRCodePayTypeDialog.Listener, but its only callback,
 * onShowWeChatBindTipDialog, has an empty body here.
 */
public class TelderoQRCodePayActivity extends TelderoBaseActivity implements TelderoQRCodePayTypeDialog.Listener {

    /**
     * Every branch tests QRCODE_PAY_TYPE.equals(isAdvance), with the constant on the left, so a
     * null isAdvance is not an error. It compares false and takes the advance branch.
     */
    public static String QRCODE_PAY_TYPE = "0";
    public static String QRCODE_PAY_TYPE_ADV = "1";

    private TextView tv_company;
    private ImageView iv_logo;

    private EditText et_pay_credit;

    private TextView tv_pay_tips;

    private TelderoSameCityRedPocketDialogFragment sameCityRedPocketDialogFragment;
    private TelderoQRCodePayTypeDialog qrCodePayTypeDialog;

    /**
     * The pay flow shares these fields. mcode and isAdvance come from the intent, and credit is
     * read at submit time. paytype is set by the red-pocket listener, and logid is set by the
     * dialog callback. A non-empty logid is what lets onResume start polling.
     */
    private String mcode = "";
    private String isAdvance = "";
    private String paytype = "";
    private String credit = "";
    private String logid = "";
    private String shopid = "";

    private TelderoQRCodePayBean.InfoBean infoBean;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_qrcode_pay);
    }

    /**
     * Uses the same extra keys that initData reads back. infoBean goes in as a Serializable extra
     * and is cast back with getSerializableExtra.
     */
    public static void startTelderoQRCodePayActivity(Context context, String mcode, TelderoQRCodePayBean.InfoBean infoBean, String isAdvance) {
        Intent intentTelderoQRCodePayActivity = new Intent(context, TelderoQRCodePayActivity.class);
        intentTelderoQRCodePayActivity.putExtra("infoBean", infoBean);
        intentTelderoQRCodePayActivity.putExtra("isAdvance", isAdvance);
        intentTelderoQRCodePayActivity.putExtra("mcode", mcode);
        context.startActivity(intentTelderoQRCodePayActivity);
    }

    @Override
    public void initView() {

        tv_company = (TextView) findViewById(R.id.tv_company);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);

        et_pay_credit = (EditText) findViewById(R.id.et_pay_credit);
        tv_pay_tips = (TextView) findViewById(R.id.tv_pay_tips);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }

    /**
     * Reads views assigned in initView, so it must run after initView. A null infoBean extra would
     * fail at infoBean.getId(), because the launch method always expects one.
     */
    @Override
    public void initData() {
        setCommonTitle(getString(R.string.string_pay));

        Intent intent = getIntent();

        infoBean = (TelderoQRCodePayBean.InfoBean) intent.getSerializableExtra("infoBean");
        mcode = intent.getStringExtra("mcode");
        isAdvance = intent.getStringExtra("isAdvance");

        shopid = infoBean.getId();

        tv_company.setText(infoBean.getCompany());
        ImageEngine.displayRoundImage(mContext, iv_logo, infoBean.getLogo(), 10);
        // The tips text is hidden for the receipt type "0" and shown for every other value,
        // including null.
        if (QRCODE_PAY_TYPE.equals(isAdvance)) {

            tv_pay_tips.setVisibility(View.GONE);

        } else {

            tv_pay_tips.setVisibility(View.VISIBLE);

        }

    }

    /**
     * An empty amount only shows a toast. For type "0" the red-pocket dialog gets the amount, plus
     * the credit2 of the first red-pocket entry if there is one. Other types go straight to the
     * pay-type dialog, which reads credit from the field set here.
     */
    public void doSubmitReceipt(View view) {

        credit = et_pay_credit.getText().toString();
        if (!TelderoTools.isEmpty(credit)) {

            if (QRCODE_PAY_TYPE.equals(isAdvance)) {

                // Only the first red-pocket entry is used. A null or empty list passes "" as the
                // red-pocket credit.
                if (infoBean != null && infoBean.getRedlist() != null && infoBean.getRedlist().size() > 0) {

                    showQRCodeRedPocketDialog(credit, infoBean.getRedlist().get(0).getCredit2());

                } else {

                    showQRCodeRedPocketDialog(credit, "");

                }

            } else {

                showQRCodePayTypeDialog();

            }

        } else {

            showToast("请输入金额");

        }

    }

    private void showQRCodeRedPocketDialog(String amount, String redCredit) {

        // A new fragment is made on each submit and kept in the field. RedPocketListener and
        // SubmitReceiptCallback later dismiss it through that field.
        sameCityRedPocketDialogFragment = new TelderoSameCityRedPocketDialogFragment();
        sameCityRedPocketDialogFragment.initParam(amount, redCredit, new RedPocketListener());
        sameCityRedPocketDialogFragment.show(getSupportFragmentManager(), "");

    }

    private void showQRCodePayTypeDialog() {

        // The dialog gets the current mcode, credit, infoBean and isAdvance, plus a
        // QRCodePayDialogCallback so it can report a logid back into this activity.
        qrCodePayTypeDialog = new TelderoQRCodePayTypeDialog(this, mcode, credit, infoBean, isAdvance, new QRCodePayDialogCallback());

        if (!qrCodePayTypeDialog.isShowing()) {

            qrCodePayTypeDialog.show();

        }

    }

    @Override
    public void onShowWeChatBindTipDialog() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Covers the return from the web pay page that SubmitReceiptCallback opens, since that
        // path only stores logid without polling. The retry counters are not reset here.
        if (!TelderoTools.isEmpty(logid)) {

            CheckPayStatus();

        }

    }

    /**
     * These fields bound the polling. The first round re-polls until checkTimes reaches 5 and then
     * asks the user. After the user chooses to keep waiting, isSecondCheck switches to the second
     * round, which counts with checkSecondTimes.
     */
    private int checkTimes = 1;
    private int checkSecondTimes = 1;
    private boolean isSecondCheck = false;

    private void CheckPayStatus() {

        // The check endpoint follows the same type switch as the submit: receipt params for "0",
        // advance params otherwise.
        postRequest(QRCODE_PAY_TYPE.equals(isAdvance) ? TelderoParams.getEntityCheckSubmitReceiptParams(logid) : TelderoParams.getEntityCheckSubmitAdvReceiptParams(logid), TelderoEntityNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity requestEntity, String requestId) {

                // Closes the progress dialog on every response, whatever its content.
                closeProgressDialog();

                if (requestEntity.isSuccesses()) {

                    TelderoEntityNoInfo telderoEntityNoInfo = (TelderoEntityNoInfo) requestEntity;
                    if (telderoEntityNoInfo != null && telderoEntityNoInfo.getData() != null) {

                        // Code 0 ends polling with the success screen. Code 1010020 may lead to
                        // another request. Any other code, or a failed envelope, stops polling
                        // with no message.
                        if (telderoEntityNoInfo.getData().getCode() == 0) {

                            startSuccessFulActivity();

                        } else if (telderoEntityNoInfo.getData().getCode() == 1010020) {

                            if (!isSecondCheck) {

                                // First round, for example: responses at checkTimes 1–4 each issue
                                // one more request. The response at 5 shows the dialog, and the
                                // counter reaches 6, so further 1010020 replies do nothing. That
                                // is five requests before the user is asked.
                                if (checkTimes < 5) {

                                    CheckPayStatus();

                                } else if (checkTimes == 5) {

                                    showCheckStatusDialog();

                                }

                                checkTimes = checkTimes + 1;

                            } else {

                                // Second round: responses at checkSecondTimes 1–9 re-poll and the
                                // one at 10 stops. That makes ten requests in all, the one started
                                // by the dialog plus nine more.
                                if (checkSecondTimes < 10) {

                                    CheckPayStatus();

                                }

                                checkSecondTimes = checkSecondTimes + 1;

                            }

                        }

                    }

                }

            }

            @Override
            public void onRequestFailed(String failedMsg) {

                closeProgressDialog();

            }
        });

    }

    private void showCheckStatusDialog() {

        // The first listener resets both counters, switches to the second round and polls at once.
        // The second resets only checkTimes, so a later onResume poll runs the first round again
        // and can reach this dialog again.
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, "支付遇到问题？", "", "继续等待", "取消支付", new DialogInterface.OnClickListener() {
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

            }
        });

    }

    private void requestSubmitReceipt() {

        // The request uses paytype as it stands now. SubmitReceiptCallback keeps its own copy of
        // it to choose how to handle the response.
        postRequest(QRCODE_PAY_TYPE.equals(isAdvance) ? TelderoParams.getEntitySubmitReceiptParams(mcode, credit, paytype) : TelderoParams.getEntitySubmitADVReceiptParams(mcode, credit, paytype), TelderoOrderDone.class, new SubmitReceiptCallback(paytype, new QRCodePayDialogCallback()));

    }

    private void startSuccessFulActivity() {

        // Passes shopid and the submitted amount to the success screen. Finishing removes this
        // payment form from the back stack.
        TelderoQRPaySuccessActivity.startTelderoQRPaySuccessActivity(mContext, shopid, credit);
        finish();

    }

    private void dismissQRCodePayTypeDialog() {

        if (qrCodePayTypeDialog != null) {

            qrCodePayTypeDialog.dismiss();
            qrCodePayTypeDialog = null;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the pay-type dialog here keeps it from staying shown over the destroyed
        // activity's window.
        dismissQRCodePayTypeDialog();
    }

    /**
     * Handles messages from the pay-type dialog and from SubmitReceiptCallback, with msg.obj
     * carrying the logid string.
     */
    class QRCodePayDialogCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            // what 0 stores the logid and starts polling at once under a progress dialog. what 1
            // only stores it, so polling waits for onResume after the external pay page.
            if (msg.what == 0) {

                logid = (String) msg.obj;

                if (!TelderoTools.isEmpty(logid)) {

                    showProgressDialog("");
                    CheckPayStatus();

                }

            } else if (msg.what == 1) {

                logid = (String) msg.obj;

            }

            return false;
        }

    }

    /**
     * The first callback pays from the red-pocket credit. The second switches to the pay-type
     * dialog.
     */
    private class RedPocketListener implements TelderoSameCityRedPocketDialogFragment.RedPocketCallback {

        @Override
        public void onRedPocketPay() {

            paytype = "credit2";
            requestSubmitReceipt();

        }

        @Override
        public void onRedPocketType() {

            sameCityRedPocketDialogFragment.dismiss();
            showQRCodePayTypeDialog();

        }

    }

    /**
     * Keeps the pay type it was built with, not the live field, so a later change to paytype does
     * not alter how this response is handled.
     */
    private class SubmitReceiptCallback implements RequestCallback {

        private String payType;
        private Handler.Callback callback;

        public SubmitReceiptCallback(String payType, Handler.Callback callback) {

            this.payType = payType;
            this.callback = callback;

        }

        @Override
        public void onRequestSuccess(BaseEntity requestEntity, String requestId) {

            if (requestEntity.isSuccesses()) {

                if (requestEntity instanceof TelderoOrderDone) {

                    TelderoOrderDone telderoOrderDone = (TelderoOrderDone) requestEntity;
                    // A usable order needs data code 0 and a non-null info. Otherwise the data
                    // message is shown as a toast.
                    if (telderoOrderDone != null && telderoOrderDone.getData() != null && telderoOrderDone.getData().getCode() == 0 && telderoOrderDone.getData().getInfo() != null) {

                        // credit2 is paid on the spot. The fragment is closed and the callback
                        // gets what 0, which starts polling with the new logid.
                        if (payType.equals("credit2")) {

                            showToast("付款成功");

                            sameCityRedPocketDialogFragment.dismiss();

                            if (callback != null) {

                                Message msg = TelderoTools.getMessageData(0, telderoOrderDone.getData().getInfo().getLogid());
                                callback.handleMessage(msg);

                            }

                        } else if (payType.equals("ipspay")) {

                            if (telderoOrderDone.getData().getInfo() != null) {

                                // ipspay reads its pay URL from info. The callback gets what 1
                                // before the web page opens, so the logid is already set when
                                // onResume fires on return.
                                if (!TelderoTools.isEmpty(telderoOrderDone.getData().getInfo().getUrl())) {

                                    if (callback != null) {

                                        Message msg = TelderoTools.getMessageData(1, telderoOrderDone.getData().getInfo().getLogid());
                                        callback.handleMessage(msg);

                                    }

                                    String isPayStatusUrl = telderoOrderDone.getData().getInfo().getUrl();

                                    TelderoWebActivity.startWebActivity(TelderoQRCodePayActivity.this, isPayStatusUrl, 1);
                                    sameCityRedPocketDialogFragment.dismiss();

                                }

                            } else {

                                showToast(telderoOrderDone.getData().getMsg());

                            }

                        } else {

                            // All other pay types read the URL from info.payinfo and follow the
                            // same what 1 then web page order. A null payinfo shows the server
                            // message instead.
                            if (telderoOrderDone.getData().getInfo().getPayinfo() != null) {

                                if (!TelderoTools.isEmpty(telderoOrderDone.getData().getInfo().getPayinfo().getUrl())) {

                                    if (callback != null) {

                                        Message msg = TelderoTools.getMessageData(1, telderoOrderDone.getData().getInfo().getLogid());
                                        callback.handleMessage(msg);

                                    }

                                    String isPayStatusUrl = telderoOrderDone.getData().getInfo().getPayinfo().getUrl();

                                    TelderoWebActivity.startWebActivity(TelderoQRCodePayActivity.this, isPayStatusUrl, 1);
                                    sameCityRedPocketDialogFragment.dismiss();

                                }

                            } else {

                                showToast(telderoOrderDone.getData().getMsg());

                            }

                        }

                    } else {

                        if (telderoOrderDone != null && telderoOrderDone.getData() != null) {

                            showToast(telderoOrderDone.getData().getMsg());

                        }

                    }

                }

            } else {

                // A failed envelope shows its own message, and a network failure shows failedMsg.
                showToast(requestEntity.getMsg());

            }

        }

        @Override
        public void onRequestFailed(String failedMsg) {

            showToast(failedMsg);

        }

    }

}
