/*
 * Exposes a typed, non-null reference for each view of the teldero_activity_bobao_myshop layout,
 * and the static entry points that produce the binding. The inflate overloads build the view tree
 * from the layout through DataBindingUtil. The bind overloads wrap a tree that already exists.
 * Either way, the views arrive through the protected constructor, and callers feed data through
 * setShopData. On the next rebind, the concrete class in this document turns that data into text,
 * the logo image and one visibility change.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.bobao.TelderoShopData;
import com.teldero.main.ui.common.view.StatusBarPlaceHolderView;

/**
 * Holds the view references for the layout teldero_activity_bobao_myshop plus its single bindable
 * variable, shopData. The subclass fills every field once and supplies setShopData and the binding
 * logic.
 */
public abstract class TelderoActivityBobaoMyshopBinding extends ViewDataBinding {
  /**
   * Of the view fields, only ivThumb, tvName, tvMsgNum and the text views ending in Num get values
   * from shopData. The area, icon, divider and label views get nothing from the binding, so
   * whatever happens to them is up to the code holding this binding.
   */
  @NonNull
  public final ConstraintLayout areaManage;

  @NonNull
  public final LinearLayout areaRefunding;

  @NonNull
  public final LinearLayout areaTodayCollect;

  @NonNull
  public final LinearLayout areaTodayOrder;

  @NonNull
  public final LinearLayout areaTodayViewNum;

  @NonNull
  public final LinearLayout areaWaitToComment;

  @NonNull
  public final LinearLayout areaWaitToPay;

  @NonNull
  public final LinearLayout areaWaitToSendGood;

  @NonNull
  public final LinearLayout areaYesterdaySale;

  @NonNull
  public final LinearLayout areaYesterdayViewNum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivData;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final ImageView ivPc;

  @NonNull
  public final ImageView ivPurchase;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivShopInfo;

  /**
   * Receives shopData.logo through CommonDataBindingAdapter.setAvatarImage whenever the logo
   * property or the whole shop object changes.
   */
  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final StatusBarPlaceHolderView sbp;

  @NonNull
  public final TextView tvAftersaleWait;

  @NonNull
  public final TextView tvAftersaleWaitNum;

  @NonNull
  public final TextView tvCommentWait;

  /**
   * Filled from shopData.porder, the same value written to tvWaitToCommentNum, so both views
   * always change together.
   */
  @NonNull
  public final TextView tvCommentWaitNum;

  @NonNull
  public final TextView tvGood;

  /**
   * Shows shopData.msgnum as text. It is set to GONE when that value is null, empty or exactly
   * "0", and to VISIBLE otherwise.
   */
  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPayWait;

  @NonNull
  public final TextView tvPayWaitNum;

  @NonNull
  public final TextView tvPc;

  @NonNull
  public final TextView tvPurchase;

  /**
   * Filled from shopData.torder. shopData.refund goes to tvAftersaleWaitNum instead.
   */
  @NonNull
  public final TextView tvRefundingNum;

  @NonNull
  public final TextView tvSendgoodWait;

  @NonNull
  public final TextView tvSendgoodWaitNum;

  @NonNull
  public final TextView tvShopInfo;

  @NonNull
  public final TextView tvTodayCollectNum;

  @NonNull
  public final TextView tvTodayOrderNum;

  @NonNull
  public final TextView tvTodayViewNum;

  @NonNull
  public final TextView tvWaitToCommentNum;

  @NonNull
  public final TextView tvWaitToPayNum;

  @NonNull
  public final TextView tvWaitToSendGoodNum;

  @NonNull
  public final TextView tvYesterdaySaleNum;

  @NonNull
  public final TextView tvYesterdayViewNum;

  @NonNull
  public final View vGood;

  @NonNull
  public final View vOrder;

  @NonNull
  public final View vPc;

  @NonNull
  public final View vPurchase;

  @NonNull
  public final View vShop;

  /**
   * Holds the object last passed to setShopData and stays null until then. setVariable and
   * notifyPropertyChanged in the concrete class refer to this property by id 24.
   */
  @Bindable
  protected TelderoShopData mShopData;

