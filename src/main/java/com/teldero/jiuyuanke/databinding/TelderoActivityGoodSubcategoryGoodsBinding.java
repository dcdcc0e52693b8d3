/*
 * Gives typed access to the five views of R.layout.teldero_activity_good_subcategory_goods and
 * static ways to obtain it. These include two separate RecyclerViews, rcv and rcvGood. The inflate
 * overloads delegate to DataBindingUtil.inflate with this layout id and fill in the default
 * DataBindingComponent when none is given. bind wraps a root inflated earlier. The concrete
 * subclass assigns every field once in its constructor.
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
import com.teldero.main.view.brand.TelderoBrandSearchSequence;

/**
 * Holds the views of a category's goods screen: subcategory strip (rcv), sort bar and the refreshable goods list (rcvGood). No variables.
 */
public abstract class TelderoActivityGoodSubcategoryGoodsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rcv;

    /**
     * Same type as rcv, so only the mapped slot index in the subclass keeps the two lists apart.
     */
    @NonNull
    public final RecyclerView rcvGood;

    @NonNull
    public final TelderoRefreshLoadLayout rll;

    @NonNull
    public final TelderoBrandSearchSequence sequence;

    /**
     * A plain View; callers must cast it for anything beyond the View API.
     */
    @NonNull
    public final View title;

    /**
     * Parameters follow field order, and the subclass passes each view already cast from its
     * mapped array. _localFieldCount sizes ViewDataBinding's table of observed fields.
     */
    protected TelderoActivityGoodSubcategoryGoodsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rcv
            , RecyclerView rcvGood
            , TelderoRefreshLoadLayout rll
            , TelderoBrandSearchSequence sequence
            , View title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcv = rcv;
        this.rcvGood = rcvGood;
        this.rll = rll;
        this.sequence = sequence;
        this.title = title;
    }

    /**
     * With attachToRoot true the tree is added to root; with false, root is used only to build the
     * top view's layout params.
     */
    @NonNull
    public static TelderoActivityGoodSubcategoryGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TelderoActivityGoodSubcategoryGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoActivityGoodSubcategoryGoodsBinding>inflate(inflater, R.layout.teldero_activity_good_subcategory_goods, root, attachToRoot, component);
    }
    @NonNull
    public static TelderoActivityGoodSubcategoryGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent, so the root's layout_ attributes stay unapplied until the caller adds the view
     * somewhere.
     */
    @NonNull
    public static TelderoActivityGoodSubcategoryGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoActivityGoodSubcategoryGoodsBinding>inflate(inflater, R.layout.teldero_activity_good_subcategory_goods, null, false, component);
    }
    public static TelderoActivityGoodSubcategoryGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * view must be the root of an inflated teldero_activity_good_subcategory_goods; the cast
     * relies on the lookup for that layout id returning this type.
     */
    public static TelderoActivityGoodSubcategoryGoodsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TelderoActivityGoodSubcategoryGoodsBinding) bind(component, view, R.layout.teldero_activity_good_subcategory_goods);
    }
}
