/*
 * Goods row within a shop's category listing. It binds the goods item and, when tapped, opens the
 * item's detail page with the extra flag set to true.
 */
package com.teldero.main.ui.easybuy.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderEasybuyShopCategoryGoodBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.shop.store.TelderoTCShopDetailsActivity;

public class EasybuyShopCategoryGoodHolder extends TelderoBaseRvBindingViewHolder<TelderoHomePageGoodsBean.Goods, HolderEasybuyShopCategoryGoodBinding> {

    /**
     * Reads data when tapped, so a recycled row opens the item it currently shows.
     */
    private View.OnClickListener clickBuy = v -> TelderoTCShopDetailsActivity.startActivity(context, data.getId(),true);

    public EasybuyShopCategoryGoodHolder(Context context, ViewGroup parent, Object o) {
        // The extra object is handed only to the base holder; this class makes no other use of it.
        super(context, R.layout.holder_easybuy_shop_category_good, parent, o);
    }

    @Override
    public void bindData(int position, TelderoHomePageGoodsBean.Goods data) {
        super.bindData(position, data);
        binding.setGood(data);
        binding.executePendingBindings();
        itemView.setOnClickListener(clickBuy);
    }
}
