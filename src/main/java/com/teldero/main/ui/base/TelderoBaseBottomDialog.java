package com.teldero.main.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog on the layout getLayoutResId, full width at the bottom of the screen; onInit runs once
 * the layout is set. extra carries what the opener hands over.
 */
public abstract class TelderoBaseBottomDialog extends Dialog {

    protected Context context;
    protected Object extra;

    public TelderoBaseBottomDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected abstract int getLayoutResId();

    protected void onInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        onInit();
    }
}
