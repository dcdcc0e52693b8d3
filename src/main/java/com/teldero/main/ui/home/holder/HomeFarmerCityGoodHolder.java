/*
 * Binds one goods item to its data-binding layout, and opens the shop details screen for that
 * item's id when the row is tapped.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderHomeFarmerCityGoodBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;

public class HomeFarmerCityGoodHolder extends TelderoBaseRvBindingViewHolder<TelderoHomePageGoodsBean.Goods, HolderHomeFarmerCityGoodBinding> {

    private View.OnClickListener clickItem;

    public HomeFarmerCityGoodHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_home_farmer_city_good, parent);
        clickItem = v -> {
            // The data id is read when the click happens, so a recycled row opens the goods bound
            // to it last.
            TelderoShopDetailsActivity.startShopDetailsActivity(context, 0, data.getId());
        };
    }

    @Override
    public void bindData(int position, TelderoHomePageGoodsBean.Goods goods) {
        super.bindData(position, goods);
        binding.setGood(goods);
        // Applies the binding right away, so the row shows the new goods before it is drawn, not
        // on the next frame.
        binding.executePendingBindings();

        itemView.setOnClickListener(clickItem);
    }

}
