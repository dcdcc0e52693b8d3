/*
 * Abstract binding type for R.layout.holder_setting_item_top that exposes an ImageView and a
 * TextView as public final fields, which callers fill in directly. The Impl extracts both from the
 * mapped view array and passes them here, and the static factories inflate the layout or wrap an
 * existing view with this layout id.
 */
package com.teldero.jiuyuanke.databinding;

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

/**
 * Holds the views of one setting item: its icon and name. No variables.
 */
public abstract class HolderSettingItemTopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final TextView tvName;

    protected HolderSettingItemTopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView ivTop
            , TextView tvName) {
        // The fields are final and set right after super, so the getRoot hierarchy and these
        // references always agree.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTop = ivTop;
        this.tvName = tvName;
    }

    @NonNull
    public static HolderSettingItemTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderSettingItemTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root gives the inflated view its layout params; it is added to root only when
        // attachToRoot is true.
        return DataBindingUtil.<HolderSettingItemTopBinding>inflate(inflater, R.layout.holder_setting_item_top, root, attachToRoot, component);
    }
    @NonNull
    public static HolderSettingItemTopBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderSettingItemTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The row is created unattached, leaving the caller to add it to a parent.
        return DataBindingUtil.<HolderSettingItemTopBinding>inflate(inflater, R.layout.holder_setting_item_top, null, false, component);
    }
    public static HolderSettingItemTopBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from holder_setting_item_top.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderSettingItemTopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Uses the layout id so that the matching binding class is returned, then casts it.
        return (HolderSettingItemTopBinding) bind(component, view, R.layout.holder_setting_item_top);
    }
}
