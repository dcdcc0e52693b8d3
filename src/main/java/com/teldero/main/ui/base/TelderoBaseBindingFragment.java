/*
 * Inflates the fragment's layout through data binding and stores the root both in binding and in
 * the inherited view field.
 */
package com.teldero.main.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose layout (getLayoutResId) is data-bound; binding and view are set in onCreateView.
 */
public abstract class TelderoBaseBindingFragment<T extends ViewDataBinding> extends TelderoBaseFragment {

    protected T binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false keeps the root detached, because the fragment manager attaches the returned view
        // to container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        view = binding.getRoot();
        return view;
    }

    protected abstract int getLayoutResId();
}
