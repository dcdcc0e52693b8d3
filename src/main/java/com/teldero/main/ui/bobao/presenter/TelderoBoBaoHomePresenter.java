/*
 * Builds the requests for the home screen's banners, categories, shop lists and goods lists, then
 * sends each parsed reply back to whichever view is attached. Each request method puts paging data
 * and a numeric shopType tag into a BoBaoParam, or a bare int for banners, and hands it to
 * postRequest as the tag that comes back as iExpand. onRequestSuccess and onRequestFailed branch
 * first on the request code and then on that tag to choose the cast and the handler. The handlers
 * set group-type flags on items and call the matching method on TelderoBoBaoHomeActivity,
 * TelderoSameCityShopsActivity, EasybuyFragment or IEasybuyView, chosen by the view's runtime
 * type.
 */
package com.teldero.main.ui.bobao.presenter;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.bobao.TelderoRecommendGoods;
import com.teldero.main.entity.common.TelderoHomeHotSellGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageAreaBean;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.bobao.activity.TelderoBoBaoHomeActivity;
import com.teldero.main.ui.easybuy.fragment.EasybuyFragment;
import com.teldero.main.ui.easybuy.presenter.view.IEasybuyView;
import com.teldero.main.ui.samecity.activity.TelderoSameCityShopsActivity;
import com.teldero.main.util.TelderoResUtil;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * 伯宝首页，新店推荐，大家都在逛
 *
 */

public class TelderoBoBaoHomePresenter extends TelderoBasePresenter {

    /**
     * The view goes straight to the base presenter; every callback below reads it back through
     * wrView rather than holding it here.
     */
    public TelderoBoBaoHomePresenter(Object v) {
        super(v);
    }

    //获取封面
    public void getHomeBanners(int shopType) {
        // Only shopType varies per call; the other banner arguments are fixed.
        Map params = TelderoParams.getSameCityHomeBannerParams(shopType, 0, 1, "");
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>>>() {
        }.getType();
        // The tag here is the bare int shopType, not a BoBaoParam, which is why
        // onBoBaoHomeBannerFinished casts iExpand to int.
        postRequest(params, type, shopType);
    }

    //获取列表分类
    public void getHomeCategories() {
        BoBaoParam param = new BoBaoParam();
        // Tag 2 keeps this request out of the shopType 8 branches, so a GetCategory failure under
        // it reaches onBoBaoHomeCategoryFinished rather than the like-goods category handler.
        param.shopType = 2;

        Map params = TelderoParams.getAreaListParams("8");
        // The Area list token matches the cast in the Home.GetNaviconList success branch.
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageAreaBean.Area>>>>() {
        }.getType();
        postRequest(params, type, param);
    }

    /**
     * 新店
     */
    public void getNewShopList(String cateId, String areaId, int page, int pageSize) {

        BoBaoParam param = new BoBaoParam();
        param.page = page;
        // Under GetShopList, tag 10 selects the BobaoShopGroup cast and onBoBaoShopListFinished,
        // which flags the group 10 and each shop 12.
        param.shopType = 10;//10表示新店
        param.pageSize = pageSize;
        // Differs from the request in getBoBaoRecommendShopListParams only in the fourth and sixth
        // flags (1 and 0 here, 0 and 1 there).
        Map params = TelderoParams.getBoBaoRecommendShopListParams(page, pageSize, 1, 1, 1, 0);
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoShop.BobaoShopGroup>>>() {
        }.getType();
        postRequest(params, type, param);
    }

    /**
     * 易购 热卖好店
     *
     * @param shopType
     * @param page
     * @param pageSize
     */
    public void getEasybuyHotSellShopList(int shopType, int page, int pageSize) {
        BoBaoParam param = new BoBaoParam();
        param.page = page;
        param.shopType = shopType;
        param.pageSize = pageSize;
        // Differs from the select-shop request only in having the seventh argument set to 1
        // instead of the eighth. Both replies share the GetShopList code, so the caller's shopType
        // tag is what tells them apart when it is echoed to IEasybuyView.
        Map params = TelderoParams.getBobaoShopListParams("", "", 0L, 0, 0, 0, 1, 0, 0, 0, page, pageSize, 1);
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoShop.BobaoShopGroup>>>() {
        }.getType();
        postRequest(params, type, param);
    }

