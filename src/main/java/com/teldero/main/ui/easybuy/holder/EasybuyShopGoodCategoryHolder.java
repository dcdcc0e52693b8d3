/*
 * Category row on a shop's goods page that marks the selected category through a shared
 * ObservableString. The extra object, when it is a Listener, supplies that observable. Tapping a
 * row writes the row's category id into it. The row's binding receives the same observable, and
 * the static binding adapter colours the name #EB5F2E when selected and #323232 otherwise.
 */
package com.teldero.main.ui.easybuy.holder;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderEasybuyShopGoodCategoryBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.adapter.common.databinding.ObservableString;
import com.teldero.main.entity.shop.TelderoStoreCategory;

public class EasybuyShopGoodCategoryHolder extends TelderoBaseRvBindingViewHolder<TelderoStoreCategory.Data.InfoData.Category, HolderEasybuyShopGoodCategoryBinding> {

    private ObservableString selCatId;
    /**
     * Takes the id from the category held by the binding, which is the one last bound.
     */
    private View.OnClickListener clickItem = v -> selCatId.setValue(binding.getCategory().getId());

    public EasybuyShopGoodCategoryHolder(Context context, ViewGroup parent, Object o) {
        super(context, R.layout.holder_easybuy_shop_good_category, parent, o);

        // If the extra object is not a Listener, selCatId stays null and is bound as null.
        if (o instanceof Listener) {
            selCatId = ((Listener) o).onGetObservableSelectCategoryId();
        }
    }

    @Override
    public void bindData(int position, TelderoStoreCategory.Data.InfoData.Category data) {
        super.bindData(position, data);
        binding.setCategory(data);
        binding.setSelCategoryId(selCatId);
        binding.executePendingBindings();
        itemView.setOnClickListener(clickItem);
    }

    @BindingAdapter("easybuyShopGoodCategoryName")
    public static void setEasybuyShopGoodCategoryName(TextView tv, boolean selected) {
        tv.setTextColor(Color.parseColor(selected ? "#EB5F2E" : "#323232"));
    }

    /**
     * Supplies the one observable that every row built with the same object shares, so selecting
     * one row changes what all of them compare against.
     */
    public interface Listener {

        ObservableString onGetObservableSelectCategoryId();
    }
}
