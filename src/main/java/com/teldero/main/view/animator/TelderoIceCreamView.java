/*
 * Draws an animated gift: a centered ice cream bitmap that fades in and grows with an overshoot,
 * then reverses, surrounded by a cloud of twinkling star bitmaps. init loads the bitmaps and
 * builds two value animators whose listeners only write the shared scale and alpha fields. start
 * plays both animators together. draw reads those fields on every frame and calls invalidate, so
 * it keeps redrawing. Each star owns its own fade-in animator, and when one ends a replacement is
 * made while the ice cream bitmap is still loaded.
 */
package com.teldero.main.view.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

import com.teldero.jiuyuanke.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TelderoIceCreamView extends TelderoBaseGiftView implements Runnable {


    /**
     * Paint for the ice cream only; draw copies the animated alpha into it each frame, while the
     * separate star paint takes each star's own alpha.
     */
    private Paint mPaint;
    private Bitmap iceCreamBitmap, dotBitmap1, dotBitmap2, dotBitmap3;
    /**
     * Each runs 2500 ms and repeats once in reverse, so a full cycle lasts 5000 ms: scale goes 0.3
     * to 1.0 and back, alpha 0 to 255 and back.
     */
    private ValueAnimator iceCreamScaleAnim, iceCreamAlphaAnim;
    /**
     * Plays both animators together and reports its end to this view; it is set to null when the
     * animation ends, so init has to run again before another start.
     */
    private AnimatorSet animatorSet;

    /** 缩放系数值 */
    private float scale = 0.3f;
    /** alpha */
    private int alpha = 50;
    /**
     * 是否是第一次
     */
    private boolean isFirst = true;

    /** 冰淇淋星星list */
    private List<Dots> dotsList;

    /** 星星画笔 */
    private Paint paint = new Paint();
    /**
     * Reused for every star on every frame: reset, scaled by the star's factor, then moved to its
     * position, so scaling never shifts the placement.
     */
    private Matrix matrix = new Matrix();

    public TelderoIceCreamView(Context context) {
        super(context);
    }

    public TelderoIceCreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoIceCreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // A fresh list and set are made on each init, but bitmaps and animators are only built
        // while still null, so a later init keeps the existing ones.
        this.dotsList = new ArrayList<>();
        animatorSet = new AnimatorSet();
        animatorSet.addListener(this);
        if (iceCreamBitmap == null) {
            iceCreamBitmap = createBitmap(R.mipmap.gift_ice_cream);
        }
        if (dotBitmap1 == null) {
            dotBitmap1 = createBitmap(R.mipmap.gift_ice_dot1);
        }
        if (dotBitmap2 == null) {
            dotBitmap2 = createBitmap(R.mipmap.gift_ice_dot2);
        }
        if (dotBitmap3 == null) {
            dotBitmap3 = createBitmap(R.mipmap.gift_ice_dot3);
        }
        if (iceCreamScaleAnim == null) {
            iceCreamScaleAnim = ValueAnimator.ofFloat(0.3f, 1.0f);
            iceCreamScaleAnim.setDuration(2500L);
            iceCreamScaleAnim.setRepeatCount(1);
            iceCreamScaleAnim.setInterpolator(new OvershootInterpolator());
            iceCreamScaleAnim.setRepeatMode(ValueAnimator.REVERSE);
            iceCreamScaleAnim.setEvaluator(new FloatEvaluator());
            iceCreamScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (float) animation.getAnimatedValue();
                }
            });
        }
        if (iceCreamAlphaAnim == null) {
            iceCreamAlphaAnim = ValueAnimator.ofInt(0, 255);
            iceCreamAlphaAnim.setDuration(2500L);
            iceCreamAlphaAnim.setRepeatCount(1);
            iceCreamAlphaAnim.setRepeatMode(ValueAnimator.REVERSE);
            iceCreamAlphaAnim.setEvaluator(new IntEvaluator());
            iceCreamAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alpha = (int) animation.getAnimatedValue();
                }
            });
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Until the bitmap is loaded nothing is drawn, but invalidate keeps requesting frames so
        // drawing starts once it exists.
        if (iceCreamBitmap == null) {
            invalidate();
            return;
        }
        mPaint.setAlpha(alpha);
        // The first frame with a loaded bitmap seeds the stars, which needs both the view size and
        // the ice cream size.
        if (dotsList == null || dotsList.size() == 0)
            resetDots();
        // Stars and ice cream share one scale about the view centre: with scale running from 0.3
        // to 1.0, the drawing grows from 0.6 to 2 times its size, briefly more while overshooting.
        canvas.save();
        //缩放
        canvas.scale(2 * scale, 2 * scale, getWidth() / 2, getHeight() / 2);
        //三种闪烁星星
        for (Dots star : dotsList) {
            paint.setAlpha(star.alpha);
            matrix.reset();
            matrix.postScale(star.scale, star.scale);
            matrix.postTranslate(star.x, star.y);
            if (star.dotType == 1) {
                canvas.drawBitmap(dotBitmap1, matrix, paint);
            } else if (star.dotType == 2) {
                canvas.drawBitmap(dotBitmap2, matrix, paint);
            } else {
                canvas.drawBitmap(dotBitmap3, matrix, paint);
            }
        }
        //冰淇淋
        canvas.drawBitmap(iceCreamBitmap, (getWidth() - iceCreamBitmap.getWidth()) / 2, (getHeight() - iceCreamBitmap.getHeight()) / 2, mPaint);
        canvas.restore();
        // The animator listeners never invalidate, so this request is what keeps the latest scale,
        // alpha and star values on screen.
        invalidate();
    }

    @Override
    public void start() {
        if (animatorSet.isRunning()) animatorSet.cancel();
        // Alpha and scale share the same duration and reverse repeat, so they peak and return
        // together.
        animatorSet.playTogether(iceCreamAlphaAnim, iceCreamScaleAnim);
        animatorSet.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Stops the repeating run callback before recycling, so resetDots is not posted again
        // against a null ice cream bitmap.
        removeCallbacks(this);
        animatorSet = null;
        recycler();
        if (mAnimEndListener != null) mAnimEndListener.onAnimEnd();
    }

    /**
     * 动画结束
     */
    @Override
    protected void onAnimationEnd() {
        // Ends the same way as the listener callback: the set is dropped, resources are recycled
        // and the end listener, if set, is told.
        super.onAnimationEnd();
        animatorSet = null;
        recycler();
        if (mAnimEndListener != null) mAnimEndListener.onAnimEnd();
    }


    @Override
    public void recycler() {
        if (animatorSet != null && animatorSet.isRunning()) animatorSet.cancel();
        recycleBitmap(iceCreamBitmap);
        // Bitmaps are nulled before the star animators are cancelled, so each star's end listener
        // sees no ice cream bitmap and makes no replacement.
        iceCreamBitmap = null;
        recycleBitmap(dotBitmap1);
        recycleBitmap(dotBitmap2);
        recycleBitmap(dotBitmap3);
        dotBitmap1 = null;
        dotBitmap2 = null;
        dotBitmap3 = null;
        synchronized (dotsList) {
            for (Dots star : dotsList) {
                if (star.valueAnimator != null && star.valueAnimator.isRunning())
                    star.valueAnimator.cancel();
            }
            dotsList.clear();
        }
    }

    private void resetDots() {
        // Indices 0 to 29 get type 1, 30 to 59 type 2 and 60 to 89 type 3, so the three kinds
        // start in equal thirds.
        for (int i = 0; i < 90; i++) {
            makeStar(i);
        }
    }

    /**
     * The parameter only picks the star type; each star starts fully transparent.
     */
    private void makeStar(int alpha) {
        // Example: a 1080 wide view and a 300 wide bitmap give initWidth 780 / 2.8 = 278, so x
        // falls between 278 and 278 + 449 = 727.
        int initWidth = (int) ((getWidth() - iceCreamBitmap.getWidth()) / 2.8f);
        int initHeight = (int) ((getHeight() - iceCreamBitmap.getHeight()) / 2.5f);
        int width = new Random().nextInt((int) (iceCreamBitmap.getWidth() * 1.5f)) + initWidth;
        int height = new Random().nextInt((int) (iceCreamBitmap.getHeight() * 1.2f)) + initHeight;
        final Dots star;
        // The first matching range wins: below 30 gives type 1, 30 to 59 type 2, 60 and above type
        // 3; the scale is random from 0 up to 1.
        if (alpha < 30) {
            star = new Dots(width, height, new Random().nextFloat(), 0, 1);//第一种
        } else if (20 <= alpha && alpha < 60) {
            star = new Dots(width, height, new Random().nextFloat(), 0, 2);//第二种
        } else {
            star = new Dots(width, height, new Random().nextFloat(), 0, 3);//第三种
        }
        // Each star fades in over 600 ms after a random delay of 10 to 809 ms, so the stars
        // twinkle out of step.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 255);
        valueAnimator.setDuration(300 * 2);
        valueAnimator.setStartDelay(new Random().nextInt(800) + 10);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                star.alpha = (int) animation.getAnimatedValue();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A finished star is swapped for one with a random type index 0 to 99, keeping the
                // count steady while the ice cream is loaded.
                if (iceCreamBitmap != null) {
                    dotsList.remove(star);
                    makeStar(new Random().nextInt(100));
                }
            }
        });
        star.valueAnimator = valueAnimator;
        dotsList.add(star);
        valueAnimator.start();
    }

    @Override
    public void run() {
        // Each call adds another 90 stars and posts itself again one second later, until
        // onAnimationEnd removes the callback.
        resetDots();
        postDelayed(this, 1000);
    }

    /**
     * One star's position, scale, current alpha and type, plus the animator that writes its alpha.
     */
    class Dots {
        int y;
        int x;
        /**
         * 类型
         */
        int dotType;
        /**
         * 系数
         */
        float scale;
        /**
         * 透明度
         */
        int alpha;
        /**
         * 星星动画
         */
        ValueAnimator valueAnimator;

        public Dots(int x, int y, float scale, int alpha, int dotType) {
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.alpha = alpha;
            this.dotType = dotType;
        }

        public Dots() {
        }
    }
}
