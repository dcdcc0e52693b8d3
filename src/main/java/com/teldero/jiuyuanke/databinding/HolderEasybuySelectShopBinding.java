/*
 * Holds typed references to the six views of the holder_easybuy_select_shop layout and the
 * bindable TelderoShop variable. It also offers static factories that either inflate that layout
 * or wrap a view already inflated from it. Every factory passes the layout id to DataBindingUtil
 * or ViewDataBinding.bind and casts the result to this type. A subclass implements setShop and
 * decides how the shop's values reach the views, so callers get an instance from inflate or bind
 * and then assign a shop.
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
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.view.TelderoRatingBar;

public abstract class HolderEasybuySelectShopBinding extends ViewDataBinding {
    
    
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final TelderoRatingBar rb;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSaleNum;
    @NonNull
    public final TextView tvScoreFlag;
    // variables
    @Bindable
    protected TelderoShop mShop;

    /**
     * Receives views that were already located inside _root, which lets the public view fields be
     * final; _localFieldCount tells the base class how many observable slots the subclass will
     * register.
     */
    protected HolderEasybuySelectShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivThumb
        , TelderoRatingBar rb
        , TextView tvDistance
        , TextView tvName
        , TextView tvSaleNum
        , TextView tvScoreFlag
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivThumb = ivThumb;
        this.rb = rb;
        this.tvDistance = tvDistance;
        this.tvName = tvName;
        this.tvSaleNum = tvSaleNum;
        this.tvScoreFlag = tvScoreFlag;
    }
    public abstract void setShop(@Nullable TelderoShop shop);

    @Nullable
    public TelderoShop getShop() {
        return mShop;
    }

    @NonNull
    public static HolderEasybuySelectShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and defers to the four-argument overload, which does the
        // actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuySelectShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HolderEasybuySelectShopBinding)DataBindingUtil.<HolderEasybuySelectShopBinding>inflate(inflater, R.layout.holder_easybuy_select_shop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HolderEasybuySelectShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuySelectShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return (HolderEasybuySelectShopBinding)DataBindingUtil.<HolderEasybuySelectShopBinding>inflate(inflater, R.layout.holder_easybuy_select_shop, null, false, bindingComponent);
    }
    public static HolderEasybuySelectShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderEasybuySelectShopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view instead of inflating a new one; the cast only holds if the view
        // was inflated from holder_easybuy_select_shop.
        return (HolderEasybuySelectShopBinding)bind(bindingComponent, view, R.layout.holder_easybuy_select_shop);
    }
}