    /**
     * 易购 热卖商品
     *
     * @param shopType
     * @param page
     * @param pageSize
     */

    public void getEasybuyHotSellList(int shopType, int page, int pageSize) {
        BoBaoParam param = new BoBaoParam();
        param.page = page;
        param.shopType = shopType;
        param.pageSize = pageSize;
        // In the GetGoodsList handler, the reply is cast to HotSellGoods items only when the tag
        // is 16. Any other shopType goes through the HomePageGoodsBean cast.
        Map params = TelderoParams.getHotSellParams("1");
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomeHotSellGoodsBean.Goods>>>>() {
        }.getType();
        postRequest(params, type, param);
    }


    /**
     * 易购 精选商家
     *
     * @param shopType
     * @param page
     * @param pageSize
     */
    public void getEasybuySelectShopList(int shopType, int page, int pageSize) {
        BoBaoParam param = new BoBaoParam();
        param.page = page;
        param.shopType = shopType;
        param.pageSize = pageSize;
        // Same builder as the hot-sell shop request, with the eighth argument set to 1 instead of
        // the seventh.
        Map params = TelderoParams.getBobaoShopListParams("", "", 0L, 0, 0, 0, 0, 1, 0, 0, page, pageSize, 1);
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoShop.BobaoShopGroup>>>() {
        }.getType();
        postRequest(params, type, param);
    }

    /**
     * 新店比价
     */
    public void getBoBaoRecommendShopListParams(int page, int pageSize) {
        BoBaoParam param = new BoBaoParam();
        param.page = page;
        param.pageSize = pageSize;
        // Tag 9 selects the TelderoBaseInfoList<TelderoShop> parse in the GetShopList handler; the
        // type token must match that branch.
        param.shopType = 9;//9表示新店比价
        // Same builder as getNewShopList; only the fourth and sixth flags differ.
        Map params = TelderoParams.getBoBaoRecommendShopListParams(page, pageSize, 1, 0, 1, 1);
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoShop>>>>() {
        }.getType();
        postRequest(params, type, param);

    }

    /**
     * 获取推荐商品
     */
    public void getRecommendedGoodList(int page) {
        BoBaoParam param = new BoBaoParam();
        param.shopType = 6;//6表示推荐好货
        // The page size is fixed at 9. The page is not stored in the BoBaoParam, so param.page
        // stays 0 for this reply.
        Map params = TelderoParams.getBoBaoRecommendGoodListParams(page, 9, 0, 1, 1);
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoRecommendGoods>>>() {
        }.getType();
        // Tag 6 routes the GetGoodsList reply to the TelderoRecommendGoods cast; the group is
        // flagged 6 and each of its goods 11.
        postRequest(params, type, param);
    }

    /**
     * 获取爆款商品
     */
    public void getHotGoodList(int page) {
        BoBaoParam param = new BoBaoParam();
        param.shopType = 7;//7表示爆款热卖
        // Same builder as getRecommendedGoodList with the third and fourth flags swapped (1,0
        // here, 0,1 there); page size is again fixed at 9.
        Map params = TelderoParams.getBoBaoRecommendGoodListParams(page, 9, 1, 0, 1);
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>>() {
        }.getType();
        // Tag 7 falls into the generic goods branch, and onBoBaoGoodListSucess flags each item 7
        // before calling onGetHotGoodsSuccess.
        postRequest(params, type, param);
    }

