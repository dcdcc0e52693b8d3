/*
 * Typed holder for a contribution row layout: three label TextViews, three value TextViews, and
 * the HometownGongxian record that the subclass binds into the value views. setGongxian is
 * implemented by the subclass, and getGongxian returns the stored record. The inflate and bind
 * overloads all resolve to the holder_hometown_gongxian layout, using DataBindingUtil's default
 * component when none is passed.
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
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.mine.HometownGongxian;

public abstract class HolderHometownGongxianBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGongxian;
  @NonNull
  public final TextView tvGongxianValue;
  @NonNull
  public final TextView tvOrderno;
  @NonNull
  public final TextView tvOrdernoValue;
  @NonNull
  public final TextView tvRemark;
  @NonNull
  public final TextView tvRemarkValue;
  /**
   * Current record, which may be null. The subclass binds from this field each time it rebinds.
   */
  @Bindable
  protected HometownGongxian mGongxian;

  /**
   * Views arrive in label/value pairs for contribution, order number and remark, already looked up
   * by the subclass.
   */
  protected HolderHometownGongxianBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvGongxian, TextView tvGongxianValue, TextView tvOrderno,
      TextView tvOrdernoValue, TextView tvRemark, TextView tvRemarkValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGongxian = tvGongxian;
    this.tvGongxianValue = tvGongxianValue;
    this.tvOrderno = tvOrderno;
    this.tvOrdernoValue = tvOrdernoValue;
    this.tvRemark = tvRemark;
    this.tvRemarkValue = tvRemarkValue;
  }

  public abstract void setGongxian(@Nullable HometownGongxian gongxian);

  @Nullable
  public HometownGongxian getGongxian() {
    return mGongxian;
  }

  @NonNull
  public static HolderHometownGongxianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a non-null root with attachToRoot false still lets root supply layout parameters for
   * the inflated view.
   */
  @NonNull
  public static HolderHometownGongxianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((HolderHometownGongxianBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.holder_hometown_gongxian, root, attachToRoot, component));
  }

  @NonNull
  public static HolderHometownGongxianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the caller must add the returned root to a container.
   */
  @NonNull
  public static HolderHometownGongxianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return ((HolderHometownGongxianBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.holder_hometown_gongxian, null, false, component));
  }

  public static HolderHometownGongxianBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Meant for a view already inflated from holder_hometown_gongxian; the result is cast to this
   * type.
   */
  public static HolderHometownGongxianBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (HolderHometownGongxianBinding)bind(component, view, R.layout.holder_hometown_gongxian);
  }
}
