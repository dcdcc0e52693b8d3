/*
 * Loads goods lists and goods categories for an IGoodCallback view. Each request method posts a
 * params map with a Gson type describing the nested response, using the map again as the request
 * tag. onRequestSuccess routes by API name and runs checkResponse with a success action and a
 * failure action. onRequestFailed reports transport failures with code -1 and the raw json.
 */
package com.teldero.main.ui.common.presenter;

import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.common.iview.IGoodCallback;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 商品数据获取
 *
 */

public class TelderoGoodPresenter extends TelderoBasePresenter<IGoodCallback> {

    public TelderoGoodPresenter(IGoodCallback view) {
        super(view);
    }

    /**
     * 获取商品列表
     *
     * @param params
     */
    public void getCreditGoods(Map<String, String> params) {
        // The anonymous TypeToken subclass keeps the generic arguments at runtime, so the parser
        // builds data whose info is a Goods.InfoList; the success handler casts to exactly that
        // type.
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoHomePageGoodsBean.Goods.InfoList>>>() {
        }.getType();
        postRequest(params, type, params);

    }

    /**
     * 获取商品分类
     *
     * @param iscredit 是否积分商品
     * @param zcate    商品一级分类
     */
    public void getGoodCategoies(String iscredit, String zcate) {
        // Unlike getCreditGoods, the caller supplies only the two filter values; the map comes
        // from TelderoParams and is still echoed back to the view.
        Map<String, String> params = TelderoParams.getGoodsClassParams(iscredit, zcate);
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoHomePageClassBean.InfoBean>>>() {
        }.getType();
        postRequest(params, type, params);

    }


    @Override
    public void onRequestSuccess(String apiName, BaseEntity data, String json, Object requestTag) {
        super.onRequestSuccess(apiName, data, json, requestTag);
        IGoodCallback view = wrView.get();
        // If isValidV rejects the view, the response is dropped and no callback runs.
        if (!isValidV(view)) {
            return;
        }

        if (apiName.equals("Goods.GetCreditGoodsList")) {
            TelderoBaseResponseT wrappedData = (TelderoBaseResponseT) data;
            // The tag is the params map that postRequest was given, so the cast back to a map
            // holds for both goods APIs.
            Map<String, String> params = (Map<String, String>) requestTag;
            checkResponse(wrappedData, () -> {
                // Marks every item type "1" after the status check and before the view sees the list.
                for (int i = 0; i < ((TelderoHomePageGoodsBean.Goods.InfoList) ((TelderoBaseData) wrappedData.getData()).getInfo()).size(); i++) {
                    ((TelderoHomePageGoodsBean.Goods) ((TelderoHomePageGoodsBean.Goods.InfoList) ((TelderoBaseData) wrappedData
                            .getData()).getInfo()).getList().get(i)).setType("1");
                }
                // The list handed to the view is reached through the same getInfo() chain that the
                // loop just walked.
                view.onGetGoodsSuccess(params, (TelderoHomePageGoodsBean.Goods.InfoList) ((TelderoBaseData) wrappedData
                        .getData()).getInfo());
            }, (code, message) -> view.onGetGoodsFailed(params, code, message));
        } else if (apiName.equals("Goods.GetGoodsCategoryList")) {
            TelderoBaseResponseT wrappedData = (TelderoBaseResponseT) data;
            Map<String, String> params = (Map<String, String>) requestTag;
            // Categories need no post-processing, so the info is cast to InfoBean and passed
            // straight through.
            checkResponse(wrappedData, () -> view.onGetGoodCategoriesSuccess(params, (TelderoHomePageClassBean.InfoBean) ((TelderoBaseData) wrappedData
                    .getData()).getInfo()), (code, message) -> view.onGetGoodCategoriesFailed(params, code, message));
        }
    }

    @Override
    public void onRequestFailed(String apiName, String json, Object requestTag) {
        super.onRequestFailed(apiName, json, requestTag);
        IGoodCallback view = wrView.get();
        if (!isValidV(view)) {
            return;
        }

        if (apiName.equals("Goods.GetCreditGoodsList")) {
            Map<String, String> params = (Map<String, String>) requestTag;
            // -1 marks a failure that never produced a checked response; the raw json is passed on
            // as the message.
            view.onGetGoodsFailed(params, -1, json);
        } else if (apiName.equals("Goods.GetGoodsCategoryList")) {
            Map<String, String> params = (Map<String, String>) requestTag;
            view.onGetGoodCategoriesFailed(params, -1, json);
        }
    }
}
