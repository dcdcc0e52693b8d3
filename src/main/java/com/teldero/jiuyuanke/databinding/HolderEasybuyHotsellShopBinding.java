/*
 * Exposes the picture, name and distance views of R.layout.holder_easybuy_hotsell_shop and keeps
 * the bound shop in mShop behind an abstract setter. Callers obtain an instance through inflate or
 * bind and then call setShop. The subclass in HolderEasybuyHotsellShopBindingImpl fills the three
 * views from that shop and refreshes them when the shop reports its own field changes. Every
 * factory passes the holder_easybuy_hotsell_shop layout id to DataBindingUtil.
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

/**
 * Binding for R.layout.holder_easybuy_hotsell_shop: a hot-selling shop with its picture, name and distance, all from the bound shop.
 */
public abstract class HolderEasybuyHotsellShopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvName;

    /**
     * The last value given to setShop, possibly null. The subclass reads it in each binding pass,
     * and getShop returns it as is.
     */
    @Bindable
    protected TelderoShop mShop;

    /**
     * The three views arrive already resolved. The subclass passes 1 for _localFieldCount,
     * reserving one slot to observe the shop.
     */
    protected HolderEasybuyHotsellShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView ivThumb
            , TextView tvDistance
            , TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivThumb = ivThumb;
        this.tvDistance = tvDistance;
        this.tvName = tvName;
    }

    /**
     * Implementations also start listening to the new shop and stop listening to the old one, so
     * later changes inside the shop reach the views.
     */
    public abstract void setShop(@Nullable TelderoShop shop);

    @Nullable
    public TelderoShop getShop() {
        return mShop;
    }

    @NonNull
    public static HolderEasybuyHotsellShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. Keep attachToRoot false when a RecyclerView
        // adapter calls this, because the RecyclerView attaches rows itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuyHotsellShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<HolderEasybuyHotsellShopBinding>inflate(inflater, R.layout.holder_easybuy_hotsell_shop, root, attachToRoot, component);
    }
    @NonNull
    public static HolderEasybuyHotsellShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuyHotsellShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passing a null parent leaves the row without layout params from a container until it is
        // added to one.
        return DataBindingUtil.<HolderEasybuyHotsellShopBinding>inflate(inflater, R.layout.holder_easybuy_hotsell_shop, null, false, component);
    }
    public static HolderEasybuyHotsellShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderEasybuyHotsellShopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Requires a view inflated from holder_easybuy_hotsell_shop; for any other layout,
        // DataBindingUtil rejects the view and the cast is never reached.
        return (HolderEasybuyHotsellShopBinding) bind(component, view, R.layout.holder_easybuy_hotsell_shop);
    }
}
