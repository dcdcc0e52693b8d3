/*
 * Plays a pop-in and shrink-out of a lips bitmap centred in the view. init builds the bitmap and
 * both animators once and makes a new AnimatorSet with this view as its listener; start runs the
 * enter animator and then the exit animator. Each update only writes scale, and draw keeps
 * invalidating so the new value shows. On end, the set is dropped and the bitmap recycled, so init
 * must run again before the next start.
 */
package com.teldero.main.view.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.teldero.jiuyuanke.R;

/**
 * 飞吻动画
 */
public class TelderoRedLipsView extends TelderoBaseGiftView{
    private Bitmap mLipsBitmap;
    private AnimatorSet animatorSet;
    private ValueAnimator mEnterAnimator;
    private ValueAnimator mExitAnimator;
    /**
     * Drawn at twice this value, so 0.5 shows the bitmap at its own size.
     */
    private float scale = 0.5f;

    public TelderoRedLipsView(Context context) {
        super(context);
    }

    public TelderoRedLipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoRedLipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Offsets that centre the bitmap, computed in integer pixels before widening to float.
        float dx = (getWidth() - mLipsBitmap.getWidth())/2;
        float dy = (getHeight() - mLipsBitmap.getHeight())/2;
        canvas.save();
        canvas.scale(scale * 2, scale * 2, getWidth()/2, getHeight()/2);
        canvas.drawBitmap(mLipsBitmap, dx, dy, null);
        canvas.restore();

        // Asks for another frame on every draw, so scale changes appear without the listeners
        // calling invalidate.
        invalidate();
    }



    @Override
    public void init() {
        // Creates objects only when they are missing, so calling init again after recycler reloads
        // the bitmap and reuses the animators.
        if(mLipsBitmap == null){
            mLipsBitmap = createBitmap(R.mipmap.gift_lips, 0.6f, 0.6f);
        }

        if(mEnterAnimator == null){
            // Drawn scale grows from 0.6 to 2, overshooting a little before it settles.
            mEnterAnimator = ValueAnimator.ofFloat(0.3f, 1f);
            mEnterAnimator.setInterpolator(new OvershootInterpolator());
            mEnterAnimator.setDuration(800);
            mEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (float) animation.getAnimatedValue();
                }
            });
        }


        if(mExitAnimator == null){
            mExitAnimator = ValueAnimator.ofFloat(1f, 0.3f);
            mExitAnimator.setEvaluator(new FloatEvaluator());
            mExitAnimator.setInterpolator(new AccelerateInterpolator());
            mExitAnimator.setDuration(800);
            // Holds the full-size lips for 1.5 s after the enter animator before shrinking back to
            // 0.6.
            mExitAnimator.setStartDelay(1500);
            mExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (float) animation.getAnimatedValue();
                }
            });
        }

        // A new set each time, because onAnimationEnd clears the field.
        animatorSet = new AnimatorSet();
        animatorSet.addListener(this);
    }

    @Override
    public void start() {
        scale = 0.5f;
        final AnimatorSet set = animatorSet;
        // The listener is removed during cancel, because cancelling would otherwise run
        // onAnimationEnd, which recycles the bitmap and clears the set being restarted.
        if(set.isRunning()){
            set.removeListener(this);
            set.cancel();
            set.addListener(this);
        }
        set.play(mEnterAnimator).before(mExitAnimator);
        set.start();
    }


    @Override
    public void recycler() {
        if(animatorSet != null && animatorSet.isRunning())
            animatorSet.cancel();

        if(mLipsBitmap != null){
            recycleBitmap(mLipsBitmap);
            mLipsBitmap = null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Cleared before recycler, so recycler skips the cancel step.
        animatorSet = null;
        recycler();
        if(mAnimEndListener != null){
            mAnimEndListener.onAnimEnd();
        }
    }
}
