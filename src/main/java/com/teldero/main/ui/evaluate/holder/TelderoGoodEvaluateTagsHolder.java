/*
 * Shows a wrapping row of review tag chips inside one outer list item, using ChipsLayoutManager
 * laid out horizontally from the left edge. The outer listener is handed to the inner
 * TelderoEvaluateAdapter, so the chips it creates can reach the same callbacks. Each bind with a
 * non-empty Info replaces the chips with that Info's list.
 */
package com.teldero.main.ui.evaluate.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.adapter.evaluate.TelderoEvaluateAdapter;
import com.teldero.main.entity.evaluate.TelderoEvaluateTag;
import com.teldero.main.util.TelderoResUtil;

public class TelderoGoodEvaluateTagsHolder extends TelderoBaseRvViewHolder<TelderoEvaluateTag.Info> {
    
    private RecyclerView rcv;
    private TelderoEvaluateAdapter adapter;
    
    {
        // The decoration, layout manager and adapter are set once per holder here. This
        // initializer runs after the superclass constructor, which sets context and listener.
        rcv = itemView.findViewById(R.id.rcv);
        rcv.addItemDecoration(new InnerDecoration());
        rcv.setLayoutManager(
            ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).setChildGravity
                (Gravity.LEFT).build());
        adapter = new TelderoEvaluateAdapter(context, listener);
        rcv.setAdapter(adapter);
    }
    
    public TelderoGoodEvaluateTagsHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_holder_good_evaluate_tags, parent, listener);
    }
    
    @Override
    public void bindData(int position, TelderoEvaluateTag.Info data) {
        super.bindData(position, data);
        
        // An empty Info skips the refill, so the adapter keeps whatever chips it held before.
        if (!data.isEmpty()) {
            adapter.clear();
            adapter.addChild(data.getList());
        }
    }
    
    /**
     * Gives every chip a fixed left and top gap and no right or bottom gap. The sizes are read
     * once, when the decoration is created.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {
        private int spaceLeft;
        private int spaceTop;
        
        {
            spaceLeft = TelderoResUtil.getDimension(R.dimen.px25dp);
            spaceTop = TelderoResUtil.getDimension(R.dimen.px20dp);
        }
        
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spaceLeft;
            outRect.top = spaceTop;
        }
    }
}
