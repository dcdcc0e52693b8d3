/*
 * Default do-nothing implementation of IEasybuyView. Subclasses can extend it and override only
 * the callbacks they care about. Every success callback has an empty body. Eight of the eleven
 * failure callbacks pass msg unchanged to TelderoToast.showText and ignore code and any request
 * context. The other three failure callbacks are empty, so those errors are dropped: category
 * goods, video and small video. A subclass that issues any of those three requests must override
 * the matching failure method if the user is to see the error.
 */
package com.teldero.main.ui.easybuy.presenter.view.impl;

import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.SimpleInfo;
import com.teldero.main.entity.bobao.TelderoGood;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.entity.shop.TelderoShopInfo;
import com.teldero.main.entity.shop.TelderoStoreCategory;
import com.teldero.main.entity.shop.TelderoTCGoodsCreate;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.easybuy.presenter.view.IEasybuyView;

/**
 * Not abstract, so it can be instantiated directly as a listener that only toasts failures.
 */
public class EasybuyViewImpl implements IEasybuyView {
    @Override
    public void onGetShopListSuccess(int posi, int type, TelderoShop.BobaoShopGroup info) {

    }

    @Override
    public void onGetShopListFailed(int code, int posi, int type, String msg) {
        // Only msg is shown. code, posi and type are discarded, so a caller needing retry logic by
        // position must override this.
        TelderoToast.showText(msg);
    }

    @Override
    public void onGetShopDetailInfoSuccess(TelderoShopInfo.Data.InfoData info) {

    }

    @Override
    public void onGetShopDetailInfoFailed(int code, String msg) {
        TelderoToast.showText(msg);
    }

    @Override
    public void onFavoriteShopSuccess(String operation, String shopId) {

    }

    @Override
    public void onFavoriteShopFailed(String operation, String shopId, int code, String msg) {
        TelderoToast.showText(msg);
    }

    @Override
    public void onGetShopGoodCategorySuccess(TelderoBaseInfoList<TelderoStoreCategory.Data.InfoData.Category> infoList) {

    }

    @Override
    public void onGetShopGoodCategoryFailed(int code, String msg) {
        TelderoToast.showText(msg);
    }

    @Override
    public void onGetShopCategoryGoodsSuccess(int type, String categoryId, String keyword, TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods> infoList) {

    }

    /**
     * Silent on purpose or not, nothing is shown here. A failed category-goods load leaves the
     * screen unchanged unless a subclass overrides it.
     */
    @Override
    public void onGetShopCategoryGoodsFailed(int type, String categoryId, String keyword, int code, String msg) {

    }

    @Override
    public void onGetShopShoppingCarGoodListSuccess(TelderoGood.InfoList infoList) {

    }

    @Override
    public void onGetShopShoppingCarGoodListFailed(int code, String msg) {
        TelderoToast.showText(msg);
    }

    @Override
    public void onAddGoodToShopCarSuccess(SimpleInfo info) {

    }

    @Override
    public void onAddGoodToShopCarFailed(int code, String msg) {
        TelderoToast.showText(msg);
    }

    @Override
    public void onRemoveShopCarGoodSuccess(SimpleInfo info) {

    }

    @Override
    public void onRemoveShopCarGoodFailed(int code, String msg) {
        TelderoToast.showText(msg);
    }

    @Override
    public void onGetShopVideoSuccess(String type, int posi, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> infoList) {

    }

    /**
     * Empty body: a failed video load produces no toast, unlike most other failures in this class.
     */
    @Override
    public void onGetShopVideoFailed(String type, int code, int posi, String msg) {

    }

    @Override
    public void onGetShopSmallVideoSuccess(String type, int posi, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> infoList) {

    }

    /**
     * Empty body as well, matching the regular video failure above.
     */
    @Override
    public void onGetShopSmallVideoFailed(String type, int code, int posi, String msg) {

    }

    @Override
    public void onGoodsCreateSuccess(TelderoTCGoodsCreate.DataBean.InfoBean info) {

    }

    @Override
    public void onGoodsCreateFailed(int code, String msg) {
        // Same toast-only handling as the other failures. code is not used.
        TelderoToast.showText(msg);
    }
}
