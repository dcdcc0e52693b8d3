/*
 * Gives typed access to the views of the fragment_mine layout and holds the user-info object its
 * expressions read. Two included settings-item bindings, vHelp and vMyService, are registered as
 * children in the constructor so that their state follows this binding. The user info sits in a
 * @Bindable field read by getUserInfo. setUserInfo is abstract, and the concrete subclass
 * registers the object for change callbacks and marks the bound views dirty. Static inflate
 * overloads inflate the layout through DataBindingUtil, and bind wraps a view already inflated
 * from it. When no component is given, the default one is used.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.common.view.StatusBarPlaceHolderView;

import me.grantland.widget.AutofitTextView;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final Guideline gl1;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPaycodeBg;

  @NonNull
  public final ImageView ivPaycodeMa;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final LinearLayout llVipCard;

  @NonNull
  public final LinearLayout llVipCodeShare;

  @NonNull
  public final StatusBarPlaceHolderView statusBar;

  @NonNull
  public final TextView tvFudou;

  @NonNull
  public final TextView tvFudouValue;

  @NonNull
  public final TextView tvMa;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyValue;

  @NonNull
  public final AutofitTextView tvName;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View vCircleDot;

  @NonNull
  public final HolderMineSettingItemsBinding vHelp;

  @NonNull
  public final HolderMineSettingItemsBinding vMyService;

  @NonNull
  public final ImageView vPaycode;

  /**
   * Written only through the subclass's setUserInfo. Null is allowed: executeBindings then passes
   * null to each bound text and image value and hides the VIP row.
   */
  @Bindable
  protected TelderoUserLoginEntity.DataBean.UserInfo mUserInfo;

  /**
   * Receives the views in the order the subclass pulls them from its mapped array.
   * _localFieldCount sizes the base class's table of observed objects.
   */
  protected FragmentMineBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clInfo, ConstraintLayout clVip, Guideline gl1,
      ImageView ivMessage, ImageView ivPaycodeBg, ImageView ivPaycodeMa, ImageView ivPortrait,
      ImageView ivSetting, LinearLayout llVip, LinearLayout llVipCard, LinearLayout llVipCodeShare,
      StatusBarPlaceHolderView statusBar, TextView tvFudou, TextView tvFudouValue, TextView tvMa,
      TextView tvMoney, TextView tvMoneyValue, AutofitTextView tvName, View v1, View v2,
      View vCircleDot, HolderMineSettingItemsBinding vHelp,
      HolderMineSettingItemsBinding vMyService, ImageView vPaycode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clInfo = clInfo;
    this.clVip = clVip;
    this.gl1 = gl1;
    this.ivMessage = ivMessage;
    this.ivPaycodeBg = ivPaycodeBg;
    this.ivPaycodeMa = ivPaycodeMa;
    this.ivPortrait = ivPortrait;
    this.ivSetting = ivSetting;
    this.llVip = llVip;
    this.llVipCard = llVipCard;
    this.llVipCodeShare = llVipCodeShare;
    this.statusBar = statusBar;
    this.tvFudou = tvFudou;
    this.tvFudouValue = tvFudouValue;
    this.tvMa = tvMa;
    this.tvMoney = tvMoney;
    this.tvMoneyValue = tvMoneyValue;
    this.tvName = tvName;
    this.v1 = v1;
    this.v2 = v2;
    this.vCircleDot = vCircleDot;
    this.vHelp = vHelp;
    // Both includes share one layout type. Registering each as contained lets the subclass forward
    // invalidation, pending checks, the lifecycle owner and rebinds to both of them.
    setContainedBinding(this.vHelp);
    this.vMyService = vMyService;
    setContainedBinding(this.vMyService);
    this.vPaycode = vPaycode;
  }

  @Nullable
  public TelderoUserLoginEntity.DataBean.UserInfo getUserInfo() {
    return mUserInfo;
  }

  /**
   * The subclass implements this by registering the object for change callbacks, marking its dirty
   * bit and scheduling a rebind. New user info should come through here, since writing mUserInfo
   * directly would do none of that.
   */
  public abstract void setUserInfo(@Nullable TelderoUserLoginEntity.DataBean.UserInfo userInfo);

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentMineBinding)DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the returned root is left detached for the caller to add to a container.
    return (FragmentMineBinding)DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment_mine, null, false, bindingComponent);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMineBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for views inflated from fragment_mine.
    return (FragmentMineBinding)bind(bindingComponent, view, R.layout.fragment_mine);
  }
}
