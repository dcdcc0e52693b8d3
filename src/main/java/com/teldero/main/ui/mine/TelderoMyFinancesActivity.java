/*
 * Shows the user's balances, the links to the money screens, and routes taps on them. Each resume
 * asks the base class for fresh user info. onUpdateUserInfoListener stores it in userInfo and
 * redraws the screen, and every click handler reads that shared field, refusing to act while it is
 * null. The giving and safe-password entries first need a bound mobile, then post a permission
 * request whose reply, in dealCheckPermission, picks the next screen. Withdrawal goes through a
 * type dialog whose listener callback opens a tip dialog; both dialogs are created lazily, reused,
 * and dismissed in onDestroy.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoGivenLargess;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.mine.recharge.TelderoRechargeCenterActivity;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.view.TelderoFinancesHorizontalBar;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

/**
 * 　资金
 */
public class TelderoMyFinancesActivity extends TelderoBaseActivity implements View.OnClickListener, TelderoWithdrawTypeDialog.Listener {

    private static final int FAST_CLICK_DELAY_TIME = 500; //最快点击事件
    /**
     * Time of the last accepted tap on the giving bar, in milliseconds since the epoch; starting
     * at zero lets the first tap through.
     */
    private long lastClickTime = 0;

    private TextView tvNickname, tvRecommendNickname, tvId, tvNiuBoDou, tvBoDou;
    private TelderoUserLoginEntity.DataBean.UserInfo userInfo;
    private Button btnRecharge;
    private LinearLayout llNiuBoDou, llBoDou;
    private TelderoFinancesHorizontalBar hbGiving, hbSetPsd;
    private TextView tvBoBi, tvBoBiWithdraw, tvBoBiRecharge, tvBoBiRecord, tvBoDouRecord, tvNiuBoDouRecord;
    private TextView tv_ringfast_record;
    private Space space_empty, space_empty_niubodou;

