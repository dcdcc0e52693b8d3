/*
 * Abstract binding type for R.layout.holder_hometown_no_gongxian, carrying only the factory
 * methods that create or attach a binding for that layout. The inflate overloads create the view
 * tree, the bind overloads wrap an existing one, and every path passes the same layout id so that
 * the Impl class is chosen.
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
 * Binding for R.layout.holder_hometown_no_gongxian, the row shown when there is no contribution yet. No views are read and no variables.
 */
public abstract class HolderHometownNoGongxianBinding extends ViewDataBinding {
    protected HolderHometownNoGongxianBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        // Passes the observable slot count up; the Impl uses 0 because it watches nothing.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static HolderHometownNoGongxianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderHometownNoGongxianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot true adds the inflated view to root; false uses root only to build its
        // layout params.
        return DataBindingUtil.<HolderHometownNoGongxianBinding>inflate(inflater, R.layout.holder_hometown_no_gongxian, root, attachToRoot, component);
    }
    @NonNull
    public static HolderHometownNoGongxianBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with the default component; the caller adds the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderHometownNoGongxianBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent the root's layout_ attributes are not turned into LayoutParams at
        // this point.
        return DataBindingUtil.<HolderHometownNoGongxianBinding>inflate(inflater, R.layout.holder_hometown_no_gongxian, null, false, component);
    }
    public static HolderHometownNoGongxianBinding bind(@NonNull View view) {
        // For a view that already exists, for example one inflated by plain LayoutInflater.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderHometownNoGongxianBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds when the view was inflated from holder_hometown_no_gongxian.
        return (HolderHometownNoGongxianBinding) bind(component, view, R.layout.holder_hometown_no_gongxian);
    }
}
