package com.teldero.main.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base RecyclerView holder: inflates its layout, keeps the context, an optional listener (the
 * screen, checked with instanceof by subclasses) and the last bound data.
 */
public class TelderoBaseRvViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;
    protected Object listener;
    protected T data;

    public TelderoBaseRvViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public TelderoBaseRvViewHolder(Context context, int layoutId, ViewGroup parent) {
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public TelderoBaseRvViewHolder(Context context, int layoutId, ViewGroup parent, Object listener) {
        this(context, layoutId, parent);
        this.listener = listener;
    }

    public void bindData(int position, T data) {
        this.data = data;
    }

    protected void setItemViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    protected Context getContext() {
        return context;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    /** From the listener screen when it is a Listener, else from the hosting activity. */
    protected FragmentManager getFragmentManager() {
        if (listener instanceof Listener) {
            return ((Listener) listener).onGetFragmentManager();
        }
        return context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null;
    }

    protected Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    public boolean isActivityFinishing() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /** Implemented by screens whose holders open dialog fragments. */
    public interface Listener {
        FragmentManager onGetFragmentManager();
    }
}
