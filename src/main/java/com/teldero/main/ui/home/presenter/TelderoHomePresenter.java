/*
 * Home-screen presenter that sends server requests and routes each reply to the view it is
 * attached to. The requests fetch topics, a QR code, announcements, cube recommendations, live and
 * boy-girl videos, navigation areas, banners, goods categories and recommended goods. Each public
 * get method builds a parameter map through TelderoParams and calls the base postRequest with a
 * Gson TypeToken for the nested response type, sometimes adding a tag object. Replies come back
 * through onRequestSuccess or onRequestFailed, which match the API name string, unwrap a two-level
 * success flag and call a protected on...Success or on...Failed hook. Those hooks test the view's
 * class with instanceof, so any other view type silently gets nothing. The tag is the only
 * per-request state: an Integer video type, the request map itself, or a Param, and each branch
 * casts it back to that type.
 */
package com.teldero.main.ui.home.presenter;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.common.TelderoHomePageAnnouncementBean;
import com.teldero.main.entity.common.TelderoHomePageAreaBean;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageSpecialBean;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.home.TelderoHomeRecommend;
import com.teldero.main.entity.home.HomeCodeBean;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.common.iview.IBannerCallback;
import com.teldero.main.ui.common.iview.INavigationCallback;
import com.teldero.main.ui.easybuy.fragment.EasybuyFragment;
import com.teldero.main.ui.home.activity.HometownBestGoodActivity;
import com.teldero.main.ui.home.fragment.TelderoHomeFragment;
import com.teldero.main.util.TelderoResUtil;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;

import java.util.Map;

public class TelderoHomePresenter extends TelderoBasePresenter {
    /**
     * The view object is handed to the base presenter, which keeps it in wrView; the reply
     * handlers read it back from there and skip every hook when isValidV rejects it.
     */
    public TelderoHomePresenter(Object wrView) {
        super(wrView);
    }

    /**
     * Request tag for goods-list calls: the base Param carries page and pageSize, and this
     * subclass adds isBestGood and cate. Together they tell the view which list, category and page
     * a reply belongs to.
     */
    public static class Param extends TelderoBasePresenter.Param {
        public boolean isBestGood;
        public String cate;
    }


    // ==========获取话题============

    public void getHomeTopics() {
        // The anonymous TypeToken subclass keeps the full generic type at run time, so the reply
        // is parsed as envelope, data wrapper, then an info list of Special. The branch in
        // onRequestSuccess that handles this reply casts to exactly this type, so the two must
        // change together.
        postRequest(TelderoParams.getSpecialListParams("1", "", "1", ""), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageSpecialBean.Special>>>>() {
        }.getType());
    }

