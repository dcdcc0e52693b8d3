/*
 * Groups the click callback interfaces that lists and adapters use to report taps back to their
 * hosts. A callback passes either the position alone, the position plus the tapped view, or the
 * tapped data item.
 */
package com.teldero.main.common;

import android.view.View;

import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.samecity.TelderoSameSearchBean;

public class TelderoInterfaces {
    public interface ItemClickCallback {
        void onItemClick(int res, int position);
    }

    public interface VideoListClickCallback {
        void onItemClick(TelderoHomePageVideoBean.Video bean, int position);
    }

    public interface ListClickCallback {
        void onItemClick(int position);

        void onViewClick(int position, View view);
    }

    public interface BobaoListClickCallback {
        void onItemClick(int m, String url);

        void onViewClick(int n, View view);
    }

    public interface SameCityShopClickCallback {
        void onShopClick(TelderoSameSearchBean.ListBean entity);
        void onGoodsClick(TelderoSameSearchBean.ListBean entity, String goodsId);
    }

    public interface GroupAreaClickCallback {
        /**
         * entity is passed untyped, so implementers cast it to whatever the caller supplies.
         */
        void onItemClick(Object entity, int m);
    }
}
