/*
 * Maps this app's Android layout resource ids to data binding classes, and maps tags and property
 * ids back to ids and names. A static table turns each of 46 R.layout ids into a local number from
 * 1 to 46. getDataBinder switches on that number, checks that the root view's tag is the exact
 * "layout/<name>_0" string for that layout, and builds the matching binding class. getLayoutId
 * goes the other way, from such a tag to the R.layout id, and convertBrIdToString turns a numeric
 * bindable-property id into its name. The constants, the id table, the switch and the tag map must
 * stay in step whenever a layout is added or removed.
 */
package com.teldero.jiuyuanke;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.teldero.jiuyuanke.databinding.ActivityEasybuyShopDetailBindingImpl;
import com.teldero.jiuyuanke.databinding.ActivityFarmerShopBindingImpl;
import com.teldero.jiuyuanke.databinding.ActivityGoodPurchaseBindingImpl;
import com.teldero.jiuyuanke.databinding.ActivityLiveAndSmallvideoBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoActivityBobaoConsoleManageBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoActivityBobaoGoodManageBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoActivityBobaoMyshopBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoActivityBobaoOrderManageBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoActivityBobaoSelectExpressBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoActivityGoodListBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoActivityGoodSubcategoryGoodsBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoBobaoDialogfragmentSendgoodBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoDialogFragmentWebviewSureCancelBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoDialogfragmentTwoLineTipBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoDialogfragmentUpperShelfGoodBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoHolderBobaoGoodBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoHolderBobaoGoodInOrderBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoHolderBobaoOrderBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoLayoutBrandSearchSequenceBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoLayoutOnlyCommmontitleRefreshloadRecyclerviewBindingImpl;
import com.teldero.jiuyuanke.databinding.TelderoLayoutOnlyRefreshloadRecyclerviewBindingImpl;
import com.teldero.jiuyuanke.databinding.FragmentEasybuyAllGoodBindingImpl;
import com.teldero.jiuyuanke.databinding.FragmentEasybuyBindingImpl;
import com.teldero.jiuyuanke.databinding.FragmentFarmerCityGoodsBindingImpl;
import com.teldero.jiuyuanke.databinding.FragmentHomeFarmerGoodBindingImpl;
import com.teldero.jiuyuanke.databinding.FragmentMineBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderEasybuyGroupTitleBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderEasybuyHotsellGoodsBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderEasybuyHotsellShopBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderEasybuySelectShopBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderEasybuyShopCategoryGoodBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderEasybuyShopGoodCategoryBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderEasybuyShopVideoBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderEasybuyShoppingCartItemBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderFarmergoodRegionBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderHomeFarmerCityGoodBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderHometownGongxianBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderHometownGongxianGroupTitleBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderHometownGongxianTopBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderHometownNoGongxianBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderMineSettingItemsBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderProvinceSelectBindingImpl;
import com.teldero.jiuyuanke.databinding.HolderSettingItemTopBindingImpl;
import com.teldero.jiuyuanke.databinding.LayoutOnlyImageviewBindingImpl;
import com.teldero.jiuyuanke.databinding.LayoutOnlyRecyclerviewBindingImpl;
import com.teldero.jiuyuanke.databinding.LayoutOnlyTextviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the data binding library's DataBinderMapper lookups for this package's layouts. It keeps
 * no instance fields, so every method reads only static tables, and any two instances behave the
 * same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each layout gets one private constant, used only as a switch label in getDataBinder. The
   * values run from 1 to 46 with no gaps. 0 is left unused on purpose: SparseIntArray.get returns
   * 0 for a key it does not hold, and getDataBinder reads 0 as "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYEASYBUYSHOPDETAIL = 1;

  private static final int LAYOUT_ACTIVITYFARMERSHOP = 2;

  private static final int LAYOUT_ACTIVITYGOODPURCHASE = 3;

  private static final int LAYOUT_ACTIVITYLIVEANDSMALLVIDEO = 4;

  /**
   * Constants 5 through 21 carry a prefix that differs from their layout and class names. Only the
   * numeric value and its pairing in INTERNAL_LAYOUT_ID_LOOKUP and the switch matter, so renaming
   * one of these constants changes nothing at run time.
   */
  private static final int LAYOUT_BOOSOOACTIVITYBOBAOCONSOLEMANAGE = 5;

  private static final int LAYOUT_BOOSOOACTIVITYBOBAOGOODMANAGE = 6;

  private static final int LAYOUT_BOOSOOACTIVITYBOBAOMYSHOP = 7;

  private static final int LAYOUT_BOOSOOACTIVITYBOBAOORDERMANAGE = 8;

  private static final int LAYOUT_BOOSOOACTIVITYBOBAOSELECTEXPRESS = 9;

  private static final int LAYOUT_BOOSOOACTIVITYGOODLIST = 10;

  private static final int LAYOUT_BOOSOOACTIVITYGOODSUBCATEGORYGOODS = 11;

  private static final int LAYOUT_BOOSOOBOBAODIALOGFRAGMENTSENDGOOD = 12;

  private static final int LAYOUT_BOOSOODIALOGFRAGMENTWEBVIEWSURECANCEL = 13;

  private static final int LAYOUT_BOOSOODIALOGFRAGMENTTWOLINETIP = 14;

  private static final int LAYOUT_BOOSOODIALOGFRAGMENTUPPERSHELFGOOD = 15;

  private static final int LAYOUT_BOOSOOHOLDERBOBAOGOOD = 16;

  private static final int LAYOUT_BOOSOOHOLDERBOBAOGOODINORDER = 17;

  private static final int LAYOUT_BOOSOOHOLDERBOBAOORDER = 18;

  private static final int LAYOUT_BOOSOOLAYOUTBRANDSEARCHSEQUENCE = 19;

  private static final int LAYOUT_BOOSOOLAYOUTONLYCOMMMONTITLEREFRESHLOADRECYCLERVIEW = 20;

  private static final int LAYOUT_BOOSOOLAYOUTONLYREFRESHLOADRECYCLERVIEW = 21;

  /**
   * The numbering follows the layout names in sorted order, not the import order. Nothing depends
   * on the order itself, only on each value being distinct and greater than 0.
   */
  private static final int LAYOUT_FRAGMENTEASYBUY = 22;

  private static final int LAYOUT_FRAGMENTEASYBUYALLGOOD = 23;

  private static final int LAYOUT_FRAGMENTFARMERCITYGOODS = 24;

  private static final int LAYOUT_FRAGMENTHOMEFARMERGOOD = 25;

  /**
   * Value 26 is used in the worked example on getDataBinder: R.layout.fragment_mine resolves to
   * this number and then to FragmentMineBindingImpl.
   */
  private static final int LAYOUT_FRAGMENTMINE = 26;

  private static final int LAYOUT_HOLDEREASYBUYGROUPTITLE = 27;

  private static final int LAYOUT_HOLDEREASYBUYHOTSELLGOODS = 28;

  private static final int LAYOUT_HOLDEREASYBUYHOTSELLSHOP = 29;

  private static final int LAYOUT_HOLDEREASYBUYSELECTSHOP = 30;

  private static final int LAYOUT_HOLDEREASYBUYSHOPCATEGORYGOOD = 31;

  private static final int LAYOUT_HOLDEREASYBUYSHOPGOODCATEGORY = 32;

  private static final int LAYOUT_HOLDEREASYBUYSHOPVIDEO = 33;

  private static final int LAYOUT_HOLDEREASYBUYSHOPPINGCARTITEM = 34;

  private static final int LAYOUT_HOLDERFARMERGOODREGION = 35;

  private static final int LAYOUT_HOLDERHOMEFARMERCITYGOOD = 36;

  private static final int LAYOUT_HOLDERHOMETOWNGONGXIAN = 37;

  private static final int LAYOUT_HOLDERHOMETOWNGONGXIANGROUPTITLE = 38;

  private static final int LAYOUT_HOLDERHOMETOWNGONGXIANTOP = 39;

  private static final int LAYOUT_HOLDERHOMETOWNNOGONGXIAN = 40;

  private static final int LAYOUT_HOLDERMINESETTINGITEMS = 41;

  private static final int LAYOUT_HOLDERPROVINCESELECT = 42;

  private static final int LAYOUT_HOLDERSETTINGITEMTOP = 43;

  private static final int LAYOUT_LAYOUTONLYIMAGEVIEW = 44;

  private static final int LAYOUT_LAYOUTONLYRECYCLERVIEW = 45;

  /**
   * 46 is the highest value. A new layout would take 47 and needs four additions: a put in the
   * static block, a case in getDataBinder, and a key in InnerLayoutIdLookup. Missing any of these
   * makes its lookups return null or 0 instead of a binding or an id.
   */
  private static final int LAYOUT_LAYOUTONLYTEXTVIEW = 46;

  /**
   * Keyed by the app's R.layout resource id, with the local constant as the value. The initial
   * capacity of 46 equals the number of puts below, so the array does not grow while the static
   * block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Runs once, when the class is initialized, before any method can read the table. Putting the
    // same resource id twice would keep only the later local number. Putting two ids on the same
    // local number would send both to one case, where the tag check rejects one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.activity_easybuy_shop_detail, LAYOUT_ACTIVITYEASYBUYSHOPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.activity_farmer_shop, LAYOUT_ACTIVITYFARMERSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.activity_good_purchase, LAYOUT_ACTIVITYGOODPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.activity_live_and_smallvideo, LAYOUT_ACTIVITYLIVEANDSMALLVIDEO);
    // The resource ids here keep their prefix while the constants use another one. The table pairs
    // them explicitly, so the names never need to agree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_activity_bobao_console_manage, LAYOUT_BOOSOOACTIVITYBOBAOCONSOLEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_activity_bobao_good_manage, LAYOUT_BOOSOOACTIVITYBOBAOGOODMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_activity_bobao_myshop, LAYOUT_BOOSOOACTIVITYBOBAOMYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_activity_bobao_order_manage, LAYOUT_BOOSOOACTIVITYBOBAOORDERMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_activity_bobao_select_express, LAYOUT_BOOSOOACTIVITYBOBAOSELECTEXPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_activity_good_list, LAYOUT_BOOSOOACTIVITYGOODLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_activity_good_subcategory_goods, LAYOUT_BOOSOOACTIVITYGOODSUBCATEGORYGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_bobao_dialogfragment_sendgood, LAYOUT_BOOSOOBOBAODIALOGFRAGMENTSENDGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_dialog_fragment_webview_sure_cancel, LAYOUT_BOOSOODIALOGFRAGMENTWEBVIEWSURECANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_dialogfragment_two_line_tip, LAYOUT_BOOSOODIALOGFRAGMENTTWOLINETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_dialogfragment_upper_shelf_good, LAYOUT_BOOSOODIALOGFRAGMENTUPPERSHELFGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_holder_bobao_good, LAYOUT_BOOSOOHOLDERBOBAOGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_holder_bobao_good_in_order, LAYOUT_BOOSOOHOLDERBOBAOGOODINORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_holder_bobao_order, LAYOUT_BOOSOOHOLDERBOBAOORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_layout_brand_search_sequence, LAYOUT_BOOSOOLAYOUTBRANDSEARCHSEQUENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_layout_only_commmontitle_refreshload_recyclerview, LAYOUT_BOOSOOLAYOUTONLYCOMMMONTITLEREFRESHLOADRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.teldero_layout_only_refreshload_recyclerview, LAYOUT_BOOSOOLAYOUTONLYREFRESHLOADRECYCLERVIEW);
    // fragment_easybuy and fragment_easybuy_all_good are distinct resources with distinct ids, so
    // their entries never collide even though one name is a prefix of the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.fragment_easybuy, LAYOUT_FRAGMENTEASYBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.fragment_easybuy_all_good, LAYOUT_FRAGMENTEASYBUYALLGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.fragment_farmer_city_goods, LAYOUT_FRAGMENTFARMERCITYGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.fragment_home_farmer_good, LAYOUT_FRAGMENTHOMEFARMERGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_easybuy_group_title, LAYOUT_HOLDEREASYBUYGROUPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_easybuy_hotsell_goods, LAYOUT_HOLDEREASYBUYHOTSELLGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_easybuy_hotsell_shop, LAYOUT_HOLDEREASYBUYHOTSELLSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_easybuy_select_shop, LAYOUT_HOLDEREASYBUYSELECTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_easybuy_shop_category_good, LAYOUT_HOLDEREASYBUYSHOPCATEGORYGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_easybuy_shop_good_category, LAYOUT_HOLDEREASYBUYSHOPGOODCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_easybuy_shop_video, LAYOUT_HOLDEREASYBUYSHOPVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_easybuy_shopping_cart_item, LAYOUT_HOLDEREASYBUYSHOPPINGCARTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_farmergood_region, LAYOUT_HOLDERFARMERGOODREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_home_farmer_city_good, LAYOUT_HOLDERHOMEFARMERCITYGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_hometown_gongxian, LAYOUT_HOLDERHOMETOWNGONGXIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_hometown_gongxian_group_title, LAYOUT_HOLDERHOMETOWNGONGXIANGROUPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_hometown_gongxian_top, LAYOUT_HOLDERHOMETOWNGONGXIANTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_hometown_no_gongxian, LAYOUT_HOLDERHOMETOWNNOGONGXIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_mine_setting_items, LAYOUT_HOLDERMINESETTINGITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_province_select, LAYOUT_HOLDERPROVINCESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.holder_setting_item_top, LAYOUT_HOLDERSETTINGITEMTOP);
    // The last three entries map the plain single-view layouts to 44, 45 and 46, completing the 1
    // to 46 range the switch covers.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.layout_only_imageview, LAYOUT_LAYOUTONLYIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.layout_only_recyclerview, LAYOUT_LAYOUTONLYRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.teldero.jiuyuanke.R.layout.layout_only_textview, LAYOUT_LAYOUTONLYTEXTVIEW);
  }

  /**
   * Builds the binding for a layout with a single root view, in two steps. First the R.layout id
   * is translated to a local number. Then, in that number's case, the root view's tag must equal
   * the string recorded for the layout. Example: R.layout.fragment_mine yields 26, case 26
   * requires the tag "layout/fragment_mine_0", and a FragmentMineBindingImpl is built over the
   * given component and view. Any other tag, such as "layout/fragment_mine_1", raises
   * IllegalArgumentException naming the tag it received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table comes back as 0, the default value of SparseIntArray.get. That
    // 0 is why no constant may be 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag check and go straight to the final return null. A view without
    // a tag is therefore an error only for layouts this mapper handles.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by the matching case and its error message. view must not
      // be null here, or getTag throws NullPointerException before any check runs.
      final Object tag = view.getTag();
      // A missing tag gets a plain RuntimeException. A tag that is present but wrong gets the
      // IllegalArgumentException thrown inside each case, so the exception type tells which of the
      // two checks failed.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through to the next. A
      // local number with no case would leave the switch and reach return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEASYBUYSHOPDETAIL: {
          // equals is called on the string literal, not on the tag. A tag that is not a String
          // simply fails the comparison and leads to the exception below, rather than a
          // ClassCastException.
          if ("layout/activity_easybuy_shop_detail_0".equals(tag)) {
            // A new binding is created on every call and nothing is cached. Calling twice for the
            // same view gives two separate binding objects over that view.
            return new ActivityEasybuyShopDetailBindingImpl(component, view);
          }
          // The message names the expected layout and shows the received tag. A mismatch usually
          // means the view was inflated from a different layout than the id passed in.
          throw new IllegalArgumentException("The tag for activity_easybuy_shop_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFARMERSHOP: {
          if ("layout/activity_farmer_shop_0".equals(tag)) {
            return new ActivityFarmerShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_farmer_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOODPURCHASE: {
          if ("layout/activity_good_purchase_0".equals(tag)) {
            return new ActivityGoodPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_good_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEANDSMALLVIDEO: {
          if ("layout/activity_live_and_smallvideo_0".equals(tag)) {
            return new ActivityLiveAndSmallvideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_and_smallvideo is invalid. Received: " + tag);
        }
        // Case 5 matches on its value alone. The constant's name does not need to agree with the
        // layout name used in the tag literal and in the message.
        case  LAYOUT_BOOSOOACTIVITYBOBAOCONSOLEMANAGE: {
          if ("layout/teldero_activity_bobao_console_manage_0".equals(tag)) {
            return new TelderoActivityBobaoConsoleManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_activity_bobao_console_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOACTIVITYBOBAOGOODMANAGE: {
          if ("layout/teldero_activity_bobao_good_manage_0".equals(tag)) {
            return new TelderoActivityBobaoGoodManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_activity_bobao_good_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOACTIVITYBOBAOMYSHOP: {
          if ("layout/teldero_activity_bobao_myshop_0".equals(tag)) {
            return new TelderoActivityBobaoMyshopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_activity_bobao_myshop is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOACTIVITYBOBAOORDERMANAGE: {
          if ("layout/teldero_activity_bobao_order_manage_0".equals(tag)) {
            return new TelderoActivityBobaoOrderManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_activity_bobao_order_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOACTIVITYBOBAOSELECTEXPRESS: {
          if ("layout/teldero_activity_bobao_select_express_0".equals(tag)) {
            return new TelderoActivityBobaoSelectExpressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_activity_bobao_select_express is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOACTIVITYGOODLIST: {
          if ("layout/teldero_activity_good_list_0".equals(tag)) {
            return new TelderoActivityGoodListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_activity_good_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOACTIVITYGOODSUBCATEGORYGOODS: {
          if ("layout/teldero_activity_good_subcategory_goods_0".equals(tag)) {
            return new TelderoActivityGoodSubcategoryGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_activity_good_subcategory_goods is invalid. Received: " + tag);
        }
        // Every expected tag is built by one rule: "layout/" plus the resource name plus "_0". For
        // example, teldero_bobao_dialogfragment_sendgood becomes
        // "layout/teldero_bobao_dialogfragment_sendgood_0".
        case  LAYOUT_BOOSOOBOBAODIALOGFRAGMENTSENDGOOD: {
          if ("layout/teldero_bobao_dialogfragment_sendgood_0".equals(tag)) {
            return new TelderoBobaoDialogfragmentSendgoodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_bobao_dialogfragment_sendgood is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOODIALOGFRAGMENTWEBVIEWSURECANCEL: {
          if ("layout/teldero_dialog_fragment_webview_sure_cancel_0".equals(tag)) {
            return new TelderoDialogFragmentWebviewSureCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_dialog_fragment_webview_sure_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOODIALOGFRAGMENTTWOLINETIP: {
          if ("layout/teldero_dialogfragment_two_line_tip_0".equals(tag)) {
            return new TelderoDialogfragmentTwoLineTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_dialogfragment_two_line_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOODIALOGFRAGMENTUPPERSHELFGOOD: {
          if ("layout/teldero_dialogfragment_upper_shelf_good_0".equals(tag)) {
            return new TelderoDialogfragmentUpperShelfGoodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_dialogfragment_upper_shelf_good is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOHOLDERBOBAOGOOD: {
          if ("layout/teldero_holder_bobao_good_0".equals(tag)) {
            return new TelderoHolderBobaoGoodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_holder_bobao_good is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOHOLDERBOBAOGOODINORDER: {
          if ("layout/teldero_holder_bobao_good_in_order_0".equals(tag)) {
            return new TelderoHolderBobaoGoodInOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_holder_bobao_good_in_order is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOHOLDERBOBAOORDER: {
          if ("layout/teldero_holder_bobao_order_0".equals(tag)) {
            return new TelderoHolderBobaoOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_holder_bobao_order is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOLAYOUTBRANDSEARCHSEQUENCE: {
          if ("layout/teldero_layout_brand_search_sequence_0".equals(tag)) {
            return new TelderoLayoutBrandSearchSequenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_layout_brand_search_sequence is invalid. Received: " + tag);
        }
        // The tag literal and the resource name must agree character by character. equals does no
        // trimming or case folding, so any difference between the layout file name and this string
        // shows up as the exception below.
        case  LAYOUT_BOOSOOLAYOUTONLYCOMMMONTITLEREFRESHLOADRECYCLERVIEW: {
          if ("layout/teldero_layout_only_commmontitle_refreshload_recyclerview_0".equals(tag)) {
            return new TelderoLayoutOnlyCommmontitleRefreshloadRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_layout_only_commmontitle_refreshload_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSOOLAYOUTONLYREFRESHLOADRECYCLERVIEW: {
          if ("layout/teldero_layout_only_refreshload_recyclerview_0".equals(tag)) {
            return new TelderoLayoutOnlyRefreshloadRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teldero_layout_only_refreshload_recyclerview is invalid. Received: " + tag);
        }
        // fragment_easybuy and fragment_easybuy_all_good share a prefix, but equals compares whole
        // strings. The tag "layout/fragment_easybuy_all_good_0" fails here, and
        // "layout/fragment_easybuy_0" fails in case 23.
        case  LAYOUT_FRAGMENTEASYBUY: {
          if ("layout/fragment_easybuy_0".equals(tag)) {
            return new FragmentEasybuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_easybuy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEASYBUYALLGOOD: {
          if ("layout/fragment_easybuy_all_good_0".equals(tag)) {
            return new FragmentEasybuyAllGoodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_easybuy_all_good is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFARMERCITYGOODS: {
          if ("layout/fragment_farmer_city_goods_0".equals(tag)) {
            return new FragmentFarmerCityGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_farmer_city_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEFARMERGOOD: {
          if ("layout/fragment_home_farmer_good_0".equals(tag)) {
            return new FragmentHomeFarmerGoodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_farmer_good is invalid. Received: " + tag);
        }
        // This is the case traced in the example above: local number 26, tag
        // "layout/fragment_mine_0", result FragmentMineBindingImpl.
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDEREASYBUYGROUPTITLE: {
          if ("layout/holder_easybuy_group_title_0".equals(tag)) {
            return new HolderEasybuyGroupTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_easybuy_group_title is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDEREASYBUYHOTSELLGOODS: {
          if ("layout/holder_easybuy_hotsell_goods_0".equals(tag)) {
            return new HolderEasybuyHotsellGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_easybuy_hotsell_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDEREASYBUYHOTSELLSHOP: {
          if ("layout/holder_easybuy_hotsell_shop_0".equals(tag)) {
            return new HolderEasybuyHotsellShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_easybuy_hotsell_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDEREASYBUYSELECTSHOP: {
          if ("layout/holder_easybuy_select_shop_0".equals(tag)) {
            return new HolderEasybuySelectShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_easybuy_select_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDEREASYBUYSHOPCATEGORYGOOD: {
          if ("layout/holder_easybuy_shop_category_good_0".equals(tag)) {
            return new HolderEasybuyShopCategoryGoodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_easybuy_shop_category_good is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDEREASYBUYSHOPGOODCATEGORY: {
          if ("layout/holder_easybuy_shop_good_category_0".equals(tag)) {
            return new HolderEasybuyShopGoodCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_easybuy_shop_good_category is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDEREASYBUYSHOPVIDEO: {
          if ("layout/holder_easybuy_shop_video_0".equals(tag)) {
            return new HolderEasybuyShopVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_easybuy_shop_video is invalid. Received: " + tag);
        }
        // Holder layouts are matched the same way as activity and fragment layouts. The switch
        // treats all 46 layouts alike, whatever kind of screen or list item the view belongs to.
        case  LAYOUT_HOLDEREASYBUYSHOPPINGCARTITEM: {
          if ("layout/holder_easybuy_shopping_cart_item_0".equals(tag)) {
            return new HolderEasybuyShoppingCartItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_easybuy_shopping_cart_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERFARMERGOODREGION: {
          if ("layout/holder_farmergood_region_0".equals(tag)) {
            return new HolderFarmergoodRegionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_farmergood_region is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERHOMEFARMERCITYGOOD: {
          if ("layout/holder_home_farmer_city_good_0".equals(tag)) {
            return new HolderHomeFarmerCityGoodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_home_farmer_city_good is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERHOMETOWNGONGXIAN: {
          if ("layout/holder_hometown_gongxian_0".equals(tag)) {
            return new HolderHometownGongxianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_hometown_gongxian is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERHOMETOWNGONGXIANGROUPTITLE: {
          if ("layout/holder_hometown_gongxian_group_title_0".equals(tag)) {
            return new HolderHometownGongxianGroupTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_hometown_gongxian_group_title is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERHOMETOWNGONGXIANTOP: {
          if ("layout/holder_hometown_gongxian_top_0".equals(tag)) {
            return new HolderHometownGongxianTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_hometown_gongxian_top is invalid. Received: " + tag);
        }
        // holder_hometown_no_gongxian has its own constant, tag and class. Its tag differs from
        // "layout/holder_hometown_gongxian_0" by the inserted "no_", so each tag is accepted by
        // exactly one case.
        case  LAYOUT_HOLDERHOMETOWNNOGONGXIAN: {
          if ("layout/holder_hometown_no_gongxian_0".equals(tag)) {
            return new HolderHometownNoGongxianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_hometown_no_gongxian is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERMINESETTINGITEMS: {
          if ("layout/holder_mine_setting_items_0".equals(tag)) {
            return new HolderMineSettingItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_mine_setting_items is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERPROVINCESELECT: {
          if ("layout/holder_province_select_0".equals(tag)) {
            return new HolderProvinceSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_province_select is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGITEMTOP: {
          if ("layout/holder_setting_item_top_0".equals(tag)) {
            return new HolderSettingItemTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_setting_item_top is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONLYIMAGEVIEW: {
          if ("layout/layout_only_imageview_0".equals(tag)) {
            return new LayoutOnlyImageviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_only_imageview is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONLYRECYCLERVIEW: {
          if ("layout/layout_only_recyclerview_0".equals(tag)) {
            return new LayoutOnlyRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_only_recyclerview is invalid. Received: " + tag);
        }
        // Case 46, the last local number. The switch has exactly one case for each constant from 1
        // to 46.
        case  LAYOUT_LAYOUTONLYTEXTVIEW: {
          if ("layout/layout_only_textview_0".equals(tag)) {
            return new LayoutOnlyTextviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_only_textview is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when a local number has
    // no case. Callers get null rather than an exception.
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views. Null or empty input returns null
   * at once, before any table lookup or tag read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view variant. 0 again means the layout is not in the table,
    // and the method skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not touched.
      final Object tag = views[0].getTag();
      // A handled layout whose first view has no tag throws, with the same message as the
      // single-view variant.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // The switch has no multi-root case for any of the 46 layouts. Any call that does not throw
    // above ends here with null, whether or not the layout id was found.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. It turns a tag like "layout/fragment_mine_0" into
   * R.layout.fragment_mine through InnerLayoutIdLookup. A null tag returns 0 before the map is
   * touched.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys loads InnerLayoutIdLookup and runs its static block. The map is
    // filled on the first tag lookup, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional guards the unboxing. A tag not in the map gets null from HashMap.get and is
    // reported as 0, the same value returned for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric bindable-property id into its name, for example 33 into "name" and 0 into
   * "_all". An id with no entry gets null from SparseArray.get, and that null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one further mapper: the data binding library's
   * baseAdapters DataBinderMapperImpl. It is told apart from this class only by its fully
   * qualified name.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added, so the list is sized exactly.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from property id to property name. As a static nested class it is initialized
   * only on first use, which happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(73);

    static {
      // Id 0 maps to "_all", and the other names take ids 1 to 71 in the order put here. Each id
      // is put only once, so no later put overwrites an earlier one.
      sKeys.put(0, "_all");
      sKeys.put(1, "userInfo");
      sKeys.put(2, "data");
      sKeys.put(3, "yesterdayview");
      sKeys.put(4, "goods");
      sKeys.put(5, "shoppingcar");
      sKeys.put(6, "good");
      sKeys.put(7, "spec");
      sKeys.put(8, "sales");
      sKeys.put(9, "delivery_fee");
      sKeys.put(10, "credit3");
      sKeys.put(11, "price");
      sKeys.put(12, "credit2");
      sKeys.put(13, "favnum");
      sKeys.put(14, "logo");
      sKeys.put(15, "torder");
      // "id" is a property name like the others, with number 16. It has no link to the resource
      // ids or local layout numbers used elsewhere in this class.
      sKeys.put(16, "id");
      sKeys.put(17, "stock");
      sKeys.put(18, "todayview");
      sKeys.put(19, "credit");
      sKeys.put(20, "lat");
      sKeys.put(21, "selected");
      sKeys.put(22, "info");
      sKeys.put(23, "orderNo");
      sKeys.put(24, "shopData");
      sKeys.put(25, "lng");
      sKeys.put(26, "yesterdaypay");
      sKeys.put(27, "region_id");
      sKeys.put(28, "clogo");
      sKeys.put(29, "groupname");
      sKeys.put(30, "payorder");
      sKeys.put(31, "porder");
      sKeys.put(32, "selCategoryId");
      sKeys.put(33, "name");
      // price (11), vip_price (34), realprice (53) and marketprice (71) are separate properties
      // with separate ids. Nothing in this table relates them to one another.
      sKeys.put(34, "vip_price");
      sKeys.put(35, "provinceIdSelected");
      sKeys.put(36, "status");
      sKeys.put(37, "refund");
      sKeys.put(38, "shop");
      sKeys.put(39, "is_favorite");
      sKeys.put(40, "distance");
      sKeys.put(41, "thumb");
      sKeys.put(42, "remark");
      sKeys.put(43, "video");
      sKeys.put(44, "goodPrice");
      sKeys.put(45, "title");
      sKeys.put(46, "tabStatus");
      sKeys.put(47, "cthumb");
      sKeys.put(48, "total");
      sKeys.put(49, "nickname");
      sKeys.put(50, "headimgurl");
      sKeys.put(51, "region_name");
      sKeys.put(52, "company");
      sKeys.put(53, "realprice");
      sKeys.put(54, "value");
      sKeys.put(55, "introduction");
      sKeys.put(56, "goodNum");
      sKeys.put(57, "notice");
      sKeys.put(58, "msgnum");
      sKeys.put(59, "address");
      sKeys.put(60, "star");
      sKeys.put(61, "totalprice");
      sKeys.put(62, "gongxianValue");
      sKeys.put(63, "ordernum");
      sKeys.put(64, "money");
      sKeys.put(65, "forder");
      sKeys.put(66, "gongxian");
      // msgnum (58) and msgCount (67) are different keys. Names are stored exactly as written, and
      // case counts when they are compared.
      sKeys.put(67, "msgCount");
      sKeys.put(68, "category");
      sKeys.put(69, "updatetime");
      sKeys.put(70, "room_type");
      sKeys.put(71, "marketprice");
    }
  }

  /**
   * Holds the map from tag to layout id used by getLayoutId. It has one key for each of the 46
   * layouts, and each key is the same literal that the matching getDataBinder case compares
   * against. A tag accepted there therefore also resolves here.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // The values are R.layout ids, not the local numbers 1 to 46. Passing the result of
      // getLayoutId back into getDataBinder goes through INTERNAL_LAYOUT_ID_LOOKUP again to reach
      // the right case.
      sKeys.put("layout/activity_easybuy_shop_detail_0", com.teldero.jiuyuanke.R.layout.activity_easybuy_shop_detail);
      sKeys.put("layout/activity_farmer_shop_0", com.teldero.jiuyuanke.R.layout.activity_farmer_shop);
      sKeys.put("layout/activity_good_purchase_0", com.teldero.jiuyuanke.R.layout.activity_good_purchase);
      sKeys.put("layout/activity_live_and_smallvideo_0", com.teldero.jiuyuanke.R.layout.activity_live_and_smallvideo);
      sKeys.put("layout/teldero_activity_bobao_console_manage_0", com.teldero.jiuyuanke.R.layout.teldero_activity_bobao_console_manage);
      sKeys.put("layout/teldero_activity_bobao_good_manage_0", com.teldero.jiuyuanke.R.layout.teldero_activity_bobao_good_manage);
      sKeys.put("layout/teldero_activity_bobao_myshop_0", com.teldero.jiuyuanke.R.layout.teldero_activity_bobao_myshop);
      sKeys.put("layout/teldero_activity_bobao_order_manage_0", com.teldero.jiuyuanke.R.layout.teldero_activity_bobao_order_manage);
      sKeys.put("layout/teldero_activity_bobao_select_express_0", com.teldero.jiuyuanke.R.layout.teldero_activity_bobao_select_express);
      sKeys.put("layout/teldero_activity_good_list_0", com.teldero.jiuyuanke.R.layout.teldero_activity_good_list);
      sKeys.put("layout/teldero_activity_good_subcategory_goods_0", com.teldero.jiuyuanke.R.layout.teldero_activity_good_subcategory_goods);
      sKeys.put("layout/teldero_bobao_dialogfragment_sendgood_0", com.teldero.jiuyuanke.R.layout.teldero_bobao_dialogfragment_sendgood);
      sKeys.put("layout/teldero_dialog_fragment_webview_sure_cancel_0", com.teldero.jiuyuanke.R.layout.teldero_dialog_fragment_webview_sure_cancel);
      sKeys.put("layout/teldero_dialogfragment_two_line_tip_0", com.teldero.jiuyuanke.R.layout.teldero_dialogfragment_two_line_tip);
      sKeys.put("layout/teldero_dialogfragment_upper_shelf_good_0", com.teldero.jiuyuanke.R.layout.teldero_dialogfragment_upper_shelf_good);
      sKeys.put("layout/teldero_holder_bobao_good_0", com.teldero.jiuyuanke.R.layout.teldero_holder_bobao_good);
      sKeys.put("layout/teldero_holder_bobao_good_in_order_0", com.teldero.jiuyuanke.R.layout.teldero_holder_bobao_good_in_order);
      sKeys.put("layout/teldero_holder_bobao_order_0", com.teldero.jiuyuanke.R.layout.teldero_holder_bobao_order);
      sKeys.put("layout/teldero_layout_brand_search_sequence_0", com.teldero.jiuyuanke.R.layout.teldero_layout_brand_search_sequence);
      sKeys.put("layout/teldero_layout_only_commmontitle_refreshload_recyclerview_0", com.teldero.jiuyuanke.R.layout.teldero_layout_only_commmontitle_refreshload_recyclerview);
      sKeys.put("layout/teldero_layout_only_refreshload_recyclerview_0", com.teldero.jiuyuanke.R.layout.teldero_layout_only_refreshload_recyclerview);
      sKeys.put("layout/fragment_easybuy_0", com.teldero.jiuyuanke.R.layout.fragment_easybuy);
      sKeys.put("layout/fragment_easybuy_all_good_0", com.teldero.jiuyuanke.R.layout.fragment_easybuy_all_good);
      sKeys.put("layout/fragment_farmer_city_goods_0", com.teldero.jiuyuanke.R.layout.fragment_farmer_city_goods);
      sKeys.put("layout/fragment_home_farmer_good_0", com.teldero.jiuyuanke.R.layout.fragment_home_farmer_good);
      // For example, "layout/fragment_mine_0" resolves to R.layout.fragment_mine, the same id that
      // starts the getDataBinder example.
      sKeys.put("layout/fragment_mine_0", com.teldero.jiuyuanke.R.layout.fragment_mine);
      sKeys.put("layout/holder_easybuy_group_title_0", com.teldero.jiuyuanke.R.layout.holder_easybuy_group_title);
      sKeys.put("layout/holder_easybuy_hotsell_goods_0", com.teldero.jiuyuanke.R.layout.holder_easybuy_hotsell_goods);
      sKeys.put("layout/holder_easybuy_hotsell_shop_0", com.teldero.jiuyuanke.R.layout.holder_easybuy_hotsell_shop);
      sKeys.put("layout/holder_easybuy_select_shop_0", com.teldero.jiuyuanke.R.layout.holder_easybuy_select_shop);
      sKeys.put("layout/holder_easybuy_shop_category_good_0", com.teldero.jiuyuanke.R.layout.holder_easybuy_shop_category_good);
      sKeys.put("layout/holder_easybuy_shop_good_category_0", com.teldero.jiuyuanke.R.layout.holder_easybuy_shop_good_category);
      sKeys.put("layout/holder_easybuy_shop_video_0", com.teldero.jiuyuanke.R.layout.holder_easybuy_shop_video);
      sKeys.put("layout/holder_easybuy_shopping_cart_item_0", com.teldero.jiuyuanke.R.layout.holder_easybuy_shopping_cart_item);
      sKeys.put("layout/holder_farmergood_region_0", com.teldero.jiuyuanke.R.layout.holder_farmergood_region);
      sKeys.put("layout/holder_home_farmer_city_good_0", com.teldero.jiuyuanke.R.layout.holder_home_farmer_city_good);
      sKeys.put("layout/holder_hometown_gongxian_0", com.teldero.jiuyuanke.R.layout.holder_hometown_gongxian);
      sKeys.put("layout/holder_hometown_gongxian_group_title_0", com.teldero.jiuyuanke.R.layout.holder_hometown_gongxian_group_title);
      sKeys.put("layout/holder_hometown_gongxian_top_0", com.teldero.jiuyuanke.R.layout.holder_hometown_gongxian_top);
      sKeys.put("layout/holder_hometown_no_gongxian_0", com.teldero.jiuyuanke.R.layout.holder_hometown_no_gongxian);
      sKeys.put("layout/holder_mine_setting_items_0", com.teldero.jiuyuanke.R.layout.holder_mine_setting_items);
      sKeys.put("layout/holder_province_select_0", com.teldero.jiuyuanke.R.layout.holder_province_select);
      sKeys.put("layout/holder_setting_item_top_0", com.teldero.jiuyuanke.R.layout.holder_setting_item_top);
      sKeys.put("layout/layout_only_imageview_0", com.teldero.jiuyuanke.R.layout.layout_only_imageview);
      sKeys.put("layout/layout_only_recyclerview_0", com.teldero.jiuyuanke.R.layout.layout_only_recyclerview);
      // Last of the 46 entries. A layout added to INTERNAL_LAYOUT_ID_LOOKUP without a key here can
      // still be bound by getDataBinder, but getLayoutId will return 0 for its tag.
      sKeys.put("layout/layout_only_textview_0", com.teldero.jiuyuanke.R.layout.layout_only_textview);
    }
  }
}
