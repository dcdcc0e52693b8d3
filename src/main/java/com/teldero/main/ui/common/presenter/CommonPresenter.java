/*
 * Fetches the region list and hands the outcome to the view if it implements IRegionCallback.
 * getRegionList posts the params with a Gson type describing the nested response, and passes the
 * same map again as the request tag. Results come back through onRequestSuccess or
 * onRequestFailed, which check the view and route by API name before calling it.
 */
package com.teldero.main.ui.common.presenter;

import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.mine.TelderoOperatioEegionBean;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.common.iview.IRegionCallback;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 公共基类中转
 *
 */

public class CommonPresenter extends TelderoBasePresenter {

    /**
     * The view is taken as a plain Object, so each handler must check its type with instanceof
     * before calling it.
     */
    public CommonPresenter(Object view) {
        super(view);
    }

    /**
     * 获取地区列表
     *
     * @param params 参数
     */
    public void getRegionList(Map<String, String> params) {
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoOperatioEegionBean.InfoBean.InfoList>>>() {
        }.getType();
        postRequest(params, type, params);
    }


    @Override
    public void onRequestSuccess(String apiName, BaseEntity data, String json, Object requestTag) {
        super.onRequestSuccess(apiName, data, json, requestTag);
        Object view = wrView.get();
        if (!isValidV(view)) {
            return;
        }
        // Only Home.GetRegionList responses are handled here; any other API name is ignored by
        // this class.
        if (apiName.equals("Home.GetRegionList")) {
            TelderoBaseResponseT wrappedData = (TelderoBaseResponseT) data;
            if (view instanceof IRegionCallback) {
                Map<String, String> params = (Map<String, String>) requestTag;
                IRegionCallback getRegionCallback = (IRegionCallback) view;
                // checkResponse gets a success action that unwraps data then info into an
                // InfoList, and a failure action that takes a code and a message.
                checkResponse(wrappedData, () -> getRegionCallback.onGetRegionSuccess(params, (TelderoOperatioEegionBean.InfoBean.InfoList) ((TelderoBaseData) wrappedData
                        .getData()).getInfo()), (code, message) -> getRegionCallback.onGetRegionFailed(params, code, message));
            }
        }
    }

    @Override
    public void onRequestFailed(String apiName, String json, Object requestTag) {
        super.onRequestFailed(apiName, json, requestTag);
        Object view = wrView.get();
        if (!isValidV(view)) {
            return;
        }
        if (apiName.equals("Home.GetRegionList")) {
            if (view instanceof IRegionCallback) {
                // A transport failure has no server code, so -1 is sent as the code and the raw
                // json becomes the message.
                Map<String, String> params = (Map<String, String>) requestTag;
                ((IRegionCallback) view).onGetRegionFailed(params, -1, json);
            }
        }

    }
}
