/*
 * Exposes the six views of R.layout.holder_easybuy_hotsell_goods as public final fields and keeps
 * the bound goods in mGoods behind an abstract setter. Callers get an instance through an inflate
 * or bind overload, call setGoods, then read or write the views directly. Every factory hands the
 * holder_easybuy_hotsell_goods layout id to DataBindingUtil. The subclass in
 * HolderEasybuyHotsellGoodsBindingImpl supplies the views and implements setGoods.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;

/**
 * Holds the views of the easy-buy tab: the refreshable feed and the search bar (clTop) shown over it once the feed is scrolled. No variables.
 */
public abstract class FragmentEasybuyBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final TelderoRefreshLoadLayout rll;

    /**
     * _localFieldCount is how many observable locals the subclass tracks; the subclass passes 0
     * because this layout binds no data. The views are resolved before this runs, and the fields
     * cannot be reassigned afterwards.
     */
    protected FragmentEasybuyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout clTop
            , RecyclerView rcv
            , TelderoRefreshLoadLayout rll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clTop = clTop;
        this.rcv = rcv;
        this.rll = rll;
    }

    @NonNull
    public static FragmentEasybuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. With attachToRoot false, root only supplies
        // layout params and the new view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEasybuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<FragmentEasybuyBinding>inflate(inflater, R.layout.fragment_easybuy, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEasybuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEasybuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes a null parent and attachToRoot false. The returned root therefore has no parent
        // and no layout params until the caller adds it somewhere.
        return DataBindingUtil.<FragmentEasybuyBinding>inflate(inflater, R.layout.fragment_easybuy, null, false, component);
    }
    public static FragmentEasybuyBinding bind(@NonNull View view) {
        // For a view that is already inflated, such as one produced by a plain LayoutInflater
        // call.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEasybuyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only for a view built from fragment_easybuy. A view from another layout
        // is rejected inside DataBindingUtil before the cast.
        return (FragmentEasybuyBinding) bind(component, view, R.layout.fragment_easybuy);
    }
}
