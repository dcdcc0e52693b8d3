/*
 * Holds typed references to three views of the activity_farmer_shop layout and offers static
 * factories that inflate that layout or attach to an existing view. Overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent(), so every path ends in a
 * DataBindingUtil or ViewDataBinding call with this layout id. The layout declares no variables,
 * so there are no setters.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.main.ui.common.view.StatusBarPlaceHolderView;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Abstract; the concrete subclass supplies the views to the constructor in the order stl, title,
 * vp.
 */
public abstract class ActivityFarmerShopBinding extends ViewDataBinding {
    @NonNull
    public final SlidingTabLayout stl;
    @NonNull
    public final StatusBarPlaceHolderView title;
    @NonNull
    public final ViewPager vp;
    protected ActivityFarmerShopBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SlidingTabLayout stl
        , StatusBarPlaceHolderView title
        , ViewPager vp
    ) {
        super(bindingComponent, root, localFieldCount);
        this.stl = stl;
        this.title = title;
        this.vp = vp;
    }
    @NonNull
    public static ActivityFarmerShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFarmerShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (ActivityFarmerShopBinding)DataBindingUtil.<ActivityFarmerShopBinding>inflate(inflater, com.teldero.jiuyuanke.R.layout.activity_farmer_shop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFarmerShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFarmerShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the caller must add the returned root view
        // itself.
        return (ActivityFarmerShopBinding)DataBindingUtil.<ActivityFarmerShopBinding>inflate(inflater, com.teldero.jiuyuanke.R.layout.activity_farmer_shop, null, false, bindingComponent);
    }
    public static ActivityFarmerShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Expects a view inflated from activity_farmer_shop; the result is cast to this type.
     */
    public static ActivityFarmerShopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFarmerShopBinding)bind(bindingComponent, view, com.teldero.jiuyuanke.R.layout.activity_farmer_shop);
    }
}
