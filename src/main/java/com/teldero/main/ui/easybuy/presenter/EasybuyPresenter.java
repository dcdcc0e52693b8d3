/*
 * Sends the shop-screen network requests and routes each reply to an IEasybuyView. Every request
 * method builds its parameters with TelderoParams and gives postRequest a Gson TypeToken that
 * describes the nested wrapper to parse the reply into. Some methods also pass an XParam that
 * holds their arguments in a fixed order. When a reply or failure arrives, onRequestSuccess or
 * onRequestFailed switches on the action name, reads that XParam back by index and calls the
 * matching view method. That way the view can tell which shop, page or category a result belongs
 * to.
 */
package com.teldero.main.ui.easybuy.presenter;

import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfo;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.base.SimpleInfo;
import com.teldero.main.entity.bobao.TelderoGood;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.shop.TelderoShopInfo;
import com.teldero.main.entity.shop.TelderoStoreCategory;
import com.teldero.main.entity.shop.TelderoTCGoodsCreate;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.easybuy.presenter.view.IEasybuyView;
import com.teldero.main.util.TelderoStringUtil;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;

public class EasybuyPresenter extends TelderoBasePresenter<IEasybuyView> {

    /**
     * The view is kept in wrView and read back with get() in both callbacks, and both stop when
     * get() returns null.
     */
    public EasybuyPresenter(IEasybuyView wrView) {
        super(wrView);
    }

    public void getShopInfo(String shopId) {
        // The trailing {} makes an anonymous TypeToken subclass. Because of it, the full generic
        // type survives at runtime, so Gson can build TelderoShopInfo.Data.InfoData inside
        // TelderoBaseData inside TelderoBaseResponseT.
        postRequest(TelderoParams.getShopInfo(1, shopId), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoShopInfo.Data.InfoData>>>() {
        }.getType());
    }

    public void favoriteShop(String shopId, String f) {
        // Index 0 holds shopId and index 1 holds the favourite flag. Both callbacks read them back
        // at these indices, so the order of addParam calls must not change.
        XParam xParam = new XParam();
        xParam.addParam(shopId);
        xParam.addParam(f);
        postRequest(TelderoParams.favoriteShop(shopId, f), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfo>>>() {
        }.getType(), xParam);
    }

    public void getShopGoodCategory(String shopId) {
        // No XParam is passed, so the category callbacks receive only the list, or only a code and
        // message.
        postRequest(TelderoParams.getEasybuyShopGoodCategoryParams(shopId), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoStoreCategory.Data.InfoData.Category>>>>() {
        }.getType());
    }

    public void getShopCategoryGoods(String goodsId, String categoryId, int type) {
        // Indices 0, 1 and 2 hold goodsId, categoryId and type. The callbacks read index 2 with
        // getParamInt, so type must be added as an int.
        XParam xParam = new XParam();
        xParam.addParam(goodsId);
        xParam.addParam(categoryId);
        xParam.addParam(type);
        // categoryId becomes an int and goodsId a long through TelderoStringUtil before they reach
        // TelderoParams. The literal arguments are identical on every call.
        postRequest(TelderoParams.getSameCityGoodListParams(TelderoStringUtil.intValue(categoryId), TelderoStringUtil.longValue(goodsId), "", 0, 0, 0, 0, 0, "", "", type, 10, 0, 1, 1),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>>() {
                }.getType(), xParam);
    }

    public void getEasybuyShopVideo(String shopId, int page) {
        // shopId and page are stored so that the video callbacks can pass them back with the list
        // or the error.
        XParam xParam = new XParam();
        xParam.addParam(shopId);
        xParam.addParam(page);
        // page is concatenated into a string here, so page 2 is sent as "2".
        postRequest(TelderoParams.getStoreShopVideoList(shopId, page + "", "10"),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>>>() {
                }.getType(), xParam);
    }

    public void getEasybuyShopSmallVideo(String shopId, int page) {
        XParam xParam = new XParam();
        xParam.addParam(shopId);
        xParam.addParam(page);
        // Unlike getEasybuyShopVideo, page reaches TelderoParams as an int.
        postRequest(TelderoParams.getStoreSmallVideoList(shopId, page),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageVideoBean.Video>>>>() {
                }.getType(), xParam);
    }

    public void addGoodToShoppingCar(String goodsId, String num) {
        // num is forwarded unchanged, and the other cart fields go as empty strings.
        // EasybuyShoppingCartItemHolder sends "1" or "-1" through this method.
        postRequest(TelderoParams.addCityShopmemberCart(goodsId, "", num, "", "", ""),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<SimpleInfo>>>() {
                }.getType());
    }

    public void removeShoppingCartGood(String cartId) {
        // No XParam is kept, so the remove callbacks cannot say which cartId they belong to.
        postRequest(TelderoParams.getCityreceptionCartRemoveData(cartId),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<SimpleInfo>>>() {
                }.getType());
    }

