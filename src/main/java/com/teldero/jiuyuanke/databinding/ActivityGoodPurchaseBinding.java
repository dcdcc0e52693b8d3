/*
 * Declares the view fields and two bindable variables, a cart summary and shop info, for the
 * activity_good_purchase layout, with static factories that inflate that layout or bind an
 * existing view. The setters are abstract, so a concrete subclass decides how values are stored
 * and rebinding requested, while the getters here return the protected fields. Overloads without a
 * DataBindingComponent fall back to DataBindingUtil.getDefaultComponent().
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.main.entity.bobao.TelderoGood;
import com.teldero.main.entity.shop.TelderoShopInfo;

import me.grantland.widget.AutofitTextView;

/**
 * The nine views passed to the constructor are final and annotated non-null; title is typed as a
 * plain View.
 */
public abstract class ActivityGoodPurchaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView ivShoppingCar;
    @NonNull
    public final View title;
    @NonNull
    public final TextView tvGoPay;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final AutofitTextView tvShopCount;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final View vDot;
    @Bindable
    protected TelderoGood.InfoList mShoppingcar;
    @Bindable
    protected TelderoShopInfo.Data.InfoData mInfo;
    /**
     * localFieldCount comes from the subclass and sets how many observable slots ViewDataBinding
     * reserves.
     */
    protected ActivityGoodPurchaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout clBottom
        , FrameLayout container
        , ImageView ivShoppingCar
        , View title
        , TextView tvGoPay
        , TextView tvMoney
        , AutofitTextView tvShopCount
        , TextView tvTip
        , View vDot
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clBottom = clBottom;
        this.container = container;
        this.ivShoppingCar = ivShoppingCar;
        this.title = title;
        this.tvGoPay = tvGoPay;
        this.tvMoney = tvMoney;
        this.tvShopCount = tvShopCount;
        this.tvTip = tvTip;
        this.vDot = vDot;
    }
    /**
     * Implemented by the subclass; the annotation allows null.
     */
    public abstract void setShoppingcar(@Nullable TelderoGood.InfoList Shoppingcar);
    @Nullable
    public TelderoGood.InfoList getShoppingcar() {
        return mShoppingcar;
    }
    public abstract void setInfo(@Nullable TelderoShopInfo.Data.InfoData Info);
    @Nullable
    public TelderoShopInfo.Data.InfoData getInfo() {
        return mInfo;
    }
    /**
     * Shorthand for the four-argument form with the default component.
     */
    @NonNull
    public static ActivityGoodPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGoodPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_good_purchase and returns its binding; root may be null when
        // attachToRoot is false.
        return (ActivityGoodPurchaseBinding)DataBindingUtil.<ActivityGoodPurchaseBinding>inflate(inflater, com.teldero.jiuyuanke.R.layout.activity_good_purchase, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGoodPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGoodPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the returned root view is detached and the caller must add it.
        return (ActivityGoodPurchaseBinding)DataBindingUtil.<ActivityGoodPurchaseBinding>inflate(inflater, com.teldero.jiuyuanke.R.layout.activity_good_purchase, null, false, bindingComponent);
    }
    public static ActivityGoodPurchaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Expects a view inflated from activity_good_purchase; the result is cast to this type.
     */
    public static ActivityGoodPurchaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGoodPurchaseBinding)bind(bindingComponent, view, com.teldero.jiuyuanke.R.layout.activity_good_purchase);
    }
}
