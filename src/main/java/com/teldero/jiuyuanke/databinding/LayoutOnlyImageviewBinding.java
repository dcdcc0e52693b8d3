/*
 * Abstract binding type for R.layout.layout_only_imageview, whose only public view is the image.
 * The static factories either inflate the layout or wrap a view built from it, and both return the
 * binding class registered for that layout id.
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

import com.teldero.jiuyuanke.R;

/**
 * Holds a single image (in a ConstraintLayout, for its dimension ratio). No variables.
 */
public abstract class LayoutOnlyImageviewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iv;

    protected LayoutOnlyImageviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView iv) {
        // The field is assigned after super, so it is ready before any factory hands back the
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
    }

    @NonNull
    public static LayoutOnlyImageviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutOnlyImageviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot true also adds the view to root; false only borrows root's layout params.
        return DataBindingUtil.<LayoutOnlyImageviewBinding>inflate(inflater, R.layout.layout_only_imageview, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutOnlyImageviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutOnlyImageviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so the caller adds the view and its params are created at that
        // point.
        return DataBindingUtil.<LayoutOnlyImageviewBinding>inflate(inflater, R.layout.layout_only_imageview, null, false, component);
    }
    public static LayoutOnlyImageviewBinding bind(@NonNull View view) {
        // For a view already inflated from layout_only_imageview.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutOnlyImageviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Looks up the binding class by layout id and casts it to this type.
        return (LayoutOnlyImageviewBinding) bind(component, view, R.layout.layout_only_imageview);
    }
}
