/*
 * Gives typed access to the RecyclerView and TelderoRefreshLoadLayout of the
 * teldero_layout_only_refreshload_recyclerview layout. A subclass passes both views, already cast,
 * to the constructor, which stores them in final fields. The inflate overloads create the tree and
 * binding together, and the bind overloads wrap a tree that is already inflated. Those without a
 * component use DataBindingUtil.getDefaultComponent() and forward to the full forms, which call
 * DataBindingUtil or ViewDataBinding with this layout id.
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
 * Holds a refreshable list: the refresh-load layout (the root) and its RecyclerView. No variables.
 */
public abstract class TelderoLayoutOnlyRefreshloadRecyclerviewBinding extends ViewDataBinding {
    /**
     * No adapter or layout manager is set here; the caller supplies both before the list can show
     * items.
     */
    @NonNull
    public final RecyclerView rcv;

    /**
     * Typed as TelderoRefreshLoadLayout, so its own methods are reachable without a cast.
     */
    @NonNull
    public final TelderoRefreshLoadLayout rll;

    protected TelderoLayoutOnlyRefreshloadRecyclerviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rcv
            , TelderoRefreshLoadLayout rll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcv = rcv;
        this.rll = rll;
    }

    /**
     * The default component is null unless one was set, and it is forwarded unchanged.
     */
    @NonNull
    public static TelderoLayoutOnlyRefreshloadRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot false, root only provides layout parameters, and the caller must add the
     * root view.
     */
    @NonNull
    public static TelderoLayoutOnlyRefreshloadRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoLayoutOnlyRefreshloadRecyclerviewBinding>inflate(inflater, R.layout.teldero_layout_only_refreshload_recyclerview, root, attachToRoot, component);
    }
    @NonNull
    public static TelderoLayoutOnlyRefreshloadRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent means the root has no container layout parameters until it is added to one.
     */
    @NonNull
    public static TelderoLayoutOnlyRefreshloadRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoLayoutOnlyRefreshloadRecyclerviewBinding>inflate(inflater, R.layout.teldero_layout_only_refreshload_recyclerview, null, false, component);
    }
    public static TelderoLayoutOnlyRefreshloadRecyclerviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id selects this layout's binding for the view, and the cast narrows it to this
     * type.
     */
    public static TelderoLayoutOnlyRefreshloadRecyclerviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TelderoLayoutOnlyRefreshloadRecyclerviewBinding) bind(component, view, R.layout.teldero_layout_only_refreshload_recyclerview);
    }
}
