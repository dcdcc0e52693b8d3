/*
 * Pushes one TelderoShopData into sixteen dashboard views, using a bitmask of dirty flags so that
 * only the views whose source changed are rewritten. setShopData, or a property change arriving
 * through onFieldChange, sets bits in mDirtyFlags and asks for a rebind. executeBindings later
 * copies and clears those bits under the lock, calls only the getters whose bits are set, and
 * writes text, the logo image and the visibility of tvMsgNum. The constructor takes views by index
 * from mapBindings and then calls invalidateAll, so the first pass writes every bound view.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.teldero.jiuyuanke.R;

public class TelderoActivityBobaoMyshopBindingImpl extends TelderoActivityBobaoMyshopBinding {

    /**
     * The layout contains no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each view that only has an id a fixed slot from 17 to 50 in the bindings array.
        // Slot 0 is the root and slots 1 to 16 hold the sixteen views that receive values. The
        // constructor casts each slot by these numbers, so an id moved here must move there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sbp, 17);
        sViewsWithIds.put(R.id.iv_back, 18);
        sViewsWithIds.put(R.id.iv_set, 19);
        sViewsWithIds.put(R.id.iv_msg, 20);
        sViewsWithIds.put(R.id.tv_pay_wait, 21);
        sViewsWithIds.put(R.id.tv_sendgood_wait, 22);
        sViewsWithIds.put(R.id.tv_aftersale_wait, 23);
        sViewsWithIds.put(R.id.tv_comment_wait, 24);
        sViewsWithIds.put(R.id.area_manage, 25);
        sViewsWithIds.put(R.id.v_shop, 26);
        sViewsWithIds.put(R.id.v_order, 27);
        sViewsWithIds.put(R.id.v_purchase, 28);
        sViewsWithIds.put(R.id.v_good, 29);
        sViewsWithIds.put(R.id.v_pc, 30);
        sViewsWithIds.put(R.id.iv_shop_info, 31);
        sViewsWithIds.put(R.id.tv_shop_info, 32);
        sViewsWithIds.put(R.id.iv_order, 33);
        sViewsWithIds.put(R.id.tv_order, 34);
        sViewsWithIds.put(R.id.iv_purchase, 35);
        sViewsWithIds.put(R.id.tv_purchase, 36);
        sViewsWithIds.put(R.id.iv_good, 37);
        sViewsWithIds.put(R.id.tv_good, 38);
        sViewsWithIds.put(R.id.iv_pc, 39);
        sViewsWithIds.put(R.id.tv_pc, 40);
        sViewsWithIds.put(R.id.iv_data, 41);
        sViewsWithIds.put(R.id.area_today_order, 42);
        sViewsWithIds.put(R.id.area_refunding, 43);
        sViewsWithIds.put(R.id.area_wait_to_pay, 44);
        sViewsWithIds.put(R.id.area_wait_to_send_good, 45);
        sViewsWithIds.put(R.id.area_yesterday_view_num, 46);
        sViewsWithIds.put(R.id.area_yesterday_sale, 47);
        sViewsWithIds.put(R.id.area_wait_to_comment, 48);
        sViewsWithIds.put(R.id.area_today_view_num, 49);
        sViewsWithIds.put(R.id.area_today_collect, 50);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public TelderoActivityBobaoMyshopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 is the length of the bindings array, which is the highest slot 50 plus one. Adding or
        // removing a view means changing this count, sViewsWithIds and the constructor's indexes
        // together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private TelderoActivityBobaoMyshopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is registered in setShopData and
        // dispatched in onFieldChange. Each cast must match the view's slot, for example
        // bindings[2] is ivThumb and bindings[17] is sbp.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[2]
            , (com.teldero.main.ui.common.view.StatusBarPlaceHolderView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[26]
            );
        // Clears the lookup tag on each view in slots 0 to 16 now that the views are found. Views
        // reached through sViewsWithIds keep their own tags.
        this.ivThumb.setTag(null);
        // Slot 0 is the layout's root ScrollView, which receives no values and is held only so its
        // tag can be cleared.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAftersaleWaitNum.setTag(null);
        this.tvCommentWaitNum.setTag(null);
        this.tvMsgNum.setTag(null);
        this.tvName.setTag(null);
        this.tvPayWaitNum.setTag(null);
        this.tvRefundingNum.setTag(null);
        this.tvSendgoodWaitNum.setTag(null);
        this.tvTodayCollectNum.setTag(null);
        this.tvTodayOrderNum.setTag(null);
        this.tvTodayViewNum.setTag(null);
        this.tvWaitToCommentNum.setTag(null);
        this.tvWaitToPayNum.setTag(null);
        this.tvWaitToSendGoodNum.setTag(null);
        this.tvYesterdaySaleNum.setTag(null);
        this.tvYesterdayViewNum.setTag(null);
        // Stores this binding on the root view, so a later bind or DataBindingUtil lookup on that
        // view returns this instance.
        setRootTag(root);
        // Runs before any setShopData, so the first pass writes null to every bound text and hides
        // tvMsgNum, because shopData is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value of mDirtyFlags. Bit
                // 0x4000 alone is enough, since every top-level mask in executeBindings contains
                // it.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even one for a single property, means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 24, shopData, is handled; any other id changes nothing and returns
        // false.
        boolean variableSet = true;
        // 24: shopData
        if (24 == variableId) {
            // The cast throws ClassCastException for an object that is not a TelderoShopData; null
            // passes through.
            setShopData((com.teldero.main.entity.bobao.TelderoShopData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShopData(@Nullable com.teldero.main.entity.bobao.TelderoShopData ShopData) {
        // Moves the observer in slot 0 from the previous object to the new one, so only the
        // current object's property changes reach onFieldChange.
        updateRegistration(0, ShopData);
        this.mShopData = ShopData;
        synchronized(this) {
            // Bit 0x1 appears in every view mask, so a new object refreshes all sixteen views,
            // even those whose values did not change.
            mDirtyFlags |= 0x1L;
        }
        // Reports property 24 to listeners on this binding, then schedules the pass that calls
        // executeBindings.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, holding shopData, is the only slot; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeShopData((com.teldero.main.entity.bobao.TelderoShopData) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id reported by shopData into that property's dirty bit. For example, id 58
     * (msgnum) sets 0x2, and since only mask 0x4003 contains 0x2, just tvMsgNum's text and
     * visibility are redone. Id 0 means every property changed and sets 0x1. Returning true tells
     * the base class the binding is stale; an unlisted id returns false and marks nothing.
     */
    private boolean onChangeShopData(com.teldero.main.entity.bobao.TelderoShopData ShopData, int fieldId) {
        // _all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // msgnum
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // logo
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // name
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // payorder
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // forder
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // refund
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // porder
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // ordernum
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // torder
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // yesterdayview
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // yesterdaypay
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // todayview
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // favnum
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Working on a local copy, cleared under the same lock that setters use, means that
        // changes arriving during this pass set fresh bits for a later pass instead of being
        // wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String shopDataTorder = null;
        java.lang.String shopDataPayorder = null;
        // Reads the field once, so the whole pass uses the same object even if setShopData runs on
        // another thread meanwhile.
        com.teldero.main.entity.bobao.TelderoShopData shopData = mShopData;
        java.lang.String shopDataLogo = null;
        java.lang.String shopDataMsgnum = null;
        java.lang.String shopDataFavnum = null;
        java.lang.String shopDataTodayview = null;
        boolean shopDataMsgnumEmptyOrZero = false;
        java.lang.String shopDataOrdernum = null;
        boolean shopDataMsgnumEqualsInteger0 = false;
        boolean shopDataIsEmptyShopDataMsgnumAndroidInt0OrbooleanTrue = false;
        java.lang.String shopDataYesterdayview = null;
        java.lang.String shopDataForder = null;
        java.lang.String shopDataRefund = null;
        int shopDataMsgnumAndroidVisibilityInt0OrVisible = 0;
        java.lang.String shopDataPorder = null;
        java.lang.String shopDataName = null;
        java.lang.String shopDataYesterdaypay = null;

        // 0x7fff covers bits 0 to 14, the property bits plus the object bit. Bits above that are
        // added only to the local copy further down.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each block calls one getter when that property's bit, the _all bit 0x1 or the object
            // bit 0x4000 is set; 0x4041 selects refund. When shopData is null the value stays
            // null, and that null later clears the view's text.
            if ((dirtyFlags & 0x4041L) != 0) {

                    if (shopData != null) {
                        // read shopData.refund
                        shopDataRefund = shopData.getRefund();
                    }
            }
            if ((dirtyFlags & 0x4401L) != 0) {

                    if (shopData != null) {
                        // read shopData.yesterdayview
                        shopDataYesterdayview = shopData.getYesterdayview();
                    }
            }
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (shopData != null) {
                        // read shopData.favnum
                        shopDataFavnum = shopData.getFavnum();
                    }
            }
            if ((dirtyFlags & 0x4005L) != 0) {

                    if (shopData != null) {
                        // read shopData.logo
                        shopDataLogo = shopData.getLogo();
                    }
            }
            if ((dirtyFlags & 0x5001L) != 0) {

                    if (shopData != null) {
                        // read shopData.todayview
                        shopDataTodayview = shopData.getTodayview();
                    }
            }
            if ((dirtyFlags & 0x4021L) != 0) {

                    if (shopData != null) {
                        // read shopData.forder
                        shopDataForder = shopData.getForder();
                    }
            }
            if ((dirtyFlags & 0x4801L) != 0) {

                    if (shopData != null) {
                        // read shopData.yesterdaypay
                        shopDataYesterdaypay = shopData.getYesterdaypay();
                    }
            }
            if ((dirtyFlags & 0x4011L) != 0) {

                    if (shopData != null) {
                        // read shopData.payorder
                        shopDataPayorder = shopData.getPayorder();
                    }
            }
            if ((dirtyFlags & 0x4003L) != 0) {

                    // msgnum feeds both the text and the visibility, so right after the read it is
                    // tested with TextUtils.isEmpty, where null counts as empty.
                    if (shopData != null) {
                        // read shopData.msgnum
                        shopDataMsgnum = shopData.getMsgnum();
                    }


                    // read TextUtils.isEmpty(shopData.msgnum)
                    shopDataIsEmptyShopDataMsgnumAndroidInt0OrbooleanTrue = TextUtils.isEmpty(shopDataMsgnum);
                if((dirtyFlags & 0x4003L) != 0) {
                    if(shopDataIsEmptyShopDataMsgnumAndroidInt0OrbooleanTrue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            // 0x8000 marks msgnum as not empty, and only then is the comparison
                            // with "0" computed below.
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x4009L) != 0) {

                    if (shopData != null) {
                        // read shopData.name
                        shopDataName = shopData.getName();
                    }
            }
            if ((dirtyFlags & 0x4081L) != 0) {

                    if (shopData != null) {
                        // read shopData.porder
                        shopDataPorder = shopData.getPorder();
                    }
            }
            if ((dirtyFlags & 0x4101L) != 0) {

                    if (shopData != null) {
                        // read shopData.ordernum
                        shopDataOrdernum = shopData.getOrdernum();
                    }
            }
            if ((dirtyFlags & 0x4201L) != 0) {

                    if (shopData != null) {
                        // read shopData.torder
                        shopDataTorder = shopData.getTorder();
                    }
            }


            // The match is exact, so "00" or " 0" are not equal to "0" and leave the count
            // visible.
            if ((dirtyFlags & 0x8000L) != 0) {

                    // read "0".equals(shopData.msgnum)
                    shopDataMsgnumEqualsInteger0 = "0".equals(shopDataMsgnum);
            }
        // Empty short-circuits to true without the "0" check. Traced: null gives true and GONE,
        // "0" gives true and GONE, "5" gives false and VISIBLE.
        if((dirtyFlags & 0x4003L) != 0) {

                // read TextUtils.isEmpty(shopData.msgnum) ? true : "0".equals(shopData.msgnum)
                shopDataMsgnumEmptyOrZero = shopDataIsEmptyShopDataMsgnumAndroidInt0OrbooleanTrue? true : shopDataMsgnumEqualsInteger0;
            if((dirtyFlags & 0x4003L) != 0) {
                if(shopDataMsgnumEmptyOrZero) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                // the message count is hidden when it is empty or "0"
                shopDataMsgnumAndroidVisibilityInt0OrVisible = ((shopDataMsgnumEmptyOrZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x4005L) != 0) {

            // The adapter receives the logo string as is, including null when shopData or its logo
            // is null.
            com.teldero.main.adapter.common.CommonDataBindingAdapter.setAvatarImage(this.ivThumb, shopDataLogo);
        }
        if ((dirtyFlags & 0x4041L) != 0) {

            // tvAftersaleWaitNum shows the refund value; mask 0x4041 combines the refund bit 0x40
            // with 0x1 and 0x4000.
            TextViewBindingAdapter.setText(this.tvAftersaleWaitNum, shopDataRefund);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

            // One porder value goes to two views, so a single dirty bit 0x80 keeps both in step.
            TextViewBindingAdapter.setText(this.tvCommentWaitNum, shopDataPorder);
            TextViewBindingAdapter.setText(this.tvWaitToCommentNum, shopDataPorder);
        }
        if ((dirtyFlags & 0x4003L) != 0) {

            TextViewBindingAdapter.setText(this.tvMsgNum, shopDataMsgnum);
            // Text is written whatever the visibility result, so a hidden view still holds the
            // latest count.
            this.tvMsgNum.setVisibility(shopDataMsgnumAndroidVisibilityInt0OrVisible);
        }
        if ((dirtyFlags & 0x4009L) != 0) {

            TextViewBindingAdapter.setText(this.tvName, shopDataName);
        }
        if ((dirtyFlags & 0x4011L) != 0) {

            // payorder feeds both tvPayWaitNum and tvWaitToPayNum under the bit 0x10.
            TextViewBindingAdapter.setText(this.tvPayWaitNum, shopDataPayorder);
            TextViewBindingAdapter.setText(this.tvWaitToPayNum, shopDataPayorder);
        }
        if ((dirtyFlags & 0x4201L) != 0) {

            // tvRefundingNum shows torder, selected by bit 0x200.
            TextViewBindingAdapter.setText(this.tvRefundingNum, shopDataTorder);
        }
        if ((dirtyFlags & 0x4021L) != 0) {

            // forder feeds both tvSendgoodWaitNum and tvWaitToSendGoodNum under the bit 0x20.
            TextViewBindingAdapter.setText(this.tvSendgoodWaitNum, shopDataForder);
            TextViewBindingAdapter.setText(this.tvWaitToSendGoodNum, shopDataForder);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            // favnum, bit 0x2000, goes to tvTodayCollectNum.
            TextViewBindingAdapter.setText(this.tvTodayCollectNum, shopDataFavnum);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            // ordernum, bit 0x100, goes to tvTodayOrderNum.
            TextViewBindingAdapter.setText(this.tvTodayOrderNum, shopDataOrdernum);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            // todayview, bit 0x1000, goes to tvTodayViewNum.
            TextViewBindingAdapter.setText(this.tvTodayViewNum, shopDataTodayview);
        }
        if ((dirtyFlags & 0x4801L) != 0) {

            // yesterdaypay, bit 0x800, goes to tvYesterdaySaleNum.
            TextViewBindingAdapter.setText(this.tvYesterdaySaleNum, shopDataYesterdaypay);
        }
        if ((dirtyFlags & 0x4401L) != 0) {

            // yesterdayview, bit 0x400, goes to tvYesterdayViewNum.
            TextViewBindingAdapter.setText(this.tvYesterdayViewNum, shopDataYesterdayview);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shopData._all
        flag 1 (0x2L): shopData.msgnum
        flag 2 (0x4L): shopData.logo
        flag 3 (0x8L): shopData.name
        flag 4 (0x10L): shopData.payorder
        flag 5 (0x20L): shopData.forder
        flag 6 (0x40L): shopData.refund
        flag 7 (0x80L): shopData.porder
        flag 8 (0x100L): shopData.ordernum
        flag 9 (0x200L): shopData.torder
        flag 10 (0x400L): shopData.yesterdayview
        flag 11 (0x800L): shopData.yesterdaypay
        flag 12 (0x1000L): shopData.todayview
        flag 13 (0x2000L): shopData.favnum
        flag 14 (0x4000L): shopData
        flag 15 (0x8000L): TextUtils.isEmpty(shopData.msgnum) is false
        flag 16 (0x10000L): TextUtils.isEmpty(shopData.msgnum) is true
        flag 17 (0x20000L): tvMsgNum visible
        flag 18 (0x40000L): tvMsgNum gone
    flag mapping end*/
}
