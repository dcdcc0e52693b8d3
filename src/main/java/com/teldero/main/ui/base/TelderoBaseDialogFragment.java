/*
 * Runs a fixed lifecycle for dialog fragments: onCreateView inflates getLayoutRes and passes the
 * view to onFindView, onViewCreated then calls onInit, and onStart applies the window animation
 * and onSetWindowFlag once the dialog window exists. Requests go through the shared HTTP engine
 * with the host activity as context.
 */
package com.teldero.main.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Dialog fragment on the layout getLayoutRes: onFindView gets the inflated view, onInit runs once
 * it is in place; getWindowAnimations and onSetWindowFlag style the window when it starts.
 */
public abstract class TelderoBaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutRes();

    protected abstract void onFindView(View view);

    protected abstract void onInit();

    /** Window animation style, 0 for none. */
    protected int getWindowAnimations() {
        return 0;
    }

    protected void onSetWindowFlag() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed before inflating because window features must be requested before
        // content is set; the step is skipped when there is no dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutRes(), container, false);
        onFindView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onInit runs after onFindView, so views looked up there are already set.
        onInit();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // 0 keeps the window's default animations.
            if (getWindowAnimations() != 0) {
                window.setWindowAnimations(getWindowAnimations());
            }
            // Called only when a dialog window exists; a subclass sets flags or size on
            // getDialog().getWindow() here.
            onSetWindowFlag();
        }
    }

    protected void postRequest(Map<String, String> params, Type type, RequestCallback callback) {
        // getActivity() is null once the fragment is detached, so requests belong to the time the
        // fragment is attached.
        HttpRequestEngine.getInstance().postRequest(getActivity(), params, type, callback);
    }
}
