/*
 * Sends the two evaluation requests and routes each reply back to the screen that created the
 * presenter. getEvaluates tags its request with an EvaluateParam, and onRequestSuccess receives
 * that tag as obj, so a list reply can be passed on together with the query that produced it.
 * Detail replies are sorted out first by api name. List replies are then dispatched by the runtime
 * type of the view. Failures reach only the detail screen; list screens hear nothing on failure.
 */
package com.teldero.main.ui.evaluate.presenter;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.teldero.main.common.TelderoMethods;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.evaluate.TelderoEvaluate;
import com.teldero.main.entity.evaluate.TelderoEvaluateContent;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluateDetailActivity;
import com.teldero.main.ui.evaluate.fragment.TelderoEvaluateFragment;
import com.teldero.main.ui.group.TelderoGroupOrderListActivity;
import com.teldero.main.ui.mine.TelderoMyOrderActivity;

/**
 * Evaluation requests: the goods of one order type to evaluate or evaluated (status 0/1, by page),
 * and one evaluation's detail. Replies go to the screen that made the presenter.
 */
public class TelderoEvaluatePresenter extends TelderoBasePresenter<Object> {

    /**
     * The view is typed as Object so that activities and fragments can share the presenter.
     * Dispatch later depends on its concrete class.
     */
    public TelderoEvaluatePresenter(Object view) {
        super(view);
    }

    public void getEvaluates(int orderType, int status, int page) {
        // The parameters are copied into a tag passed to postRequest. It returns as obj in the
        // callback, where a list reply is recognised by obj being an EvaluateParam.
        EvaluateParam param = new EvaluateParam();
        param.orderType = orderType;
        param.status = status;
        param.page = page;
        postRequest(TelderoParams.getEvaluateOrderListParams(orderType, status, page), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoEvaluate>>>>() {
        }.getType(), param);
    }

    public void getEvaluateDetail(String commentId) {
        // No tag is passed here, so a detail reply can only be told apart by its api name.
        postRequest(TelderoParams.getEvaluateDetailParams(commentId), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoEvaluateContent>>>() {
        }.getType());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onRequestSuccess(String api, BaseEntity result, String rawResult, Object obj) {
        // The view can be gone or no longer valid by the time the reply arrives; in that case the
        // reply is dropped.
        Object v = wrView.get();
        if (!isValidV(v)) {
            return;
        }
        // Both request types share this callback, so the payload is read as Object and cast to its
        // real type only after the api is known.
        TelderoBaseResponseT<TelderoBaseData<Object>> response = (TelderoBaseResponseT<TelderoBaseData<Object>>) result;
        TelderoBaseData<Object> data = response.getData();
        // ok needs a successful envelope, a data object and a successful data status.
        boolean ok = response.isSuccesses() && data != null && data.isSuccess();
        if (api.equals(TelderoMethods.METHOD_ORDER_EVALUATE_DETAIL)) {
            if (v instanceof TelderoEvaluateDetailActivity) {
                if (ok) {
                    ((TelderoEvaluateDetailActivity) v).onGetEvaluateDetailSuccess((TelderoEvaluateContent) data.getInfo());
                } else {
                    ((TelderoEvaluateDetailActivity) v).onGetEvaluateDetailFailed(data == null ? -1 : data.getCode(), data == null ? response.getMsg() : data.getMsg());
                }
            }
            return;
        }
        // A failed list reply, or any reply without an EvaluateParam tag, is dropped silently, so
        // a list screen keeps its old rows.
        if (!ok || !(obj instanceof EvaluateParam)) {
            return;
        }
        // A missing info object becomes an empty list, so the receivers can call isEmpty() without
        // a null check.
        TelderoBaseInfoList<TelderoEvaluate> list = data.getInfo() == null ? new TelderoBaseInfoList<>() : (TelderoBaseInfoList<TelderoEvaluate>) data.getInfo();
        EvaluateParam param = (EvaluateParam) obj;
        // Only these three view types receive list results; a presenter made for any other view
        // drops them.
        if (v instanceof TelderoGroupOrderListActivity) {
            ((TelderoGroupOrderListActivity) v).onGetEvaluatesSuccess(list, param);
        } else if (v instanceof TelderoMyOrderActivity) {
            ((TelderoMyOrderActivity) v).onGetEvaluatesSuccess(list, param);
        } else if (v instanceof TelderoEvaluateFragment) {
            ((TelderoEvaluateFragment) v).onGetEvaluatesSuccess(list, param);
        }
    }

    @Override
    protected void onRequestFailed(String api, String errorMsg, Object obj) {
        Object v = wrView.get();
        // Only a failed detail request is reported, with code -1; failed list requests are
        // ignored.
        if (isValidV(v) && v instanceof TelderoEvaluateDetailActivity && api.equals(TelderoMethods.METHOD_ORDER_EVALUATE_DETAIL)) {
            ((TelderoEvaluateDetailActivity) v).onGetEvaluateDetailFailed(-1, errorMsg);
        }
    }

    /** A list query (orderType, status, page) handed back with its reply; a published evaluation (orderType, orderId, goodid). */
    public static class EvaluateParam {
        public int orderType;
        public int status;
        public int page;
        public String orderId;
        public String goodid;
    }
}
