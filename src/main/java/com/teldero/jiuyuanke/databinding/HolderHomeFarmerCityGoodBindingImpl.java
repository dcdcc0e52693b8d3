/*
 * Binds a Goods item to the card: setGood stores it, subscribes to its changes and marks it dirty,
 * and executeBindings later reads title, marketprice and thumb and pushes them into the views.
 * mDirtyFlags is the shared state. setGood, onChangeGood and invalidateAll set bits under the
 * object lock. executeBindings takes and clears those bits in one locked step, then refreshes only
 * the views whose mask intersects them. Bit 0x10 forces a full pass, bit 0x1 means the whole item
 * changed, and bits 0x2 to 0x8 each mean one property changed.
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

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.common.CommonDataBindingAdapter;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;

import me.grantland.widget.AutofitTextView;

public class HolderHomeFarmerCityGoodBindingImpl extends HolderHomeFarmerCityGoodBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only tv_real_price is found by id, into slot 4. Slots 1 to 3 hold the views that take
        // bound values and slot 0 the root, giving the 5 entries requested below.
        sViewsWithIds.put(R.id.tv_real_price, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public HolderHomeFarmerCityGoodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HolderHomeFarmerCityGoodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable slot, index 0, which setGood fills with the current item.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (AutofitTextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.ivThumb.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCurrentPrice.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x10 bit, which lies in every view mask, so the next pass rereads
                // all three properties even when the item is unchanged.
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
        // 6 is the same id setGood reports through notifyPropertyChanged. Any other id returns
        // false, so the caller knows this binding does not hold it.
        if (6 == variableId) {
            setGood((TelderoHomePageGoodsBean.Goods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGood(@Nullable TelderoHomePageGoodsBean.Goods Good) {
        // Moves the change listener from the previous item to this one, so edits to a replaced
        // item no longer reach this binding.
        updateRegistration(0, Good);
        this.mGood = Good;
        synchronized(this) {
            // Bit 0x1 lies in all three view masks, so a new item refreshes the title, price and
            // thumbnail together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGood((TelderoHomePageGoodsBean.Goods) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGood(TelderoHomePageGoodsBean.Goods Good, int fieldId) {
        // Field id 0 signals that the whole item changed, so it is treated like a new item with
        // bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Each property id sets one bit. For example, 0x4 meets only mask 0x15, so the next pass
        // resets the title alone. An unknown id returns false and marks nothing.
        if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 71) {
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
        TelderoHomePageGoodsBean.Goods good = mGood;
        java.lang.String goodTitle = null;
        java.lang.String goodThumb = null;
        java.lang.String goodMarketprice = null;

        // 0x1f is the union of every bit; if none is taken, no getter is called.
        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x15L) != 0) {

                        if (good != null) {
                            // read good.title
                            goodTitle = good.getTitle();
                        }
                }
                if ((dirtyFlags & 0x19L) != 0) {

                        if (good != null) {
                            // read good.marketprice
                            goodMarketprice = good.getMarketprice();
                        }
                }
                if ((dirtyFlags & 0x13L) != 0) {

                        if (good != null) {
                            // read good.thumb
                            goodThumb = good.getThumb();
                        }
                }
        }
        // These masks repeat the ones used for the reads, so each view is written only when its
        // value was just read. With a null item, each setter receives null.
        if ((dirtyFlags & 0x13L) != 0) {

            CommonDataBindingAdapter.setImageCorner3(this.ivThumb, goodThumb);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.tvCurrentPrice, goodMarketprice);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, goodTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): good
        flag 1 (0x2L): good.thumb
        flag 2 (0x4L): good.title
        flag 3 (0x8L): good.marketprice
        flag 4 (0x10L): null
    flag mapping end*/
}
