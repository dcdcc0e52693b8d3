package com.teldero.main.view.animator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the gift views driven by an AnimatorSet; animatorStopListener hears when the set ends.
 */
public class TelderoAnimatorView extends View {

    protected OnAnimatorStopListener animatorStopListener;

    public TelderoAnimatorView(Context context) {
        super(context);
    }

    public TelderoAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnAnimatorStopListener {
        void onAnimatorStop();
    }
}