    /**
     * 大家都在逛
     *
     * @param pageNo
     * @param keywords
     * @param type
     * @param cate
     * @param pageSize
     */
    public void getGuessLikeGoodList(String pageNo, String keywords, int type, String cate, int pageSize) {
        BoBaoParam param = new BoBaoParam();
        param.cate = cate;
        // pageNo must be a decimal integer string. Anything else, null included, throws
        // NumberFormatException here before any request is sent.
        param.page = Integer.valueOf(pageNo);
        param.pageSize = pageSize;
        param.shopType = 16;//16表示大家都在逛
        // The params get pageSize as a string, while the BoBaoParam keeps the int, so the handler
        // can echo both page and size.
        Map params = TelderoParams.getCityreceptionGetLikeGoodsLisData(pageNo, keywords, type, cate, String.valueOf(pageSize));
        Type REQ_TYPE = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>>() {
        }.getType();
        postRequest(params, REQ_TYPE, param);
    }

    /**
     * 大家都在逛 分类
     */
    public void getGuessLikeGoodCategory() {
        BoBaoParam param = new BoBaoParam();
        param.shopType = 8;//8表示大家都在逛 分类
        // All arguments are fixed, so every call asks for the same category list.
        Map params = TelderoParams.getSameCityHomeCategoryParams(1, "", "", "1", "1");
        Type type = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageClassBean.Class>>>>() {
        }.getType();
        // Tag 8 makes both the success and failure paths for GetCategory use the like-goods
        // category handler, and both give it a non-null list.
        postRequest(params, type, param);
    }

