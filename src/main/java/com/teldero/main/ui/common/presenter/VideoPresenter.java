/*
 * Requests small videos, live videos and live video categories, and reports the results to an
 * IVideoCallback view. Each request method builds its params through TelderoParams and posts them
 * with a Gson type for the expected response. The list requests also pass the map as the tag,
 * which the handlers cast back for the view. onRequestSuccess routes by API name, tags small
 * videos before delivery, and splits outcomes through checkResponse. onRequestFailed sends -1 and
 * the raw message.
 */
package com.teldero.main.ui.common.presenter;

import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.video.TelderoHomeVideoSortBean;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.common.iview.IVideoCallback;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 视频相关数据请求
 *
 */

public class VideoPresenter extends TelderoBasePresenter<IVideoCallback> {

    public VideoPresenter(IVideoCallback view) {
        super(view);
    }

    /**
     * 获取小视频
     */
    public void getSmallVideos(int pageNumber, int pageSize, String sort) {
        // sort only switches the category filter: "all" leaves cate empty, and any other value,
        // such as "hot", sets it to "1". sort must be non-null, because equals is called on it.
        String cate = "";
        if (!sort.equals("all")) {
            cate = "1";
        }
        // Only cate and the page values vary, and the other filters are fixed. The numbers become
        // strings, so page 2 of size 20 sends "2" and "20".
        Map<String, String> params = TelderoParams.getFilmListParams("", "", "", "", cate, "", "", "1", "",
                pageNumber + "", pageSize + "");
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>>>() {
        }.getType();
        postRequest(params, type, params);
    }

    /**
     * 获取直播视频分类
     *
     */
    public void getLiveVideoCategory() {
        Map<String, String> params = TelderoParams.getLiveSortParams();
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoHomeVideoSortBean.Sort.InfoList>>>() {
        }.getType();
        // No tag is passed here, and the category handlers never read one; they pass on only the
        // list, or a code and a message.
        postRequest(params, type);
    }

    public void getLiveVideos(String hoid, String location, String sort, String stag, String stype, String vtag,
                              String kw, String haslive, String longlat, String pageNumber, String pageSize, String gaodelng,
                              String gaodelat, String loginuid) {
        // Every argument is forwarded to TelderoParams in the same order, and callers must already
        // supply the page values as strings.
        Map<String, String> params = TelderoParams.getVideoListParams(hoid, location, sort, stag, stype, vtag, kw, haslive, longlat,
                pageNumber, pageSize, gaodelng, gaodelat, loginuid);
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>>>() {
        }.getType();
        postRequest(params, type, params);
    }

    @Override
    public void onRequestSuccess(String apiName, BaseEntity entity, String msg, Object tag) {
        super.onRequestSuccess(apiName, entity, msg, tag);
        IVideoCallback view = wrView.get();
        // A rejected view drops the response before any unwrapping or callback.
        if (!isValidV(view)) return;
        if (apiName.equals("Home.GetSmallVideoList")) {
            TelderoBaseResponseT wrappedData = (TelderoBaseResponseT) entity;
            Map<String, String> params = (Map<String, String>) tag;
            checkResponse(wrappedData, () -> {
                // The empty check skips the loop, but onGetSmallVideoSuccess still runs with the
                // empty list.
                if (!((TelderoBaseInfoList) ((TelderoBaseData) wrappedData.getData()).getInfo()).isEmpty()) {
                    for (TelderoHomePageVideoBean.Video video : (List<TelderoHomePageVideoBean.Video>) ((TelderoBaseInfoList) ((TelderoBaseData) wrappedData.getData()).getInfo()).getList()) {
                        // Each small video is given logic id 1 before delivery; videos from
                        // Home.GetZhiboVideoList are passed on without this step.
                        video.setLogicId(1);
                    }
                }
                view.onGetSmallVideoSuccess(params, (TelderoBaseInfoList) ((TelderoBaseData) wrappedData.getData()).getInfo());
            }, (code, message) -> view.onGetSmallVideoFailed(params, code, message));
        } else if (apiName.equals("Home.GetZhiBoCateList")) {
            TelderoBaseResponseT wrappedData = (TelderoBaseResponseT) entity;
            // Category success and failure both call onGetLiveVideoCategory, and the argument
            // types pick which overload runs.
            checkResponse(wrappedData, () -> view.onGetLiveVideoCategory((TelderoHomeVideoSortBean.Sort.InfoList) ((TelderoBaseData) wrappedData.getData()).getInfo()),
                    (code, message) -> view.onGetLiveVideoCategory(code, message));
        } else if (apiName.equals("Home.GetZhiboVideoList")) {
            TelderoBaseResponseT wrappedData = (TelderoBaseResponseT) entity;
            Map<String, String> params = (Map<String, String>) tag;
            checkResponse(wrappedData, () -> view.onGetLiveVideoSuccess(params, (TelderoBaseInfoList) ((TelderoBaseData) wrappedData.getData()).getInfo()),
                    (code, message) -> view.onGetLiveVideoFailed(params, code, message));
        }
    }


    @Override
    public void onRequestFailed(String apiName, String msg, Object tag) {
        super.onRequestFailed(apiName, msg, tag);
        IVideoCallback view = wrView.get();
        if (!isValidV(view)) return;
        if (apiName.equals("Home.GetSmallVideoList")) {
            // For the two list APIs the tag is the params map given to postRequest, so it is cast
            // straight back to a map.
            view.onGetSmallVideoFailed((Map<String, String>) tag, -1, msg);
        } else if (apiName.equals("Home.GetZhiBoCateList")) {
            view.onGetLiveVideoCategory(-1, msg);
        } else if (apiName.equals("Home.GetZhiboVideoList")) {
            view.onGetLiveVideoFailed((Map<String, String>) tag, -1, msg);
        }
    }
}
