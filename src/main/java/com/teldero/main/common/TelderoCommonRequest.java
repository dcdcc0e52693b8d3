/*
 * Wraps two server calls behind callbacks. The static requestUserResetTimAccountData fetches an
 * identifier and usersig and reports them through a Handler.Callback as a Message: code 0 with a
 * UserInfo carrying both values, code 1 otherwise. An instance bound to an Activity checks a
 * mobile number, shows a loading dialog and posts the verification-code request. It closes the
 * dialog on either outcome and toasts the server or failure text.
 */
package com.teldero.main.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.entity.live.TelderoResetTimAccountBean;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.dialogs.Dialogs;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;

import java.util.Map;
import java.util.Timer;

public class TelderoCommonRequest {

    public static void requestUserResetTimAccountData(Context context, Handler.Callback callback) {
        Map<String, String> params = TelderoParams.getUserResetTimAccountData("1");
        // These are single-element arrays so the anonymous callback below can write results into
        // locals it may only capture as effectively final. They stay empty unless every check
        // passes.
        String id[] = new String[]{""};
        String sign[] = new String[]{""};
        HttpRequestEngine.getInstance().postRequest(context, params, TelderoResetTimAccountBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String message) {
                if (baseEntity.isSuccesses()) {
                    TelderoResetTimAccountBean result = (TelderoResetTimAccountBean) baseEntity;
                    if (result != null) {
                        // Both values are copied only when data and info exist, the inner code is
                        // 0, and neither identifier nor usersig is empty. Any other response,
                        // including an outer failure, leaves both empty.
                        if (result.getData() != null
                                && result.getData().getInfo() != null
                                && result.getData().getCode() == 0
                                && !TextUtils.isEmpty(result.getData().getInfo().getIdentifier())
                                && !TextUtils.isEmpty(result.getData().getInfo().getUsersig())
                        ) {
                            id[0] = result.getData().getInfo().getIdentifier();
                            sign[0] = result.getData().getInfo().getUsersig();
                        }
                    }
                }
                Message msg;
                // The Message code gives the outcome to the caller: 0 carries the UserInfo built
                // here, and 1 carries an empty string.
                if (!TelderoTools.isEmpty(id[0]) && !TelderoTools.isEmpty(sign[0])) {
                    TelderoUserLoginEntity.DataBean.UserInfo info = new TelderoUserLoginEntity.DataBean.UserInfo();
                    info.setTim_identifier(id[0]);
                    info.setTim_usersig(sign[0]);
                    msg = TelderoTools.getMessageData(0, info);
                } else {
                    msg = TelderoTools.getMessageData(1, "");
                }
                callback.handleMessage(msg);
            }

            @Override
            public void onRequestFailed(String message) {
                // A transport failure is reported with the same code 1 as a rejected response.
                Message msg = TelderoTools.getMessageData(1, "");
                callback.handleMessage(msg);
            }
        });
    }

    /**
     * The Activity used as the request context, for toasts and for the loading dialog.
     */
    private Activity mContext;
    /***计时器**/
    private Timer timer;
    private int timerValue = 60;

    public TelderoCommonRequest(Activity context) {
        mContext = context;
    }

    /**
     * 请求接口发送验证码
     */
    public void SendVerificationCode(String telderoMobile, final Handler.Callback back, String areaCode) {
        // An empty or malformed number stops here with a toast, so no request is sent and back is
        // not called.
        if (TelderoTools.isEmpty(telderoMobile)) {
            TelderoTools.showToast(mContext, R.string.input_teldero_mobile);
            return;
        }
        if (!TelderoTools.checkMobile(telderoMobile)) {
            TelderoTools.showToast(mContext, R.string.string_check_mobile_error);
            return;
        }
        Dialogs.getInstance().showLoadingDialog(mContext, mContext.getResources().getString(R.string.string_register_sending_code));
        HttpRequestEngine.getInstance().postRequest(mContext,
                TelderoParams.getCheckCodeParams(telderoMobile, areaCode), TelderoCommonDataEntity.class,
                new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String message) {
                        Dialogs.getInstance().closeLoading();
                        // back is called only when the inner code is 0, but the server text is
                        // toasted for every code. A request failure shows only a toast, so callers
                        // cannot rely on back to learn of failures.
                        if (entity.isSuccesses()) {
                            TelderoCommonDataEntity info = (TelderoCommonDataEntity) entity;
                            if (info.getData().getCode() == 0) {
                                Message msg = TelderoTools.getMessageData(TelderoFinalData.MESSAGE_CORRECT, "验证码发送成功");
                                back.handleMessage(msg);
                            }
                            TelderoTools.showToast(mContext, info.getData().getMsgX());
                        } else {
                            TelderoTools.showToast(mContext, entity.getMsg());
                        }
                    }

                    @Override
                    public void onRequestFailed(String message) {
                        Dialogs.getInstance().closeLoading();
                        TelderoTools.showToast(mContext, message);
                    }
                });
    }
}
