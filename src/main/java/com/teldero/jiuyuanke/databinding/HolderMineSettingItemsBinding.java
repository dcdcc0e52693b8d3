/*
 * Abstract binding type for R.layout.holder_mine_setting_items that exposes two views, a
 * RecyclerView and a TextView, as public final fields for callers to fill in. The Impl constructor
 * pulls both from the mapped view array and hands them to the protected constructor here. The
 * static factories inflate the layout or wrap an existing view, always with this layout id.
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
import android.widget.TextView;

import com.teldero.jiuyuanke.R;

/**
 * Holds the views of a group of setting items on the mine page: the group title and its grid. No variables.
 */
public abstract class HolderMineSettingItemsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final TextView tvTitle;

    protected HolderMineSettingItemsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rcv
            , TextView tvTitle) {
        // Fields are assigned after super, so they are ready before any factory returns the
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.rcv = rcv;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static HolderMineSettingItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderMineSettingItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root is the parent for layout params; attachToRoot decides whether the view is also
        // added to it.
        return DataBindingUtil.<HolderMineSettingItemsBinding>inflate(inflater, R.layout.holder_mine_setting_items, root, attachToRoot, component);
    }
    @NonNull
    public static HolderMineSettingItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderMineSettingItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and no attachment; the caller adds binding.getRoot() itself.
        return DataBindingUtil.<HolderMineSettingItemsBinding>inflate(inflater, R.layout.holder_mine_setting_items, null, false, component);
    }
    public static HolderMineSettingItemsBinding bind(@NonNull View view) {
        // Use this when the view was inflated elsewhere from holder_mine_setting_items.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderMineSettingItemsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Looks up the binding class for this layout id and casts to the abstract type.
        return (HolderMineSettingItemsBinding) bind(component, view, R.layout.holder_mine_setting_items);
    }
}
