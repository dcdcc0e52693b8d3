package com.teldero.main.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Holder of one tag in a TelderoTagFlowLayout. It wraps the adapter's view, carries its tag and
 * passes the checked and enabled states on to it.
 */
public class TelderoTagView extends FrameLayout implements Checkable {

    private boolean checked;

    public TelderoTagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        View child = getTagView();
        if (child instanceof Checkable) {
            ((Checkable) child).setChecked(checked);
        }
        if (child != null) {
            child.setSelected(checked);
        }
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        View child = getTagView();
        if (child != null) {
            child.setEnabled(enabled);
        }
    }
}
