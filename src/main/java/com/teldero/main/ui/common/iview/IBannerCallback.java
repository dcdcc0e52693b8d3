/*
 * Banner request results: success passes the request params with a list of click items, and
 * failure passes the params, an error code and a message.
 */
package com.teldero.main.ui.common.iview;

import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoClickBean;

import java.util.Map;

/**
 * 轮播图回调
 *
 */

public interface IBannerCallback {

    void onGetBannerSuccess(Map<String, String> params, TelderoBaseInfoList<TelderoClickBean> infoList);

    void onGetBannerFailed(Map<String, String> params, int code, String message);

}
