/*
 * Configures the parent popular-goods list with "0" and a click callback that opens the tapped
 * goods' shop details by gid. onRefresh loads page 1 of type 0 through the parent's initRequest.
 */
package com.teldero.main.ui.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.group.TelderoPopularityGroupBean;
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;
import com.teldero.main.view.group.TelderoPopularityGroupGoods;

/**
 * "精品推荐" section of the old home page: the first page of popular group-buy goods; a tap opens
 * the goods' group details.
 */
public class TelderoHomePopularGoodView extends TelderoPopularityGroupGoods {

    public TelderoHomePopularGoodView(Context context) {
        this(context, null);
    }

    public TelderoHomePopularGoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter("0");
        initListener(new TelderoInterfaces.ListClickCallback() {
            @Override
            public void onItemClick(int position) {
                TelderoPopularityGroupBean.Goods goods = getGoodsData(position);
                // getGoodsData can return null for the position, in which case the tap does
                // nothing.
                if (goods != null) TelderoGroupShopDetailsActivity.startShopDetailsActivity(getContext(), goods.getGid());
            }

            @Override
            public void onViewClick(int position, View view) {
            }
        });
    }

    public void onRefresh() {
        // Same params as the group home screen: page 1, type 0.
        initRequest(TelderoParams.getGroupOptionGoodsParams(1, 0));
    }
}
