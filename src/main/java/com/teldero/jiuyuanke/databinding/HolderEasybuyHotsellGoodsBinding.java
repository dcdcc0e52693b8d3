package com.teldero.jiuyuanke.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.common.TelderoHomeHotSellGoodsBean;

/**
 * Binding for R.layout.holder_easybuy_hotsell_goods: a hot-selling good. The bound goods give the title; the holder sets the picture and prices itself.
 */
public abstract class HolderEasybuyHotsellGoodsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivShopCart;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final TextView textMoneyIcon;

    @NonNull
    public final TextView tvCurrentPrice;

    @NonNull
    public final TextView tvRealPrice;

    @NonNull
    public final TextView tvTitle;

    /**
     * Read by the subclass when it rebinds. It holds whatever setGoods last stored, including
     * null; the getter returns it unchanged.
     */
    @Bindable
    protected TelderoHomeHotSellGoodsBean.Goods mGoods;

    /**
     * The six views arrive in the same order as the fields. The subclass passes 0 for
     * _localFieldCount, so nothing is observed.
     */
    protected HolderEasybuyHotsellGoodsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView ivShopCart
            , ImageView ivThumb
            , TextView textMoneyIcon
            , TextView tvCurrentPrice
            , TextView tvRealPrice
            , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivShopCart = ivShopCart;
        this.ivThumb = ivThumb;
        this.textMoneyIcon = textMoneyIcon;
        this.tvCurrentPrice = tvCurrentPrice;
        this.tvRealPrice = tvRealPrice;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the goods and schedule a rebind. The views change on the next binding
     * pass, not during this call.
     */
    public abstract void setGoods(@Nullable TelderoHomeHotSellGoodsBean.Goods goods);

    @Nullable
    public TelderoHomeHotSellGoodsBean.Goods getGoods() {
        return mGoods;
    }

    @NonNull
    public static HolderEasybuyHotsellGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent given by root supplies layout params and is attached to only when
        // attachToRoot is true. For a list row this is normally false, since the RecyclerView adds
        // the row itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuyHotsellGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<HolderEasybuyHotsellGoodsBinding>inflate(inflater, R.layout.holder_easybuy_hotsell_goods, root, attachToRoot, component);
    }
    @NonNull
    public static HolderEasybuyHotsellGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuyHotsellGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The null parent means the returned row has no layout params from a container.
        return DataBindingUtil.<HolderEasybuyHotsellGoodsBinding>inflate(inflater, R.layout.holder_easybuy_hotsell_goods, null, false, component);
    }
    public static HolderEasybuyHotsellGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderEasybuyHotsellGoodsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast only works on a view whose tags came from holder_easybuy_hotsell_goods. Binding
        // a view from another layout fails inside DataBindingUtil.
        return (HolderEasybuyHotsellGoodsBinding) bind(component, view, R.layout.holder_easybuy_hotsell_goods);
    }
}
