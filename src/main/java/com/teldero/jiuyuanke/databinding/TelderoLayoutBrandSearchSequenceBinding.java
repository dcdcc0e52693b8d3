/*
 * Exposes the views of the teldero_layout_brand_search_sequence layout as public final fields, so
 * callers reach them without findViewById. The subclass constructor receives each view already
 * cast, and this constructor only stores it; the fields do not change after that. The static
 * inflate and bind overloads mirror each other: those without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward. Each path ends in a DataBindingUtil or
 * ViewDataBinding call keyed by R.layout.teldero_layout_brand_search_sequence.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;

/**
 * Holds the views of the brand search sort bar: five options (screen, multiple, price, keep, sale), each a text with up/down arrows where it has a direction. No variables.
 */
public abstract class TelderoLayoutBrandSearchSequenceBinding extends ViewDataBinding {
    /**
     * Down arrow of the keep option. Keep, price and sale each have an up and a down arrow field;
     * screen and multiple have none.
     */
    @NonNull
    public final ImageView imageViewKeepDown;

    /**
     * Up arrow of the keep option, paired with imageViewKeepDown.
     */
    @NonNull
    public final ImageView imageViewKeepUp;

    /**
     * Down arrow of the price option.
     */
    @NonNull
    public final ImageView imageViewPriceDown;

    /**
     * Up arrow of the price option.
     */
    @NonNull
    public final ImageView imageViewPriceUp;

    /**
     * Down arrow of the sale option.
     */
    @NonNull
    public final ImageView imageViewSaleDown;

    /**
     * Up arrow of the sale option.
     */
    @NonNull
    public final ImageView imageViewSaleUp;

    /**
     * One RelativeLayout per option, five in all, matching the five TextView fields below.
     */
    @NonNull
    public final RelativeLayout relativeLayoutKeep;

    @NonNull
    public final RelativeLayout relativeLayoutMultiple;

    @NonNull
    public final RelativeLayout relativeLayoutPrice;

    @NonNull
    public final RelativeLayout relativeLayoutSale;

    @NonNull
    public final RelativeLayout relativeLayoutScreen;

    /**
     * Label of the keep option.
     */
    @NonNull
    public final TextView textViewKeep;

    @NonNull
    public final TextView textViewMultiple;

    @NonNull
    public final TextView textViewPrice;

    @NonNull
    public final TextView textViewSale;

    /**
     * Label of the screen option, which has a container and a label but no arrows.
     */
    @NonNull
    public final TextView textViewScreen;

    /**
     * Parameters come in the same alphabetical order as the fields, not in the layout's slot
     * order. A subclass must pass each view in this order, because two arguments of the same type
     * in swapped places would still compile and wire the wrong view.
     */
    protected TelderoLayoutBrandSearchSequenceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView imageViewKeepDown
            , ImageView imageViewKeepUp
            , ImageView imageViewPriceDown
            , ImageView imageViewPriceUp
            , ImageView imageViewSaleDown
            , ImageView imageViewSaleUp
            , RelativeLayout relativeLayoutKeep
            , RelativeLayout relativeLayoutMultiple
            , RelativeLayout relativeLayoutPrice
            , RelativeLayout relativeLayoutSale
            , RelativeLayout relativeLayoutScreen
            , TextView textViewKeep
            , TextView textViewMultiple
            , TextView textViewPrice
            , TextView textViewSale
            , TextView textViewScreen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewKeepDown = imageViewKeepDown;
        this.imageViewKeepUp = imageViewKeepUp;
        this.imageViewPriceDown = imageViewPriceDown;
        this.imageViewPriceUp = imageViewPriceUp;
        this.imageViewSaleDown = imageViewSaleDown;
        this.imageViewSaleUp = imageViewSaleUp;
        this.relativeLayoutKeep = relativeLayoutKeep;
        this.relativeLayoutMultiple = relativeLayoutMultiple;
        this.relativeLayoutPrice = relativeLayoutPrice;
        this.relativeLayoutSale = relativeLayoutSale;
        this.relativeLayoutScreen = relativeLayoutScreen;
        this.textViewKeep = textViewKeep;
        this.textViewMultiple = textViewMultiple;
        this.textViewPrice = textViewPrice;
        this.textViewSale = textViewSale;
        this.textViewScreen = textViewScreen;
    }

    /**
     * getDefaultComponent() is null unless a default was set, and that value is passed on as it
     * is.
     */
    @NonNull
    public static TelderoLayoutBrandSearchSequenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot false, root only supplies layout parameters, and the caller must add the
     * returned root view.
     */
    @NonNull
    public static TelderoLayoutBrandSearchSequenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoLayoutBrandSearchSequenceBinding>inflate(inflater, R.layout.teldero_layout_brand_search_sequence, root, attachToRoot, component);
    }
    @NonNull
    public static TelderoLayoutBrandSearchSequenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the LinearLayout root gets container layout parameters only once
     * it is added.
     */
    @NonNull
    public static TelderoLayoutBrandSearchSequenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoLayoutBrandSearchSequenceBinding>inflate(inflater, R.layout.teldero_layout_brand_search_sequence, null, false, component);
    }
    public static TelderoLayoutBrandSearchSequenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id makes the lookup return this layout's binding, and the cast narrows it to this
     * type.
     */
    public static TelderoLayoutBrandSearchSequenceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TelderoLayoutBrandSearchSequenceBinding) bind(component, view, R.layout.teldero_layout_brand_search_sequence);
    }
}
