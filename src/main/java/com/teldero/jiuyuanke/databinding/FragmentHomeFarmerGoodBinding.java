/*
 * Gives typed access to the views of the fragment_home_farmer_good layout: an app bar, an included
 * region header, a RecyclerView, a refresh-load layout and a ViewPager. The static inflate
 * overloads inflate that layout through DataBindingUtil, and bind wraps a view already inflated
 * from it. Each overload without a component argument passes DataBindingUtil's default component.
 * The concrete subclass fills the final fields through the protected constructor, which also links
 * the included header binding to this one.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;

public abstract class FragmentHomeFarmerGoodBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final HolderFarmergoodRegionBinding headerRegion;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TelderoRefreshLoadLayout rll;

  @NonNull
  public final ViewPager vp;

  protected FragmentHomeFarmerGoodBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, HolderFarmergoodRegionBinding headerRegion,
      RecyclerView rcv, TelderoRefreshLoadLayout rll, ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.headerRegion = headerRegion;
    // Registering the included header as a contained binding makes it a child of this binding. The
    // subclass then forwards invalidation, pending-binding checks, the lifecycle owner and rebinds
    // to it.
    setContainedBinding(this.headerRegion);
    this.rcv = rcv;
    this.rll = rll;
    this.vp = vp;
  }

  @NonNull
  public static FragmentHomeFarmerGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeFarmerGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentHomeFarmerGoodBinding)DataBindingUtil.<FragmentHomeFarmerGoodBinding>inflate(inflater, R.layout.fragment_home_farmer_good, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentHomeFarmerGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeFarmerGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned view tree is attached to no container and no
    // parent's layout params are applied to its root.
    return (FragmentHomeFarmerGoodBinding)DataBindingUtil.<FragmentHomeFarmerGoodBinding>inflate(inflater, R.layout.fragment_home_farmer_good, null, false, bindingComponent);
  }

  public static FragmentHomeFarmerGoodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeFarmerGoodBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Casts the result of ViewDataBinding.bind for this layout's resource id, so the view must
    // have been inflated from fragment_home_farmer_good.
    return (FragmentHomeFarmerGoodBinding)bind(bindingComponent, view, R.layout.fragment_home_farmer_good);
  }
}
