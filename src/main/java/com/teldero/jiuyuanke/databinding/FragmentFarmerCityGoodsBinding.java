/*
 * Exposes the sort bar, refresh layout and goods list of R.layout.fragment_farmer_city_goods as
 * public final fields for the fragment to configure. Every inflate and bind overload passes the
 * fragment_farmer_city_goods layout id to DataBindingUtil. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass in FragmentFarmerCityGoodsBindingImpl
 * resolves the views and hands them to the protected constructor. After that, callers work with
 * the views directly, because the layout binds no data.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.view.TelderoHomeShopSequence;

/**
 * Holds the views of a city's farmer goods tab: the sort bar (gs) and the refreshable goods list. No variables.
 */
public abstract class FragmentFarmerCityGoodsBinding extends ViewDataBinding {
    @NonNull
    public final TelderoHomeShopSequence gs;

    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final TelderoRefreshLoadLayout rll;

    /**
     * Takes the three views in field order: gs, rcv, rll. The subclass passes 0 for
     * _localFieldCount, since it watches nothing.
     */
    protected FragmentFarmerCityGoodsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TelderoHomeShopSequence gs
            , RecyclerView rcv
            , TelderoRefreshLoadLayout rll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gs = gs;
        this.rcv = rcv;
        this.rll = rll;
    }

    @NonNull
    public static FragmentFarmerCityGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. attachToRoot decides whether the new tree is added
        // to root or only sized from its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFarmerCityGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<FragmentFarmerCityGoodsBinding>inflate(inflater, R.layout.fragment_farmer_city_goods, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFarmerCityGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // For the no-parent case, such as building the tree before any container exists.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFarmerCityGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent and attachToRoot false, the returned root has no layout params until
        // the caller attaches it.
        return DataBindingUtil.<FragmentFarmerCityGoodsBinding>inflate(inflater, R.layout.fragment_farmer_city_goods, null, false, component);
    }
    public static FragmentFarmerCityGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFarmerCityGoodsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Works only on a view whose tags came from fragment_farmer_city_goods. DataBindingUtil
        // rejects a view from any other layout, so the cast is never reached for it.
        return (FragmentFarmerCityGoodsBinding) bind(component, view, R.layout.fragment_farmer_city_goods);
    }
}
