/*
 * Home-page adapter variant that shows every goods entry as the farmer city-goods row and hands
 * all other items to the inherited type mapping.
 */
package com.teldero.main.adapter.home;

import android.content.Context;

import com.teldero.main.entity.common.TelderoHomePageGoodsBean;

public class HomeFarmerAdapter extends TelderoHomeAdapter {

    public HomeFarmerAdapter(Context context) {
        super(context);
    }

    public HomeFarmerAdapter(Context context, Object dataSource) {
        super(context, dataSource);
    }

    public HomeFarmerAdapter(Context context, int productType, Object dataSource) {
        super(context, productType, dataSource);
    }

    @Override
    public int getItemViewType(Object item) {
        // This check runs before the parent mapping, so goods never reach the parent's split on
        // type "1".
        if (item instanceof TelderoHomePageGoodsBean.Goods) {

            return TelderoHomeViewType.VT_FARMER_CITYGOODS;
        }

        return super.getItemViewType(item);
    }
}
