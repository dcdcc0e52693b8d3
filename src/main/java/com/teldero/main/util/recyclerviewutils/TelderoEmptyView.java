/*
 * Holds a single image, centred in a vertical layout. setAddressEmpty only sets the picture and
 * setIvaddressVisibility only shows or hides it, so callers need both calls for anything to
 * appear.
 */
package com.teldero.main.util.recyclerviewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The empty-list picture shown by TelderoEmptyRecyclerView.
 */
public class TelderoEmptyView extends LinearLayout {

    private final ImageView ivAddress;

    public TelderoEmptyView(Context context) {
        this(context, null);
    }

    public TelderoEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ivAddress = new ImageView(context);
        // Starts GONE, so nothing shows until the caller makes it visible.
        ivAddress.setVisibility(GONE);
        addView(ivAddress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAddressEmpty(int resId) {
        ivAddress.setImageResource(resId);
    }

    public void setIvaddressVisibility(boolean visible) {
        ivAddress.setVisibility(visible ? VISIBLE : GONE);
    }
}