    @Override
    public void onRequestSuccess(String requestCode, BaseEntity entity, String iMsg, Object iExpand) {
        super.onRequestSuccess(requestCode, entity, iMsg, iExpand);
        // The view is re-read on every callback; when isValidV rejects it, the reply is dropped
        // and no view method runs.
        Object v = wrView.get();
        if (!isValidV(v)) return;
        if (requestCode.equals("Cityreception.GetCityBannerList")) {//封面信息
            TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>> resp = (TelderoBaseResponseT) entity;
            // Both the outer response and its inner data must report success. If either fails, the
            // banner handler gets false, null and an empty message.
            if (resp.isSuccesses() && resp.getData().isSuccess()) {

                onBoBaoHomeBannerFinished(v, true, resp.getData().getInfo(), "", iExpand);
            } else {
                onBoBaoHomeBannerFinished(v, false, null, "", iExpand);
            }
        } else if (requestCode.equals("Cityreception.GetCategory")) {//类别
            BoBaoParam expand = (BoBaoParam) iExpand;
            // Only tag 8 is handled here; a success reply under any other tag produces no
            // callback.
            if (expand.shopType == 8) {//大家都在逛 分类
                TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageClassBean.Class>>> resp = (TelderoBaseResponseT) entity;
                if (resp.isSuccesses()) {
                    if (resp.getData().isSuccess()) {
                        onGetHomeLikeGoodCategoryFinish(v, resp.getData().getInfo());
                    } else {
                        // A new empty list is passed instead of null because
                        // onGetHomeLikeGoodCategoryFinish inserts into it.
                        onGetHomeLikeGoodCategoryFinish(v, new TelderoBaseInfoList<>());
                    }
                } else {
                    onGetHomeLikeGoodCategoryFinish(v, new TelderoBaseInfoList<>());
                }
            }
        } else if (requestCode.equals("Home.GetNaviconList")) {
            TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageAreaBean.Area>>> resp = (TelderoBaseResponseT) entity;
            if (resp.isSuccesses() && resp.getData().isSuccess()) {
                onBoBaoHomeCategoryFinished(v, true, resp.getData().getInfo(), "");
            } else {
                onBoBaoHomeCategoryFinished(v, false, null, "");
            }
        } else if (requestCode.equals("Cityreception.GetShopList")) {//易购精选,热销好店公共
            BoBaoParam expand = (BoBaoParam) iExpand;
            int shopType = expand.shopType;
            // The IEasybuyView test comes before any tag test. For such a view, the reply is
            // always cast to BobaoShopGroup, and the tag only labels the result.
            if (v instanceof IEasybuyView) {
                TelderoBaseResponseT<TelderoBaseData<TelderoShop.BobaoShopGroup>> resp = (TelderoBaseResponseT) entity;
                IEasybuyView easybuyView = (IEasybuyView) v;
                // checkResponse takes a success lambda and a failure lambda taking a code and
                // message; both echo shopType and page so the view can tell which list and page
                // the result belongs to.
                checkResponse(resp, () -> easybuyView.onGetShopListSuccess(shopType, expand.page, resp.getData().getInfo()), (code, msg) -> easybuyView.onGetShopListFailed(shopType, expand.page, code, msg));
            } else if (shopType == 10) {//新店
                TelderoBaseResponseT<TelderoBaseData<TelderoShop.BobaoShopGroup>> resp = (TelderoBaseResponseT) entity;
                if (resp.isSuccesses()) {
                    if (resp.getData().isSuccess()) {
                        TelderoShop.BobaoShopGroup homeNewStroe = resp.getData().getInfo();
                        onBoBaoShopListFinished(v, true, homeNewStroe, 0, "", expand);
                    } else {
                        // When the outer response succeeds, the failure code comes from the inner
                        // data; otherwise it comes from the outer response. The message is empty
                        // either way.
                        onBoBaoShopItemListFailed(v, false, resp.getData().getCode(), "", expand);
                    }
                } else {
                    onBoBaoShopItemListFailed(v, false, resp.getCode(), "", expand);
                }
            } else if (shopType == 9) {//新店超市
                // This cast must match the TelderoBaseInfoList<TelderoShop> token built in
                // getBoBaoRecommendShopListParams.
                TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoShop>>> resp = (TelderoBaseResponseT) entity;
                if (resp.isSuccesses()) {//新店比价店铺
                    if (resp.getData().isSuccess()) {
                        onBoBaoShopItemListFinished(v, true, resp.getData().getInfo(), 0, "", expand);
                    } else {
                        // Passing null is fine here: onBoBaoShopItemListFinished tests isSuccess
                        // before it touches the list.
                        onBoBaoShopItemListFinished(v, false, null, resp.getData().getCode(), "", expand);
                    }
                } else {
                    onBoBaoShopItemListFinished(v, false, null, resp.getCode(), "", expand);
                }
            }


        } else if (requestCode.equals("Cityreception.GetGoodsList")) {
            BoBaoParam expand = (BoBaoParam) iExpand;
            int shopType = expand.shopType;

            if (shopType == 6) {
                TelderoBaseResponseT<TelderoBaseData<TelderoRecommendGoods>> resp = (TelderoBaseResponseT) entity;
                if (resp.isSuccesses() && resp.getData().isSuccess()) {
                    // resp.isSuccesses() is always true inside this branch, so this passes true.
                    onBoBaoRecommendGoodListFinished(v, resp.isSuccesses(), resp.getData().getInfo(), expand, resp.getData().getMsg());
                } else {
                    onBoBaoRecommendGoodListFinished(v, false, null, expand, resp.getMsg());
                }


            } else if (shopType == 16) {
                TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomeHotSellGoodsBean.Goods>>> resp = (TelderoBaseResponseT) entity;
                // Only the success path calls back; a failed reply under tag 16 is not passed on
                // to the view.
                if (resp.isSuccesses() && resp.getData().isSuccess()) {
                    onEasyBuyHotSellGoodsFinished(v, resp.isSuccesses(), resp.getData().getInfo(), expand, resp.getData().getMsg());
                }


            } else {
                // Any tag other than 6 and 16 lands here, for example the 7 from getHotGoodList.
                TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>> resp = (TelderoBaseResponseT) entity;
                if (resp.isSuccesses() && resp.getData().isSuccess()) {
                    onBoBaoGoodListSucess(v, resp.isSuccesses(), resp.getData().getInfo(), expand);
                } else {
                    onBoBaoGoodListFailed(v, resp.getCode(), resp.getMsg());
                }
            }


        } else if (requestCode.equals("Cityreception.GetLikeGoodsList")) {
            // The cast comes before the tag is read, since every reply under this code uses one
            // item type.
            TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>> resp = (TelderoBaseResponseT) entity;
            BoBaoParam expand = (BoBaoParam) iExpand;

            if (resp.isSuccesses()) {
                if (resp.getData().isSuccess()) {
                    onGetHomeLiveGoodsSuccess(v, resp.getData().getInfo(), expand);

                } else {
                    // The code and message come from the inner data when only it failed, and from
                    // the outer response when the outer response failed.
                    onGetHomeRecommendGoodsFailed(v, resp.getData().getCode(), resp.getData().getMsg(), expand);
                }
            } else {
                onGetHomeRecommendGoodsFailed(v, resp.getCode(), resp.getMsg(), expand);
            }
        }


    }

