/*
 * Gives the data-bound dialog fragment a bottom-sheet window: once the dialog starts, its window
 * gets a see-through background, sits at the bottom of the screen and spans the full width while
 * keeping the content's own height.
 */
package com.teldero.main.ui.base;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Data-bound dialog fragment shown full width at the bottom of the screen.
 */
public abstract class BaseBindingBottomDialogFragment<T extends ViewDataBinding> extends TelderoBaseBindingDialogFragment<T> {

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is embedded as a plain fragment, so the styling is
        // skipped then.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
