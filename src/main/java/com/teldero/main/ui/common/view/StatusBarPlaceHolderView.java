/*
 * A bare View whose height always equals the status bar height from TelderoScreenUtils, so it can
 * hold that space in a layout; its width is measured normally.
 */
package com.teldero.main.ui.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.teldero.main.util.TelderoScreenUtils;

public class StatusBarPlaceHolderView extends View {
    public StatusBarPlaceHolderView(Context context) {
        super(context);
    }

    public StatusBarPlaceHolderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarPlaceHolderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is replaced by an EXACTLY spec, so any layout_height
        // given in XML has no effect.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(TelderoScreenUtils.getStatusHeight(getContext()), MeasureSpec.EXACTLY));
    }
}