    @Override
    public void onRequestFailed(String requestCode, String iMsg, Object iExpand) {
        super.onRequestFailed(requestCode, iMsg, iExpand);
        Object v = wrView.get();
        // Same guard as the success path: an unusable view means no callback.
        if (!isValidV(v)) return;
        if (requestCode.equals("Cityreception.GetCityBannerList")) {
            // Unlike the success path, the transport message iMsg is passed through here.
            onBoBaoHomeBannerFinished(v, false, null, iMsg, iExpand);
        } else if (requestCode.equals("Cityreception.GetCategory")) {
            BoBaoParam expand = (BoBaoParam) iExpand;
            // A failed tag-8 request still produces a list: an empty one, which gets the prepended
            // best-select entry.
            if (expand.shopType == 8) {
                onGetHomeLikeGoodCategoryFinish(v, new TelderoBaseInfoList<>());
            } else {
                onBoBaoHomeCategoryFinished(v, false, null, iMsg);
            }

        } else if (requestCode.equals("Cityreception.GetShopList")) {
            BoBaoParam expand = (BoBaoParam) iExpand;
            // -1 stands in as the code because a transport failure has no server code.
            if (v instanceof IEasybuyView) {
                ((IEasybuyView) v).onGetShopListFailed(expand.shopType, expand.page, -1, iMsg);

            } else {
                // Other views go to onBoBaoShopItemListFailed, which only reports tag 10 to the
                // home activity.
                onBoBaoShopItemListFailed(v, false, -1, iMsg, expand);
            }
        } else if (requestCode.equals("Cityreception.GetGoodsList")) {
            BoBaoParam expand = (BoBaoParam) iExpand;
            // Tag 6 failures get a placeholder group flagged 6; every other tag goes to
            // onBoBaoGoodListFailed.
            if (expand.shopType == 6) {
                onBoBaoRecommendGoodListFinished(v, false, null, expand, iMsg);
            } else {
                onBoBaoGoodListFailed(v, -1, iMsg);
            }
        } else if (requestCode.equals("Cityreception.GetLikeGoodsList")) {
            BoBaoParam expand = (BoBaoParam) iExpand;
            onGetHomeRecommendGoodsFailed(v, -1, iMsg, expand);
        }


    }

    /**
     * Flags each item 16 and forwards the list to the home activity only, together with the param
     * so the view knows the page and category.
     */
    protected void onGetHomeLiveGoodsSuccess(Object v, TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods> info, BoBaoParam param) {
        int page = param.page;
        if (page == 1) {
            info.size();
        }
        // info is dereferenced here without a null check, so callers must pass a non-null list.
        if (!info.isEmpty()) {
            for (TelderoHomePageGoodsBean.Goods cm : info.getList()) {
                int key = 16;
                cm.setGroupTypeVtFlag(key);
            }
        }
        if (v instanceof TelderoBoBaoHomeActivity) {
            ((TelderoBoBaoHomeActivity) v).onGetHomeRecommendGoodsSuccess(info, param);
        }
    }

    /**
     * Only TelderoBoBaoHomeActivity receives this failure; other view types get nothing.
     */
    protected void onGetHomeRecommendGoodsFailed(Object v, int code, String msg, BoBaoParam param) {
        if (v instanceof TelderoBoBaoHomeActivity) {
            ((TelderoBoBaoHomeActivity) v).onGetHomeRecommendGoodsFailed(code, msg, param);
        }
    }

