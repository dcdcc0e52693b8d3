/*
 * Turns an inflated goods-subcategory view tree into a binding and runs an empty rebind cycle. The
 * public constructor has mapBindings fill six slots from the id table. The private constructor
 * casts each slot into the base fields, tags the root and calls invalidateAll. mDirtyFlags is
 * guarded by the instance lock: invalidateAll sets it to 0x1, hasPendingBindings reports it and
 * executeBindings clears it.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.view.brand.TelderoBrandSearchSequence;

/**
 * Views only: the single dirty bit 0x1 stands for invalidate all, and there is nothing to bind.
 */
public class TelderoActivityGoodSubcategoryGoodsBindingImpl extends TelderoActivityGoodSubcategoryGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so ids start at 1. For example, R.id.rcv_good maps to slot 5, which
        // the private constructor turns into rcvGood.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.rcv, 2);
        sViewsWithIds.put(R.id.sequence, 3);
        sViewsWithIds.put(R.id.rll, 4);
        sViewsWithIds.put(R.id.rcv_good, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public TelderoActivityGoodSubcategoryGoodsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five id views. An id absent from the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TelderoActivityGoodSubcategoryGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in base-parameter order, not slot order. Slots 2 and 5 are both
        // RecyclerView, so swapping them would still compile and run but would exchange rcv and
        // rcvGood.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[5]
            , (TelderoRefreshLoadLayout) bindings[4]
            , (TelderoBrandSearchSequence) bindings[3]
            , (View) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to place the root in slot 0; setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is only this one flag, because the binding has nothing finer to
                // invalidate.
                mDirtyFlags = 0x1L;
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
        // Returns false for any id, because this binding has no variables to set.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing here ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken and zeroed together under the lock, so a concurrent invalidateAll is either
        // consumed by this pass or left as 0x1 for the next.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