    public void getShopShoppingCarGoodList(String shopId) {
        postRequest(TelderoParams.getEasybuyShopShppingCarGoodListParams(shopId),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoGood.InfoList>>>() {
                }.getType());
    }

    public void goodsCreate(String goodsId, String provId, String cityId, String areaId, String title,
                            String content, String command, String photo) {
        // The eight strings go straight to TelderoParams. The reply's info is later cast to
        // TelderoTCGoodsCreate.DataBean.InfoBean in onRequestSuccess.
        postRequest(TelderoParams.getCityreceptionGoodsCreate(goodsId, provId, cityId, areaId, title,
                content, command, photo),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoTCGoodsCreate.DataBean.InfoBean>>>() {
                }.getType());
    }

    @Override
    public void onRequestSuccess(String action, BaseEntity baseEntity, String json, Object object) {
        // The base class handles the reply first. After that, a null from wrView.get() means the
        // view is gone and nothing is dispatched.
        super.onRequestSuccess(action, baseEntity, json, object);
        IEasybuyView view = wrView.get();
        if (view == null) return;
        // Action names not listed here are ignored. Each listed case hands the raw
        // TelderoBaseResponseT to checkResponse with two lambdas. The success lambda unwraps
        // getData().getInfo() and casts it to the type the request's TypeToken named. The failure
        // lambda takes a code and a message.
        switch (action) {
            case "Cityreception.GetShopInfo": {
                TelderoBaseResponseT r = (TelderoBaseResponseT) baseEntity;
                checkResponse(r, () -> {
                    view.onGetShopDetailInfoSuccess((TelderoShopInfo.Data.InfoData) ((TelderoBaseData) r.getData()).getInfo());
                }, (code, msg) -> {
                    view.onGetShopDetailInfoFailed(code, msg);
                });
                break;
            }
            case "Cityreception.FavoriteShop": {
                TelderoBaseResponseT r = (TelderoBaseResponseT) baseEntity;
                // object is the XParam stored by favoriteShop. shopId and the flag are read before
                // checkResponse so that both outcomes can hand them back to the view.
                XParam xParam = (XParam) object;
                String shopId = xParam.getParamString(0);
                String favourite = xParam.getParamString(1);
                checkResponse(r, () -> {
                    view.onFavoriteShopSuccess(shopId, favourite);
                }, (code, msg) -> {
                    view.onFavoriteShopFailed(shopId, favourite, code, msg);
                });
                break;
            }
            case "Cityreception.GetMerchShopCategory": {
                TelderoBaseResponseT r = (TelderoBaseResponseT) baseEntity;
                checkResponse(r, () -> {
                    view.onGetShopGoodCategorySuccess((TelderoBaseInfoList) ((TelderoBaseData) r.getData()).getInfo());
                }, (code, msg) -> {
                    view.onGetShopGoodCategoryFailed(code, msg);
                });
                break;
            }
            case "Cityreception.GetGoodsList": {
                TelderoBaseResponseT r = (TelderoBaseResponseT) baseEntity;
                // Indices follow the order used in getShopCategoryGoods: 0 and 1 are read as
                // strings and 2 as an int.
                XParam xParam = (XParam) object;
                String shopId = xParam.getParamString(0);
                String categoryId = xParam.getParamString(1);
                int type = xParam.getParamInt(2);
                checkResponse(r, () -> {
                    view.onGetShopCategoryGoodsSuccess(type, shopId, categoryId, (TelderoBaseInfoList) ((TelderoBaseData) r.getData()).getInfo());
                }, (code, msg) -> {
                    view.onGetShopCategoryGoodsFailed(type, shopId, categoryId, code, msg);
                });
                break;
            }
            case "Cityreception.GetShopVideoList": {
                TelderoBaseResponseT r = (TelderoBaseResponseT) baseEntity;
                XParam xParam = (XParam) object;
                String shopId = xParam.getParamString(0);
                // page is read with getParamInt because getEasybuyShopVideo added it as an int.
                int page = xParam.getParamInt(1);
                checkResponse(r, () -> {
                    view.onGetShopVideoSuccess(shopId, page, (TelderoBaseInfoList) ((TelderoBaseData) r.getData()).getInfo());
                }, (code, msg) -> {
                    view.onGetShopVideoFailed(shopId, page, code, msg);
                });
                break;
            }
            case "Cityreception.GetSmallVideoList": {
                TelderoBaseResponseT r = (TelderoBaseResponseT) baseEntity;
                XParam xParam = (XParam) object;
                String shopId = xParam.getParamString(0);
                // Same layout as the shop video case: shopId at 0 and the int page at 1, as
                // getEasybuyShopSmallVideo stored them.
                int page = xParam.getParamInt(1);
                checkResponse(r, () -> {
                    view.onGetShopSmallVideoSuccess(shopId, page, (TelderoBaseInfoList) ((TelderoBaseData) r.getData()).getInfo());
                }, (code, msg) -> {
                    view.onGetShopSmallVideoFailed(shopId, page, code, msg);
                });
                break;
            }
            case "Cityreception.CartAdd": {
                TelderoBaseResponseT r = (TelderoBaseResponseT) baseEntity;
                checkResponse(r, () -> {
                    // In EasybuyShoppingCartItemHolder, this success call reaches the override
                    // that broadcasts the cart action.
                    view.onAddGoodToShopCarSuccess((SimpleInfo) ((TelderoBaseData) r.getData()).getInfo());
                }, (code, msg) -> {
                    view.onAddGoodToShopCarFailed(code, msg);
                });
                break;
            }
            case "Cityreception.CartList": {
                TelderoBaseResponseT r = (TelderoBaseResponseT) baseEntity;
                checkResponse(r, () -> {
                    view.onGetShopShoppingCarGoodListSuccess((TelderoGood.InfoList) ((TelderoBaseData) r.getData()).getInfo());
                }, (code, msg) -> {
                    view.onGetShopShoppingCarGoodListFailed(code, msg);
                });
                break;
            }
            case "Cityreception.CartRemove": {
                TelderoBaseResponseT r = (TelderoBaseResponseT) baseEntity;
                checkResponse(r, () -> {
                    view.onRemoveShopCarGoodSuccess((SimpleInfo) ((TelderoBaseData) r.getData()).getInfo());
                }, (code, msg) -> {
                    view.onRemoveShopCarGoodFailed(code, msg);
                });
                break;
            }
            case "Cityreception.GoodsCreate": {
                TelderoBaseResponseT r = (TelderoBaseResponseT) baseEntity;
                checkResponse(r, () -> {
                    view.onGoodsCreateSuccess((TelderoTCGoodsCreate.DataBean.InfoBean) ((TelderoBaseData) r.getData()).getInfo());
                }, (code, msg) -> {
                    view.onGoodsCreateFailed(code, msg);
                });
                break;
            }
        }
    }

