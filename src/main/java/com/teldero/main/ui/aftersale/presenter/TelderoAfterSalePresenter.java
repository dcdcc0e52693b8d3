/*
 * Presenter for after-sale requests. Each public method posts one request with its own reply type
 * and tags it with an XParam whose first value is the request kind. onRequestSuccess and
 * onRequestFailed read that tag to route the reply to the matching TelderoAfterSaleImpl callback.
 * Detail and apply replies always reach the view, on success or failure, with an error code. The
 * other kinds report only success and leave failures to a toast.
 */
package com.teldero.main.ui.aftersale.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.aftersale.TelderoAddInfo;
import com.teldero.main.entity.aftersale.TelderoEditGoodNumInfo;
import com.teldero.main.entity.aftersale.TelderoExpress;
import com.teldero.main.entity.aftersale.TelderoRecordDetailInfo;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.aftersale.presenter.iview.impl.TelderoAfterSaleImpl;
import com.teldero.main.ui.base.TelderoBasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * After-sale requests of one order type (afType: 1 bobi, 2 bodou, 3 same-city, 4 group buying):
 * apply (with its before data and goods count), detail, cancel and the express companies.
 * Replies go to the TelderoAfterSaleImpl; the request kind travels as the back parameter.
 */
public class TelderoAfterSalePresenter extends TelderoBasePresenter<TelderoAfterSaleImpl> {

    /**
     * Request kinds stored as the first XParam value; they only need to differ from one another.
     */
    private static final int DETAIL = 1, BEFORE = 2, EDIT_NUM = 3, ADD = 4, CANCEL = 5, EXPRESS = 6;

    public TelderoAfterSalePresenter(TelderoAfterSaleImpl view) {
        super(view);
    }

    public void getAfterSaleDetail(int afType, String recordId) {
        postRequest(TelderoParams.getAfterSaleDetailParams(afType, recordId), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoRecordDetailInfo>>>() {
        }.getType(), new XParam().addParam(DETAIL));
    }

    public void getAfterSaleBeforeData(int afType, String orderId, String orderGoodId) {
        postRequest(TelderoParams.getAfterSaleBeforeApplyParams(afType, orderId, orderGoodId), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoAddInfo>>>() {
        }.getType(), new XParam().addParam(BEFORE));
    }

    public void getAfterSaleEditGoodNum(int afType, String orderId, String orderGoodId, int num) {
        postRequest(TelderoParams.getAfterSaleEditGoodsNumParams(afType, orderId, orderGoodId, String.valueOf(num)), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoEditGoodNumInfo>>>() {
        }.getType(), new XParam().addParam(EDIT_NUM));
    }

    /** type: "0" refund, "1" refund and return, "2" return; images may be null. */
    public void addAfterSaleRequest(int afType, String type, String orderId, String orderGoodId, String reason, int num,
                                    List<String> images, String content, String money, String addressId) {
        // Image paths are joined with commas, so [a.jpg, b.jpg] becomes "a.jpg,b.jpg"; null images
        // become an empty string.
        String imgs = images == null ? "" : TextUtils.join(",", images);
        if (money != null) {
            // Strips the currency sign shown on screen so only the number is sent; a displayed
            // sign before 12.50 becomes "12.50".
            money = money.replace("\uffe5", "");
        }
        // The cleaned money and orderGoodId ride in the XParam at indexes 1 and 2. The reply
        // callbacks can then hand them back without the presenter keeping any state.
        postRequest(TelderoParams.getAfterSaleApplyParams(afType, type, orderId, orderGoodId, reason, String.valueOf(num), imgs, content, money, addressId),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<Object>>>() {
                }.getType(), new XParam().addParam(ADD).addParam(money).addParam(orderGoodId));
    }

    public void cancelAfterSaleRequest(int afType, String recordId) {
        postRequest(TelderoParams.getAfterSaleCancelParams(afType, recordId), new TypeToken<TelderoBaseResponseT<TelderoBaseData<Object>>>() {
        }.getType(), new XParam().addParam(CANCEL));
    }

