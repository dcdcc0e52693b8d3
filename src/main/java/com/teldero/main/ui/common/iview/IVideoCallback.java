/*
 * Results of small video, live video and live category requests. The list callbacks get their
 * request params back, while the category pair gets none.
 */
package com.teldero.main.ui.common.iview;

import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.video.TelderoHomeVideoSortBean;

import java.util.Map;

/**
 * 视频相关回调
 *
 */

public interface IVideoCallback {

    void onGetSmallVideoSuccess(Map<String, String> params, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> infoList);

    void onGetSmallVideoFailed(Map<String, String> params, int code, String message);

    void onGetLiveVideoSuccess(Map<String, String> params, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> infoList);

    void onGetLiveVideoFailed(Map<String, String> params, int code, String message);

    void onGetLiveVideoCategory(TelderoHomeVideoSortBean.Sort.InfoList infoList);

    /**
     * This has the same name as the success method; the int and String parameters mark this
     * overload as the failure case.
     */
    void onGetLiveVideoCategory(int code, String message);

}
