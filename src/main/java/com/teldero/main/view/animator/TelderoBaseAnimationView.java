package com.teldero.main.view.animator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the gift views that build their animators on the first draw: holds the running state
 * and the listener told when the animation has finished.
 */
public class TelderoBaseAnimationView extends View {

    protected static final int STATE_RUNNING = 0;
    protected static final int STATE_FINISHED = 1;

    protected int currentAnimationState = STATE_RUNNING;
    protected ViewAnimationFinishListener viewAnimationFinishListener;

    public TelderoBaseAnimationView(Context context) {
        super(context);
    }

    public TelderoBaseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ViewAnimationFinishListener {
        void onViewAnimationFinishListener(View view);
    }
}