    @Override
    public void onRequestFailed(String action, String json, Object object) {
        super.onRequestFailed(action, json, object);
        IEasybuyView view = wrView.get();
        if (view == null) return;
        switch (action) {
            case "Cityreception.GetShopInfo": {
                view.onGetShopDetailInfoFailed(-1, json);
                break;
            }
            case "Cityreception.FavoriteShop": {
                // Reads the same XParam indices as the success path, so the view learns which shop
                // and which flag failed.
                XParam xParam = (XParam) object;
                String shopId = xParam.getParamString(0);
                String favourite = xParam.getParamString(1);
                view.onFavoriteShopFailed(shopId, favourite, -1, json);
                break;
            }
            case "Cityreception.GetMerchShopCategory": {
                view.onGetShopGoodCategoryFailed(-1, json);
                break;
            }
            case "Cityreception.GetGoodsList": {
                // The three values are rebuilt from the XParam exactly as in onRequestSuccess, so
                // the view can match the failure to its category and type.
                XParam xParam = (XParam) object;
                String shopId = xParam.getParamString(0);
                String categoryId = xParam.getParamString(1);
                int type = xParam.getParamInt(2);
                view.onGetShopCategoryGoodsFailed(type, shopId, categoryId, -1, json);
                break;
            }
            case "Cityreception.GetShopVideoList": {
                // shopId and page come back as in the success case, so the view knows which video
                // page failed.
                XParam xParam = (XParam) object;
                String shopId = xParam.getParamString(0);
                int page = xParam.getParamInt(1);
                view.onGetShopVideoFailed(shopId, page, -1, json);
                break;
            }
            case "Cityreception.GetSmallVideoList": {
                XParam xParam = (XParam) object;
                String shopId = xParam.getParamString(0);
                int page = xParam.getParamInt(1);
                view.onGetShopSmallVideoFailed(shopId, page, -1, json);
                break;
            }
            case "Cityreception.CartAdd": {
                // No XParam exists for cart requests, so cart failures carry only -1 and the json.
                view.onAddGoodToShopCarFailed(-1, json);
                break;
            }
            case "Cityreception.CartList": {
                view.onGetShopShoppingCarGoodListFailed(-1, json);
                break;
            }
            case "Cityreception.CartRemove": {
                view.onRemoveShopCarGoodFailed(-1, json);
                break;
            }
            case "Cityreception.GoodsCreate": {
                // Goods creation also has no XParam, so only -1 and the json reach the view.
                view.onGoodsCreateFailed(-1, json);
                break;
            }
        }
    }
}
