/*
 * Drives one province row from two variables, an InfoBean and a shared ObservableString. Setting
 * either variable raises its dirty bit and schedules a pass, and only the ObservableString gets a
 * listener, so its value changes raise bit 0x4 through onFieldChange. executeBindings snapshots
 * and clears the flags, then uses masks to decide the work: the name is rewritten only when the
 * bean changed or everything is invalid, while the mark's visibility is recomputed on any change.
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

import com.teldero.main.adapter.common.databinding.ObservableString;
import com.teldero.main.entity.mine.TelderoOperatioEegionBean;

/**
 * Dirty bits: 0x1 provinceIdSelected replaced, 0x2 info replaced, 0x4 provinceIdSelected.value, 0x8 invalidate all. The province is a plain bean, so only the shared selected id is observed.
 */
public class HolderProvinceSelectBindingImpl extends HolderProvinceSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because all three views are reached through their binding tags rather than by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public HolderProvinceSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, name at 1, mark at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HolderProvinceSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, used for the ObservableString.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // Each mapped view's layout tag is cleared so the binding tags do not linger on the views.
        this.ivSelected.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the highest flag, and executeBindings folds it into both masks, so one
                // pass refreshes the name and the mark.
                mDirtyFlags = 0x8L;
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
        // Ids 35 and 22 are routed to their setters; a value of the wrong type fails the cast with
        // ClassCastException.
        if (35 == variableId) {
            setProvinceIdSelected((ObservableString) variable);
        }
        else if (22 == variableId) {
            setInfo((TelderoOperatioEegionBean.InfoBean) variable);
        }
        else {
            // Any other id is refused, and the caller gets false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProvinceIdSelected(@Nullable ObservableString ProvinceIdSelected) {
        // Moves the listener from the previous ObservableString to the new one, or just drops it
        // when null, so a value change in the old instance no longer reaches this row.
        updateRegistration(0, ProvinceIdSelected);
        this.mProvinceIdSelected = ProvinceIdSelected;
        synchronized(this) {
            // ORed in so that bits already waiting for the same pass are kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable changed, before the pass redraws the
        // row.
        notifyPropertyChanged(35);
        // Rebinds on a later frame; several setter calls before then share one pass.
        super.requestRebind();
    }

    @Override
    public void setInfo(@Nullable TelderoOperatioEegionBean.InfoBean Info) {
        // No updateRegistration: the bean is not observable, so only a new setInfo call refreshes
        // the name.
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
                // Slot 0 is the only registration; changes from any other slot are ignored.
                return onChangeProvinceIdSelected((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProvinceIdSelected(ObservableString ProvinceIdSelected, int fieldId) {
        // fieldId 0 is a whole-object change notification, handled like replacing the variable.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other field id is ignored and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read into locals, so one pass works on a single consistent pair.
        ObservableString provinceIdSelected = mProvinceIdSelected;
        TelderoOperatioEegionBean.InfoBean info = mInfo;
        String infoRegionName = null;
        String infoRegionId = null;
        String provinceIdSelectedValue = null;
        int ivSelectedVisibility = 0;

        // 0xa is info replaced (0x2) or invalidate all (0x8); a 0x4-only pass skips the name.
        if ((dirtyFlags & 0xaL) != 0) {
            if (info != null) {
                infoRegionName = info.getRegion_name();
            }
        }
        // 0xf catches every bit, because the mark depends on both variables. Example: the value is
        // 11 and region_id is 11, so the mark is VISIBLE; if the value then changes to 12, bit 0x4
        // arrives and the mark becomes GONE.
        if ((dirtyFlags & 0xfL) != 0) {
            if (info != null) {
                infoRegionId = info.getRegion_id();
            }
            if (provinceIdSelected != null) {
                provinceIdSelectedValue = provinceIdSelected.getValue();
            }
            // the mark follows the shared selection, so it moves without rebinding the rows
            boolean selected = provinceIdSelectedValue != null && provinceIdSelectedValue.equals(infoRegionId);
            // A null value or a null region_id gives GONE, so nothing is marked before a selection
            // is made.
            ivSelectedVisibility = selected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.ivSelected.setVisibility(ivSelectedVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null name, from a null bean or a missing field, leaves the text view empty.
            TextViewBindingAdapter.setText(this.tvName, infoRegionName);
        }
    }
}
