/*
 * Holds typed references to the tvName text view and the vFlag view of the
 * holder_easybuy_shop_good_category layout. It also declares two bindable variables: a store
 * category, and a selected category id held as an ObservableString. Static factories inflate that
 * layout or wrap an existing view from it, each casting the DataBindingUtil or
 * ViewDataBinding.bind result to this type. Both setters are abstract, so a subclass decides how
 * the two variables reach the views. A caller gets an instance and then sets both variables.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.common.databinding.ObservableString;
import com.teldero.main.entity.shop.TelderoStoreCategory;

public abstract class HolderEasybuyShopGoodCategoryBinding extends ViewDataBinding {
    
    
    @NonNull
    public final TextView tvName;
    @NonNull
    public final View vFlag;
    // variables
    @Bindable
    protected TelderoStoreCategory.Data.InfoData.Category mCategory;
    @Bindable
    protected ObservableString mSelCategoryId;

    /**
     * Views arrive already located under _root, so both view fields are final; _localFieldCount is
     * the number of observable slots the subclass registers.
     */
    protected HolderEasybuyShopGoodCategoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView tvName
        , View vFlag
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.vFlag = vFlag;
    }
    public abstract void setCategory(@Nullable TelderoStoreCategory.Data.InfoData.Category category);

    @Nullable
    public TelderoStoreCategory.Data.InfoData.Category getCategory() {
        return mCategory;
    }
    /**
     * Its type is ObservableString rather than a plain String.
     */
    public abstract void setSelCategoryId(@Nullable ObservableString selCategoryId);

    @Nullable
    public ObservableString getSelCategoryId() {
        return mSelCategoryId;
    }

    @NonNull
    public static HolderEasybuyShopGoodCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and hands off to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuyShopGoodCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HolderEasybuyShopGoodCategoryBinding)DataBindingUtil.<HolderEasybuyShopGoodCategoryBinding>inflate(inflater, R.layout.holder_easybuy_shop_good_category, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HolderEasybuyShopGoodCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuyShopGoodCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add the root view to a
        // container.
        return (HolderEasybuyShopGoodCategoryBinding)DataBindingUtil.<HolderEasybuyShopGoodCategoryBinding>inflate(inflater, R.layout.holder_easybuy_shop_good_category, null, false, bindingComponent);
    }
    public static HolderEasybuyShopGoodCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderEasybuyShopGoodCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view that already exists, and the cast only holds if that view was inflated
        // from holder_easybuy_shop_good_category.
        return (HolderEasybuyShopGoodCategoryBinding)bind(bindingComponent, view, R.layout.holder_easybuy_shop_good_category);
    }
}
