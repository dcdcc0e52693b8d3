/*
 * Gives typed access to the four TextViews of R.layout.teldero_dialogfragment_two_line_tip, namely
 * tvTip1, tvTip2, tvNo and tvYes, plus static factories. Each inflate overload calls
 * DataBindingUtil.inflate with this layout id and takes the default DataBindingComponent when none
 * is passed. bind wraps a root that was already inflated. The subclass constructor sets the fields
 * once, and they stay fixed.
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
 * Holds the views of the two-line tip dialog: two tip lines and the no/yes buttons. No variables.
 */
public abstract class TelderoDialogfragmentTwoLineTipBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvNo;

    @NonNull
    public final TextView tvTip1;

    @NonNull
    public final TextView tvTip2;

    @NonNull
    public final TextView tvYes;

    /**
     * Views arrive in field order, already cast by the subclass. _localFieldCount tells
     * ViewDataBinding how many observed fields to track.
     */
    protected TelderoDialogfragmentTwoLineTipBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView tvNo
            , TextView tvTip1
            , TextView tvTip2
            , TextView tvYes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNo = tvNo;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvYes = tvYes;
    }

    /**
     * With attachToRoot true the tree is added to root; otherwise root only builds the top view's
     * layout params.
     */
    @NonNull
    public static TelderoDialogfragmentTwoLineTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TelderoDialogfragmentTwoLineTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoDialogfragmentTwoLineTipBinding>inflate(inflater, R.layout.teldero_dialogfragment_two_line_tip, root, attachToRoot, component);
    }
    @NonNull
    public static TelderoDialogfragmentTwoLineTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With no parent, the root's layout_ attributes are not applied until the caller attaches it.
     */
    @NonNull
    public static TelderoDialogfragmentTwoLineTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TelderoDialogfragmentTwoLineTipBinding>inflate(inflater, R.layout.teldero_dialogfragment_two_line_tip, null, false, component);
    }
    public static TelderoDialogfragmentTwoLineTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * view must be the root of an inflated teldero_dialogfragment_two_line_tip; the cast assumes
     * the lookup for that layout id yields this type.
     */
    public static TelderoDialogfragmentTwoLineTipBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TelderoDialogfragmentTwoLineTipBinding) bind(component, view, R.layout.teldero_dialogfragment_two_line_tip);
    }
}
