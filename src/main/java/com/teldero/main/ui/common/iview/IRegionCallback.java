/*
 * Region list request results, reported by CommonPresenter to a view that implements this; both
 * methods receive the request's params map.
 */
package com.teldero.main.ui.common.iview;

import com.teldero.main.entity.mine.TelderoOperatioEegionBean;

import java.util.Map;

/**
 * 地区信息列表回调接口
 *
 */

public interface IRegionCallback {

    void onGetRegionSuccess(Map<String, String> params, TelderoOperatioEegionBean.InfoBean.InfoList infoList);

    void onGetRegionFailed(Map<String, String> params, int code, String message);


}
