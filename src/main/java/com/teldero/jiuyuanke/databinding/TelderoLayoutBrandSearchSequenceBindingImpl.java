/*
 * Builds the brand search sort bar binding from an inflated tree. The static map pairs sixteen
 * view ids with slots 1 to 16, and mapBindings fills a 17-slot array with the root LinearLayout at
 * slot 0. The constructor casts each slot to its view type and passes it to the abstract parent.
 * After that only the dirty flag changes: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it, since no variable or observed field feeds any view.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;

/**
 * Views only: the single dirty bit 0x1 stands for invalidate all, and there is nothing to bind.
 */
public class TelderoLayoutBrandSearchSequenceBindingImpl extends TelderoLayoutBrandSearchSequenceBinding {

    /**
     * Null because the layout pulls in no included bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay unique and below the 17 passed to mapBindings, and each must
        // equal the index the constructor reads for that view.
        sViewsWithIds = new SparseIntArray();
        // The numbering runs screen, multiple, price, keep, sale, with each container just before
        // its label and arrows.
        sViewsWithIds.put(R.id.relativeLayoutScreen, 1);
        sViewsWithIds.put(R.id.textViewScreen, 2);
        sViewsWithIds.put(R.id.relativeLayoutMultiple, 3);
        sViewsWithIds.put(R.id.textViewMultiple, 4);
        sViewsWithIds.put(R.id.relativeLayoutPrice, 5);
        sViewsWithIds.put(R.id.textViewPrice, 6);
        // For example, imageViewPriceUp gets slot 7, so bindings[7] is cast to ImageView and
        // passed as the parent's imageViewPriceUp argument.
        sViewsWithIds.put(R.id.imageViewPriceUp, 7);
        sViewsWithIds.put(R.id.imageViewPriceDown, 8);
        sViewsWithIds.put(R.id.relativeLayoutKeep, 9);
        sViewsWithIds.put(R.id.textViewKeep, 10);
        sViewsWithIds.put(R.id.imageViewKeepUp, 11);
        sViewsWithIds.put(R.id.imageViewKeepDown, 12);
        sViewsWithIds.put(R.id.relativeLayoutSale, 13);
        sViewsWithIds.put(R.id.textViewSale, 14);
        sViewsWithIds.put(R.id.imageViewSaleUp, 15);
        sViewsWithIds.put(R.id.imageViewSaleDown, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * 17 slots are the root at 0 plus the sixteen mapped ids.
     */
    public TelderoLayoutBrandSearchSequenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers 1 to 16 come from sViewsWithIds; slot 0 is the root.
     */
    private TelderoLayoutBrandSearchSequenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so bindings[12], the keep
        // down arrow, comes first. A view of another type at any slot makes its cast throw
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[12]
            , (ImageView) bindings[11]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[16]
            , (ImageView) bindings[15]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[14]
            , (TextView) bindings[2]
            );
        // The root is kept privately as a LinearLayout and is not one of the public fields.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it again from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is written under the same lock that hasPendingBindings and executeBindings use, and
     * requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings run, and again after each
     * invalidateAll.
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
     * Returns false for any variable id, so setting a variable on this binding has no effect.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    /**
     * No fields are observed (the count passed up is 0), so there is never a change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the pending flag; the mapped views keep whatever state callers give them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
