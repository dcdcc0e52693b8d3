/*
 * Gives typed entry points for the teldero_holder_bobao_good_in_order layout. The inflate
 * overloads build the tree and its binding together, and the bind overloads wrap a tree that is
 * already inflated. Overloads that take no component substitute
 * DataBindingUtil.getDefaultComponent() and delegate to the full form. Every path ends in a
 * DataBindingUtil or ViewDataBinding call keyed by R.layout.teldero_holder_bobao_good_in_order.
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
 * Binding for R.layout.teldero_holder_bobao_good_in_order. Its list is not in the tree, so the layout is only its root; no views or variables.
 */
public abstract class TelderoHolderBobaoGoodInOrderBinding extends ViewDataBinding {
    /**
     * Forwards the root and the observed-field count unchanged to ViewDataBinding; no state lives
     * here.
     */
    protected TelderoHolderBobaoGoodInOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The default component is null unless one was set, and it is passed along as it is.
     */
    @NonNull
    public static TelderoHolderBobaoGoodInOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot false, root only lends layout parameters, and the caller must add the
     * binding's root view.
     */
    @NonNull
    public static TelderoHolderBobaoGoodInOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoHolderBobaoGoodInOrderBinding>inflate(inflater, R.layout.teldero_holder_bobao_good_in_order, root, attachToRoot, component);
    }
    @NonNull
    public static TelderoHolderBobaoGoodInOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root has no container layout parameters until it is added
     * somewhere.
     */
    @NonNull
    public static TelderoHolderBobaoGoodInOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoHolderBobaoGoodInOrderBinding>inflate(inflater, R.layout.teldero_holder_bobao_good_in_order, null, false, component);
    }
    public static TelderoHolderBobaoGoodInOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id selects this layout's binding for the view; the cast narrows it to this type.
     */
    public static TelderoHolderBobaoGoodInOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TelderoHolderBobaoGoodInOrderBinding) bind(component, view, R.layout.teldero_holder_bobao_good_in_order);
    }
}
