/*
 * Base callback for HTTP requests that holds its view only weakly, so a pending request does not
 * keep an Activity, Fragment or view holder from being collected. Subclasses send through
 * postRequest, which uses the application context and registers this object as the callback. They
 * then check isValidV or isValidFragment on wrView.get() before touching the view. All handlers
 * are empty, so a subclass overrides only the outcomes it needs.
 */
package com.teldero.main.common;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.application.TelderoMyApplication;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;

public class TelderoRequestCallback<V> extends RequestCallback.XRequestCallback {
    protected WeakReference<V> wrView;

    public TelderoRequestCallback(V view) {
        wrView = new WeakReference<V>(view);
    }

    /**
     * Returns true only for a non-null Fragment whose activity exists and is not finishing; any
     * other type gives false.
     */
    protected boolean isValidFragment(V v) {
        if (v == null) {
            return false;
        }
        if (!(v instanceof Fragment)) {
            return false;
        }
        Fragment fragment = (Fragment) v;
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * Unlike isValidFragment, this accepts any non-null type other than Activity, Fragment and
     * view holder.
     */
    protected boolean isValidV(V v) {
        if (v == null) {
            return false;
        }
        if (v instanceof Activity) {
            Activity activity = (Activity) v;
            if (activity.isFinishing()) {
                return false;
            }
        } else if (v instanceof Fragment) {
            Fragment fragment = (Fragment) v;
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return false;
            }
        } else if (v instanceof TelderoBaseRvViewHolder) {
            TelderoBaseRvViewHolder holder = (TelderoBaseRvViewHolder) v;
            if (holder.isActivityFinishing()) {
                return false;
            }
        }
        return true;
    }

    protected void postRequest(Map<String, String> args, Type type) {
        postRequest(args, type, null);
    }

    /**
     * requestTag goes to the engine with the request; the two-argument form passes null.
     */
    protected void postRequest(Map<String, String> args, Type type, Object requestTag) {
        HttpRequestEngine.getInstance().postRequest(TelderoMyApplication.getApplication(), args, type, requestTag, this);
    }
    
	protected void postFileRequest(Map<String, String> params, String key, String filePath, Type type,
			RequestCallback callback) {
		// Unlike postRequest, the file upload reports to the given callback, not to this object.
		HttpRequestEngine.getInstance().postFileRequest(TelderoMyApplication.getApplication(), params, key, filePath, type, callback);
	}

    @Deprecated
    @Override
    public void onRequestSuccess(BaseEntity entity, String args) {
    }
    
    @Deprecated
    @Override
    public void onRequestFailed(String msg) {
    }
    
    @Override
    protected void onRequestSuccess(String code, BaseEntity entity, String tag, Object requestTag) {
    }
    
    @Override
    protected void onRequestFailed(String code, String msg, Object requestTag) {
    }
}
