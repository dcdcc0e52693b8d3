/*
 * Row in the shop selection list. It binds a shop through data binding and opens that shop's
 * detail page when tapped.
 */
package com.teldero.main.ui.easybuy.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderEasybuySelectShopBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.ui.easybuy.activity.EasybuyShopDetailActivity;

public class EasybuySelectShopHolder extends TelderoBaseRvBindingViewHolder<TelderoShop, HolderEasybuySelectShopBinding> {

    /**
     * Reads data when tapped, so a recycled row opens the shop it currently shows.
     */
    private View.OnClickListener clickItem = v -> EasybuyShopDetailActivity.startActivity(context, data.getShopid());

    public EasybuySelectShopHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_easybuy_select_shop, parent);
    }

    @Override
    public void bindData(int position, TelderoShop data) {
        super.bindData(position, data);
        binding.setShop(data);
        // Pending bindings are applied now, so the row never shows the shop it held before
        // recycling.
        binding.executePendingBindings();
        itemView.setOnClickListener(clickItem);
    }
}
