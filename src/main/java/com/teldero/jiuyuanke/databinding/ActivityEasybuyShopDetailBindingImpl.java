/*
 * Binds a shop-detail screen's views to two observable objects, a shopping-cart summary and shop
 * information, and keeps the views in step as those objects change. Setters and property-change
 * callbacks only record what changed, by setting bits in the shared mDirtyFlags word, and then ask
 * for a rebind. executeBindings later takes and clears that word under the object's lock and
 * pushes only the affected values into the views. Bits 0x1 and 0x2 mark a whole cart or shop
 * object replaced, bits 0x4 to 0x1000 mark single properties, and 0x2000 forces every binding to
 * run.
 */
package com.teldero.jiuyuanke.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.teldero.jiuyuanke.R;

/**
 * Concrete binding for the shop-detail layout; the view fields and the mShoppingcar and mInfo
 * variables it fills are inherited from ActivityEasybuyShopDetailBinding.
 */
public class ActivityEasybuyShopDetailBindingImpl extends ActivityEasybuyShopDetailBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 13 to 38 of the bindings array, so mapBindings can place views
     * that have an id but no binding expression; slot 0 is the root and slots 1 to 12 are the
     * views that receive bound values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.status_bar, 13);
        sViewsWithIds.put(R.id.app_bar_layout, 14);
        sViewsWithIds.put(R.id.cl_top_scroll, 15);
        sViewsWithIds.put(R.id.cover, 16);
        sViewsWithIds.put(R.id.v_line1, 17);
        sViewsWithIds.put(R.id.cl_info, 18);
        sViewsWithIds.put(R.id.v_line, 19);
        sViewsWithIds.put(R.id.v_logo, 20);
        sViewsWithIds.put(R.id.ll_address, 21);
        sViewsWithIds.put(R.id.ll_go_here, 22);
        sViewsWithIds.put(R.id.ll_bottom, 23);
        sViewsWithIds.put(R.id.stl, 24);
        sViewsWithIds.put(R.id.vp, 25);
        sViewsWithIds.put(R.id.cl_top, 26);
        sViewsWithIds.put(R.id.iv_back, 27);
        sViewsWithIds.put(R.id.tv_search, 28);
        sViewsWithIds.put(R.id.iv_share, 29);
        sViewsWithIds.put(R.id.cl_shopping_cart, 30);
        sViewsWithIds.put(R.id.cl_action, 31);
        sViewsWithIds.put(R.id.tv_shoppingcar, 32);
        sViewsWithIds.put(R.id.iv_delete, 33);
        sViewsWithIds.put(R.id.tv_shoppingcar_clear, 34);
        sViewsWithIds.put(R.id.rcv_shopping_cart, 35);
        sViewsWithIds.put(R.id.cl_bottom, 36);
        sViewsWithIds.put(R.id.iv_shopping_car, 37);
        sViewsWithIds.put(R.id.v_dot, 38);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * Public entry point: gathers all 39 views of the inflated root into one array and hands it to
     * the private constructor.
     */
    public ActivityEasybuyShopDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityEasybuyShopDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the number of observable slots, matching slot 0 (cart) and slot 1 (shop
        // info) used by updateRegistration; the casts must follow the base constructor's parameter
        // order, so reordering either side assigns views to the wrong fields.
        super(bindingComponent, root, 2
            , (android.support.design.widget.AppBarLayout) bindings[14]
            , (android.support.constraint.ConstraintLayout) bindings[31]
            , (android.support.constraint.ConstraintLayout) bindings[36]
            , (android.support.constraint.ConstraintLayout) bindings[18]
            , (android.support.constraint.ConstraintLayout) bindings[30]
            , (android.support.constraint.ConstraintLayout) bindings[26]
            , (android.support.constraint.ConstraintLayout) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.support.v7.widget.RecyclerView) bindings[35]
            , (com.teldero.main.ui.common.view.StatusBarPlaceHolderView) bindings[13]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (me.grantland.widget.AutofitTextView) bindings[9]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[20]
            , (android.support.v4.view.ViewPager) bindings[25]
            );
        // Clearing the tags that mapBindings used to locate the bound views leaves those views'
        // tags free for other code.
        this.ivLogo.setTag(null);
        this.ivThumb.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddress.setTag(null);
        this.tvDistance.setTag(null);
        this.tvFocus.setTag(null);
        this.tvGoPay.setTag(null);
        this.tvInstruction.setTag(null);
        this.tvMoney.setTag(null);
        this.tvName.setTag(null);
        this.tvNotice.setTag(null);
        this.tvShopCount.setTag(null);
        this.tvTip.setTag(null);
        // setRootTag ties this binding to its root view; invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the dirty word with 0x2000 rather than ORing into it; every mask tested in
     * executeBindings contains 0x2000, so the next pass rebinds every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * True while any change bit is waiting for executeBindings, which resets the word to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its property id: 5 goes to setShoppingcar and 22 to setInfo, each cast
     * to its type, so an object of the wrong type throws ClassCastException; any other id is
     * refused by returning false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setShoppingcar((com.teldero.main.entity.bobao.TelderoGood.InfoList) variable);
        }
        else if (22 == variableId) {
            setInfo((com.teldero.main.entity.shop.TelderoShopInfo.Data.InfoData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShoppingcar(@Nullable com.teldero.main.entity.bobao.TelderoGood.InfoList Shoppingcar) {
        // Registers the new cart in observable slot 0, so its later property changes arrive at
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Shoppingcar);
        this.mShoppingcar = Shoppingcar;
        // Bit 0x1 is in both cart masks, 0x2005 and 0x2009, so replacing the cart refreshes the
        // count, visibility and price views.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under the same id 5 that setVariable accepts, then asks for a
        // rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setInfo(@Nullable com.teldero.main.entity.shop.TelderoShopInfo.Data.InfoData Info) {
        // Slot 1 belongs to the shop info, so its property changes reach onChangeInfo; bit 0x2 is
        // in every info mask, so replacing the object refreshes all shop views.
        updateRegistration(1, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Dispatches an observed property change by slot, 0 for the cart and 1 for the shop info; true
     * tells the caller a rebind is needed, false that the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShoppingcar((com.teldero.main.entity.bobao.TelderoGood.InfoList) object, fieldId);
            case 1 :
                return onChangeInfo((com.teldero.main.entity.shop.TelderoShopInfo.Data.InfoData) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object reported a change and sets the same bit as replacing it;
     * ids 48 and 61 set single bits so only their views are redone, and unknown ids return false
     * and leave the views alone.
     */
    private boolean onChangeShoppingcar(com.teldero.main.entity.bobao.TelderoGood.InfoList Shoppingcar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Bit 0x4 feeds only mask 0x2005, the item-count and visibility branch.
        if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Bit 0x8 feeds only mask 0x2009, so just the price text is rebuilt.
        if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each known field id sets one bit, and executeBindings tests that bit in exactly one write
     * mask; for example, id 41 sets 0x10, which only mask 0x2012 contains, so only the thumbnail
     * image is reloaded.
     */
    private boolean onChangeInfo(com.teldero.main.entity.shop.TelderoShopInfo.Data.InfoData Info, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Bit 0x1000 feeds mask 0x3002, the formatted delivery-fee text in tvTip.
        if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first reads each needed value from the cart and shop objects where
     * its mask matches the dirty bits, then writes views under the same masks, so a view only
     * receives a value read in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change arriving while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.teldero.main.entity.bobao.TelderoGood.InfoList shoppingcar = mShoppingcar;
        java.lang.String shoppingcarTotal = null;
        java.lang.String shoppingcarTotalToString = null;
        java.lang.String shoppingcarTotalprice = null;
        com.teldero.main.entity.shop.TelderoShopInfo.Data.InfoData info = mInfo;
        java.lang.String infoIs_favorite = null;
        double infoDistanceDoubleValue = 0.0;
        java.lang.String infoAddress = null;
        java.lang.String infoCompany = null;
        java.lang.String infoNotice = null;
        java.lang.String infoThumb = null;
        java.lang.String infoIntroduction = null;
        java.lang.String infoLogo = null;
        int shopCountVisibility = 0;
        int payVisibility = 0;
        java.lang.String infoDelivery_fee = null;

        // 0x200d joins every bit that touches the cart; if none is set, the whole cart block is
        // skipped.
        if ((dirtyFlags & 0x200dL) != 0) {
            // Count and visibility both derive from total. Worked example: total "3" gives 3 > 0,
            // so the count, pay button and money all show; a total that gives 0 or less hides the
            // count with INVISIBLE, keeping its space, and removes pay and money with GONE.
            if((dirtyFlags & 0x2005L) != 0) {
                if (shoppingcar != null) {
                    // read shoppingcar.total
                    shoppingcarTotal = shoppingcar.getTotal();
                }
                // read shoppingcar.total.toString()
                shoppingcarTotalToString = shoppingcarTotal == null ? null : shoppingcarTotal.toString();

                // read (TelderoStringUtil.intValue(shoppingcar.total)) > (0)
                boolean shoppingcarTotalGt0 = (com.teldero.main.util.TelderoStringUtil.intValue(shoppingcarTotal)) > (0);
                if((dirtyFlags & 0x2005L) != 0) {
                    if(shoppingcarTotalGt0) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read (TelderoStringUtil.intValue(shoppingcar.total)) > (0) ? View.VISIBLE : View.INVISIBLE
                shopCountVisibility = ((shoppingcarTotalGt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read (TelderoStringUtil.intValue(shoppingcar.total)) > (0) ? View.VISIBLE : View.GONE
                payVisibility = ((shoppingcarTotalGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Builds the price text as the fixed prefix character followed by totalprice; with a
            // null cart no getter is called.
            if ((dirtyFlags & 0x2009L) != 0) {
                // read "\uffe5" + shoppingcar.totalprice
                shoppingcarTotalprice = "\uffe5" + (shoppingcar != null ? shoppingcar.getTotalprice() : null);
            }
        }
        // 0x3ff2 joins every shop-info bit; each read below runs only when its own field bit, a
        // whole-object change or a full refresh is set, and skips the getter when info is null so
        // the view receives null.
        if ((dirtyFlags & 0x3ff2L) != 0) {
            if ((dirtyFlags & 0x2402L) != 0 && info != null) {
                // read info.address
                infoAddress = info.getAddress();
            }
            if ((dirtyFlags & 0x2202L) != 0 && info != null) {
                // read info.is_favorite
                infoIs_favorite = info.getIs_favorite();
            }
            // Unlike the other reads, the fee always goes through the peisong_money_format string
            // from tvTip's resources, even when info is null, and the formatted result replaces
            // the raw fee in the same variable.
            if ((dirtyFlags & 0x3002L) != 0) {
                if (info != null) {
                    // read info.delivery_fee
                    infoDelivery_fee = info.getDelivery_fee();
                }
                // read tvTip.getResources().getString(R.string.peisong_money_format, info.delivery_fee)
                infoDelivery_fee = this.tvTip.getResources().getString(R.string.peisong_money_format, infoDelivery_fee);
            }
            if ((dirtyFlags & 0x2802L) != 0 && info != null) {
                // read info.logo
                infoLogo = info.getLogo();
            }
            if ((dirtyFlags & 0x2042L) != 0 && info != null) {
                // read info.notice
                infoNotice = info.getNotice();
            }
            if ((dirtyFlags & 0x2102L) != 0 && info != null) {
                // read info.introduction
                infoIntroduction = info.getIntroduction();
            }
            if ((dirtyFlags & 0x2022L) != 0 && info != null) {
                // read info.company
                infoCompany = info.getCompany();
            }
            if ((dirtyFlags & 0x2012L) != 0 && info != null) {
                // read info.thumb
                infoThumb = info.getThumb();
            }
            // Distance goes through TelderoStringUtil.doubleValue, which receives null when info
            // is absent; formatDistanceNumber later formats the resulting double.
            if ((dirtyFlags & 0x2082L) != 0) {
                // read TelderoStringUtil.doubleValue(info.distance)
                infoDistanceDoubleValue = com.teldero.main.util.TelderoStringUtil.doubleValue(info != null ? info.getDistance() : null);
            }
        }

        // Each write below uses the same mask as its read above, so a view is touched only when
        // its source may have changed.
        if ((dirtyFlags & 0x2802L) != 0) {
            com.teldero.main.adapter.common.CommonDataBindingAdapter.setImageCorner5(this.ivLogo, infoLogo);
        }
        if ((dirtyFlags & 0x2012L) != 0) {
            com.teldero.main.adapter.common.CommonDataBindingAdapter.setImage(this.ivThumb, infoThumb);
        }
        if ((dirtyFlags & 0x2402L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, infoAddress);
        }
        if ((dirtyFlags & 0x2082L) != 0) {
            com.teldero.main.adapter.common.CommonDataBindingAdapter.formatDistanceNumber(this.tvDistance, infoDistanceDoubleValue);
        }
        if ((dirtyFlags & 0x2202L) != 0) {
            // read ("1").equals(info.is_favorite) ? "0" : "1": a followed shop shows the grey "attention cancel" label
            com.teldero.main.adapter.common.CommonDataBindingAdapter.easybuyFocusState(this.tvFocus, (("1").equals(infoIs_favorite)) ? ("0") : ("1"));
        }
        // tvMoney gets its visibility here but its text under 0x2009, so the two can update in
        // separate passes; tvTip's text size follows the cart total here while its text comes from
        // the fee under 0x3002.
        if ((dirtyFlags & 0x2005L) != 0) {
            this.tvGoPay.setVisibility(payVisibility);
            this.tvMoney.setVisibility(payVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopCount, shoppingcarTotal);
            this.tvShopCount.setVisibility(shopCountVisibility);
            com.teldero.main.ui.easybuy.activity.EasybuyShopDetailActivity.setPeisongFeiTextSize(this.tvTip, shoppingcarTotalToString);
        }
        if ((dirtyFlags & 0x2102L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInstruction, infoIntroduction);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, shoppingcarTotalprice);
        }
        if ((dirtyFlags & 0x2022L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, infoCompany);
        }
        if ((dirtyFlags & 0x2042L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotice, infoNotice);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, infoDelivery_fee);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
