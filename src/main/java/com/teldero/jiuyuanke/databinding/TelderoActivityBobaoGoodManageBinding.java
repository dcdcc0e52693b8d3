/*
 * Declares the binding type for R.layout.teldero_activity_bobao_good_manage together with its
 * static factories, and adds no fields beyond what ViewDataBinding holds. Each overload missing a
 * DataBindingComponent reuses DataBindingUtil.getDefaultComponent(); inflation goes through
 * DataBindingUtil.inflate and attaching to an existing view through ViewDataBinding.bind, both
 * keyed by this layout id.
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
 * Binding for R.layout.teldero_activity_bobao_good_manage. Its screen is not in the tree, so the layout is only its root; no views or variables.
 */
public abstract class TelderoActivityBobaoGoodManageBinding extends ViewDataBinding {
    /**
     * The local field count comes from the subclass, which passes 0 since it observes nothing.
     */
    protected TelderoActivityBobaoGoodManageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static TelderoActivityBobaoGoodManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TelderoActivityBobaoGoodManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When root is non-null and attachToRoot is false, root still supplies layout parameters
        // for the inflated view without adding it.
        return DataBindingUtil.<TelderoActivityBobaoGoodManageBinding>inflate(inflater, R.layout.teldero_activity_bobao_good_manage, root, attachToRoot, component);
    }
    @NonNull
    public static TelderoActivityBobaoGoodManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TelderoActivityBobaoGoodManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoActivityBobaoGoodManageBinding>inflate(inflater, R.layout.teldero_activity_bobao_good_manage, null, false, component);
    }
    public static TelderoActivityBobaoGoodManageBinding bind(@NonNull View view) {
        // Uses the default component, so any DataBindingComponent set globally through
        // DataBindingUtil applies here.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TelderoActivityBobaoGoodManageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TelderoActivityBobaoGoodManageBinding) bind(component, view, R.layout.teldero_activity_bobao_good_manage);
    }
}
