/*
 * Binds a HometownGongxian record to its row: setGongxian stores and observes the record, and
 * executeBindings shows its contribution value with a leading plus sign, its order number and its
 * remark in the three value views. State flows through mDirtyFlags. Setters and change callbacks
 * set bits under the object lock, and executeBindings takes and clears them in one step before
 * writing only the views whose mask intersects them. Bit 0x10 requests a full pass and 0x1 a new
 * record. Bits 0x2, 0x4 and 0x8 mark a change of value, order number or remark.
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
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.mine.HometownGongxian;

public class HolderHometownGongxianBindingImpl extends HolderHometownGongxianBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three label views are found by id into slots 4 to 6. Slots 1 to 3 are the value
        // views bound to the record and slot 0 is the root, hence 7 entries.
        sViewsWithIds.put(R.id.tv_gongxian, 4);
        sViewsWithIds.put(R.id.tv_orderno, 5);
        sViewsWithIds.put(R.id.tv_remark, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public HolderHometownGongxianBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HolderHometownGongxianBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class order of label then value, which is why the slots are
        // passed as 4, 1, 5, 2, 6, 3.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGongxianValue.setTag(null);
        this.tvOrdernoValue.setTag(null);
        this.tvRemarkValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10, which every view mask contains, so the next pass rewrites all
                // three values.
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
        // 66 matches the id passed to notifyPropertyChanged in setGongxian. Other ids are refused
        // with false.
        if (66 == variableId) {
            setGongxian((HometownGongxian) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGongxian(@Nullable HometownGongxian Gongxian) {
        // Moves the change listener to the new record, so edits to the old record no longer mark
        // this binding dirty.
        updateRegistration(0, Gongxian);
        this.mGongxian = Gongxian;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGongxian((HometownGongxian) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGongxian(HometownGongxian Gongxian, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Per the flag mapping, 62 marks the value (0x2), 23 the order number (0x4) and 42 the
        // remark (0x8). Each bit meets a single view mask; for example, 0x4 meets only 0x15.
        if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 42) {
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
        java.lang.String gongxianValueText = null;
        // Reads the field once, so every value in this pass comes from the same record.
        HometownGongxian gongxian = mGongxian;
        java.lang.String gongxianValue = null;
        java.lang.String orderNo = null;
        java.lang.String remark = null;

        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x15L) != 0) {

                        if (gongxian != null) {
                            // read gongxian.orderNo
                            orderNo = gongxian.getOrderNo();
                        }
                }
                if ((dirtyFlags & 0x19L) != 0) {

                        if (gongxian != null) {
                            // read gongxian.remark
                            remark = gongxian.getRemark();
                        }
                }
                // Mask 0x13 is bits 0x10, 0x2 and 0x1. The plus sign is added by string
                // concatenation even when the value is null, so a value of 12 shows as +12 and a
                // missing one as +null.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (gongxian != null) {
                            // read gongxian.gongxianValue
                            gongxianValue = gongxian.getGongxianValue();
                        }


                        // read ("+") + (gongxian.gongxianValue)
                        gongxianValueText = "+" + (gongxianValue);
                }
        }
        // Each write uses the same mask as its read, so views untouched by the taken bits keep
        // their text.
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.tvGongxianValue, gongxianValueText);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.tvOrdernoValue, orderNo);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.tvRemarkValue, remark);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gongxian
        flag 1 (0x2L): gongxian.gongxianValue
        flag 2 (0x4L): gongxian.orderNo
        flag 3 (0x8L): gongxian.remark
        flag 4 (0x10L): null
    flag mapping end*/
}
