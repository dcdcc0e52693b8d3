/*
 * Keeps one goods row in step with a TelderoHomePageGoodsBean.Goods through a long of dirty bits.
 * setGood and the property callbacks from the observed goods entry set bits under a lock, then a
 * rebind is requested. executeBindings copies and clears those bits and updates only the thumb,
 * title or price view whose mask is hit. Bit 0x1 means the whole entry changed and 0x10 means a
 * full invalidate, while 0x2, 0x4 and 0x8 each track one property.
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

import com.teldero.jiuyuanke.R;

public class HolderEasybuyShopCategoryGoodBindingImpl extends HolderEasybuyShopCategoryGoodBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 4 of the binding array is filled by looking up iv_shopping_car by id; that view
        // becomes ivShoppingCar, which no binding pass writes.
        sViewsWithIds.put(R.id.iv_shopping_car, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;
    public HolderEasybuyShopCategoryGoodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the root ConstraintLayout and slots 1 to
        // 4 are the child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HolderEasybuyShopCategoryGoodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 1 observable slot leaves slot 0 for the goods entry. Slot order is not
        // parameter order: slot 4 is ivShoppingCar, slot 3 is tvPrice and slot 2 is tvTitle.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared only on views located through the array; ivShoppingCar, found by id,
        // keeps its tag.
        this.ivThumb.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPrice.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in every view mask (0x13, 0x15, 0x19), so a full invalidate
                // rewrites thumb, title and price.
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
        // Only id 6 is handled; any other id returns false, and a value of the wrong type fails
        // the cast.
        if (6 == variableId) {
            setGood((com.teldero.main.entity.common.TelderoHomePageGoodsBean.Goods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGood(@Nullable com.teldero.main.entity.common.TelderoHomePageGoodsBean.Goods Good) {
        // Re-registers the slot 0 listener on the new entry, so its later property changes arrive
        // at onFieldChange.
        updateRegistration(0, Good);
        this.mGood = Good;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGood((com.teldero.main.entity.common.TelderoHomePageGoodsBean.Goods) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGood(com.teldero.main.entity.common.TelderoHomePageGoodsBean.Goods Good, int fieldId) {
        // Property id 41 maps to thumb (0x2), 45 to title (0x4) and 71 to marketprice (0x8), while
        // id 0 marks the whole entry with 0x1. Any other id sets nothing and returns false.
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
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 71) {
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
            // Snapshot and reset happen inside the lock, so bits set during the pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String marketpriceTvPrice12JavaLangStringGoodGetMarketpriceTvPrice11 = null;
        java.lang.String marketpriceGoodGetMarketprice = null;
        java.lang.String thumbIvThumbJavaLangStringThumb = null;
        com.teldero.main.entity.common.TelderoHomePageGoodsBean.Goods good = mGood;
        java.lang.String titleTvTitleJavaLangStringTitle = null;

        // Worked case: if only fieldId 71 fired, dirtyFlags is 0x8. 0x8 & 0x19 is nonzero while
        // 0x8 & 0x13 and 0x8 & 0x15 are zero, so only the price is rebuilt and only tvPrice is
        // set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (good != null) {
                    // read good.marketprice
                    marketpriceGoodGetMarketprice = good.getMarketprice();
                }
                // read "\uffe5" + good.marketprice
                marketpriceTvPrice12JavaLangStringGoodGetMarketpriceTvPrice11 = ("\uffe5") + (marketpriceGoodGetMarketprice);
            }
            if ((dirtyFlags & 0x13L) != 0) {

                if (good != null) {
                    // read good.thumb
                    thumbIvThumbJavaLangStringThumb = good.getThumb();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                if (good != null) {
                    // read good.title
                    titleTvTitleJavaLangStringTitle = good.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // The thumb string, null when no entry is set, goes to
            // CommonDataBindingAdapter.setImageCorner3 with the image view.
            com.teldero.main.adapter.common.CommonDataBindingAdapter.setImageCorner3(this.ivThumb, thumbIvThumbJavaLangStringThumb);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.tvPrice, marketpriceTvPrice12JavaLangStringGoodGetMarketpriceTvPrice11);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, titleTvTitleJavaLangStringTitle);
        }
    }
}