  /**
   * _localFieldCount is the number of observable objects the binding can watch; the concrete class
   * passes 1, the slot used for shopData. Each view argument is stored as given, so the caller
   * must pass views from this layout in exactly this parameter order.
   */
  protected TelderoActivityBobaoMyshopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout areaManage, LinearLayout areaRefunding, LinearLayout areaTodayCollect,
      LinearLayout areaTodayOrder, LinearLayout areaTodayViewNum, LinearLayout areaWaitToComment,
      LinearLayout areaWaitToPay, LinearLayout areaWaitToSendGood, LinearLayout areaYesterdaySale,
      LinearLayout areaYesterdayViewNum, ImageView ivBack, ImageView ivData, ImageView ivGood,
      ImageView ivMsg, ImageView ivOrder, ImageView ivPc, ImageView ivPurchase, ImageView ivSet,
      ImageView ivShopInfo, ImageView ivThumb, StatusBarPlaceHolderView sbp,
      TextView tvAftersaleWait, TextView tvAftersaleWaitNum, TextView tvCommentWait,
      TextView tvCommentWaitNum, TextView tvGood, TextView tvMsgNum, TextView tvName,
      TextView tvOrder, TextView tvPayWait, TextView tvPayWaitNum, TextView tvPc,
      TextView tvPurchase, TextView tvRefundingNum, TextView tvSendgoodWait,
      TextView tvSendgoodWaitNum, TextView tvShopInfo, TextView tvTodayCollectNum,
      TextView tvTodayOrderNum, TextView tvTodayViewNum, TextView tvWaitToCommentNum,
      TextView tvWaitToPayNum, TextView tvWaitToSendGoodNum, TextView tvYesterdaySaleNum,
      TextView tvYesterdayViewNum, View vGood, View vOrder, View vPc, View vPurchase, View vShop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaManage = areaManage;
    this.areaRefunding = areaRefunding;
    this.areaTodayCollect = areaTodayCollect;
    this.areaTodayOrder = areaTodayOrder;
    this.areaTodayViewNum = areaTodayViewNum;
    this.areaWaitToComment = areaWaitToComment;
    this.areaWaitToPay = areaWaitToPay;
    this.areaWaitToSendGood = areaWaitToSendGood;
    this.areaYesterdaySale = areaYesterdaySale;
    this.areaYesterdayViewNum = areaYesterdayViewNum;
    this.ivBack = ivBack;
    this.ivData = ivData;
    this.ivGood = ivGood;
    this.ivMsg = ivMsg;
    this.ivOrder = ivOrder;
    this.ivPc = ivPc;
    this.ivPurchase = ivPurchase;
    this.ivSet = ivSet;
    this.ivShopInfo = ivShopInfo;
    this.ivThumb = ivThumb;
    this.sbp = sbp;
    this.tvAftersaleWait = tvAftersaleWait;
    this.tvAftersaleWaitNum = tvAftersaleWaitNum;
    this.tvCommentWait = tvCommentWait;
    this.tvCommentWaitNum = tvCommentWaitNum;
    this.tvGood = tvGood;
    this.tvMsgNum = tvMsgNum;
    this.tvName = tvName;
    this.tvOrder = tvOrder;
    this.tvPayWait = tvPayWait;
    this.tvPayWaitNum = tvPayWaitNum;
    this.tvPc = tvPc;
    this.tvPurchase = tvPurchase;
    this.tvRefundingNum = tvRefundingNum;
    this.tvSendgoodWait = tvSendgoodWait;
    this.tvSendgoodWaitNum = tvSendgoodWaitNum;
    this.tvShopInfo = tvShopInfo;
    this.tvTodayCollectNum = tvTodayCollectNum;
    this.tvTodayOrderNum = tvTodayOrderNum;
    this.tvTodayViewNum = tvTodayViewNum;
    this.tvWaitToCommentNum = tvWaitToCommentNum;
    this.tvWaitToPayNum = tvWaitToPayNum;
    this.tvWaitToSendGoodNum = tvWaitToSendGoodNum;
    this.tvYesterdaySaleNum = tvYesterdaySaleNum;
    this.tvYesterdayViewNum = tvYesterdayViewNum;
    this.vGood = vGood;
    this.vOrder = vOrder;
    this.vPc = vPc;
    this.vPurchase = vPurchase;
    this.vShop = vShop;
  }

  /**
   * Null is accepted. Each getter read then stays null, so every bound text is cleared and
   * tvMsgNum is hidden, because a null msgnum counts as empty.
   */
  public abstract void setShopData(@Nullable TelderoShopData shopData);

  @Nullable
  public TelderoShopData getShopData() {
    // Returns the stored reference without copying, so changes a caller makes to it are what the
    // binding observes.
    return mShopData;
  }

  /**
   * Uses the process-wide default DataBindingComponent; use the four-argument overload when
   * binding adapters need a specific component.
   */
  @NonNull
  public static TelderoActivityBobaoMyshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Standard LayoutInflater rules apply: root supplies layout parameters, and the tree is added to
   * root only when attachToRoot is true.
   */
  @NonNull
  public static TelderoActivityBobaoMyshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<TelderoActivityBobaoMyshopBinding>inflate(inflater, R.layout.teldero_activity_bobao_myshop, root, attachToRoot, component);
  }

  @NonNull
  public static TelderoActivityBobaoMyshopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root element are not resolved
   * against any parent; use the overload taking a ViewGroup when those matter.
   */
  @NonNull
  public static TelderoActivityBobaoMyshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<TelderoActivityBobaoMyshopBinding>inflate(inflater, R.layout.teldero_activity_bobao_myshop, null, false, component);
  }

  /**
   * For a view tree already inflated from teldero_activity_bobao_myshop, such as one set through
   * setContentView. The layout id passed along tells the library which binding to build for it.
   */
  public static TelderoActivityBobaoMyshopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TelderoActivityBobaoMyshopBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast relies on the library returning the binding registered for
    // R.layout.teldero_activity_bobao_myshop.
    return (TelderoActivityBobaoMyshopBinding)bind(component, view, R.layout.teldero_activity_bobao_myshop);
  }
}
