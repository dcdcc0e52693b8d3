/*
 * Holds typed references to the four views of the holder_easybuy_shop_category_good layout and the
 * bindable goods entry shown in it. Static factories inflate the layout, with or without a parent,
 * or wrap a view already inflated from it. All of them go through DataBindingUtil or
 * ViewDataBinding.bind with that layout id and cast the result. The subclass's setGood decides how
 * a Goods value reaches the views, so a caller first gets an instance and then sets the good.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;

public abstract class HolderEasybuyShopCategoryGoodBinding extends ViewDataBinding {
    
    
    @NonNull
    public final ImageView ivShoppingCar;
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Bindable
    protected TelderoHomePageGoodsBean.Goods mGood;

    /**
     * The subclass passes in views that were already found under _root, so the public view fields
     * can be final; _localFieldCount is the number of observed slots.
     */
    protected HolderEasybuyShopCategoryGoodBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivShoppingCar
        , ImageView ivThumb
        , TextView tvPrice
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivShoppingCar = ivShoppingCar;
        this.ivThumb = ivThumb;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }
    public abstract void setGood(@Nullable TelderoHomePageGoodsBean.Goods good);

    @Nullable
    public TelderoHomePageGoodsBean.Goods getGood() {
        return mGood;
    }

    @NonNull
    public static HolderEasybuyShopCategoryGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuyShopCategoryGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HolderEasybuyShopCategoryGoodBinding)DataBindingUtil.<HolderEasybuyShopCategoryGoodBinding>inflate(inflater, R.layout.holder_easybuy_shop_category_good, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HolderEasybuyShopCategoryGoodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuyShopCategoryGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The new view has no parent and is not attached, so the caller is responsible for placing
        // it in a container.
        return (HolderEasybuyShopCategoryGoodBinding)DataBindingUtil.<HolderEasybuyShopCategoryGoodBinding>inflate(inflater, R.layout.holder_easybuy_shop_category_good, null, false, bindingComponent);
    }
    public static HolderEasybuyShopCategoryGoodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderEasybuyShopCategoryGoodBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to an existing view rather than inflating; the cast assumes the view came from
        // holder_easybuy_shop_category_good.
        return (HolderEasybuyShopCategoryGoodBinding)bind(bindingComponent, view, R.layout.holder_easybuy_shop_category_good);
    }
}
