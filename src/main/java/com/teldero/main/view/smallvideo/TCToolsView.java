package com.teldero.main.view.smallvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tool bar row of the small-video editor (a horizontal container of tool buttons).
 */
public class TCToolsView extends LinearLayout {

    public TCToolsView(Context context) {
        this(context, null);
    }

    public TCToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
