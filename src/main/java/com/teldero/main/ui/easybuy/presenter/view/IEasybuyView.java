/*
 * Callback contract for the results of the easy-buy shop requests. Each operation has a pair of
 * methods: the success method carries the parsed entity and the failed method carries a numeric
 * code and a message. The operations are shop list, shop detail, favoriting, goods categories,
 * category goods, shopping-cart list, add and remove, videos, small videos and goods creation.
 * Some pairs also receive request context such as a position, type, category id or keyword, so the
 * receiver can tell which request a reply belongs to.
 */
package com.teldero.main.ui.easybuy.presenter.view;

import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.SimpleInfo;
import com.teldero.main.entity.bobao.TelderoGood;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.entity.shop.TelderoShopInfo;
import com.teldero.main.entity.shop.TelderoStoreCategory;
import com.teldero.main.entity.shop.TelderoTCGoodsCreate;

public interface IEasybuyView {

    void onGetShopListSuccess(int posi, int type, TelderoShop.BobaoShopGroup infoList);

    /**
     * Argument order differs from the success method: code comes first, then posi and type, so an
     * implementer must not match parameters by position across the pair.
     */
    void onGetShopListFailed(int code, int posi, int type, String msg);

    void onGetShopDetailInfoSuccess(TelderoShopInfo.Data.InfoData info);

    void onGetShopDetailInfoFailed(int code, String msg);

    /**
     * Success carries no payload beyond the operation and shopId it was called with. Failure adds
     * code and msg to the same two values.
     */
    void onFavoriteShopSuccess(String operation, String shopId);

    void onFavoriteShopFailed(String operation, String shopId, int code, String msg);

    void onGetShopGoodCategorySuccess(TelderoBaseInfoList<TelderoStoreCategory.Data.InfoData.Category> infoList);

    void onGetShopGoodCategoryFailed(int code, String msg);

    void onGetShopCategoryGoodsSuccess(int type, String categoryId, String keyword, TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods> infoList);

    /**
     * Receives the same type, categoryId and keyword as the success method, so a failed page can
     * be tied to its query.
     */
    void onGetShopCategoryGoodsFailed(int type, String categoryId, String keyword, int code, String msg);

    void onGetShopShoppingCarGoodListSuccess(TelderoGood.InfoList infoList);

    void onGetShopShoppingCarGoodListFailed(int code, String msg);

    void onAddGoodToShopCarSuccess(SimpleInfo info);

    void onAddGoodToShopCarFailed(int code, String msg);

    void onRemoveShopCarGoodSuccess(SimpleInfo info);

    void onRemoveShopCarGoodFailed(int code, String msg);

    void onGetShopVideoSuccess(String type, int posi, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> infoList);

    /**
     * Here type leads, then code, then posi, which again differs from the success method's type,
     * posi order.
     */
    void onGetShopVideoFailed(String type, int code, int posi, String msg);

    void onGetShopSmallVideoSuccess(String type, int posi, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> infoList);

    void onGetShopSmallVideoFailed(String type, int code, int posi, String msg);

    void onGoodsCreateSuccess(TelderoTCGoodsCreate.DataBean.InfoBean info);

    void onGoodsCreateFailed(int code, String msg);
}
