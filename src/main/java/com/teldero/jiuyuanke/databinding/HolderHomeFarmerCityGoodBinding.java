/*
 * Typed holder for a goods card layout with a thumbnail, a title, a current price and an
 * auto-fitting real-price text, plus the Goods item it shows. setGood is left to the subclass,
 * which stores the item in mGood and schedules a rebind; getGood reads the same field. The inflate
 * overloads funnel into DataBindingUtil.inflate, and the bind overloads into ViewDataBinding's
 * bind, both with the holder_home_farmer_city_good layout. When no component is given, they use
 * the default component.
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
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;

import me.grantland.widget.AutofitTextView;

public abstract class HolderHomeFarmerCityGoodBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivThumb;
  @NonNull
  public final TextView tvCurrentPrice;
  @NonNull
  public final AutofitTextView tvRealPrice;
  @NonNull
  public final TextView tvTitle;
  /**
   * Item last passed to setGood. It may be null, in which case the subclass binds null values into
   * the views.
   */
  @Bindable
  protected TelderoHomePageGoodsBean.Goods mGood;

  /**
   * Called by the subclass with views it has already found. The local field count tells the base
   * class how many observable slots to track.
   */
  protected HolderHomeFarmerCityGoodBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivThumb, TextView tvCurrentPrice,
      AutofitTextView tvRealPrice, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumb = ivThumb;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvRealPrice = tvRealPrice;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass also registers the item for change tracking, so later edits to it trigger a
   * rebind.
   */
  public abstract void setGood(@Nullable TelderoHomePageGoodsBean.Goods good);

  @Nullable
  public TelderoHomePageGoodsBean.Goods getGood() {
    return mGood;
  }

  @NonNull
  public static HolderHomeFarmerCityGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated layout to root at once; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static HolderHomeFarmerCityGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((HolderHomeFarmerCityGoodBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.holder_home_farmer_city_good, root, attachToRoot, component));
  }

  @NonNull
  public static HolderHomeFarmerCityGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HolderHomeFarmerCityGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return ((HolderHomeFarmerCityGoodBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.holder_home_farmer_city_good, null, false, component));
  }

  public static HolderHomeFarmerCityGoodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HolderHomeFarmerCityGoodBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (HolderHomeFarmerCityGoodBinding)bind(component, view, R.layout.holder_home_farmer_city_good);
  }
}
