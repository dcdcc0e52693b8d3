/*
 * Turns a hot-selling goods row into a binding whose only data-driven view is the title. The
 * constructor collects the views into slots and marks everything dirty. setGoods stores the new
 * goods, sets bit 0x1 and requests a rebind. executeBindings then copies the title into tvTitle
 * whenever bit 0x1 or bit 0x2 is set. The goods object is not registered for change events, so
 * editing its title in place shows nothing until setGoods or invalidateAll runs again.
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
import com.teldero.main.entity.common.TelderoHomeHotSellGoodsBean;

/**
 * Dirty bits: 0x1 goods replaced, 0x2 invalidate all. The goods are a plain bean, so nothing is observed.
 */
public class HolderEasybuyHotsellGoodsBindingImpl extends HolderEasybuyHotsellGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the views without a binding expression are listed here: slots 2 to 6. tvTitle takes
        // slot 1 through its binding tag instead. Each slot must match the cast in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_thumb, 2);
        sViewsWithIds.put(R.id.text_money_icon, 3);
        sViewsWithIds.put(R.id.tv_current_price, 4);
        sViewsWithIds.put(R.id.tv_real_price, 5);
        sViewsWithIds.put(R.id.iv_shop_cart, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public HolderEasybuyHotsellGoodsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, tvTitle and the five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HolderEasybuyHotsellGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag that mapBindings used to find tvTitle, so the view's tag is free
        // for other use.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so it also drops a pending 0x1. The 0x3 test in
                // executeBindings still covers both cases, so nothing is lost.
                mDirtyFlags = 0x2L;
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
        // Variable id 4 is the same id setGoods reports through notifyPropertyChanged. Any other
        // id returns false. A value of the wrong type throws ClassCastException at the cast.
        if (4 == variableId) {
            setGoods((TelderoHomeHotSellGoodsBean.Goods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable TelderoHomeHotSellGoodsBean.Goods Goods) {
        // Stored outside the lock, while the flag is set inside it. The binding pass reads mGoods
        // only after it has taken the flags.
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the goods changed, then schedules a pass rather
        // than binding at once. Several setGoods calls in one frame therefore cost a single
        // rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because setGoods never calls updateRegistration and no field is watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so goods set during this pass still leave a flag
        // behind for the next one.
        TelderoHomeHotSellGoodsBean.Goods goods = mGoods;
        String goodsTitle = null;

        // 0x3 is goods replaced (0x1) or invalidate all (0x2). For example, after the constructor
        // only 0x2 is set, and the title is still written, from null goods.
        if ((dirtyFlags & 0x3L) != 0) {
            // With null goods the title stays null, so setText clears tvTitle instead of leaving
            // the previous row's title in a recycled holder.
            if (goods != null) {
                goodsTitle = goods.getTitle();
            }
            TextViewBindingAdapter.setText(this.tvTitle, goodsTitle);
        }
    }
}
