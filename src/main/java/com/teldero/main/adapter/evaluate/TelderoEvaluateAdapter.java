/*
 * Maps evaluation data to row holders on the expandable base adapter. getItemViewType picks a view
 * type from each item's class, and onCreateViewHolder builds the matching holder. Only the two tag
 * holders receive the inherited listener. Any class or type not handled here falls back to the
 * base adapter.
 */
package com.teldero.main.adapter.evaluate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.entity.evaluate.TelderoEvaluate;
import com.teldero.main.entity.evaluate.TelderoEvaluateContent;
import com.teldero.main.entity.evaluate.TelderoEvaluateTag;
import com.teldero.main.ui.evaluate.holder.TelderoEvaluateContentHolder;
import com.teldero.main.ui.evaluate.holder.TelderoEvaluateHolder;
import com.teldero.main.ui.evaluate.holder.TelderoGoodEvaluateTagHolder;
import com.teldero.main.ui.evaluate.holder.TelderoGoodEvaluateTagsHolder;

/**
 * 评价：评价详情、评价条目、评价标签与标签组
 */
public class TelderoEvaluateAdapter extends TelderoBaseRvExpandableAdapter {

    /**
     * Local view-type codes. getItemViewType and onCreateViewHolder must agree on them, so adding
     * an item class needs a code here and a case in each method.
     */
    private static final int VT_CONTENT = 1;
    private static final int VT_EVALUATE = 2;
    private static final int VT_TAG = 3;
    private static final int VT_TAGS = 4;

    public TelderoEvaluateAdapter(Context context) {
        super(context);
    }

    public TelderoEvaluateAdapter(Context context, Object listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VT_CONTENT:
                return new TelderoEvaluateContentHolder(context, parent);
            case VT_EVALUATE:
                return new TelderoEvaluateHolder(context, parent);
            case VT_TAG:
                // The tag and tag-group holders get the listener so they can report taps; the
                // content and evaluation holders are built without it.
                return new TelderoGoodEvaluateTagHolder(context, parent, listener);
            case VT_TAGS:
                return new TelderoGoodEvaluateTagsHolder(context, parent, listener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(Object data) {
        // The checks run in order, so an item that is an instance of more than one of these
        // classes gets the first matching code. TelderoEvaluateTag.Info is checked as its own
        // class and gets the tag-group holder.
        if (data instanceof TelderoEvaluateContent) return VT_CONTENT;
        if (data instanceof TelderoEvaluate) return VT_EVALUATE;
        if (data instanceof TelderoEvaluateTag) return VT_TAG;
        if (data instanceof TelderoEvaluateTag.Info) return VT_TAGS;
        return super.getItemViewType(data);
    }
}
