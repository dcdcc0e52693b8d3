/*
 * Presenter that fetches the member's address list for a TelderoIAddress view. getAddressList
 * posts the request. onRequestSuccess, if the view is still valid, passes the list and then the
 * chosen default address. Failures of either kind end in a toast, and nothing is sent to the view.
 */
package com.teldero.main.ui.aftersale.presenter;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.shop.TelderoMyAddressList;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.aftersale.presenter.iview.TelderoIAddress;
import com.teldero.main.ui.base.TelderoBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's addresses (Member address list) and reports the list and the default one.
 */
public class TelderoAddressPresenter extends TelderoBasePresenter<TelderoIAddress> {

    public TelderoAddressPresenter(TelderoIAddress view) {
        super(view);
    }

    public void getAddressList() {
        postRequest(TelderoParams.getMemberAddressListParams(), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoMyAddressList.DataBean.InfoBean.ListBean>>>>() {
        }.getType());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onRequestSuccess(String api, BaseEntity result, String rawResult, Object obj) {
        TelderoIAddress v = wrView.get();
        // If isValidV rejects the view, the reply is ignored and nothing is shown.
        if (!isValidV(v)) {
            return;
        }
        TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoMyAddressList.DataBean.InfoBean.ListBean>>> response =
                (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoMyAddressList.DataBean.InfoBean.ListBean>>>) result;
        if (!response.isSuccesses() || response.getData() == null || !response.getData().isSuccess()) {
            TelderoToast.showText(response.getData() == null ? response.getMsg() : response.getData().getMsg());
            return;
        }
        TelderoBaseInfoList<TelderoMyAddressList.DataBean.InfoBean.ListBean> info = response.getData().getInfo();
        // A missing info or list becomes an empty list, so the view never receives null here.
        List<TelderoMyAddressList.DataBean.InfoBean.ListBean> list = info == null || info.getList() == null ? new ArrayList<>() : info.getList();
        v.onGetAddressList(list);
        // The first address is the fallback; the loop swaps in the first entry whose isdefault is
        // "1". With [A "0", B "1", C "1"] B is chosen, with [A "0", B "0"] A, and with no
        // addresses null.
        TelderoMyAddressList.DataBean.InfoBean.ListBean def = list.isEmpty() ? null : list.get(0);
        for (TelderoMyAddressList.DataBean.InfoBean.ListBean bean : list) {
            if ("1".equals(bean.getIsdefault())) {
                def = bean;
                break;
            }
        }
        v.onGetDefaultAddress(def);
    }

    @Override
    protected void onRequestFailed(String api, String errorMsg, Object obj) {
        if (isValidV(wrView.get())) {
            TelderoToast.showText(errorMsg);
        }
    }
}
