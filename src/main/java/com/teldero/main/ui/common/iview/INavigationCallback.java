/*
 * Navigation bar request results: success delivers the params and the area info, and failure
 * delivers the params with a code and a message.
 */
package com.teldero.main.ui.common.iview;

import com.teldero.main.entity.common.TelderoHomePageAreaBean;

import java.util.Map;

/**
 * 导航条回调
 *
 */

public interface INavigationCallback {

    void onGetNavigationSuccess(Map<String, String> params, TelderoHomePageAreaBean.Area.Info infoList);

    void onGetNavigationFailed(Map<String, String> params, int code, String message);

}
