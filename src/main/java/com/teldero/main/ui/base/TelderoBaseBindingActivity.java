/*
 * Binds the screen's layout through DataBindingUtil in onCreate, so a subclass supplies only
 * getLayoutResId and reads the generated binding afterwards.
 */
package com.teldero.main.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Screen whose layout (getLayoutResId) is data-bound; binding is set in onCreate.
 */
public abstract class TelderoBaseBindingActivity<T extends ViewDataBinding> extends TelderoBaseActivity {

    protected T binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutResId());
    }

    protected abstract int getLayoutResId();
}
