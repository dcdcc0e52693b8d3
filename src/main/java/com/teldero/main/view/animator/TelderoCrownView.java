/*
 * Grows a crown with its background in from the view centre, then blinks a series of star bitmaps
 * beside it, and releases everything when done. init() loads the bitmaps and builds the two
 * animators, and start() chains crownAnim before starAnim1 in one AnimatorSet. The animators write
 * scale and alpha, and the star animator's repeat listener advances curRepeatCount. draw() reads
 * all three to render each frame before invalidating again. When the set ends, onAnimationEnd
 * drops the set, recycles and nulls the bitmaps and notifies mAnimEndListener.
 */
package com.teldero.main.view.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.teldero.jiuyuanke.R;

/**
 * 皇冠飞入效果
 */
public class TelderoCrownView extends TelderoBaseGiftView {

    private Bitmap mCrownBitmap, mStarBitmap1, mStarBitmap2, mStarBitmap3, mCrownBackground;
    private ValueAnimator starAnim1, crownAnim;
    /**
     * Star opacity in 0..1, turned into the paint's 0..255 alpha in draw().
     */
    private float alpha = 0F;
    /**
     * Crown scale, which starts small and is raised to 1 by crownAnim.
     */
    private float scale = 0.3F;
    private AnimatorSet animatorSet;

    private Paint mPaint;

    public TelderoCrownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TelderoCrownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoCrownView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        Log.i("ads", "init-start");
        // Bitmaps are loaded only when null, which holds after recycler() because it nulls every
        // field.
        if (mCrownBitmap == null) {
            mCrownBitmap = createBitmap(R.mipmap.gift_crown);
        }
        if (mCrownBackground == null) {
            mCrownBackground = createBitmap(R.mipmap.teldero_gift_bg_crown);
        }
        if (mStarBitmap1 == null) {
            mStarBitmap1 = createBitmap(R.mipmap.gift_crown_star1);
        }
        if (mStarBitmap2 == null) {
            mStarBitmap2 = createBitmap(R.mipmap.gift_crown_star2);
        }
        if (mStarBitmap3 == null) {
            mStarBitmap3 = createBitmap(R.mipmap.gift_crown_star3);
        }
        if (starAnim1 == null) {
            // Each 1000 ms cycle fades a star in and out (0→1→0); repeat count 4 gives five
            // cycles, 5000 ms in all.
            starAnim1 = ValueAnimator.ofFloat(0F, 1F, 0F);
            starAnim1.setEvaluator(new FloatEvaluator());
            starAnim1.setInterpolator(new LinearInterpolator());
            starAnim1.setDuration(1000);
            starAnim1.setRepeatCount(4);
            starAnim1.setRepeatMode(ValueAnimator.RESTART);
            starAnim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    alpha = (float) valueAnimator.getAnimatedValue();
                }
            });
            starAnim1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // Runs at each restart, so the counter steps from 1 to 5 across the five
                    // cycles and picks which star draw() shows.
                    curRepeatCount++;
                }
            });
        }

        if (crownAnim == null) {
            // OvershootInterpolator carries the scale briefly past 1 before it settles, over 1500
            // ms.
            crownAnim = ValueAnimator.ofFloat(0.3F, 1F);
            crownAnim.setEvaluator(new FloatEvaluator());
            crownAnim.setInterpolator(new OvershootInterpolator());
            crownAnim.setDuration(1500);
            crownAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    scale = (float) valueAnimator.getAnimatedValue();
                }
            });
        }
        // A fresh set is made on each init(), and the view listens to it so that onAnimationEnd
        // fires.
        animatorSet = new AnimatorSet();
        animatorSet.addListener(this);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setAlpha((int) (alpha * 255));

        Log.i("ads", "init-end");
    }

    /**
     * Set to 1 by start() and incremented on each star repeat, reaching 5 in the last cycle.
     */
    private int curRepeatCount = 1;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mCrownBitmap != null && mStarBitmap1 != null
                && mStarBitmap2 != null && mStarBitmap3 != null && mCrownBackground != null) {
            // Centre offsets are computed from unscaled sizes; canvas.scale around the view centre
            // then shrinks or grows the bitmaps in place.
            int crownLeft = (getWidth() - mCrownBitmap.getWidth()) / 2;
            int crownTop = (getHeight() - mCrownBitmap.getHeight()) / 2;
            canvas.save();
            canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
            // The background is drawn first, so the crown shows on top of it.
            canvas.drawBitmap(mCrownBackground, (getWidth() - mCrownBackground.getWidth()) / 2, (getHeight() - mCrownBackground.getHeight()) / 2, null);
            canvas.drawBitmap(mCrownBitmap, crownLeft, crownTop, null);
            canvas.restore();
            // For example, alpha 0.5 gives paint alpha 127. The stars are drawn after restore(),
            // so they are not scaled with the crown.
            mPaint.setAlpha((int) (alpha * 255));
            // Cycles 1 and 3 show star3 30 px left of and 40 px above centre, cycle 2 shows star2
            // at x −90 and 30 px below centre, cycle 4 shows star1 centred, and cycle 5 shows no
            // star.
            if (curRepeatCount == 1 || curRepeatCount == 3) {
                canvas.drawBitmap(mStarBitmap3, (getWidth() - mStarBitmap3.getWidth() - 60) / 2, (getHeight() - mStarBitmap3.getHeight() - 80) / 2, mPaint);
            } else if (curRepeatCount == 2) {
                canvas.drawBitmap(mStarBitmap2, -90F, (getHeight() - mStarBitmap2.getHeight() + 60) / 2, mPaint);
            } else if (curRepeatCount == 4) {
                canvas.drawBitmap(mStarBitmap1, (getWidth() - mStarBitmap1.getWidth()) / 2, (getHeight() - mStarBitmap1.getHeight()) / 2, mPaint);
            }
        }
        // Keeps redrawing every frame to follow the animated values.
        invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animatorSet = null;
        // Clearing the set first lets recycler() go straight to releasing the bitmaps.
        recycler();
        if (mAnimEndListener != null) {
            mAnimEndListener.onAnimEnd();
        }
    }

    @Override
    public void start() {
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (animatorSet == null) {
            init();
        }
        // Without this reset, a replay would begin with the counter already past the last star
        // case.
        curRepeatCount = 1;
        // The crown grows first, and the stars start only after its 1500 ms end, giving 6500 ms in
        // total.
        animatorSet.play(crownAnim).before(starAnim1);
        animatorSet.start();
    }

    @Override
    public void recycler() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        recycleBitmap(mCrownBitmap);
        recycleBitmap(mCrownBackground);
        recycleBitmap(mStarBitmap1);
        recycleBitmap(mStarBitmap2);
        recycleBitmap(mStarBitmap3);
        // Nulling the fields makes draw() skip all drawing through its null check, and makes
        // init() reload the bitmaps.
        mCrownBitmap = mCrownBackground = mStarBitmap1 = mStarBitmap2 = mStarBitmap3 = null;
    }
}
