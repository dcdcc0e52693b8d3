/*
 * A badge that shows a positive count as white text centred over a background, and hides itself
 * when the count is zero or less. Construction reads two backgrounds and a text size from styled
 * attributes, falling back to resource defaults, and builds one centred TextView child. setNumber
 * then picks a fixed 15dp circle for counts up to 99 and a padded, wrap-content rectangle for
 * larger counts.
 */
package com.teldero.main.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoScreenUtils;

public class MsgNumberView extends FrameLayout {

    private TextView tvNumber;
    private int number;
    /**
     * Background for counts 1 to 99, while bgRect is used above 99; both are set once in init,
     * from the attribute or from the default drawable.
     */
    private Drawable bgCircle;
    private Drawable bgRect;

    public MsgNumberView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public MsgNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MsgNumberView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // styleable indices: 0 circle background, 1 rect background, 2 text size
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsgNumberView);
        // Index 2 is read as a dimension already in pixels, and it is applied with COMPLEX_UNIT_PX
        // below, so it is not scaled a second time.
        float textSize = a.getDimension(2, TelderoResUtil.getDimension(R.dimen.px16sp));
        bgCircle = a.getDrawable(0);
        if (bgCircle == null) {
            bgCircle = TelderoResUtil.getDrawable(R.drawable.bg_ff3333_circle);
        }
        bgRect = a.getDrawable(1);
        if (bgRect == null) {
            bgRect = TelderoResUtil.getDrawable(R.drawable.bg_ff3333_r5dp);
        }
        // Every read from the array must come before recycle, because the TypedArray cannot be
        // used after it.
        a.recycle();

        tvNumber = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        tvNumber.setGravity(Gravity.CENTER);
        tvNumber.setLayoutParams(lp);
        tvNumber.setTextColor(TelderoResUtil.getColor(android.R.color.white));
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(tvNumber);

    }

    /**
     * A count of 0 or below hides the whole view, but the text and background are still updated,
     * so the next positive count shows correctly.
     */
    public void setNumber(int number) {
        this.number = number;
        setVisibility(number > 0 ? VISIBLE : GONE);
        tvNumber.setText(String.valueOf(number));
        // Example: 7 or 99 fit a 15dp square with the circle background, while 100 switches to
        // wrap-content size with 3dp side padding, 1dp top and bottom padding and the rectangle
        // background.
        if (number <= 99) {
            int px = (int) TelderoScreenUtils.dp2px(TelderoMyApplication.getApplication(), 15);
            tvNumber.getLayoutParams().width = px;
            tvNumber.getLayoutParams().height = px;
            tvNumber.setBackground(bgCircle);
        } else {
            tvNumber.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            tvNumber.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            int px1 = (int) TelderoScreenUtils.dp2px(TelderoMyApplication.getApplication(), 1);
            int px3 = (int) TelderoScreenUtils.dp2px(TelderoMyApplication.getApplication(), 3);
            tvNumber.setPadding(px3, px1, px3, px1);
            tvNumber.setBackground(bgRect);
        }
    }

}
