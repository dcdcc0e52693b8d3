/*
 * RecyclerView adapter that inflates one layout for every row and hands each row's holder, item
 * and position to the subclass's convert.
 */
package com.teldero.main.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * One-layout RecyclerView adapter over a list; subclasses fill each row in convert.
 */
public abstract class TelderoCommonAdapter<T> extends RecyclerView.Adapter<TelderoViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public TelderoCommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public TelderoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, so viewType is ignored.
        return new TelderoViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(TelderoViewHolder holder, int position) {
        // Index into mDatas, so position must be below getItemCount.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Subclasses fill the row's views, usually through holder.getView(id).
     */
    protected abstract void convert(TelderoViewHolder holder, T item, int position);
}
