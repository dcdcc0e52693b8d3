/*
 * Bottom sheet that shows the member price from the info passed in, lets the user pick a pay
 * method and tick the agreement, then asks the server to start the upgrade. If the reply carries a
 * web pay URL, it opens in TelderoWebActivity and logid is kept, so onResume checks that payment
 * when the user comes back. Otherwise the upgrade is treated as done at once. A successful check
 * or an immediate upgrade clears logid, closes the sheet and reruns the host activity's requests.
 */
package com.teldero.main.ui.member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.member.TelderoMemberCenterInfoBean;
import com.teldero.main.entity.member.TelderoMemberCenterUpdateBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.base.TelderoBaseBottomDialogFragment;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.http.engine.TelderoEntityNoInfo;

/**
 * @describe 会员支付
 */

public class TelderoMemberPayFragment extends TelderoBaseBottomDialogFragment {

    /**
     * The info is stored as a Serializable. onInit reads it back and uses it without a null check,
     * so it must not be null.
     */
    public static TelderoMemberPayFragment getInstance(TelderoMemberCenterInfoBean.InfoBean data) {
        TelderoMemberPayFragment fragment = new TelderoMemberPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*fragment*/

    private TelderoMemberCenterInfoBean.InfoBean data;
    /** The payment waiting on the pay page; checked when the user comes back from it. */
    private String logid = "";
    /**
     * Counts status checks for one payment. A check that returns 1010020 retries only while the
     * value before incrementing is below 5. So the first check plus retries at 1, 2, 3 and 4 make
     * at most five requests, after which the counter returns to 1 and a toast shows.
     */
    private int checkTimes = 1;

    private TextView textViewName;
    private TextView textViewDiscount;
    private TextView textViewPrice;
    private TextView textViewCredit;
    private TextView textViewMethod;
    private ImageView imageViewCheck;

    @Override
    protected void onFindView(View view) {
        textViewName = (TextView) view.findViewById(R.id.textViewName);
        textViewDiscount = (TextView) view.findViewById(R.id.textViewDiscount);
        textViewPrice = (TextView) view.findViewById(R.id.textViewPrice);
        textViewCredit = (TextView) view.findViewById(R.id.textViewCredit);
        textViewMethod = (TextView) view.findViewById(R.id.textViewMethod);
        imageViewCheck = (ImageView) view.findViewById(R.id.imageViewCheck);
        imageViewCheck.setOnClickListener(this::onCheck);
        textViewMethod.setOnClickListener(this::onMethod);
        view.findViewById(R.id.textViewConfirm).setOnClickListener(this::onConfirm);
        view.findViewById(R.id.imageViewClose).setOnClickListener(this::onClose);
    }

    @Override
    protected void onInit() {
        // method() needs a non-null, non-empty pay list here, because it falls back to element 0.
        data = (TelderoMemberCenterInfoBean.InfoBean) getArguments().getSerializable("data");
        textViewName.setText(data.getGroupname());
        textViewDiscount.setText(data.getDiscount());
        textViewPrice.setText(data.getUp_money());
        textViewCredit.setText("原价￥" + data.getPrime_money() + "/年");
        textViewMethod.setText(method().getName());
        // the method row shows the method picked on the method sheet once that sheet closes
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                textViewMethod.setText(method().getName());
            }
        }, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // logid is non-empty only between an update reply and upgraded(). So the first resume does
        // nothing, and returning from the web pay page starts the check.
        if (!TelderoTools.isEmpty(logid)) {
            checkPayStatus();
        }
    }

    /** The pay method checked on the method sheet, or the first one. */
    private TelderoMemberCenterInfoBean.Pay method() {
        for (TelderoMemberCenterInfoBean.Pay pay : data.getPaylist()) {
            if (pay.isChecked()) {
                return pay;
            }
        }
        // Reached when no entry is checked; an empty list throws here.
        return data.getPaylist().get(0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_fragment_member_pay;
    }

    public void onClose(View view) {
        dismiss();
    }

    public void onConfirm(View view) {
        // Taps that isFastDoubleClick treats as repeats are ignored. The request goes out only
        // while the agreement box is selected; otherwise a toast asks the user to read and accept
        // the super member agreement.
        if (!TelderoTools.isFastDoubleClick()) {
            if (imageViewCheck.isSelected()) {
                postRequest(TelderoParams.getMemberCenterUpdateParams("", method().getType()), TelderoMemberCenterUpdateBean.class, new MemberCenterUpdateCallback());
            } else {
                TelderoTools.showToast(getContext(), "我先阅读开通超级会员的相关协议并同意");
            }
        }
    }

    public void onCheck(View view) {
        view.setSelected(!view.isSelected());
    }

    public void onAgreement(View view) {

    }

    public void onMethod(View view) {
        TelderoMemberMethodFragment.getInstance(data.getPaylist(), method().getType()).show(getChildFragmentManager(), "memberMethod");
    }

    /** Paid: the sheet closes and the member centre loads the new level. */
    private void upgraded() {
        // Clearing logid first stops later resumes from checking this payment again. The host must
        // be a TelderoBaseActivity for the reload cast.
        logid = "";
        dismiss();
        ((TelderoBaseActivity) getActivity()).initRequest();
    }

    /** Checks the payment of logid as the recharge screen does: a few times while it is unpaid. */
    private void checkPayStatus() {
        postRequest(TelderoParams.getMemberCheckRechangeParams(logid), TelderoEntityNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String report) {
                // Code 0 counts as paid. Code 1010020 asks again at once, with no delay, while
                // checkTimes allows. Anything else resets the counter and shows the data message,
                // or the entity message when data is null.
                TelderoEntityNoInfo bean = (TelderoEntityNoInfo) entity;
                if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0) {
                    upgraded();
                } else if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 1010020 && checkTimes++ < 5) {
                    checkPayStatus();
                } else {
                    checkTimes = 1;
                    TelderoTools.showToast(getContext(), bean.getData() != null ? bean.getData().getMsg() : entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String error) {
                // logid stays set and checkTimes is not reset, so the next resume checks this
                // payment again.
                TelderoTools.showToast(getContext(), error);
            }
        });
    }

    private class MemberCenterUpdateCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String report) {
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoMemberCenterUpdateBean) {
                    TelderoMemberCenterUpdateBean bean = ((TelderoMemberCenterUpdateBean) entity);
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                        if (bean.getData().getInfo() != null) {
                            // paid from a balance at once; otherwise on the pay page, checked on the way back
                            logid = bean.getData().getInfo().getLogid();
                            // logid was stored just above, so a web pay page leads to a check in
                            // onResume. With no URL, upgraded() clears logid straight away.
                            if (bean.getData().getInfo().getPayinfo() != null && !TelderoTools.isEmpty(bean.getData().getInfo().getPayinfo().getWeb_url())) {
                                TelderoWebActivity.startWebActivity(getContext(), bean.getData().getInfo().getPayinfo().getWeb_url(), 1);
                            } else {
                                upgraded();
                            }
                        }
                    } else {
                        if (bean != null && bean.getData() != null && bean.getData().getMsg() != null) {
                            TelderoTools.showToast(getContext(), bean.getData().getMsg());
                        }
                    }
                }
            } else {
                if (entity.getMsg() != null) {
                    TelderoTools.showToast(getContext(), entity.getMsg());
                }
            }
            // Closes the progress dialog on every reply, whatever its content.
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String error) {
            TelderoTools.showToast(getContext(), error);
            closeProgressDialog();
        }
    }
}
