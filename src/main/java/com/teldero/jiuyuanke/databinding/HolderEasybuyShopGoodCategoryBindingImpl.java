/*
 * Keeps one category row in step with two observed values: a category object and an observable
 * string that holds the selected category id. setCategory and setSelCategoryId register each value
 * for change callbacks, mark a dirty bit and request a rebind, and onFieldChange maps later
 * property changes to further bits. executeBindings takes and clears those bits under the lock,
 * then writes the category name into tvName. When the selected id equals the category id it shows
 * vFlag, and it passes that match result to the holder's name adapter. The bits live in
 * mDirtyFlags, which every method shares and guards by synchronizing on this.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.teldero.main.adapter.common.databinding.ObservableString;
import com.teldero.main.entity.shop.TelderoStoreCategory;

public class HolderEasybuyShopGoodCategoryBindingImpl extends HolderEasybuyShopGoodCategoryBinding {

    /**
     * Both are null because the layout has no included layouts and no views found by id alone, so
     * mapBindings locates every bound view through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, and the constructor's call to invalidateAll then narrows it to
     * the full-refresh bit 0x20.
     */
    private long mDirtyFlags = -1L;

    public HolderEasybuyShopGoodCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 holds the root layout, slot 1 vFlag and
        // slot 2 tvName, which is the order the private constructor reads them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HolderEasybuyShopGoodCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: 0 for the category and 1 for the selected
        // id, matching the indexes used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2, (android.widget.TextView) bindings[2], (android.view.View) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.vFlag.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill every view, even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask tested in executeBindings, so the next pass rewrites all
            // views; assigning it replaces any pending bits instead of ORing them.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one from a field change that has not been
            // executed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (68 == variableId) {
            setCategory((TelderoStoreCategory.Data.InfoData.Category) variable);
        } else if (32 == variableId) {
            setSelCategoryId((ObservableString) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategory(@Nullable TelderoStoreCategory.Data.InfoData.Category Category) {
        // Registers the new object under local field 0 before storing it. Its later property
        // changes then reach onFieldChange with localFieldId 0, and the old object's changes stop
        // arriving.
        updateRegistration(0, Category);
        this.mCategory = Category;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public void setSelCategoryId(@Nullable ObservableString SelCategoryId) {
        updateRegistration(1, SelCategoryId);
        this.mSelCategoryId = SelCategoryId;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the framework that a rebind is needed; unknown local ids return
        // false and cause no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeCategory((TelderoStoreCategory.Data.InfoData.Category) object, fieldId);
            case 1:
                return onChangeSelCategoryId((ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCategory(TelderoStoreCategory.Data.InfoData.Category Category, int fieldId) {
        // Field id 0 marks a change of the whole object, so it sets the same bit as replacing the
        // object.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 16) {
            // category.id
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 33) {
            // category.name
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelCategoryId(ObservableString SelCategoryId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 54) {
            // selCategoryId.value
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
        java.lang.String selCategoryIdValue = null;
        com.teldero.main.entity.shop.TelderoStoreCategory.Data.InfoData.Category category = mCategory;
        boolean categoryIdEqSelCategoryIdValue = false;
        com.teldero.main.adapter.common.databinding.ObservableString selCategoryId = mSelCategoryId;
        java.lang.String categoryName = null;
        java.lang.String categoryId = null;
        int vFlagVisibility = 0;

        // 0x3f covers the six source bits; the result bits 0x40 and 0x80 are not part of it.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x29 joins the full-refresh, category.name and whole-category bits; a change to the
            // selected id alone (0x10) skips reading and rewriting the name.
            if (((dirtyFlags & 0x29L) != 0)) {

                    if (category != null) {
                        // read category.name
                        categoryName = category.getName();
                    }
            }
            // 0x37 joins full refresh, selected id value, category id and both whole-object bits,
            // and any of these means the selection match has to be recomputed, which needs the id.
            if (((dirtyFlags & 0x37L) != 0)) {

                    if (category != null) {
                        // read category.id
                        categoryId = category.getId();
                    }
            }
        }
        if ((dirtyFlags & 0x37L) != 0) {


                if (selCategoryId != null) {
                    // read selCategoryId.value
                    selCategoryIdValue = selCategoryId.getValue();
                }


                // A null selection keeps the match false, and a non-null selection compared with a
                // null category id is also false. Example: selection "5" against category id "5"
                // gives true and vFlag VISIBLE, while "5" against "7" gives GONE.
                if (selCategoryIdValue != null) {
                    // read selCategoryId.value.equals(category.id)
                    categoryIdEqSelCategoryIdValue = selCategoryIdValue.equals(categoryId);
                }
            if((dirtyFlags & 0x37L) != 0) {
                if(categoryIdEqSelCategoryIdValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                    // read ((selCategoryId.value.equals(category.id)) ? View.VISIBLE : View.GONE)
                vFlagVisibility = categoryIdEqSelCategoryIdValue ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, categoryName);
        }
        if ((dirtyFlags & 0x37L) != 0) {
            // Receives tvName and the same match result that drives vFlag, in the same pass, so
            // the name handling and the flag always reflect one comparison.
            com.teldero.main.ui.easybuy.holder.EasybuyShopGoodCategoryHolder.setEasybuyShopGoodCategoryName(this.tvName, categoryIdEqSelCategoryIdValue);
            this.vFlag.setVisibility(vFlagVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): category._all
        flag 1 (0x2L): selCategoryId._all
        flag 2 (0x4L): category.id
        flag 3 (0x8L): category.name
        flag 4 (0x10L): selCategoryId.value
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): selCategoryId.value.equals(category.id) == false
        flag 7 (0x80L): selCategoryId.value.equals(category.id) == true
    flag mapping end*/
}
