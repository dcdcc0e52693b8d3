/*
 * Static inflate and bind overloads all resolve through DataBindingUtil with the
 * activity_live_and_smallvideo layout id and cast the result to this type; those without a
 * DataBindingComponent pass the default component. The constructor only stores the views handed in
 * by a subclass, which also chooses the local field count.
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
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.teldero.jiuyuanke.R;

/**
 * Holds the views of the live and short-video tabs screen: back and search buttons, the tab strip and its pager. No variables.
 */
public abstract class ActivityLiveAndSmallvideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final SlidingTabLayout stl;

    @NonNull
    public final ViewPager vp;

    protected ActivityLiveAndSmallvideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView ivBack
            , ImageView ivSearch
            , SlidingTabLayout stl
            , ViewPager vp) {
        // _localFieldCount tells the base class how many observable fields the subclass watches;
        // ActivityLiveAndSmallvideoBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivSearch = ivSearch;
        this.stl = stl;
        this.vp = vp;
    }

    @NonNull
    public static ActivityLiveAndSmallvideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLiveAndSmallvideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters; with true the inflated
        // view is also added to it.
        return DataBindingUtil.<ActivityLiveAndSmallvideoBinding>inflate(inflater, R.layout.activity_live_and_smallvideo, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLiveAndSmallvideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLiveAndSmallvideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent: the root view gets no layout parameters from a container and is returned
        // unattached.
        return DataBindingUtil.<ActivityLiveAndSmallvideoBinding>inflate(inflater, R.layout.activity_live_and_smallvideo, null, false, component);
    }
    public static ActivityLiveAndSmallvideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLiveAndSmallvideoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view has to be the root of this layout; the binding found or created for it is cast
        // to this type.
        return (ActivityLiveAndSmallvideoBinding) bind(component, view, R.layout.activity_live_and_smallvideo);
    }
}
