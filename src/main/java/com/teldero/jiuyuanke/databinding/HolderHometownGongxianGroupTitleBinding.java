/*
 * Typed holder for a group title layout with a single TextView and no variables, so any text must
 * be set on tvTitle directly. The inflate overloads all end in DataBindingUtil.inflate with
 * holder_hometown_gongxian_group_title. The bind overloads end in ViewDataBinding's bind with the
 * same id, and both use the default component when none is given.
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

public abstract class HolderHometownGongxianGroupTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass the TextView they located, and it is kept in a final field.
   */
  protected HolderHometownGongxianGroupTitleBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static HolderHometownGongxianGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Adds the view to root when attachToRoot is true; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static HolderHometownGongxianGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((HolderHometownGongxianGroupTitleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.holder_hometown_gongxian_group_title, root, attachToRoot, component));
  }

  @NonNull
  public static HolderHometownGongxianGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and does not attach, so the caller places the returned root.
   */
  @NonNull
  public static HolderHometownGongxianGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return ((HolderHometownGongxianGroupTitleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.holder_hometown_gongxian_group_title, null, false, component));
  }

  public static HolderHometownGongxianGroupTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding for an existing view of this layout to this type.
   */
  public static HolderHometownGongxianGroupTitleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (HolderHometownGongxianGroupTitleBinding)bind(component, view, R.layout.holder_hometown_gongxian_group_title);
  }
}
