/*
 * Shows one row of chip-style items inside a list item by hosting a nested RecyclerView. The
 * constructor gives that view a ChipsLayoutManager aligned to the left, a spacing decoration and a
 * CommonAdapter. bindData replaces the adapter's contents with the list from either of two
 * InfoList types; any other data leaves the chips unchanged. InnerDecoration puts fixed left and
 * top gaps on every chip.
 */
package com.teldero.main.ui.common.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.LayoutOnlyRecyclerviewBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.common.TelderoHomePageCateBean;
import com.teldero.main.entity.video.TelderoHomeVideoSortBean;
import com.teldero.main.ui.common.adapter.CommonAdapter;
import com.teldero.main.util.TelderoResUtil;

public class OnlyChipsLayoutHolder extends TelderoBaseRvBindingViewHolder<Object, LayoutOnlyRecyclerviewBinding> {

    private CommonAdapter adapter;

    public OnlyChipsLayoutHolder(Context context, ViewGroup parent, Object o) {
        super(context, R.layout.layout_only_recyclerview, parent, o);
        // The layout manager, decoration and adapter are set once here, so later binds only swap
        // data.
        binding.rcv.setLayoutManager(
                ChipsLayoutManager.newBuilder(context)
                        .setOrientation(1)
                        .setChildGravity(Gravity.LEFT)
                        .build());
        binding.rcv.addItemDecoration(new InnerDecoration());
        // The adapter gets the same extra object the holder was constructed with.
        adapter = new CommonAdapter(context, o);
        binding.rcv.setAdapter(adapter);
    }

    @Override
    public void bindData(int t, Object o) {
        super.bindData(t, o);
        if (o instanceof TelderoHomeVideoSortBean.Sort.InfoList) {
            TelderoHomeVideoSortBean.Sort.InfoList infoList = (TelderoHomeVideoSortBean.Sort.InfoList) o;
            // Clearing first matters because holders are recycled; without it a rebind would
            // append to the previous item's chips.
            adapter.clear();
            adapter.addChild(infoList.getList());
        } else if (o instanceof TelderoHomePageCateBean.Group.InfoList) {
            // Only the home-page category branch sets a white background; the video-sort branch
            // leaves whatever background the item already has.
            itemView.setBackgroundResource(android.R.color.white);
            TelderoHomePageCateBean.Group.InfoList infoList = (TelderoHomePageCateBean.Group.InfoList) o;
            adapter.clear();
            adapter.addChild(infoList.getList());
        }
    }

    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        /**
         * Both dimensions are looked up once, when the decoration is constructed, not on every
         * layout pass.
         */
        private int space = TelderoResUtil.getDimension(R.dimen.px25dp);
        private int space1 = TelderoResUtil.getDimension(R.dimen.px20dp);

        public InnerDecoration() {}

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every chip, the first included, gets a left and a top offset and no right or bottom
            // offset, so gaps appear before and above each chip.
            outRect.left = space;
            outRect.top = space1;
        }
    }
}
