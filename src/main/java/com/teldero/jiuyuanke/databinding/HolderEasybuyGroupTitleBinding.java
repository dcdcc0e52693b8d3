/*
 * Exposes the title and "more" text views of R.layout.holder_easybuy_group_title as public final
 * fields, so list code can set their text and click handling itself. Instances come from the
 * inflate overloads or from bind on an existing row view. All of them reach DataBindingUtil with
 * the holder_easybuy_group_title layout id. The subclass in HolderEasybuyGroupTitleBindingImpl
 * resolves both views and passes them to the protected constructor.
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
import android.widget.TextView;

import com.teldero.jiuyuanke.R;

/**
 * Holds the views of an easy-buy group title row: the title and the "more" link. No variables.
 */
public abstract class HolderEasybuyGroupTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvTitle;

    /**
     * tvMore comes before tvTitle. The subclass passes 0 for _localFieldCount, as no data is
     * observed.
     */
    protected HolderEasybuyGroupTitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView tvMore
            , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static HolderEasybuyGroupTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keep attachToRoot false when a RecyclerView adapter calls this, because the RecyclerView
        // attaches rows itself. The parent then only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuyGroupTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<HolderEasybuyGroupTitleBinding>inflate(inflater, R.layout.holder_easybuy_group_title, root, attachToRoot, component);
    }
    @NonNull
    public static HolderEasybuyGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolderEasybuyGroupTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The row gets no layout params from a parent until it is added to one.
        return DataBindingUtil.<HolderEasybuyGroupTitleBinding>inflate(inflater, R.layout.holder_easybuy_group_title, null, false, component);
    }
    public static HolderEasybuyGroupTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HolderEasybuyGroupTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only for views inflated from holder_easybuy_group_title; DataBindingUtil rejects other
        // layouts.
        return (HolderEasybuyGroupTitleBinding) bind(component, view, R.layout.holder_easybuy_group_title);
    }
}