    /**
     * Reaches EasybuyFragment only on success and passes the tag along with the list.
     */
    private void onEasyBuyHotSellGoodsFinished(Object v, boolean isSuccess, TelderoBaseInfoList<TelderoHomeHotSellGoodsBean.Goods> info, BoBaoParam iExpand, String msg) {
        int shopType = iExpand.shopType;
        if (v instanceof EasybuyFragment) {
            if (isSuccess) {
                ((EasybuyFragment) v).onGetHotSellGoodsSuccess(shopType, info, iExpand);
            }
        }
    }


    /**
     * On success with tag 6, the group gets flag 6 and each goods item 11; a group of 9 goods
     * therefore ends with one 6 and nine 11s.
     */
    private void onBoBaoRecommendGoodListFinished(Object v, boolean isSuccess, TelderoRecommendGoods homeRecommendGood, BoBaoParam iExpand, String msg) {
        int shopType = iExpand.shopType;
        if (v instanceof TelderoBoBaoHomeActivity) {
            if (isSuccess) {

                if (shopType == 6) {//推荐好货分组
                    homeRecommendGood.setGroupTypeVtFlag(6);
                    for (TelderoHomePageGoodsBean.Goods cm : homeRecommendGood.getList()) {
                        cm.setGroupTypeVtFlag(11);
                    }
                    ((TelderoBoBaoHomeActivity) v).onGetRecommendGoodsSuccess(homeRecommendGood);
                }
            } else {
                // The failure callback gets a fresh object whose only set value is the group flag
                // 6.
                TelderoRecommendGoods _item = new TelderoRecommendGoods();
                _item.setGroupTypeVtFlag(6);
                ((TelderoBoBaoHomeActivity) v).onGetRecommendGoodsFailed(_item);
            }
        }
    }

    /**
     * Changes the list it is given, then hands it to the home activity.
     */
    protected void onGetHomeLikeGoodCategoryFinish(Object v, TelderoBaseInfoList<TelderoHomePageClassBean.Class> category) {
        if (v instanceof TelderoBoBaoHomeActivity) {
            // An empty list gets a fresh ArrayList before the insert below.
            if (category.isEmpty()) {
                category.setList(new ArrayList<>());
            }
            TelderoHomePageClassBean.Class item = new TelderoHomePageClassBean.Class();
            item.setId("");
            item.setCatename(TelderoResUtil.getString(R.string.string_best_select));
            // Puts an entry with an empty id and the localized best-select name at index 0. Three
            // server categories therefore become four, with this entry first.
            category.getList().add(0, item);
            ((TelderoBoBaoHomeActivity) v).onGetHomeLikeGoodCategoryFinish(category);
        }
    }

    /**
     * Tag 7 items are flagged 7 and forwarded. Tag 8 items are flagged 8 but not forwarded.
     */
    private void onBoBaoGoodListSucess(Object v, boolean isSuccess, TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods> iList, BoBaoParam iObj) {
        int shopType = iObj.shopType;
        if (v instanceof TelderoBoBaoHomeActivity) {
            if (isSuccess) {
                if (shopType == 7) {//爆款热卖分组
                    for (TelderoHomePageGoodsBean.Goods cm : iList.getList()) {
                        cm.setGroupTypeVtFlag(7);
                    }
                    ((TelderoBoBaoHomeActivity) v).onGetHotGoodsSuccess(iList);
                } else if (shopType == 8) {
                    for (TelderoHomePageGoodsBean.Goods cm : iList.getList()) {
                        cm.setGroupTypeVtFlag(shopType);
                    }
                }
            }
        }

    }

    protected void onBoBaoGoodListFailed(Object v, int iCode, String iMsg) {
        boolean isActivity = v instanceof TelderoBoBaoHomeActivity;
    }

