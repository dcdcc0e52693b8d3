package com.teldero.main.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qbw.recyclerview.expandable.ExpandableAdapter;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.common.TelderoViewType;

/**
 * Base of the app's sectioned lists (header / group / child / footer from ExpandableAdapter).
 * It adds the "empty" row (showEmpty) and the "load failed, tap to retry" row, whose view types
 * subclasses give through getEmptyViewType and getLoadViewType.
 */
public class TelderoBaseRvExpandableAdapter extends ExpandableAdapter<Object> {

    protected Context context;
    protected Object listener;
    private TelderoRefreshLoadLayout.OnLoadFailedListener onLoadFailedListener;

    public TelderoBaseRvExpandableAdapter(Context context) {
        this.context = context;
    }

    public TelderoBaseRvExpandableAdapter(Context context, Object listener) {
        this(context);
        this.listener = listener;
    }

    /** maxExpandCount is not used: every group shows all its children. */
    public TelderoBaseRvExpandableAdapter(Context context, int maxExpandCount, Object listener) {
        this(context, listener);
    }

    public int getEmptyViewType() {
        return -1;
    }

    public int getLoadViewType() {
        return -2;
    }

    public void setOnLoadFailedListener(TelderoRefreshLoadLayout.OnLoadFailedListener l) {
        onLoadFailedListener = l;
    }

    /** Replaces the footer rows with the empty row. */
    public void showEmpty(Empty empty) {
        clearFooter();
        addFooter(empty);
    }

    /** Removes the load row at the end of the list. */
    public void removeLoad() {
        clearFooter();
    }

    @Override
    public int getItemViewType(Object data) {
        if (data instanceof Empty) {
            return getEmptyViewType();
        }
        if (data instanceof TelderoViewType) {
            return ((TelderoViewType) data).getType();
        }
        return getLoadViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        if (viewType == getEmptyViewType()) {
            tv.setText("暂无数据");
        } else {
            tv.setText("加载失败，点击重试");
            tv.setOnClickListener(v -> {
                if (onLoadFailedListener != null) {
                    onLoadFailedListener.onRetryLoad();
                }
            });
        }
        return new RecyclerView.ViewHolder(tv) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TelderoBaseRvViewHolder) {
            ((TelderoBaseRvViewHolder) holder).bindData(position, getItem(position));
        }
    }

    /** The empty row: type of list, and the module it is shown for. */
    public static class Empty {
        public final int type;
        public final int moduleId;

        public Empty(int type, int moduleId) {
            this.type = type;
            this.moduleId = moduleId;
        }
    }
}
