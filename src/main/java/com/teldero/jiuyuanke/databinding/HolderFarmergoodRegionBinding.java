/*
 * Gives typed access to a layout holding a SlidingTabLayout and a province TextView, and creates
 * or attaches that binding. Each inflate overload ends in DataBindingUtil.inflate with the
 * holder_farmergood_region layout. Each bind overload ends in ViewDataBinding's bind with the same
 * layout id, so callers get the concrete subclass through this base type. Overloads that take no
 * component pass DataBindingUtil's default component.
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
import com.flyco.tablayout.SlidingTabLayout;

public abstract class HolderFarmergoodRegionBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabLayout stl;
  @NonNull
  public final TextView tvProvince;

  /**
   * Only subclasses build it. They pass the views already located in the inflated tree, and those
   * views are stored once in final fields.
   */
  protected HolderFarmergoodRegionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SlidingTabLayout stl, TextView tvProvince) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stl = stl;
    this.tvProvince = tvProvince;
  }

  @NonNull
  public static HolderFarmergoodRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HolderFarmergoodRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((HolderFarmergoodRegionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.holder_farmergood_region, root, attachToRoot, component));
  }

  @NonNull
  public static HolderFarmergoodRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static HolderFarmergoodRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return ((HolderFarmergoodRegionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.holder_farmergood_region, null, false, component));
  }

  public static HolderFarmergoodRegionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from holder_farmergood_region, and the result is cast to this type.
   */
  public static HolderFarmergoodRegionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (HolderFarmergoodRegionBinding)bind(component, view, R.layout.holder_farmergood_region);
  }
}
