/*
 * Draws three note glyphs that drift from the lower right to the upper left while fading out, each
 * a third of a cycle behind the last. A repeating three-second linear animator writes a shared
 * progress value from 0 to 1 and invalidates on each frame, and onDraw derives each note's
 * position and alpha from it. The animator runs only while the view is both visible and attached;
 * this is checked on setVisibility and on attach, and the animator is cancelled on detach.
 */
package com.teldero.main.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Music notes rising and fading beside the playing film's music thumb while the view is shown.
 */
public class TelderoMusicAnimatorView extends View {

    /**
     * Three entries give three notes at phase offsets 0, 1/3 and 2/3.
     */
    private static final String[] NOTES = {"\u266A", "\u266B", "\u266A"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Animator value in [0, 1], written on each frame and read by onDraw.
     */
    private float progress;

    public TelderoMusicAnimatorView(Context context) {
        this(context, null);
    }

    public TelderoMusicAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // 14 sp in pixels, so the notes follow the user's font scale.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < NOTES.length; i++) {
            // Each note's phase is shifted by i/3 and wrapped into [0, 1); e.g. progress 0.8 gives
            // note 1 the phase (0.8 + 0.333) % 1 ≈ 0.133.
            float p = (progress + i / (float) NOTES.length) % 1f;
            paint.setAlpha((int) (255 * (1 - p)));
            float x = getWidth() * (1 - p) * 0.8f;
            // y goes from the bottom edge at p = 0 up to one text size below the top at p = 1, so
            // the baseline stays inside the view while x slides from 0.8 of the width to 0.
            float y = getHeight() - (getHeight() - paint.getTextSize()) * p;
            canvas.drawText(NOTES[i], x, y, paint);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before the detach so that no further frame updates invalidate a detached view.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    private void updateAnimation() {
        // The attach check keeps a visible but detached view from starting the animator; the
        // isStarted check avoids calling start again, which would send progress back to 0.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }
}
