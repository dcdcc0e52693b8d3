/*
 * Binds the fragment_home_farmer_good layout, whose root is the refresh-load layout, and keeps one
 * included header binding in step with it. Static tables tell mapBindings which slot of a
 * six-entry array each tagged or id-bearing view lands in, and the constructor reads the views out
 * of those slots. A long of dirty bits, guarded by synchronized(this), records pending work.
 * invalidateAll and the header change callback set bits, and executeBindings clears them and
 * rebinds the header. Nothing is bound from variables here, so every rebind only passes through to
 * the include.
 */
package com.teldero.jiuyuanke.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;

public class FragmentHomeFarmerGoodBindingImpl extends FragmentHomeFarmerGoodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the LinearLayout, holds the holder_farmergood_region include, which mapBindings
        // stores in slot 2. Views with ids fill slots 3 to 5, and slot 0 is the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"holder_farmergood_region"},
            new int[] {2},
            new int[] {R.layout.holder_farmergood_region});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.rcv, 4);
        sViewsWithIds.put(R.id.vp, 5);
    }
    @NonNull
    private final LinearLayout mboundView1;

    public FragmentHomeFarmerGoodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentHomeFarmerGoodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: id 0 is the header include, handled in onFieldChange.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[3]
            , (HolderFarmergoodRegionBinding) bindings[2]
            , (RecyclerView) bindings[4]
            , (TelderoRefreshLoadLayout) bindings[0]
            , (ViewPager) bindings[5]
            );
        this.mboundView1 = (LinearLayout) bindings[1];
        // Clears the tags left from layout mapping; setRootTag then ties this binding to the root
        // view so DataBindingUtil can look the binding up from it.
        this.mboundView1.setTag(null);
        this.rll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x2, which no callback sets, instead of ORing it in. This leaves
                // mDirtyFlags non-zero, so hasPendingBindings reports true until the next
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        headerRegion.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerRegion.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerRegion.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No value is stored; any id is accepted and the object is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderRegion((HolderFarmergoodRegionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderRegion(HolderFarmergoodRegionBinding HeaderRegion, int fieldId) {
        // field id 0: the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks the header as changed, and returning true asks the base class
                    // to schedule a rebind.
                    mDirtyFlags |= 0x1L;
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
        executeBindingsOn(headerRegion);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
