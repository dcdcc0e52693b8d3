package com.teldero.main.ui.aftersale.presenter.iview.impl;

import android.text.TextUtils;

import com.teldero.main.entity.aftersale.TelderoAddInfo;
import com.teldero.main.entity.aftersale.TelderoEditGoodNumInfo;
import com.teldero.main.entity.aftersale.TelderoRecordDetailInfo;
import com.teldero.main.manager.TelderoToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Replies of TelderoAfterSalePresenter. Screens override what they use; failures show the message.
 */
public class TelderoAfterSaleImpl {

    public void onGetAfterSaleRequestDetailSuccess(TelderoRecordDetailInfo info) {
    }

    public void onGetAfterSaleRequestDetailFailed(int code, String msg) {
        showMsg(msg);
    }

    public void onAddAfterSaleRequestBeforeSuccess(TelderoAddInfo info) {
    }

    /** orderid is the order goods row the request was filed for. */
    public void onAddAfterSaleRequestSuccess(String money, String orderid) {
    }

    public void onAddAfterSaleRequestFailed(String fromSource, String money, int status, String message) {
        showMsg(message);
    }

    public void onAfterSaleEditGoodNumSuccess(TelderoEditGoodNumInfo info) {
    }

    public void onCancelAfterSaleRequestSuccess(String msg) {
        showMsg(msg);
    }

    /** Express companies grouped by initial letter, in the server's order. */
    public void onExpressAZListSuccess(LinkedHashMap<String, ArrayList> map) {
    }

    private void showMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            TelderoToast.showText(msg);
        }
    }
}