    public void getExpressList(int afType) {
        postRequest(TelderoParams.getAfterSaleExpressListParams(afType), new TypeToken<TelderoBaseResponseT<TelderoBaseData<LinkedHashMap<String, ArrayList<TelderoExpress>>>>>() {
        }.getType(), new XParam().addParam(EXPRESS));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onRequestSuccess(String api, BaseEntity result, String rawResult, Object obj) {
        TelderoAfterSaleImpl v = wrView.get();
        if (!isValidV(v)) {
            return;
        }
        XParam param = (XParam) obj;
        // Every reply type is read through Object-typed data here. Each case then casts getInfo to
        // the type its request was posted with.
        TelderoBaseResponseT<TelderoBaseData<Object>> response = (TelderoBaseResponseT<TelderoBaseData<Object>>) result;
        TelderoBaseData<Object> data = response.getData();
        boolean ok = response.isSuccesses() && data != null && data.isSuccess();
        // Uses the outer message when the outer call failed or carried no data, and the inner one
        // otherwise.
        String msg = !response.isSuccesses() || data == null ? response.getMsg() : data.getMsg();
        switch (param.getParamInt(0)) {
            case DETAIL:
                if (ok) {
                    v.onGetAfterSaleRequestDetailSuccess((TelderoRecordDetailInfo) data.getInfo());
                } else {
                    // -1 marks a failure that came without data, so no server code exists.
                    v.onGetAfterSaleRequestDetailFailed(data == null ? -1 : data.getCode(), msg);
                }
                return;
            case ADD:
                if (ok) {
                    v.onAddAfterSaleRequestSuccess(param.getParamString(1), param.getParamString(2));
                } else {
                    // The failure carries the api and the cleaned money. On success the view gets
                    // the money and orderGoodId instead.
                    v.onAddAfterSaleRequestFailed(api, param.getParamString(1), data == null ? -1 : data.getCode(), msg);
                }
                return;
            default:
                break;
        }
        // Only BEFORE, EDIT_NUM, CANCEL and EXPRESS get this far. Their failures are toasted and
        // the view is not told.
        if (!ok) {
            TelderoToast.showText(msg);
            return;
        }
        switch (param.getParamInt(0)) {
            case BEFORE:
                v.onAddAfterSaleRequestBeforeSuccess((TelderoAddInfo) data.getInfo());
                break;
            case EDIT_NUM:
                v.onAfterSaleEditGoodNumSuccess((TelderoEditGoodNumInfo) data.getInfo());
                break;
            case CANCEL:
                // CANCEL hands over the reply's message, not its data.
                v.onCancelAfterSaleRequestSuccess(msg);
                break;
            case EXPRESS:
                // Copies the express list into a new LinkedHashMap, keeping the server's key
                // order. A missing info gives the view an empty map, not null.
                LinkedHashMap<String, ArrayList> map = new LinkedHashMap<>();
                if (data.getInfo() != null) {
                    map.putAll((LinkedHashMap<String, ArrayList>) data.getInfo());
                }
                v.onExpressAZListSuccess(map);
                break;
        }
    }

    @Override
    protected void onRequestFailed(String api, String errorMsg, Object obj) {
        TelderoAfterSaleImpl v = wrView.get();
        if (!isValidV(v)) {
            return;
        }
        XParam param = (XParam) obj;
        // Transport failures follow the same routing, with -1 as the code because no reply
        // arrived.
        if (param.getParamInt(0) == DETAIL) {
            v.onGetAfterSaleRequestDetailFailed(-1, errorMsg);
        } else if (param.getParamInt(0) == ADD) {
            v.onAddAfterSaleRequestFailed(api, param.getParamString(1), -1, errorMsg);
        } else {
            TelderoToast.showText(errorMsg);
        }
    }
}
