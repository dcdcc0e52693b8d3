/*
 * Abstract binding type for R.layout.holder_province_select, holding a name TextView, a
 * selected-mark ImageView and two bindable variables. One is a per-row region bean; the other is
 * an ObservableString that the row only reads, so one instance can be shared across rows. The
 * abstract setters let the Impl record dirty bits and observer registration, while the getters
 * return the stored fields directly. The static factories inflate the layout or wrap an existing
 * view, always with this layout id.
 */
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
import com.teldero.main.adapter.common.databinding.ObservableString;
import com.teldero.main.entity.mine.TelderoOperatioEegionBean;

/**
 * Binding for R.layout.holder_province_select: a province row showing its name, and the selected mark while the shared selected id equals the row's region id.
 */
public abstract class HolderProvinceSelectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final TextView tvName;

    @Bindable
    protected ObservableString mProvinceIdSelected;

    @Bindable
    protected TelderoOperatioEegionBean.InfoBean mInfo;

    protected HolderProvinceSelectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView ivSelected
            , TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSelected = ivSelected;
        this.tvName = tvName;
    }

    /**
     * Implementations must swap the observer registration as well as store the value, or value
     * changes go unseen.
     */
    public abstract void setProvinceIdSelected(@Nullable ObservableString provinceIdSelected);

    @Nullable
    public ObservableString getProvinceIdSelected() {
        // Returns the stored reference and no copy; null until set.
        return mProvinceIdSelected;
    }

    /**
     * Implementations mark the row dirty and schedule a pass.
     */
    public abstract void setInfo(@Nullable TelderoOperatioEegionBean.InfoBean info);

    @Nullable
    public TelderoOperatioEegionBean.InfoBean getInfo() {
        // Null until setInfo is called, which the Impl handles by showing no name.
        return mInfo;
    }

    @NonNull
    public static HolderProvinceSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes through the default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderProvinceSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot controls whether the new row is added to root or only sized with its
        // params.
        return DataBindingUtil.<HolderProvinceSelectBinding>inflate(inflater, R.layout.holder_province_select, root, attachToRoot, component);
    }
    @NonNull
    public static HolderProvinceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderProvinceSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, as when a row is created before its list adds it.
        return DataBindingUtil.<HolderProvinceSelectBinding>inflate(inflater, R.layout.holder_province_select, null, false, component);
    }
    public static HolderProvinceSelectBinding bind(@NonNull View view) {
        // Wraps a view already inflated from holder_province_select.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderProvinceSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes the view came from this layout.
        return (HolderProvinceSelectBinding) bind(component, view, R.layout.holder_province_select);
    }
}
