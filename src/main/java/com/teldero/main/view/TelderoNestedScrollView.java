package com.teldero.main.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Scroll container of the pages whose lists load more when scrolled to the bottom.
 */
public class TelderoNestedScrollView extends NestedScrollView {

    public TelderoNestedScrollView(Context context) {
        super(context);
    }

    public TelderoNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
