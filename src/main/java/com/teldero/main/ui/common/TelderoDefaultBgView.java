/*
 * A FrameLayout that always holds one ImageView with the no_data_flag picture, pinned to its
 * top-right corner. Every constructor calls init, which builds and adds that image.
 */
package com.teldero.main.ui.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoResUtil;

public class TelderoDefaultBgView extends FrameLayout {
    public TelderoDefaultBgView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public TelderoDefaultBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TelderoDefaultBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The image is added during construction, so children inflated from XML are added after it and
     * draw above it.
     */
    private void init(AttributeSet attrs) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.no_data_flag);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right and top margins come from dimension resources, keeping the image inset from
        // the corner.
        layoutParams.rightMargin = TelderoResUtil.getDimension(R.dimen.px23dp);
        layoutParams.topMargin = TelderoResUtil.getDimension(R.dimen.px20dp);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
    }
}
