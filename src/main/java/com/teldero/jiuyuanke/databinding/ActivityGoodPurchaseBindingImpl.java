/*
 * Binds a shopping cart (TelderoGood.InfoList) and shop info to the screen's bottom views: count
 * badge, total money, pay button and delivery-fee tip. Setting a variable or a change of an
 * observed property sets a bit in mDirtyFlags and requests a rebind; executeBindings then reads
 * and clears the bits under the object's lock and recomputes only the views whose inputs changed.
 * Cart and info are observed as local fields 0 and 1, so their property changes arrive through
 * onFieldChange.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.bobao.TelderoGood;
import com.teldero.main.entity.shop.TelderoShopInfo;
import com.teldero.main.ui.easybuy.activity.EasybuyShopDetailActivity;
import com.teldero.main.util.TelderoStringUtil;

import me.grantland.widget.AutofitTextView;

/**
 * Dirty bits: 0x1 shoppingcar replaced, 0x2 info replaced, 0x4 shoppingcar.total, 0x8 shoppingcar.totalprice, 0x10 info.delivery_fee, 0x20 invalidate all.
 */
public class ActivityGoodPurchaseBindingImpl extends ActivityGoodPurchaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no expressions get fixed slots 5 to 9 in the array mapBindings fills;
        // slot 0 is the root and 1 to 4 are the four bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.cl_bottom, 7);
        sViewsWithIds.put(R.id.iv_shopping_car, 8);
        sViewsWithIds.put(R.id.v_dot, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityGoodPurchaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, four bound views and five id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityGoodPurchaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching registration slots 0 and 1.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[7]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[8]
            , (View) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (AutofitTextView) bindings[1]
            , (TextView) bindings[3]
            , (View) bindings[9]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.tvGoPay.setTag(null);
        this.tvMoney.setTag(null);
        this.tvShopCount.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        // Sets 0x20, which every mask in executeBindings includes, so the first pass fills all
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, i.e. between a change and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 5 and 22 select the cart and the info; any other id returns false and is
        // ignored.
        if (5 == variableId) {
            setShoppingcar((TelderoGood.InfoList) variable);
        }
        else if (22 == variableId) {
            setInfo((TelderoShopInfo.Data.InfoData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShoppingcar(@Nullable TelderoGood.InfoList Shoppingcar) {
        // Re-points observation slot 0 at the new cart before storing it, so property changes of a
        // replaced cart no longer mark this binding dirty.
        updateRegistration(0, Shoppingcar);
        this.mShoppingcar = Shoppingcar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setInfo(@Nullable TelderoShopInfo.Data.InfoData Info) {
        updateRegistration(1, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShoppingcar((TelderoGood.InfoList) object, fieldId);
            case 1 :
                return onChangeInfo((TelderoShopInfo.Data.InfoData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShoppingcar(TelderoGood.InfoList Shoppingcar, int fieldId) {
        // Field id 0 reports a change of any property, so the whole cart bit is set; 48 and 61 map
        // to the total and total-price bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfo(TelderoShopInfo.Data.InfoData Info, int fieldId) {
        // As for the cart: 0 sets the info bit and 9 the delivery-fee bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear together under the lock, so a change made while binding sets bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TelderoGood.InfoList shoppingcar = mShoppingcar;
        TelderoShopInfo.Data.InfoData info = mInfo;
        String shoppingcarTotal = null;
        String shoppingcarTotalprice = null;
        String infoDeliveryFee = null;
        int payVisibility = 0;
        int shopCountVisibility = 0;

        // 0x2d joins every bit a cart value depends on, e.g. a change of only totalprice (0x8)
        // passes this and the 0x29 test but skips the 0x25 block.
        if ((dirtyFlags & 0x2dL) != 0) {
            if ((dirtyFlags & 0x25L) != 0) {
                if (shoppingcar != null) {
                    shoppingcarTotal = shoppingcar.getTotal();
                }
                // shoppingcarTotal stays null when there is no cart, and the test goes through
                // TelderoStringUtil.intValue either way.
                boolean shoppingcarTotalGt0 = TelderoStringUtil.intValue(shoppingcarTotal) > 0;
                // the count shows only for a non-empty cart; the pay button and total go away
                shopCountVisibility = shoppingcarTotalGt0 ? View.VISIBLE : View.INVISIBLE;
                payVisibility = shoppingcarTotalGt0 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x29L) != 0) {
                // With no cart the concatenation yields the prefix followed by the text null.
                shoppingcarTotalprice = "\uffe5" + (shoppingcar != null ? shoppingcar.getTotalprice() : null);
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            if (info != null) {
                infoDeliveryFee = info.getDelivery_fee();
            }
            // The format resource is applied even when info is null, with a null argument.
            infoDeliveryFee = this.tvTip.getResources().getString(R.string.peisong_money_format, infoDeliveryFee);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Visibilities are written only when a count bit is dirty, so the locals' default 0 is
            // never applied on other passes.
            this.tvGoPay.setVisibility(payVisibility);
            this.tvMoney.setVisibility(payVisibility);
            TextViewBindingAdapter.setText(this.tvShopCount, shoppingcarTotal);
            this.tvShopCount.setVisibility(shopCountVisibility);
            // The tip's text size is adjusted from the cart total on the same bits, before its
            // text is set further down.
            EasybuyShopDetailActivity.setPeisongFeiTextSize(this.tvTip, shoppingcarTotal);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.tvMoney, shoppingcarTotalprice);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvTip, infoDeliveryFee);
        }
    }
}