    /**
     * Only a TelderoHomeFragment receives topics; any other view type drops the list.
     */
    protected void onGetHomeTopicsSuccess(Object wrView, TelderoBaseInfoList<TelderoHomePageSpecialBean.Special> list) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetTopicSuccess(list);
        }
    }

    protected void onGetHomeTopicFailed(Object wrView, int code, String msg) {
        if (wrView instanceof TelderoHomeFragment) {

        }
    }

    // ==========获取二维码============


    public void getCodeUrl() {
        // No tag is passed, so the QR-code branch of onRequestSuccess reads only the result and
        // never obj.
        postRequest(TelderoParams.getCodeParams(), new TypeToken<TelderoBaseResponseT<TelderoBaseData<HomeCodeBean>>>() {
        }.getType());
    }

    /**
     * Reached from the Commission.GetUserQrcode branch once both the envelope and the data wrapper
     * report success.
     */
    protected void onGetCodeSuccess(Object wrView, HomeCodeBean info) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeCodeSuccess(info);
        }
    }

    protected void onGetHomeCodeSuccess(Object wrView, TelderoHomePageAreaBean.Area.Info info) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeAreaSuccess(info);
        }
    }

    /**
     * Receives the code and message from the data wrapper or the outer envelope, whichever failed,
     * or -1 with the transport error text from onRequestFailed.
     */
    protected void onGetHomeCodeFailed(Object wrView, int code, String msg) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeCodeFailed(code, msg);
        }
    }

    // ==========获取首页推荐的公告列表参数============

    public void getHomeAnnouncementList() {
        // Shorthand that requests announcements with link "0", the same default getHomeAreaList
        // uses for the navigation list.
        getHomeAnnouncementList("0");
    }

    public void getHomeAnnouncementList(String link) {
        postRequest(TelderoParams.getAnnouncementListParams(link), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement>>>>() {
        }.getType());
    }

    /**
     * Besides the home fragment, EasybuyFragment also takes announcements, through its own
     * onGetNoticeSuccess; other view types get nothing.
     */
    protected void onGetHomeAnnouncementSuccess(Object wrView, TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement> list) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeAnnouncementSuccess(list);
        } else if (wrView instanceof EasybuyFragment) {
            ((EasybuyFragment) wrView).onGetNoticeSuccess(list);
        }
    }

    protected void onGetHomeAnnouncementFailed(Object wrView, int code, String msg) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetBannerFailed(code, msg);
        }
    }

    // ==========获取首页推荐的魔方列表============

    public void getHomeCubesList() {
        // The reply is handled in the Home.GetCubesList branch and reaches the view through the
        // onGetHomeRecommend hooks.
        postRequest(TelderoParams.getCubesListParams(), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomeRecommend.InfoBean>>>>() {
        }.getType());
    }

    protected void onGetHomeRecommendSuccess(Object wrView, TelderoBaseInfoList<TelderoHomeRecommend.InfoBean> recommend) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeRecommendSuccess(recommend);
        }
    }

    protected void onGetHomeRecommendFailed(Object wrView, int code, String msg) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeRecommendFailed(code, msg);
        }
    }

    //================首页直播视频===================

    public static int VIDEO_TYPE_TRACEABILITY = 0x01;
    /**
     * Tags for the two video-list requests. The video branch of onRequestSuccess handles both
     * under the same API name, Home.GetZhiboVideoList, and only this integer decides whether the
     * list goes to the live-video or the boy-girl hooks.
     */
    public static int VIDEO_TYPE_BOYGIRL = 0x02;

    public void getHomeLive() {
        // Passes VIDEO_TYPE_TRACEABILITY as the tag, which the reply handler unboxes with an int
        // cast, so the tag must always be one of the two Integer constants.
        postRequest(TelderoParams.getVideoListParams("", "99", "", "", "0", "", "0", "", "", "1", "", "", "1", "6"), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>>>() {
        }.getType(), VIDEO_TYPE_TRACEABILITY);
    }

    protected void onGetHomeVideosSuccess(Object wrView, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> videos) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeVideosSuccess(videos);
        }
    }

    protected void onGetHomelVideosFailed(Object wrView, int code, String msg) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeVideosFailed(code, msg);
        }
    }

    // ==========获取首页推荐的区域列表参数============

    public void getHomeAreaList() {
        // Requests the navigation list with the default link "0".
        getNavigationList("0");
    }

    public void getNavigationList(String link) {
        // The map is kept in a local so the same instance travels as the tag. An
        // INavigationCallback view gets it back with the reply and can match the reply to its
        // request when several links are in flight.
        Map<String, String> params = TelderoParams.getAreaListParams(link);
        postRequest(params, new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoHomePageAreaBean.Area.Info>>>() {
        }.getType(), params);
    }

    protected void onGetHomeAreaSuccess(Object wrView, TelderoHomePageAreaBean.Area.Info info) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeAreaSuccess(info);
        }
    }

    /**
     * Hook for the fragment only; INavigationCallback views are told separately in the two request
     * handlers.
     */
    protected void onGetHomeAreaFailed(Object wrView, int code, String msg) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeAreaFailed(code, msg);
        }
    }

    //========================banner============================

    // ==========获取首页推荐的banner参数============

    public void getHomeBanner() {
        // Home banners use type "2" and count "6"; getBanners is public so other type and count
        // values can be requested.
        getBanners("2", "6");
    }

    public void getBanners(String bannerType, String num) {
        // As in getNavigationList, the map itself is the tag, so an IBannerCallback view gets back
        // the exact parameters of the request that produced each reply.
        Map<String, String> params = TelderoParams.getBannerListParams(bannerType, num);
        postRequest(params, new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>>>() {
        }.getType(), params);
    }

    protected void onGetHomeBannerSuccess(Object wrView, TelderoBaseInfoList<TelderoClickBean> bannerBean) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetBannerSuccess(bannerBean);
        }
    }

    protected void onGetHomeBannerFailed(Object wrView, int code, String msg) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeBannerFailed(code, msg);
        }
    }

    //========================boy girl video============================

    // ==========获取首页推荐的boy girl视频参数============

    public void getBoyGirls() {
        // Same request shape as getHomeLive but with different filter values and the
        // VIDEO_TYPE_BOYGIRL tag, which routes the reply to the boy-girl hooks.
        postRequest(TelderoParams.getVideoListParams("", "1", "", "", "", "", "1", "", "", "", "", "", "1", "6"), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>>>() {
        }.getType(), VIDEO_TYPE_BOYGIRL);
    }

    protected void onGetHomeBoyGirlVideosSuccess(Object wrView, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> videos) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeBoyGirlVideosSuccess(videos);
        }
    }

    protected void onGetHomeBoyGirlVideosFailed(Object wrView, int code, String msg) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeBoyGirlVideosFailed(code, msg);
        }
    }

    //========================底部推荐分类============================

    // ==========获取首页推荐底部商品分类============

    public void getRecommendGoodCategory() {
        // Takes 0 as its only argument and carries no tag, so the category branch never reads obj.
        postRequest(TelderoParams.getHomeRecommendGoodCategory(0), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageClassBean.Class>>>>() {
        }.getType());
    }

    protected void onGetHomeRecommendGoodCategorySuccess(Object wrView, TelderoBaseInfoList<TelderoHomePageClassBean.Class> goodCategories) {
        if (wrView instanceof TelderoHomeFragment) {
            // The extra entry is prepended only when the server returned at least one category.
            // For example, [Fruit, Tea] becomes [all, Fruit, Tea], while an empty list is
            // forwarded unchanged.
            if (!goodCategories.isEmpty()) {
                TelderoHomePageClassBean.Class all = new TelderoHomePageClassBean.Class();
                // An empty id marks the entry that stands for every category; its label comes from
                // the string_all_type resource.
                all.setId("");
                all.setName(TelderoResUtil.getString(R.string.string_all_type));
                // Inserting at index 0 changes the list object taken from the parsed response
                // itself, before the fragment sees it.
                goodCategories.getList().add(0, all);
            }
            ((TelderoHomeFragment) wrView).onGetHomeRecommendGoodCategorySuccess(goodCategories);
        }
    }

    protected void onGetHomeRecommendGoodCategoryFailed(Object wrView, int code, String msg) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeRecommendGoodCategoryFailed(code, msg);
        }
    }

    //========================底部商品推荐============================

    // ==========获取首页推荐底部商品============

    public void getRecommendGoods(boolean isBestGood, String cate, int page, int size, String sort, String order) {
        // The Param tag records list kind, category, page and size, while sort and order are sent
        // only in the request map. The reply handler passes the same Param to the view, so a page
        // can be told apart from a later request's page.
        Param param = new Param();
        param.isBestGood = isBestGood;
        param.cate = cate;
        param.page = page;
        param.pageSize = size;
        Map<String, String> params = TelderoParams.getHomeGoodsListParams(cate, page, size, sort, order);
        postRequest(params, new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>>() {
        }.getType(), param);
    }

    /**
     * Best-goods variant: the tag always has isBestGood true and an empty category, whatever the
     * caller is showing.
     */
    public void getRecommendBestGoods(int page, int size, String sort, String order) {
        Param param = new Param();
        param.isBestGood = true;
        param.cate = "";
        param.page = page;
        param.pageSize = size;
        // Uses the general goods-list parameters with an empty category and sends page and size as
        // strings, so page 2 with size 20 becomes "2" and "20".
        Map<String, String> params = TelderoParams.getGoodsListParams("", "", "0", "", "", "", "", "", sort, order, page + "", size + "", "0");
        postRequest(params, new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>>() {
        }.getType(), param);
    }

    /**
     * Both the home fragment and HometownBestGoodActivity can receive a page of goods. Each gets
     * the Param of the request that produced it, which keeps paging state tied to the right call.
     */
    protected void onGetHomeRecommendGoodsSuccess(Object wrView, TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods> goods, Param param) {
        int page = param.page;
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeRecommendGoodsSuccess(goods, param);
        } else if (wrView instanceof HometownBestGoodActivity) {
            ((HometownBestGoodActivity) wrView).onGetHomeRecommendGoodsSuccess(goods, param);
        }
    }

    /**
     * The Param is passed through unchanged so the view knows which page and category failed.
     */
    protected void onGetHomeRecommendGoodsFailed(Object wrView, int code, String msg, Param param) {
        if (wrView instanceof TelderoHomeFragment) {
            ((TelderoHomeFragment) wrView).onGetHomeRecommendGoodsFailed(code, msg, param);
        } else if (wrView instanceof HometownBestGoodActivity) {
            ((HometownBestGoodActivity) wrView).onGetHomeRecommendGoodsFailed(code, msg, param);
        }
    }

    @Override
    public void onRequestSuccess(String api, BaseEntity result, String rawResult, Object obj) {
        // The base presenter's handling runs before the view check, so it happens even when the
        // view is no longer valid.
        super.onRequestSuccess(api, result, rawResult, obj);
        Object wrView = this.wrView.get();
        // When the view is no longer valid, the reply is dropped and no hook runs.
        if (!isValidV(wrView))
            return;
        // 话题
        if (api.equals("Topic.GetTopicLists")) {
            // Each branch unwraps two levels: isSuccesses on the outer envelope, then isSuccess on
            // the data wrapper. The failure hook gets the code and message of the level that
            // failed. If the envelope succeeds but the data wrapper says failure, the data
            // wrapper's code and msg are reported.
            TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageSpecialBean.Special>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageSpecialBean.Special>>>) result;
            if (response.isSuccesses()) {
                if (response.getData().isSuccess()) {
                    onGetHomeTopicsSuccess(wrView, response.getData().getInfo());
                } else {
                    onGetHomeTopicFailed(wrView, response.getData().getCode(), response.getData().getMsg());
                }
            } else {
                onGetHomeTopicFailed(wrView, response.getCode(), response.getMsg());
            }
        } else if (api.equals("Home.GetZhiboVideoList")) {
            // Unboxing cast: the tag must be an Integer. A value matching neither video constant
            // dispatches nothing on this success path.
            int videoType = (int) obj;
            // boy girl视频
            if (videoType == VIDEO_TYPE_BOYGIRL) {
                TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>>) result;
                if (response.isSuccesses()) {
                    if (response.getData().isSuccess()) {
                        onGetHomeBoyGirlVideosSuccess(wrView, response.getData().getInfo());
                    } else {
                        onGetHomeBoyGirlVideosFailed(wrView, response.getData().getCode(), response.getData().getMsg());
                    }
                } else {
                    onGetHomeBoyGirlVideosFailed(wrView, response.getCode(), response.getMsg());
                }
            } else if (videoType == VIDEO_TYPE_TRACEABILITY) {
                // 直播视频
                TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>>) result;
                if (response.isSuccesses()) {
                    if (response.getData().isSuccess()) {
                        onGetHomeVideosSuccess(wrView, response.getData().getInfo());
                    } else {
                        onGetHomelVideosFailed(wrView, response.getData().getCode(), response.getData().getMsg());
                    }
                } else {
                    onGetHomelVideosFailed(wrView, response.getCode(), response.getMsg());
                }
            }
        }
        // banner
        else if (api.equals("Home.GetBannerList")) {
            TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>>) result;
            if (response.isSuccesses()) {
                if (response.getData().isSuccess()) {
                    onGetHomeBannerSuccess(wrView, response.getData().getInfo());
                } else {
                    onGetHomeBannerFailed(wrView, response.getData().getCode(), response.getData().getMsg());
                }
            } else {
                onGetHomeBannerFailed(wrView, response.getCode(), response.getMsg());
            }
            // This callback path runs in addition to the fragment hooks above, so a view that is
            // both a TelderoHomeFragment and an IBannerCallback hears about the reply twice.
            if (wrView instanceof IBannerCallback) {
                IBannerCallback bannerCallback = ((IBannerCallback) wrView);
                // The tag here is the parameter map built in getBanners, returned to the callback
                // with the result.
                Map<String, String> params = (Map<String, String>) obj;
                TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>> _response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>>) result;
                // checkResponse from the base presenter picks the success lambda or the failure
                // lambda, the latter receiving a code and message.
                checkResponse(_response
                        , () -> {
                            bannerCallback.onGetBannerSuccess(params, _response.getData().getInfo());
                        }
                        , (code, msg) -> {
                            bannerCallback.onGetBannerFailed(params, code, msg);
                        });
            }
        }
        // home good category
        else if (api.equals("Goods.GetTypeGoodsCategoryList")) {
            TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageClassBean.Class>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageClassBean.Class>>>) result;
            if (response.isSuccesses()) {
                if (response.getData().isSuccess()) {
                    onGetHomeRecommendGoodCategorySuccess(wrView, response.getData().getInfo());
                } else {
                    onGetHomeRecommendGoodCategoryFailed(wrView, response.getData().getCode(), response.getData().getMsg());
                }
            } else {
                onGetHomeRecommendGoodCategoryFailed(wrView, response.getCode(), response.getMsg());
            }
        }
        // home notice
        else if (api.equals("Home.GetAnnouncementList")) {
            TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement>>>) result;
            if (response.isSuccesses()) {
                if (response.getData().isSuccess()) {
                    onGetHomeAnnouncementSuccess(wrView, response.getData().getInfo());
                } else {
                    onGetHomeAnnouncementFailed(wrView, response.getData().getCode(), response.getData().getMsg());
                }
            } else {
                onGetHomeAnnouncementFailed(wrView, response.getCode(), response.getMsg());
            }
        }
        // home area
        else if (api.equals("Home.GetNaviconList")) {
            // Unlike the other branches, the data here holds a single Area.Info object, not an
            // info list.
            TelderoBaseResponseT<TelderoBaseData<TelderoHomePageAreaBean.Area.Info>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoHomePageAreaBean.Area.Info>>) result;
            if (response.isSuccesses()) {
                if (response.getData().isSuccess()) {
                    onGetHomeAreaSuccess(wrView, response.getData().getInfo());
                } else {
                    onGetHomeAreaFailed(wrView, response.getData().getCode(), response.getData().getMsg());
                }
            } else {
                onGetHomeAreaFailed(wrView, response.getCode(), response.getMsg());
            }
            // Same double notification as for banners: the fragment hooks above and this
            // INavigationCallback path both run for a view that is both types.
            if (wrView instanceof INavigationCallback) {
                INavigationCallback bannerCallback = ((INavigationCallback) wrView);
                Map<String, String> params = (Map<String, String>) obj;
                TelderoBaseResponseT<TelderoBaseData<TelderoHomePageAreaBean.Area.Info>> _response = (TelderoBaseResponseT<TelderoBaseData<TelderoHomePageAreaBean.Area.Info>>) result;
                checkResponse(_response
                        , () -> {
                            bannerCallback.onGetNavigationSuccess(params, _response.getData().getInfo());
                        }
                        , (code, msg) -> {
                            bannerCallback.onGetNavigationFailed(params, code, msg);
                        });
            }
        }
        // code
        else if (api.equals("Commission.GetUserQrcode")) {
            TelderoBaseResponseT<TelderoBaseData<HomeCodeBean>> response = (TelderoBaseResponseT<TelderoBaseData<HomeCodeBean>>) result;
            if (response.isSuccesses()) {
                if (response.getData().isSuccess()) {
                    onGetCodeSuccess(wrView, response.getData().getInfo());
                } else {
                    onGetHomeCodeFailed(wrView, response.getData().getCode(), response.getData().getMsg());
                }
            } else {
                onGetHomeCodeFailed(wrView, response.getCode(), response.getMsg());
            }
        } else if (api.equals("Home.GetCubesList")) {
            TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomeRecommend.InfoBean>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomeRecommend.InfoBean>>>) result;
            if (response.isSuccesses()) {
                if (response.getData().isSuccess()) {
                    onGetHomeRecommendSuccess(wrView, response.getData().getInfo());
                } else {
                    onGetHomeRecommendFailed(wrView, response.getData().getCode(), response.getData().getMsg());
                }
            } else {
                onGetHomeRecommendFailed(wrView, response.getCode(), response.getMsg());
            }
        } else if (api.equals("Goods.GetCreditGoodsList")) {
            TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>) result;
            // This branch casts its tag to Param, so each request answered here must have passed
            // one, as getRecommendGoods and getRecommendBestGoods do.
            Param param = (Param) obj;
            if (response.isSuccesses()) {
                if (response.getData().isSuccess()) {
                    onGetHomeRecommendGoodsSuccess(wrView, response.getData().getInfo(), param);
                } else {
                    onGetHomeRecommendGoodsFailed(wrView, response.getData().getCode(), response.getData().getMsg(), param);
                }
            } else {
                onGetHomeRecommendGoodsFailed(wrView, response.getCode(), response.getMsg(), param);
            }
        }
    }

    @Override
    public void onRequestFailed(String api, String errorMsg, Object obj) {
        super.onRequestFailed(api, errorMsg, obj);
        // The failure path mirrors the success path: same API names, same view check, same tag
        // casts.
        Object wrView = this.wrView.get();
        if (!isValidV(wrView))
            return;
        if (api.equals("Topic.GetTopicLists")) {
            // The code is -1 because this path receives no response, only errorMsg.
            onGetHomeTopicFailed(wrView, -1, errorMsg);
        } else if (api.equals("Home.GetZhiboVideoList")) {
            // Here any tag other than VIDEO_TYPE_TRACEABILITY counts as boy-girl, while the
            // success path ignores an unknown tag.
            if ((int) obj == VIDEO_TYPE_TRACEABILITY) {
                onGetHomelVideosFailed(wrView, -1, errorMsg);
            } else {
                onGetHomeBoyGirlVideosFailed(wrView, -1, errorMsg);
            }
        } else if (api.equals("Home.GetBannerList")) {
            onGetHomeBannerFailed(wrView, -1, errorMsg);
            // Banner callbacks still get their request map, so they can tell which banner request
            // failed.
            if (wrView instanceof IBannerCallback) {
                IBannerCallback bannerCallback = ((IBannerCallback) wrView);
                Map<String, String> params = (Map<String, String>) obj;
                bannerCallback.onGetBannerFailed(params, -1, errorMsg);
            }
        } else if (api.equals("Goods.GetTypeGoodsCategoryList")) {
            onGetHomeRecommendGoodCategoryFailed(wrView, -1, errorMsg);
        } else if (api.equals("Home.GetAnnouncementList")) {
            onGetHomeAnnouncementFailed(wrView, -1, errorMsg);
        } else if (api.equals("Home.GetNaviconList")) {
            onGetHomeAreaFailed(wrView, -1, errorMsg);
            // Navigation callbacks receive their request map with the -1 code, as on the success
            // path.
            if (wrView instanceof INavigationCallback) {
                INavigationCallback bannerCallback = ((INavigationCallback) wrView);
                Map<String, String> params = (Map<String, String>) obj;
                bannerCallback.onGetNavigationFailed(params, -1, errorMsg);
            }
        } else if (api.equals("Home.GetCubesList")) {
            onGetHomeRecommendFailed(wrView, -1, errorMsg);
        } else if (api.equals("Goods.GetCreditGoodsList")) {
            // Casts the tag straight to Param and passes it on, so the view learns which page
            // failed.
            onGetHomeRecommendGoodsFailed(wrView, -1, errorMsg, (Param) obj);
        }
    }
}