    /**
     * On success, each shop gets the request's tag as its flag (9 from
     * getBoBaoRecommendShopListParams). Only tag 9 is then forwarded.
     */
    private void onBoBaoShopItemListFinished(Object v, boolean isSuccess, TelderoBaseInfoList<TelderoShop> iList, int iCode, String iMsg, BoBaoParam iExpand) {
        int shopType = iExpand.shopType;
        // The isSuccess test comes first, so a null list from a failed reply is never read.
        if (isSuccess && !iList.isEmpty()) {
            for (TelderoShop cm : iList.getList()) {
                cm.setGroupTypeVtFlag(iExpand.shopType);
            }
        }
        if (v instanceof TelderoBoBaoHomeActivity) {
            if (isSuccess) {
                if (shopType == 9) {//新店超市
                    ((TelderoBoBaoHomeActivity) v).onGetRecommendShopsSuccess(iList);
                }
            }
        }
    }

    /**
     * Only tag 10 reaches onGetNewShopsFailed. The code and message come from the caller, or -1
     * and the transport message.
     */
    private void onBoBaoShopItemListFailed(Object v, boolean isSuccess, int iCode, String iMsg, BoBaoParam iExpand) {
        int shopType = iExpand.shopType;
        if (v instanceof TelderoBoBaoHomeActivity) {
            if (shopType == 10) {//新店
                ((TelderoBoBaoHomeActivity) v).onGetNewShopsFailed(iCode, iMsg);
            }
        }
    }

    private void onBoBaoShopListFinished(Object v, boolean isSuccess, TelderoShop.BobaoShopGroup iList, int iCode, String iMsg, BoBaoParam iExpand) {
        int shopType = iExpand.shopType;

        // A null or empty group returns here before any flag or callback, so an empty successful
        // reply sends the view nothing.
        if (iList == null || iList.isEmpty()) return;
        int key = 10;
        // The group gets flag 10 and each shop in it 12; these are separate from the shop-list
        // flags set by tag.
        iList.setGroupTypeVtFlag(key);
        for (TelderoShop cm : iList.getList()) {
            cm.setGroupTypeVtFlag(12);
        }

        if (v instanceof TelderoBoBaoHomeActivity) {
            if (isSuccess) {
                if (shopType == 10) {//新店
                    ((TelderoBoBaoHomeActivity) v).onGetNewShopsSuccess(iList);
                }
            }
        }
    }


    private void onBoBaoHomeBannerFinished(Object v, boolean isSuccess, TelderoBaseInfoList<TelderoClickBean> iList, String iMsg, Object iExpand) {
        // This cast only works for tags sent by getHomeBanners. A BoBaoParam tag here would throw
        // ClassCastException.
        int shopType = (int) iExpand;
        // The view type is tested in this order: home activity, same-city shops activity, then
        // EasybuyFragment. In each case only success is forwarded.
        if (v instanceof TelderoBoBaoHomeActivity) {
            if (isSuccess) {
                ((TelderoBoBaoHomeActivity) v).onGetBannerSuccess(shopType, iList);
            }
        } else if (v instanceof TelderoSameCityShopsActivity) {
            if (isSuccess) {
                ((TelderoSameCityShopsActivity) v).onGetBannerSuccess(shopType, iList);
            }
        } else if (v instanceof EasybuyFragment) {
            if (isSuccess) {
                ((EasybuyFragment) v).onGetBannerSuccess(shopType, iList);
            }
        }
    }

    /**
     * Forwards the area list to the home activity on success only; failures and other view types
     * get no callback.
     */
    private void onBoBaoHomeCategoryFinished(Object v, boolean isSuccess, TelderoBaseInfoList<TelderoHomePageAreaBean.Area> iList, String iMsg) {
        if (v instanceof TelderoBoBaoHomeActivity) {
            if (isSuccess) {
                ((TelderoBoBaoHomeActivity) v).onGetCategoriesSuccess(iList);
            }
        }
    }

    /**
     * The tag object carried with each request. shopType selects the reply branch: 2, 6 to 10, 16,
     * or a value from the caller. page and pageSize are echoed back to views. Fields a request
     * method leaves unset keep their defaults, 0 or null; cate is set only by
     * getGuessLikeGoodList.
     */
    public static class BoBaoParam {
        public int shopType;
        public int page;
        public int pageSize;
        public String cate;
    }

}
