/*
 * Abstract binding type tied to R.layout.holder_hometown_gongxian_top, offering static factories
 * that either inflate that layout or attach to a view already built from it. Every overload ends
 * in DataBindingUtil.inflate or ViewDataBinding.bind with the same layout id, which returns the
 * binding class registered for that id.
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

import com.teldero.jiuyuanke.R;

/**
 * Binding for R.layout.holder_hometown_gongxian_top, the header row of the hometown contribution list. No views are read and no variables.
 */
public abstract class HolderHometownGongxianTopBinding extends ViewDataBinding {
    protected HolderHometownGongxianTopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        // The local field count is how many observables a subclass may register; the Impl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static HolderHometownGongxianTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderHometownGongxianTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies the
        // layout params.
        return DataBindingUtil.<HolderHometownGongxianTopBinding>inflate(inflater, R.layout.holder_hometown_gongxian_top, root, attachToRoot, component);
    }
    @NonNull
    public static HolderHometownGongxianTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderHometownGongxianTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passing no parent means the root's layout_ attributes get no LayoutParams until the view
        // is added to a parent.
        return DataBindingUtil.<HolderHometownGongxianTopBinding>inflate(inflater, R.layout.holder_hometown_gongxian_top, null, false, component);
    }
    public static HolderHometownGongxianTopBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderHometownGongxianTopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must come from holder_hometown_gongxian_top, or the lookup by layout id does
        // not match it.
        return (HolderHometownGongxianTopBinding) bind(component, view, R.layout.holder_hometown_gongxian_top);
    }
}
