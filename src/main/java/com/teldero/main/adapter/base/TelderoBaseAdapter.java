/*
 * Base ListView adapter over a list passed at construction. It gives subclasses the context, a
 * cached inflater, the logged-in user and image loading through ImageEngine, leaving getView to
 * them.
 */
package com.teldero.main.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.glide.engine.ImageEngine;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;

import java.util.List;

/**
 * ListView adapter over a list; subclasses write getView.
 */
public abstract class TelderoBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    private final LayoutInflater inflater;

    public TelderoBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
        // Created once here so getView calls reuse the same inflater.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Reads the list directly, so position must be below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions and change when rows move.
        return position;
    }

    protected Context getContext() {
        return mContext;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    protected TelderoUserLoginEntity.DataBean.UserInfo getUserInfo() {
        // Looked up in TelderoShareData on every call, so a login change shows at the next call.
        return TelderoShareData.getUserInfo(mContext);
    }

    public void loadImage(ImageView imageView, String url) {
        // Loads the url into the view with the adapter's context.
        ImageEngine.display(mContext, imageView, url);
    }
}
