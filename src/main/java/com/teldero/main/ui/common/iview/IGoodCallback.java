/*
 * Receives the results of two goods requests, the goods list and the goods categories. Each has a
 * success and a failure method, and every method gets back the params map its request was sent
 * with.
 */
package com.teldero.main.ui.common.iview;

import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;

import java.util.Map;

/**
 * 商品相关回调
 *
 */

public interface IGoodCallback {

    void onGetGoodsSuccess(Map<String, String> params, TelderoHomePageGoodsBean.Goods.InfoList infoList);

    void onGetGoodsFailed(Map<String, String> params, int code, String message);

    void onGetGoodCategoriesSuccess(Map<String, String> params, TelderoHomePageClassBean.InfoBean infoBean);

    void onGetGoodCategoriesFailed(Map<String, String> params, int code, String message);

}
