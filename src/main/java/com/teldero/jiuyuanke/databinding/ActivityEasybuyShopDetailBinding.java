/*
 * Gives typed access to the views of the activity_easybuy_shop_detail layout, which holds an app
 * bar, a sliding tab strip over a ViewPager and a RecyclerView among many text and image views. It
 * also holds two bindable variables: a cart item list and shop info data. Callers get an instance
 * from one of the static inflate or bind methods, each of which passes this layout's id to
 * DataBindingUtil or ViewDataBinding.bind and casts the result. Callers then push data through
 * setInfo and setShoppingcar, which a concrete subclass implements, and read it back through the
 * plain getters.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.main.entity.bobao.TelderoGood;
import com.teldero.main.entity.shop.TelderoShopInfo;
import com.teldero.main.ui.common.view.StatusBarPlaceHolderView;
import com.flyco.tablayout.SlidingTabLayout;

import me.grantland.widget.AutofitTextView;

public abstract class ActivityEasybuyShopDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clAction;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clShoppingCart;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clTopScroll;

  @NonNull
  public final View cover;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShoppingCar;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ConstraintLayout llAddress;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llGoHere;

  @NonNull
  public final RecyclerView rcvShoppingCart;

  @NonNull
  public final StatusBarPlaceHolderView statusBar;

  @NonNull
  public final SlidingTabLayout stl;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvGoPay;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final AutofitTextView tvShopCount;

  @NonNull
  public final TextView tvShoppingcar;

  @NonNull
  public final TextView tvShoppingcarClear;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View vDot;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLogo;

  @NonNull
  public final ViewPager vp;

  /**
   * Backing field for getShoppingcar; it is protected so the concrete subclass's setter can store
   * into it, and it stays null until a value is stored.
   */
  @Bindable
  protected TelderoGood.InfoList mShoppingcar;

  /**
   * Backing field for getInfo; like mShoppingcar, it holds null until a value is stored.
   */
  @Bindable
  protected TelderoShopInfo.Data.InfoData mInfo;

  /**
   * Receives every view already found in the inflated tree, in the same order as the fields, and
   * hands the component, root view and count of tracked observable fields to ViewDataBinding.
   */
  protected ActivityEasybuyShopDetailBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, AppBarLayout appBarLayout, ConstraintLayout clAction,
      ConstraintLayout clBottom, ConstraintLayout clInfo, ConstraintLayout clShoppingCart,
      ConstraintLayout clTop, ConstraintLayout clTopScroll, View cover, ImageView ivBack,
      ImageView ivDelete, ImageView ivLogo, ImageView ivShare, ImageView ivShoppingCar,
      ImageView ivThumb, ConstraintLayout llAddress, LinearLayout llBottom, LinearLayout llGoHere,
      RecyclerView rcvShoppingCart, StatusBarPlaceHolderView statusBar, SlidingTabLayout stl,
      TextView tvAddress, TextView tvDistance, TextView tvFocus, TextView tvGoPay,
      TextView tvInstruction, TextView tvMoney, TextView tvName, TextView tvNotice,
      TextView tvSearch, AutofitTextView tvShopCount, TextView tvShoppingcar,
      TextView tvShoppingcarClear, TextView tvTip, View vDot, View vLine, View vLine1, View vLogo,
      ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.clAction = clAction;
    this.clBottom = clBottom;
    this.clInfo = clInfo;
    this.clShoppingCart = clShoppingCart;
    this.clTop = clTop;
    this.clTopScroll = clTopScroll;
    this.cover = cover;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivLogo = ivLogo;
    this.ivShare = ivShare;
    this.ivShoppingCar = ivShoppingCar;
    this.ivThumb = ivThumb;
    this.llAddress = llAddress;
    this.llBottom = llBottom;
    this.llGoHere = llGoHere;
    this.rcvShoppingCart = rcvShoppingCart;
    this.statusBar = statusBar;
    this.stl = stl;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvFocus = tvFocus;
    this.tvGoPay = tvGoPay;
    this.tvInstruction = tvInstruction;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvNotice = tvNotice;
    this.tvSearch = tvSearch;
    this.tvShopCount = tvShopCount;
    this.tvShoppingcar = tvShoppingcar;
    this.tvShoppingcarClear = tvShoppingcarClear;
    this.tvTip = tvTip;
    this.vDot = vDot;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vLogo = vLogo;
    this.vp = vp;
  }

  public abstract void setShoppingcar(@Nullable TelderoGood.InfoList shoppingcar);

  /**
   * Returns the stored field directly without rebinding, so it reflects only what was last stored.
   */
  @Nullable
  public TelderoGood.InfoList getShoppingcar() {
    return mShoppingcar;
  }

  public abstract void setInfo(@Nullable TelderoShopInfo.Data.InfoData info);

  @Nullable
  public TelderoShopInfo.Data.InfoData getInfo() {
    return mInfo;
  }

  /**
   * Convenience form that uses DataBindingUtil's default component, which stays null unless one
   * was installed through DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static ActivityEasybuyShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEasybuyShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil creates the concrete binding class for this layout id. With attachToRoot
    // true, the inflated view is added to root; a non-null root also supplies the layout
    // parameters of the layout's top element.
    return (ActivityEasybuyShopDetailBinding)DataBindingUtil.<ActivityEasybuyShopDetailBinding>inflate(inflater, com.teldero.jiuyuanke.R.layout.activity_easybuy_shop_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityEasybuyShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEasybuyShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the view is not attached and the layout_* attributes on
    // the layout's top element are not applied; the caller must add the returned root view itself.
    return (ActivityEasybuyShopDetailBinding)DataBindingUtil.<ActivityEasybuyShopDetailBinding>inflate(inflater, com.teldero.jiuyuanke.R.layout.activity_easybuy_shop_detail, null, false, bindingComponent);
  }

  public static ActivityEasybuyShopDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEasybuyShopDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Delegates to ViewDataBinding's protected bind with this layout's id; the view must be the
    // root of an inflated activity_easybuy_shop_detail tree for the concrete binding to be built
    // and the cast to hold.
    return (ActivityEasybuyShopDetailBinding)bind(bindingComponent, view, com.teldero.jiuyuanke.R.layout.activity_easybuy_shop_detail);
  }
}
