/*
 * Drives the hot-selling shop row from a TelderoShop that the binding also observes. setShop
 * registers the shop as watched field 0, sets bit 0x1 and schedules a rebind. After that, each
 * change the shop announces reaches onChangeShop, which turns the changed field into a single
 * dirty bit. executeBindings then reads from the shop only the values whose bits, or the 0x1 and
 * 0x10 bits, are set, and writes each one to its view. All three views are found by their binding
 * tags, so no id table is needed.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.main.adapter.common.CommonDataBindingAdapter;
import com.teldero.main.entity.samecity.TelderoShop;

/**
 * Dirty bits: 0x1 shop replaced, 0x2 thumb, 0x4 company, 0x8 distance, 0x10 invalidate all.
 */
public class HolderEasybuyHotsellShopBindingImpl extends HolderEasybuyHotsellShopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id: thumb, name and distance come from their binding tags into
        // slots 1, 2 and 3, and the root takes slot 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public HolderEasybuyHotsellShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HolderEasybuyHotsellShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to find that view.
        this.ivThumb.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDistance.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10, which every mask in executeBindings includes, so the first pass
                // after construction writes all three views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 38 is the same variable id that setShop passes to notifyPropertyChanged. Other ids give
        // false. A non-TelderoShop value throws ClassCastException at the cast.
        if (38 == variableId) {
            setShop((TelderoShop) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShop(@Nullable TelderoShop Shop) {
        // Moves local field 0's listener from the previous shop to this one, or removes it when
        // Shop is null. This must happen on every set, otherwise changes from an old, recycled
        // shop would still mark this row dirty.
        updateRegistration(0, Shop);
        this.mShop = Shop;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the shop, is registered, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeShop((TelderoShop) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShop(TelderoShop Shop, int fieldId) {
        // Field id 0 covers a change to the whole object, as sent by notifyChange. It gets the
        // same bit as replacing the shop, which refreshes every view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TelderoShop shop = mShop;
        String shopThumb = null;
        String shopCompany = null;
        // Default values used when the shop is null: no thumb, no company and distance 0. They are
        // still written to the views.
        double shopDistance = 0;

        // 0x1f covers every bit, so the shop is read only when something is dirty, and each getter
        // only when its own bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (shop != null) {
                if ((dirtyFlags & 0x13L) != 0) {
                    // 0x13 = shop replaced (0x1) + thumb (0x2) + invalidate all (0x10). For
                    // example, a change reported with field 41 sets only 0x2, so only getThumb
                    // runs and only ivThumb is redrawn.
                    shopThumb = shop.getThumb();
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    shopCompany = shop.getCompany();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    shopDistance = shop.getDistance();
                }
            }
        }
        // The writes test the same masks as the reads, so a view is written only when its value
        // was read. The value is null or 0 only when the shop itself is null.
        if ((dirtyFlags & 0x13L) != 0) {
            CommonDataBindingAdapter.setImageCorner3(this.ivThumb, shopThumb);
        }
        // 0x19 = 0x1 + 0x8 + 0x10; formatDistanceNumber does the formatting of the raw double.
        if ((dirtyFlags & 0x19L) != 0) {
            CommonDataBindingAdapter.formatDistanceNumber(this.tvDistance, shopDistance);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, shopCompany);
        }
    }
}
