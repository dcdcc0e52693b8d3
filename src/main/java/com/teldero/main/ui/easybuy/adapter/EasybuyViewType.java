package com.teldero.main.ui.easybuy.adapter;

/**
 * description：易购viewType
 */
public class EasybuyViewType {
    /*公共*/
    public static final int VT_EMPTY = 1;
    /**
     * Ids must be distinct, because the adapters switch on them to build holders. Subclass
     * switches are not compiled against these ids, so a clash there would go unnoticed.
     */
    public static final int VT_LOAD = 2;


    /*-----------易购模块------------*/
    /*--栏目--*/
    public static final int VT_EASYBUY_GROUP_TITLE_HOT_SELL_SHOP = 6;
    public static final int VT_EASYBUY_GROUP_TITLE_SHOP_SELECT = 7;
    /**
     * Ids used as TelderoShop group flags must stay above 0, or getItemViewType falls back to the
     * hot-sell shop type.
     */
    public static final int VT_EASYBUY_GROUP_TITLE_HOT_SELL_GOODS = 16;
    /*--热卖店铺--*/
    public static final int VT_EASYBUY_HOT_SELL_SHOP = 8;
    /*--选择店铺--*/
    public static final int VT_EASYBUY_SELECT_SHOP = 9;
    /*--店铺商品视频分类--*/
    public static final int VT_EASYBUY_SHOP_GOOD_CATEGORY = 10;
    /*--店铺热卖、新品商品--*/
    public static final int VT_EASYBUY_SHOP_CATEGORY_GOOD = 11;
    /*--综合视频item--*/
    public static final int VT_EASYBUY_SHOP_VIDEO = 12;
    /*--小视频item--*/
    public static final int VT_EASYBUY_SHOP_SMALL_VIDEO = 13;
    /*--购物车店铺item--*/
    public static final int VT_EASYBUY_SHOPPING_CART_ITEM = 14;
    /*--热卖商品--*/
    public static final int VT_EASYBUY_HOT_SELL_GOODS = 15;

    /**
     * The ids do not need to be in sequence, only distinct. Banner and notice fill 4 and 5 below
     * the group titles.
     */
    public static final int VT_EASYBUY_BANNER = 4;
    public static final int VT_EASYBUY_NOTICE = 5;
}
