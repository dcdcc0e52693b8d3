/*
 * Exposes the TextView tv of R.layout.layout_only_textview and the static ways to get a binding
 * for that layout. The inflate overloads that lack a DataBindingComponent fall back to
 * DataBindingUtil.getDefaultComponent(), and every path ends in DataBindingUtil.inflate with the
 * layout id or, for a view already inflated, ViewDataBinding.bind.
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
import android.widget.TextView;

import com.teldero.jiuyuanke.R;

/**
 * Holds a single TextView. No variables.
 */
public abstract class LayoutOnlyTextviewBinding extends ViewDataBinding {
    @NonNull
    public final TextView tv;

    /**
     * The TextView comes from the subclass after it maps the layout; the field is final, so it
     * stays the same view for the life of the binding.
     */
    protected LayoutOnlyTextviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tv = tv;
    }

    @NonNull
    public static LayoutOnlyTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutOnlyTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the new view is added to root during inflation; with false, root
        // only supplies layout parameters.
        return DataBindingUtil.<LayoutOnlyTextviewBinding>inflate(inflater, R.layout.layout_only_textview, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutOnlyTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutOnlyTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<LayoutOnlyTextviewBinding>inflate(inflater, R.layout.layout_only_textview, null, false, component);
    }
    public static LayoutOnlyTextviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutOnlyTextviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (LayoutOnlyTextviewBinding) bind(component, view, R.layout.layout_only_textview);
    }
}
