/*
 * Gives callers typed access to the RecyclerView rcv of R.layout.layout_only_recyclerview and the
 * static entry points that create or attach a binding for it. Each inflate overload without a
 * DataBindingComponent fills in DataBindingUtil.getDefaultComponent() and forwards to the overload
 * that takes one, which hands the layout id to DataBindingUtil.inflate; bind does the same through
 * ViewDataBinding.bind for a view already inflated.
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

/**
 * Holds a single RecyclerView. No variables.
 */
public abstract class LayoutOnlyRecyclerviewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rcv;

    /**
     * Subclasses pass the RecyclerView found while mapping the layout; it is stored once and never
     * reassigned.
     */
    protected LayoutOnlyRecyclerviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rcv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcv = rcv;
    }

    @NonNull
    public static LayoutOnlyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutOnlyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<LayoutOnlyRecyclerviewBinding>inflate(inflater, R.layout.layout_only_recyclerview, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutOnlyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutOnlyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent and attachToRoot false the view comes back detached, and
        // LayoutInflater does not apply the root element's layout_ parameters.
        return DataBindingUtil.<LayoutOnlyRecyclerviewBinding>inflate(inflater, R.layout.layout_only_recyclerview, null, false, component);
    }
    public static LayoutOnlyRecyclerviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutOnlyRecyclerviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes the binding found for this layout id is of this type.
        return (LayoutOnlyRecyclerviewBinding) bind(component, view, R.layout.layout_only_recyclerview);
    }
}
