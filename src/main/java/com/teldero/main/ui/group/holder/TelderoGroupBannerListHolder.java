/*
 * Wraps a banner carousel in a list row. The bound banner bean is used only by the base bind. Each
 * bind attaches a click listener to the carousel and starts a banner request with the fixed
 * arguments "23" and "6". A click looks up the banner's click bean and routes it through
 * TelderoClickEvent.
 */
package com.teldero.main.ui.group.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoClickEvent;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.common.TelderoHomePageBannerBean;
import com.teldero.main.view.group.TelderoGroupPageRoll;

/**
 * 轮播图
 */

public class TelderoGroupBannerListHolder extends TelderoBaseRvViewHolder<TelderoHomePageBannerBean> {

    private TelderoGroupPageRoll groupPageRollGroup;

    public TelderoGroupBannerListHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_group_banner, parent);
        initView(itemView);
    }

    private void initView(View view) {
        groupPageRollGroup = view.findViewById(R.id.groupPageRoll_group_area);
    }

    @Override
    public void bindData(int position, TelderoHomePageBannerBean data) {
        super.bindData(position, data);
        // Both calls run on every bind, so binding this row again issues a new banner request and
        // replaces the listener.
        groupPageRollGroup.initListener(new ListClickListener(groupPageRollGroup));
        groupPageRollGroup.initRequest(TelderoParams.getBannerListParams("23", "6"));
    }

    /**
     * Resolves a clicked banner position to its click bean and opens the target through
     * TelderoClickEvent. A null bean does nothing.
     */
    private class ListClickListener implements TelderoInterfaces.ListClickCallback {

        private View view;

        /**
         * Stores the view whose id decides which branch onItemClick takes.
         */
        public ListClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onItemClick(int position) {
            // The branch is chosen by the id of the view given at construction. Only the
            // carousel's id is handled, and any other id does nothing.
            switch (view.getId()) {
                case R.id.groupPageRoll_group_area:
                    TelderoClickBean bean = groupPageRollGroup.getRollData(position);
                    if (bean != null) {
                        // Uses the holder's context together with the bean's type, body and value
                        // to open the target screen.
                        TelderoClickEvent.conversionToActivity(context, bean.getClicktype(), bean.getClickbody(), bean.getClickvalue(), false);
                    }
                    break;
            }
        }

        @Override
        public void onViewClick(int position, View view) {
            int id = (int) view.getTag();
        }
    }
}
