/*
 * Turns each easybuy data object into a view type and then builds the matching holder.
 * getItemViewType picks the type from the object's class, and for TelderoShop from its group flag;
 * onCreateViewHolder maps that id to a holder, and ids it does not know go to the base adapter.
 * The category, goods and video holders also receive the inherited listener. getGoodIds reads the
 * current rows back to collect goods ids.
 */
package com.teldero.main.ui.easybuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.teldero.main.entity.bobao.TelderoGood;
import com.teldero.main.entity.common.TelderoHomeHotSellGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.entity.shop.TelderoStoreCategory;
import com.teldero.main.ui.easybuy.holder.EasybuyBannerHolder;
import com.teldero.main.ui.easybuy.holder.EasybuyGroupTitleHolder;
import com.teldero.main.ui.easybuy.holder.EasybuyHotSellGoodsHolder;
import com.teldero.main.ui.easybuy.holder.EasybuyHotSellShopHolder;
import com.teldero.main.ui.easybuy.holder.EasybuySelectShopHolder;
import com.teldero.main.ui.easybuy.holder.EasybuyShopCategoryGoodHolder;
import com.teldero.main.ui.easybuy.holder.EasybuyShopGoodCategoryHolder;
import com.teldero.main.ui.easybuy.holder.EasybuyShopVideoHolder;
import com.teldero.main.ui.easybuy.holder.EasybuyShoppingCartItemHolder;
import com.teldero.main.ui.home.holder.TelderoHomePageAnnouncementHolder;

/**
 * description：易购adapter(1级列表)
 */
public class EasybuyAdapter extends BaseEasybuyAdapter {
    public EasybuyAdapter(Context context) {
        super(context);
    }

    public EasybuyAdapter(Context context, Object data) {
        super(context, data);
    }

    public EasybuyAdapter(Context context, int maxExpandCount, Object data) {
        super(context, maxExpandCount, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        switch (viewType) {
            //栏目
            case EasybuyViewType.VT_EASYBUY_GROUP_TITLE_HOT_SELL_SHOP:
            case EasybuyViewType.VT_EASYBUY_GROUP_TITLE_SHOP_SELECT:
            case EasybuyViewType.VT_EASYBUY_GROUP_TITLE_HOT_SELL_GOODS:
                mViewHolder = new EasybuyGroupTitleHolder(context, parent);
                break;
            //热卖店铺
            case EasybuyViewType.VT_EASYBUY_HOT_SELL_SHOP:
                mViewHolder = new EasybuyHotSellShopHolder(context, parent);
                break;
            //热卖商品
            case EasybuyViewType.VT_EASYBUY_HOT_SELL_GOODS:
                mViewHolder = new EasybuyHotSellGoodsHolder(context, parent);
                break;
            //选择店铺
            case EasybuyViewType.VT_EASYBUY_SELECT_SHOP:
                mViewHolder = new EasybuySelectShopHolder(context, parent);
                break;
            //轮播图
            case EasybuyViewType.VT_EASYBUY_BANNER:
                mViewHolder = new EasybuyBannerHolder(context, parent);
                break;
            //公告
            case EasybuyViewType.VT_EASYBUY_NOTICE:
                mViewHolder = new TelderoHomePageAnnouncementHolder(context, parent);
                break;
            //商品分类视频
            case EasybuyViewType.VT_EASYBUY_SHOP_GOOD_CATEGORY:
                mViewHolder = new EasybuyShopGoodCategoryHolder(context, parent, listener);
                break;
            //商品
            case EasybuyViewType.VT_EASYBUY_SHOP_CATEGORY_GOOD:
                mViewHolder = new EasybuyShopCategoryGoodHolder(context, parent, listener);
                break;
            //视频item
            case EasybuyViewType.VT_EASYBUY_SHOP_VIDEO:
                mViewHolder = new EasybuyShopVideoHolder(context, parent, listener);
                break;
            //购物车店铺item
            case EasybuyViewType.VT_EASYBUY_SHOPPING_CART_ITEM:
                mViewHolder = new EasybuyShoppingCartItemHolder(context, parent);
                break;
            // Ids not listed, including VT_EMPTY and VT_LOAD from BaseEasybuyAdapter, are left to
            // the base adapter, so a new content type needs a case here as well as a branch in
            // getItemViewType.
            default:
                mViewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return mViewHolder;
    }

    /**
     * Classes are checked in order and the first match wins. A TelderoShop with a group flag above
     * 0 uses that flag as its view type, so the flag 9 set by SelectShopActivity gives the
     * select-shop holder, while a shop with flag 0 or below shows as a hot-sell shop (8). Objects
     * of no listed class are typed by the base adapter.
     */
    @Override
    public int getItemViewType(Object data) {
        // -1 is only a starting value; every branch below overwrites it.
        int viewType = -1;
        if (data instanceof TelderoShop) {
            int groupType = ((TelderoShop) data).getGroupTypeVtFlag();
            if (groupType > 0) {
                viewType = groupType;
            } else {
                viewType = EasybuyViewType.VT_EASYBUY_HOT_SELL_SHOP;
            }
        } else if (data instanceof TelderoStoreCategory.Data.InfoData.Category) {
            viewType = EasybuyViewType.VT_EASYBUY_SHOP_GOOD_CATEGORY;
        } else if (data instanceof TelderoHomePageGoodsBean.Goods) {
            viewType = EasybuyViewType.VT_EASYBUY_SHOP_CATEGORY_GOOD;
        } else if (data instanceof TelderoHomePageVideoBean.Video) {
            viewType = EasybuyViewType.VT_EASYBUY_SHOP_VIDEO;
        } else if (data instanceof TelderoGood) {
            viewType = EasybuyViewType.VT_EASYBUY_SHOPPING_CART_ITEM;
        } else if (data instanceof TelderoHomeHotSellGoodsBean.Goods) {
            viewType = EasybuyViewType.VT_EASYBUY_HOT_SELL_GOODS;
        } else {
            viewType = super.getItemViewType(data);
        }
        return viewType;
    }

    /**
     * Joins the goods ids of all TelderoGood rows in list order and skips other rows. For example,
     * ids 3 and 5 give "3,5"; with no goods the result is "".
     */
    public String getGoodIds() {
        StringBuilder mBuilder = new StringBuilder();
        // getItemCount counts every row, not only goods, so the loop filters by class.
        int len = getItemCount();
        for (int i = 0; i < len; i++) {
            TelderoGood goodCount = null;
            Object item = getItem(i);
            if (item instanceof TelderoGood) {
                goodCount = (TelderoGood) item;
            } else {
                continue;
            }
            mBuilder.append(goodCount.getGoodsid()).append(",");
        }
        // Drops the trailing comma; the check keeps an empty builder from calling
        // deleteCharAt(-1), which would throw.
        if (!TextUtils.isEmpty(mBuilder)) {
            mBuilder.deleteCharAt(mBuilder.length() - 1);
        }
        return mBuilder.toString();
    }
}
