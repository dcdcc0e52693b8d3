/*
 * Static inflate and bind overloads route through DataBindingUtil with fragment_easybuy_all_good
 * and cast the result to this type, passing the default DataBindingComponent when none is given.
 * The constructor just stores the two RecyclerViews and the TelderoRefreshLoadLayout supplied by a
 * subclass, together with its local field count.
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

/**
 * Holds the views of a shop's all-goods tab: the category column (rcvGoodType) and the refreshable goods list (rcvGood). No variables.
 */
public abstract class FragmentEasybuyAllGoodBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rcvGood;

    @NonNull
    public final RecyclerView rcvGoodType;

    @NonNull
    public final TelderoRefreshLoadLayout rllGood;

    protected FragmentEasybuyAllGoodBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rcvGood
            , RecyclerView rcvGoodType
            , TelderoRefreshLoadLayout rllGood) {
        // FragmentEasybuyAllGoodBindingImpl passes 0 here, as it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.rcvGood = rcvGood;
        this.rcvGoodType = rcvGoodType;
        this.rllGood = rllGood;
    }

    @NonNull
    public static FragmentEasybuyAllGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEasybuyAllGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // A non-null root supplies layout parameters; with attachToRoot true the inflated view is
        // also added to it.
        return DataBindingUtil.<FragmentEasybuyAllGoodBinding>inflate(inflater, R.layout.fragment_easybuy_all_good, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEasybuyAllGoodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEasybuyAllGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No container is used, so layout parameters from a parent are not applied to the root.
        return DataBindingUtil.<FragmentEasybuyAllGoodBinding>inflate(inflater, R.layout.fragment_easybuy_all_good, null, false, component);
    }
    public static FragmentEasybuyAllGoodBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEasybuyAllGoodBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Casts whatever ViewDataBinding is found or created for this layout id.
        return (FragmentEasybuyAllGoodBinding) bind(component, view, R.layout.fragment_easybuy_all_good);
    }
}
