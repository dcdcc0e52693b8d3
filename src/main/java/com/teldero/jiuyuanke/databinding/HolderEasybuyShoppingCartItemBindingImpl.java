/*
 * setGood registers the good for change callbacks and marks bit 0x1, onFieldChange turns later
 * name, remark, price and stock changes into bits 0x2 to 0x10, and invalidateAll sets 0x20.
 * executeBindings copies and clears mDirtyFlags under the lock, reads only the properties whose
 * bits call for them, and writes each text view, hiding tvOption when the remark is empty. The
 * dirty bits are the only state that the setter, the change callback and the binding pass share,
 * and they are guarded by synchronizing on this.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.bobao.TelderoGood;

/**
 * Binds a TelderoGood to the name, option (remark), price and stock text views.
 */
public class HolderEasybuyShoppingCartItemBindingImpl extends HolderEasybuyShoppingCartItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no bound expression get fixed slots: gl1 at 5, iv_minus at 6
        // and iv_add at 7, while slots 1 to 4 hold the tagged text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gl1, 5);
        sViewsWithIds.put(R.id.iv_minus, 6);
        sViewsWithIds.put(R.id.iv_add, 7);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public HolderEasybuyShoppingCartItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, tvName 1, tvOption 2, tvMoney 3, tvNum 4, then the three
        // views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HolderEasybuyShoppingCartItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (Guideline) bindings[5], (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root and the four tagged text views have binding tags to clear; the views found
        // by id are left untouched.
        this.mboundView0.setTag(null);
        this.tvMoney.setTag(null);
        this.tvName.setTag(null);
        this.tvNum.setTag(null);
        this.tvOption.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is included in every per-view mask (0x31, 0x25, 0x29 and 0x23), so the pass
            // after construction or invalidation fills all four text views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the id that setGood passes to notifyPropertyChanged; any other id is reported as
        // not set.
        if (6 == variableId) {
            setGood((TelderoGood) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGood(@Nullable TelderoGood Good) {
        // Stops listening to the previous good and starts listening to the new one at local field
        // 0 before assigning it.
        updateRegistration(0, Good);
        this.mGood = Good;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGood((TelderoGood) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGood(TelderoGood Good, int fieldId) {
        // Field id 0 means the whole good changed, so it sets the same 0x1 bit as setGood and
        // refreshes all four views.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 33) {
            // good.name
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 42) {
            // good.remark
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 11) {
            // good.price
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 17) {
            // good.stock
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean goodRemarkIsEmpty = false;
        java.lang.String goodStock = null;
        java.lang.String goodRemark = null;
        com.teldero.main.entity.bobao.TelderoGood good = mGood;
        java.lang.String stringValuePriceGoodPrice = null;
        int tvOptionAndroidVisibilityGone = 0;
        java.lang.String goodName = null;

        // 0x3f spans the five source bits and full refresh; 0x40 and 0x80 are result bits set
        // below and do not trigger this pass.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (((dirtyFlags & 0x31L) != 0)) {

                    if (good != null) {
                        // read good.stock
                        goodStock = good.getStock();
                    }
            }
            // 0x25 combines full refresh, whole good and remark. TextUtils.isEmpty is true for
            // null or "", so a null good or an empty remark yields GONE, while a remark such as
            // "Large" shows tvOption with that text.
            if (((dirtyFlags & 0x25L) != 0)) {

                    if (good != null) {
                        // read good.remark
                        goodRemark = good.getRemark();
                    }


                    // read TextUtils.isEmpty(good.remark)
                    goodRemarkIsEmpty = android.text.TextUtils.isEmpty(goodRemark);
                if((dirtyFlags & 0x25L) != 0) {
                    if(goodRemarkIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read TextUtils.isEmpty(good.remark) ? View.GONE : View.VISIBLE
                    tvOptionAndroidVisibilityGone = ((goodRemarkIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The concatenation accepts whatever getPrice returns, so a price of 12.5 becomes
            // "￥12.5"; it is rebuilt only on full refresh, a whole-good change or a price change
            // (0x29).
            if (((dirtyFlags & 0x29L) != 0)) {

                    // read ("￥") + (good.price)
                    stringValuePriceGoodPrice = ("￥") + (good != null ? good.getPrice() : null);
            }
            if (((dirtyFlags & 0x23L) != 0)) {

                    if (good != null) {
                        // read good.name
                        goodName = good.getName();
                    }
            }
        }
        // A name-only change (0x2) passes only the 0x23 test, so tvMoney, tvNum and tvOption are
        // not rewritten.
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.tvMoney, stringValuePriceGoodPrice);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, goodName);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tvNum, goodStock);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The option text and its visibility sit under one mask, so they always change in the
            // same pass.
            TextViewBindingAdapter.setText(this.tvOption, goodRemark);
            this.tvOption.setVisibility(tvOptionAndroidVisibilityGone);
        }
    }
    /* flag mapping
        flag 0 (0x1L): good._all
        flag 1 (0x2L): good.name
        flag 2 (0x4L): good.remark
        flag 3 (0x8L): good.price
        flag 4 (0x10L): good.stock
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): TextUtils.isEmpty(good.remark) == false
        flag 7 (0x80L): TextUtils.isEmpty(good.remark) == true
    flag mapping end*/
}
