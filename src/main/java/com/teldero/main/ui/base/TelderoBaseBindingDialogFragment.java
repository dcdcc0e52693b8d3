/*
 * Inflates the dialog fragment's layout through data binding and returns the binding's root as the
 * fragment's view, so a subclass supplies only the layout id and uses binding once onCreateView
 * has run.
 */
package com.teldero.main.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog fragment whose layout (getLayoutRes) is data-bound; binding is set in onCreateView.
 */
public abstract class TelderoBaseBindingDialogFragment<T extends ViewDataBinding> extends DialogFragment {

    protected T binding;

    protected abstract int getLayoutRes();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the title is removed before
        // inflating; the step is skipped when the fragment is embedded without a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding.getRoot();
    }
}
