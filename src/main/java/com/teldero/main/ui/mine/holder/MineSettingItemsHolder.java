/*
 * Shows a titled section whose items form a grid. bindData sets the title and a grid layout with
 * the box's column count, attaches a single spacing decoration and fills a new SettingItemAdapter
 * with the items. InnerDecoration spaces every row above and only the last row below, working from
 * the adapter's child count and the column count. clearChild and getItemPositionByName work on the
 * adapter from the latest bind.
 */
package com.teldero.main.ui.mine.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderMineSettingItemsBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.adapter.common.SettingItemAdapter;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.entity.common.SettingItemBox;
import com.teldero.main.util.TelderoScreenUtils;

public class MineSettingItemsHolder extends TelderoBaseRvBindingViewHolder<SettingItemBox, HolderMineSettingItemsBinding> {

    /**
     * Null until the first bindData; it is replaced on every bind.
     */
    private SettingItemAdapter adapter;

    /**
     * Wraps a binding that already exists, as MineFragment does with its included layouts.
     */
    public MineSettingItemsHolder(Context context, HolderMineSettingItemsBinding binding) {
        super(context, binding);
    }

    /**
     * Inflates its own section layout for use inside a list.
     */
    public MineSettingItemsHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_mine_setting_items, parent);
    }

    @Override
    public void bindData(int position, SettingItemBox data) {
        super.bindData(position, data);
        binding.tvTitle.setText(data.getTitle());
        // Builds a new grid manager on every bind, so a changed column count takes effect.
        GridLayoutManager layoutManager = new GridLayoutManager(context, data.getColumnCount());
        binding.rcv.setLayoutManager(layoutManager);
        // Adds the decoration only once; later binds update its column count, so spacing does not
        // stack on rebinding.
        if(binding.rcv.getItemDecorationCount() == 0) {
            binding.rcv.addItemDecoration(new InnerDecoration(data.getColumnCount()));
        } else {
            ((InnerDecoration) binding.rcv.getItemDecorationAt(0)).setColumnCount(data.getColumnCount());
        }
        // A new adapter per bind, so items from a previous box are not kept.
        adapter = new SettingItemAdapter(context);
        binding.rcv.setAdapter(adapter);
        adapter.addChild(data.getItems());
    }


    /**
     * Does nothing before the first bind.
     */
    public void clearChild() {
        if (adapter != null) {
            adapter.clearChild();
        }
    }

    /**
     * Returns -1 if nothing has been bound yet; otherwise the adapter looks up the position by
     * name.
     */
    public int getItemPositionByName(String name) {
        if (adapter == null) {
            return -1;
        }
        return adapter.getChildItemPositionByName(name);
    }

    /**
     * Adds vertical spacing in the grid: space above every cell and below cells in the last row.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private int columnCount;
        /**
         * 24dp in pixels, worked out once with the application context.
         */
        private int spaceV;

        public InnerDecoration(int columnCount) {
            super();
            this.columnCount = columnCount;
            //上下间距
            spaceV = (int) TelderoScreenUtils.dp2px(TelderoMyApplication.getApplication(), 24f);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // -1 means the view has no adapter position yet, so no offsets are set.
            int p = parent.getChildAdapterPosition(view);
            if (p == -1) {
                // Invalid position
                return;
            }
            SettingItemAdapter adapter = (SettingItemAdapter) parent.getAdapter();
            int count = adapter.getChildCount();
            // Every cell gets top space, so each row is separated from the one above it.
            outRect.top = spaceV;

            // With 8 items in 4 columns, the last row is positions 4 to 7 (p >= 8 - 4).
            if (count % columnCount == 0) {
                //能整除
                if (p >= count - columnCount) {
                    outRect.bottom = spaceV;
                }
            } else {
                //不能整除, count / columnCount 是整除的，之后剩余的再分配一行，+1 才是正确的行数
                int row = (count / columnCount + 1);
                // With 10 items in 4 columns, row is 3 and the threshold is 12 - 4 = 8, so
                // positions 8 and 9 get bottom space.
                if (p >= row * columnCount - columnCount) {
                    // 最后一行加下边距
                    outRect.bottom = spaceV;
                }
            }

        }

        /**
         * Called by bindData so the existing decoration matches a new column count.
         */
        public void setColumnCount(int columnCount) {
            this.columnCount = columnCount;
        }
    }



}