    /**
     * A null bundle starts the screen without extras; otherwise its extras are copied onto the
     * intent.
     */
    public static void startMyFinancesActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TelderoMyFinancesActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_my_finances_activity);
        // The dialog stays up until the first user-info reply reaches onUpdateUserInfoListener,
        // which closes it whether or not the info is null.
        showProgressDialog(getString(R.string.waiting));
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_my_finances));
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvRecommendNickname = (TextView) findViewById(R.id.tv_recommend_nickname);
        tvId = (TextView) findViewById(R.id.tv_teldero_id);
        tvBoBi = (TextView) findViewById(R.id.tv_bobi_value);
        tvBoDou = (TextView) findViewById(R.id.tv_bodou_value);
        tvNiuBoDou = (TextView) findViewById(R.id.tv_niubodou_value);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
        llBoDou = (LinearLayout) findViewById(R.id.llBoDou);
        llNiuBoDou = (LinearLayout) findViewById(R.id.ll_niu_bodou);
        hbGiving = (TelderoFinancesHorizontalBar) findViewById(R.id.hb_giving_finances);
        hbSetPsd = (TelderoFinancesHorizontalBar) findViewById(R.id.hb_set_save_psd);
        tvBoBiWithdraw = (TextView) findViewById(R.id.tv_bobi_withdraw);
        tvBoBiRecharge = (TextView) findViewById(R.id.tv_bobi_recharge_record);
        tvBoBiRecord = (TextView) findViewById(R.id.tv_bobi_record);
        tvBoDouRecord = (TextView) findViewById(R.id.tv_bodou_record);
        tvNiuBoDouRecord = (TextView) findViewById(R.id.tv_niubodou_record);
        tv_ringfast_record = (TextView) findViewById(R.id.tv_ringfast_record);
        space_empty = (Space) findViewById(R.id.space_empty);
        space_empty_niubodou = (Space) findViewById(R.id.space_empty_niubodou);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume so balances and visibility flags are current after coming back
        // from any screen opened here; the reply arrives through onUpdateUserInfoListener.
        getLatestUserInfo();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btnRecharge.setOnClickListener(this);
        hbGiving.setOnClickListener(this);
        hbSetPsd.setOnClickListener(this);
        tvBoBiWithdraw.setOnClickListener(this);
        tvBoBiRecharge.setOnClickListener(this);
        tvBoBiRecord.setOnClickListener(this);
        tvBoDouRecord.setOnClickListener(this);
        tvNiuBoDouRecord.setOnClickListener(this);
        tv_ringfast_record.setOnClickListener(this);
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void onUpdateUserInfoListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        super.onUpdateUserInfoListener(userInfo);
        closeProgressDialog();
        // Stored even when null, so a null reply makes onClick refuse every tap until a later
        // reply brings real info.
        this.userInfo = userInfo;
        if (userInfo != null) {
            refreshView(userInfo);
        }
    }

    private void refreshView(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        tvNickname.setText(userInfo.getNickname());   //昵称
        if (!TelderoTools.isEmpty(userInfo.getParent_nickname())) {
            tvRecommendNickname.setVisibility(View.VISIBLE);
            tvRecommendNickname.setText(getResources().getString(R.string.string_my_finances_recommend) + userInfo.getParent_nickname());
        } else {
            tvRecommendNickname.setVisibility(View.GONE);
        }
        if (!TelderoTools.isEmpty(userInfo.getUid())) {
            tvId.setVisibility(View.VISIBLE);
            tvId.setText(getResources().getString(R.string.string_my_finances_id) + userInfo.getUid());
        } else {
            tvId.setVisibility(View.GONE);
        }
        // Auto-size lets each balance shrink between the px14dp and px34dp dimension values so
        // long numbers still fit in their boxes.
        int px14dp = getResources().getDimensionPixelSize(R.dimen.px14dp);
        int px34dp = getResources().getDimensionPixelSize(R.dimen.px34dp);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvBoBi, px14dp, px34dp, 2, 2);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvBoDou, px14dp, px34dp, 2, 2);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvNiuBoDou, px14dp, px34dp, 2, 2);

        tvBoBi.setText(userInfo.getCredit2());
        tvBoDou.setText(String.valueOf(userInfo.getCredit3()));
        tvNiuBoDou.setText(String.valueOf(userInfo.getCredit1()));

        // Any flag other than the string "1", null included, hides a group. The balance blocks use
        // INVISIBLE so they keep their room, the record links use GONE, and the matching Space is
        // shown instead. For example, havebodou "1" gives llBoDou and tvBoDouRecord visible and
        // space_empty gone; havebodou "0" gives llBoDou invisible, tvBoDouRecord gone and
        // space_empty visible.
        llBoDou.setVisibility("1".equals(userInfo.getHavebodou())?View.VISIBLE:View.INVISIBLE);
        llNiuBoDou.setVisibility("1".equals(userInfo.getIs_niu())?View.VISIBLE:View.INVISIBLE);
        tvBoDouRecord.setVisibility("1".equals(userInfo.getHavebodou())?View.VISIBLE:View.GONE);
        tvNiuBoDouRecord.setVisibility("1".equals(userInfo.getIs_niu())?View.VISIBLE:View.GONE);
        // The link shows only for a non-empty url that is not the string "0"; otherwise it turns
        // INVISIBLE and keeps its place in the layout.
        tv_ringfast_record.setVisibility((!TelderoTools.isEmpty(userInfo.getRingfasturl())&&!"0".equals(userInfo.getRingfasturl()))?View.VISIBLE:View.INVISIBLE);
        space_empty.setVisibility("1".equals(userInfo.getHavebodou())?View.GONE:View.VISIBLE);
        space_empty_niubodou.setVisibility("1".equals(userInfo.getIs_niu())?View.GONE:View.VISIBLE);

        // Applied again now that the texts and visibilities have changed, so sizing runs against
        // the final content.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvBoBi, px14dp, px34dp, 2, 2);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvBoDou, px14dp, px34dp, 2, 2);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvNiuBoDou, px14dp, px34dp, 2, 2);

    }

    @Override
    public void onClick(View v) {
        // Every branch below reads userInfo, so taps before the first non-null info reply only
        // show a failure toast.
        if (userInfo == null) {
            showToast(getString(R.string.string_request_failed));
            return;
        }
        switch (v.getId()) {
            case R.id.btn_recharge:
                // 充值
                TelderoRechargeCenterActivity.startTelderoRechargeCenterActivity(mContext);
                break;
            case R.id.hb_giving_finances:
                // 赠送
                //filter 防快速连点
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    // Returning here leaves lastClickTime unchanged, so the 500 ms window counts
                    // from the last accepted tap. If a tap is accepted at 1000, a tap at 1300 is
                    // dropped (300 < 500) and one at 1600 passes.
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Without a bound mobile the user is sent to bind one; the mobile is needed
                // because the screens opened later receive it in their bundle.
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    showToast(R.string.string_not_bind_phone);
                    TelderoBindingPhoneActivity.startBindingPhoneActivity(this);
                } else {
                    //校验权限
                    checkEnterPermission(false);
                }
                break;
            case R.id.hb_set_save_psd:
                // Same mobile check as the giving bar but with no debounce; true tells
                // checkEnterPermission this is the safe-password path.
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    showToast(R.string.string_not_bind_phone);
                    TelderoBindingPhoneActivity.startBindingPhoneActivity(this);
                } else {
                    //校验权限
                    checkEnterPermission(true);
                }
                break;
            case R.id.tv_bobi_withdraw:
                // 提现
                showWithdrawTypeDialog();
                break;
            case R.id.tv_bobi_recharge_record:
                // 充值记录
                Bundle bundle1 = new Bundle();
                // All four record links open the same list screen and differ only in the int
                // "type" extra: 0 here, 1 for tv_bobi_record, 2 for tv_bodou_record and 3 for
                // tv_niubodou_record.
                bundle1.putInt("type", 0);
                TelderoRechargeLogListActivity.startTelderoWithdrawActivity(mContext, bundle1);
                break;
            case R.id.tv_bobi_record:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                TelderoRechargeLogListActivity.startTelderoWithdrawActivity(mContext, bundle2);
                break;
            case R.id.tv_bodou_record:
                // 波豆
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 2);
                TelderoRechargeLogListActivity.startTelderoWithdrawActivity(mContext, bundle3);
                break;
            case R.id.tv_niubodou_record:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("type", 3);
                TelderoRechargeLogListActivity.startTelderoWithdrawActivity(mContext, bundle4);
                break;
            case R.id.tv_ringfast_record:
                // An empty url is ignored without any toast.
                if (!TelderoTools.isEmpty(userInfo.getRingfasturl())) {
                    TelderoWebActivity.startWebActivity(mContext, userInfo.getRingfasturl());
                }
                break;
        }
    }

    /**
     * Posts the largess request and hands a successful reply to dealCheckPermission with the same
     * flag. A reply marked unsuccessful, or a request failure, only shows its message, and a null
     * entity does nothing. CheckSalfPsw is true for the safe-password bar and false for the giving
     * bar.
     */
    private void checkEnterPermission(final boolean CheckSalfPsw) {
        postRequest(TelderoParams.getUserLargessData(), TelderoGivenLargess.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String json) {
                TelderoLogger.i("检查权限返回：", json);
                if (baseEntity != null) {
                    if (baseEntity.isSuccesses()) {
                        dealCheckPermission(baseEntity, CheckSalfPsw);
                    } else {
                        showToast(baseEntity.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * The cast depends on postRequest having parsed the reply into TelderoGivenLargess, the class
     * passed in checkEnterPermission. A null data part, or a code other than 1030046 or 0, does
     * nothing.
     */
    private void dealCheckPermission(BaseEntity baseEntity, boolean CheckSalfPsw) {
        TelderoGivenLargess given = (TelderoGivenLargess) baseEntity;
        if (given.getData() != null) {
            TelderoGivenLargess.DataBean dataBean = given.getData();
            // Code 1030046 leads to the safe-password screen with NoSalfPsw set, whichever bar was
            // tapped. Only the giving path also shows a toast, using the server message or a local
            // fallback when that message is empty.
            if (dataBean.getCode() == 1030046) {
                if (!CheckSalfPsw) {
                    showToast(TextUtils.isEmpty(dataBean.getMsgX()) ? getString(R.string.string_not_set_safe_pwd) : dataBean.getMsgX());
                }
                Bundle bundle = new Bundle();
                bundle.putString("mobile", userInfo.getMobile());
                bundle.putBoolean("NoSalfPsw", true);
                TelderoSafePsdActivity.startSafePsdActivity(mContext, bundle);
            } else if (dataBean.getCode() == 0) {
                // With code 0 the flag picks the target: true opens the safe-password screen
                // without NoSalfPsw, and false opens the giving screen. Both receive the mobile.
                if (CheckSalfPsw) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", userInfo.getMobile());
                    TelderoSafePsdActivity.startSafePsdActivity(mContext, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", userInfo.getMobile());
                    TelderoGivingVirtualMoneyActivity.startTelderoWithdrawActivity(mContext, bundle);
                }
            }
        }
    }

    /**
     * Created on first use and set back to null when dismissed, so a dismiss followed by a show
     * builds a fresh dialog.
     */
    private TelderoWithdrawTypeDialog withdrawTypeDialog;
    private TelderoWithdrawTipDialog withdrawTipDialog;


    @Override
    protected void onDestroy() {
        //dismiss the dialog
        dismissWithdrawTipDialog();
        dismissWithdrawTypeDialog();
        // Both dialogs are dismissed before the base teardown runs, so neither stays attached to
        // the finishing activity's window.
        super.onDestroy();
    }

    private void showWithdrawTypeDialog() {
        if (null == withdrawTypeDialog) {
            withdrawTypeDialog = new TelderoWithdrawTypeDialog(this);
        }
        // Set on every show because the dialog instance is reused across taps while userInfo may
        // have been replaced.
        withdrawTypeDialog.setExtra(userInfo);
        if (!withdrawTypeDialog.isShowing()) {
            withdrawTypeDialog.show();
        }
    }

    private void dismissWithdrawTypeDialog() {
        if (null != withdrawTypeDialog) {
            withdrawTypeDialog.dismiss();
            withdrawTypeDialog = null;
        }
    }

    private void showWithdrawTipDialog(boolean weChatNotBind) {
        if (null == withdrawTipDialog) {
            withdrawTipDialog = new TelderoWithdrawTipDialog(this);
        }
        if (!withdrawTipDialog.isShowing()) {
            withdrawTipDialog.show();
        }
        // The tip text and bind url are set after show(), so a dialog that is already visible is
        // updated in place.
        withdrawTipDialog.setTip(getString(R.string.go_and_bind_wechat));
        withdrawTipDialog.onWeChatNotBind(weChatNotBind, userInfo.getBdurl());
    }

    private void dismissWithdrawTipDialog() {
        if (null != withdrawTipDialog) {
            withdrawTipDialog.dismiss();
            withdrawTipDialog = null;
        }
    }


    /**
     * Called back by TelderoWithdrawTypeDialog through its Listener; true marks the tip as the
     * WeChat-not-bound case.
     */
    @Override
    public void onShowWeChatBindTipDialog() {
        showWithdrawTipDialog(true);
    }
}
