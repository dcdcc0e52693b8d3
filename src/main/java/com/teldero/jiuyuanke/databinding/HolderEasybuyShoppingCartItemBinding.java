/*
 * Holds the views of the shopping cart item layout, the bindable good shown in them, and static
 * helpers that inflate holder_easybuy_shopping_cart_item or bind an existing view of it. The
 * setter for the good is abstract and is implemented by the subclass, which also assigns mGood.
 * The overloads that take no component use DataBindingUtil's default component.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.View;

import com.teldero.jiuyuanke.R;

public abstract class HolderEasybuyShoppingCartItemBinding extends android.databinding.ViewDataBinding {
    /**
     * gl1, ivAdd and ivMinus carry no bound expression, so the subclass finds them by id rather
     * than by binding tag.
     */
    @NonNull
    public final Guideline gl1;
    @NonNull
    public final android.widget.ImageView ivAdd;
    @NonNull
    public final android.widget.ImageView ivMinus;
    @NonNull
    public final android.widget.TextView tvMoney;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNum;
    @NonNull
    public final android.widget.TextView tvOption;
    @Bindable
    protected com.teldero.main.entity.bobao.TelderoGood mGood;

    protected HolderEasybuyShoppingCartItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Guideline gl1
        , android.widget.ImageView ivAdd
        , android.widget.ImageView ivMinus
        , android.widget.TextView tvMoney
        , android.widget.TextView tvName
        , android.widget.TextView tvNum
        , android.widget.TextView tvOption
    ) {
        // Passes the count of observed objects to the base class, and the subclass passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.gl1 = gl1;
        this.ivAdd = ivAdd;
        this.ivMinus = ivMinus;
        this.tvMoney = tvMoney;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvOption = tvOption;
    }
    public abstract void setGood(@Nullable com.teldero.main.entity.bobao.TelderoGood Good);

    @Nullable
    public com.teldero.main.entity.bobao.TelderoGood getGood() {
        return mGood;
    }

    @NonNull
    public static HolderEasybuyShoppingCartItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The three-argument form uses the default component and applies attachToRoot to the given
        // parent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HolderEasybuyShoppingCartItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<HolderEasybuyShoppingCartItemBinding>inflate(inflater, R.layout.holder_easybuy_shopping_cart_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HolderEasybuyShoppingCartItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HolderEasybuyShoppingCartItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied and the caller has to
        // add the view itself.
        return android.databinding.DataBindingUtil.<HolderEasybuyShoppingCartItemBinding>inflate(inflater, R.layout.holder_easybuy_shopping_cart_item, null, false, bindingComponent);
    }

    public static HolderEasybuyShoppingCartItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HolderEasybuyShoppingCartItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view already inflated from holder_easybuy_shopping_cart_item and casts the
        // result to this type.
        return (HolderEasybuyShoppingCartItemBinding)bind(bindingComponent, view, R.layout.holder_easybuy_shopping_cart_item);
    }
}
