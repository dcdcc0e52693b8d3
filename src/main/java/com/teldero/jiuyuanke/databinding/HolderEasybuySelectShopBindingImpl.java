/*
 * Keeps the shop row in step with a TelderoShop by tracking pending work in one long of dirty
 * bits. setShop and the change callbacks from the observed shop set bits under a lock, and
 * requestRebind schedules executeBindings. executeBindings takes a snapshot of the bits, clears
 * them, and writes only those views whose mask meets a set bit. Bit 0x1 means the whole shop
 * changed and 0x40 means a full invalidate, and both reach every view. Bits 0x2 to 0x20 each stand
 * for one shop property, so a change to one property refreshes only the view that shows it.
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

public class HolderEasybuySelectShopBindingImpl extends HolderEasybuySelectShopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 6 of the binding array is filled by looking up tv_score_flag by id; it becomes
        // tvScoreFlag, which executeBindings never writes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_score_flag, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;
    public HolderEasybuySelectShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a seven-slot array: slot 0 is the root
        // ConstraintLayout and slots 1 to 6 are the child views passed to super below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HolderEasybuySelectShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only slot 0, the shop, is observed. The array order
        // differs from the parameter order: for example, slot 5 becomes tvDistance and slot 2
        // becomes tvName.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.teldero.main.view.TelderoRatingBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags on views found through the array; tvScoreFlag keeps its tag because it
        // was matched by id.
        this.ivThumb.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rb.setTag(null);
        this.tvDistance.setTag(null);
        this.tvName.setTag(null);
        this.tvSaleNum.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so the views show the initial state even when no shop has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of all five view masks (0x43, 0x45, 0x49, 0x51, 0x61), so the next
                // pass rewrites every bound view.
                mDirtyFlags = 0x40L;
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
        // Only id 38 is accepted. Any other id returns false and changes nothing, and an object
        // that is not a TelderoShop fails the cast.
        if (38 == variableId) {
            setShop((com.teldero.main.entity.samecity.TelderoShop) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShop(@Nullable com.teldero.main.entity.samecity.TelderoShop Shop) {
        // Moves the listener in slot 0 from the previous shop to this one, so later property
        // changes on the new shop arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, Shop);
        this.mShop = Shop;
        synchronized(this) {
            // 0x1 is part of every view mask, so assigning a shop, or null, refreshes all five
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShop((com.teldero.main.entity.samecity.TelderoShop) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShop(com.teldero.main.entity.samecity.TelderoShop Shop, int fieldId) {
        // Turns a property id into its own bit: 41 maps to thumb (0x2), 52 to company (0x4), 60 to
        // star (0x8), 8 to sales (0x10) and 40 to distance (0x20), while id 0 marks the whole
        // object. Unknown ids set nothing and return false.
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
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared inside the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String salesTvSaleNumAndroidStringMonthSaleFormatSales = null;
        java.lang.String companyTvNameJavaLangStringCompany = null;
        com.teldero.main.entity.samecity.TelderoShop shop = mShop;
        float starFloat = 0f;
        java.lang.String thumbIvThumbJavaLangStringThumb = null;
        java.lang.String salesJavaLangStringSales = null;
        double distanceDouble = 0;

        // Worked case: if only fieldId 52 fired, dirtyFlags is 0x4. 0x4 & 0x45 is nonzero, but 0x4
        // masked with 0x43, 0x49, 0x51 and 0x61 is zero, so only the company is read and only
        // tvName is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x51L) != 0) {

                // When the shop is null, the text values stay null, star stays 0f and distance
                // stays 0, and these defaults are written to the views.
                if (shop != null) {
                    // read shop.sales
                    salesJavaLangStringSales = shop.getSales();
                }
                // read tvSaleNum.getResources().getString(R.string.month_sale_format, shop.sales)
                salesTvSaleNumAndroidStringMonthSaleFormatSales = tvSaleNum.getResources().getString(R.string.month_sale_format, salesJavaLangStringSales);
            }
            if ((dirtyFlags & 0x43L) != 0) {

                if (shop != null) {
                    // read shop.thumb
                    thumbIvThumbJavaLangStringThumb = shop.getThumb();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                if (shop != null) {
                    // read shop.company
                    companyTvNameJavaLangStringCompany = shop.getCompany();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                if (shop != null) {
                    // read shop.star
                    starFloat = shop.getStar();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                if (shop != null) {
                    // read shop.distance
                    distanceDouble = shop.getDistance();
                }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // The thumb string, which is null when no shop is set, is handed to
            // CommonDataBindingAdapter.setImageCorner3 together with the image view.
            com.teldero.main.adapter.common.CommonDataBindingAdapter.setImageCorner3(this.ivThumb, thumbIvThumbJavaLangStringThumb);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.rb.setStarStep(starFloat);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.teldero.main.adapter.common.CommonDataBindingAdapter.formatDistanceNumber(this.tvDistance, distanceDouble);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            TextViewBindingAdapter.setText(this.tvName, companyTvNameJavaLangStringCompany);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.tvSaleNum, salesTvSaleNumAndroidStringMonthSaleFormatSales);
        }
    }
}
