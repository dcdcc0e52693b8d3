/*
 * Infers whether the soft keyboard is shown from the height changes of this RelativeLayout and
 * reports the result to an optional listener. A shrinking height is reported as shown, and a
 * height that grows or stays the same is reported as hidden. The first sizing, when the old width
 * or height is 0, is never reported. The measure and layout overrides only log.
 */
package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.teldero.main.common.TelderoLogger;

public class TelderoKeyboardLayout extends RelativeLayout {

    private onSizeChangedListener mChangedListener;
    /**
     * Holds the last reported state; it changes only while a listener is set.
     */
    private boolean mShowKeyboard = false;
    private static final String TAG = "KeyboardLayoutTAG";

    /**
     * 重写内部布局监听事件
     */
    public TelderoKeyboardLayout(Context context) {
        super(context);
    }

    public TelderoKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TelderoLogger.d(TAG, "onMeasure-----------");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        TelderoLogger.d(TAG, "onLayout-------------------");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        TelderoLogger.d(TAG, "--------------------------------------------------------------");
        TelderoLogger.d(TAG, "w----" + w + "\n" + "h-----" + h + "\n" + "oldW-----" + oldw + "\n" + "oldh----" + oldh);
        // Skipping a 0 old size keeps the first layout from being read as the keyboard opening.
        if (mChangedListener != null && 0 != oldw && 0 != oldh) {
            // For example, a height that drops from 1800 to 1100 reports true, and a width-only
            // change reports false.
            if (h < oldh) {
                mShowKeyboard = true;
            } else {
                mShowKeyboard = false;
            }
            mChangedListener.onChanged(mShowKeyboard);
            TelderoLogger.d(TAG, "mShowKeyboard-----      " + mShowKeyboard);
        }
    }

    /**
     * 监听回调
     */
    public void setOnSizeChangedListener(onSizeChangedListener listener) {
        mChangedListener = listener;
    }

    /**
     * 回调
     */
    public interface onSizeChangedListener {
        /**
         * @param isShow true：显示键盘，false：隐藏键盘
         */
        public void onChanged(boolean isShow);
    }
}
