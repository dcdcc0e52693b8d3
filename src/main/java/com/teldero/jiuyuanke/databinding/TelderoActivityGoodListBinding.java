/*
 * Gives typed access to the four views of R.layout.teldero_activity_good_list and static ways to
 * obtain it. Every inflate overload ends in DataBindingUtil.inflate with this layout id, and uses
 * DataBindingUtil.getDefaultComponent when no component is passed. bind wraps a root that was
 * inflated earlier. The concrete subclass fills the fields once in its constructor, and they never
 * change afterwards.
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

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.view.TelderoHomeShopSequence;

/**
 * Holds the views of the goods list screen: common title, sort bar and the refreshable goods list. No variables.
 */
public abstract class TelderoActivityGoodListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final TelderoRefreshLoadLayout rll;

    @NonNull
    public final TelderoHomeShopSequence sequence;

    /**
     * Typed only as View, so callers must cast it to use anything beyond the View API.
     */
    @NonNull
    public final View title;

    /**
     * The subclass passes each view already cast from its mapped array. _localFieldCount goes to
     * ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected TelderoActivityGoodListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rcv
            , TelderoRefreshLoadLayout rll
            , TelderoHomeShopSequence sequence
            , View title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcv = rcv;
        this.rll = rll;
        this.sequence = sequence;
        this.title = title;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout params for the top view.
     */
    @NonNull
    public static TelderoActivityGoodListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TelderoActivityGoodListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoActivityGoodListBinding>inflate(inflater, R.layout.teldero_activity_good_list, root, attachToRoot, component);
    }
    @NonNull
    public static TelderoActivityGoodListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent means the root's layout_ attributes are not turned into layout params until
     * the caller attaches it somewhere.
     */
    @NonNull
    public static TelderoActivityGoodListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoActivityGoodListBinding>inflate(inflater, R.layout.teldero_activity_good_list, null, false, component);
    }
    /**
     * view must be the root of an inflated teldero_activity_good_list; the cast in the overload
     * below relies on the lookup by this layout id returning this type.
     */
    public static TelderoActivityGoodListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TelderoActivityGoodListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TelderoActivityGoodListBinding) bind(component, view, R.layout.teldero_activity_good_list);
    }
}
