/*
 * RecyclerView holder built on a data-bound layout. It either takes a ready binding or inflates
 * one from a layout id, and its item view is the binding root. It also gives the bound views the
 * logged-in user and a POST helper.
 */
package com.teldero.main.adapter.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Holder whose item view is a data-bound layout; binding gives the bound views.
 */
public class TelderoBaseRvBindingViewHolder<T, B extends ViewDataBinding> extends TelderoBaseRvViewHolder<T> {

    /**
     * Generated binding of the item layout; subclasses set their views through it.
     */
    protected B binding;

    public TelderoBaseRvBindingViewHolder(Context context, B binding) {
        // The binding root becomes the holder's item view.
        super(context, binding.getRoot());
        this.binding = binding;
    }

    public TelderoBaseRvBindingViewHolder(Context context, B binding, Object listener) {
        this(context, binding);
        // Set after the chained constructor, which leaves the listener unset.
        this.listener = listener;
    }

    public TelderoBaseRvBindingViewHolder(Context context, int layoutId, ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        this(context, DataBindingUtil.<B>inflate(LayoutInflater.from(context), layoutId, parent, false));
    }

    public TelderoBaseRvBindingViewHolder(Context context, int layoutId, ViewGroup parent, Object listener) {
        this(context, layoutId, parent);
        // Same as the three-argument form, plus the listener the subclass checks for callbacks.
        this.listener = listener;
    }

    protected TelderoUserLoginEntity.DataBean.UserInfo getUserInfo() {
        // Read from TelderoShareData with the holder's context on each call.
        return TelderoShareData.getUserInfo(context);
    }

    protected void postRequest(Map<String, String> params, Type type, RequestCallback callback) {
        // Sends the request through the HttpRequestEngine singleton; callback gets the result
        // parsed as type.
        HttpRequestEngine.getInstance().postRequest(context, params, type, callback);
    }
}
