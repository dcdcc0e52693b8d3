/*
 * Plays a one-shot gold gift animation across the full screen. One image falls from above the top
 * edge while a second slides down to the bottom and narrows horizontally, and then three star
 * overlays flash in turn over the fallen image. Sizes come from the screen rather than the view's
 * measured size, and init decodes every bitmap once. Value animators write offsets and a scale
 * into fields and call invalidate, and onDraw reads those fields. When the whole set ends, the
 * bitmaps are recycled and the inherited stop listener is told, so another startAnimator needs
 * fresh bitmaps, and init runs only from the constructors.
 */
package com.teldero.main.view.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoScreenUtils;

public class TelderoGoldView extends TelderoAnimatorView {

    private Paint paintAll;
    private int viewWidth;
    private int viewHeight;

    private Bitmap bitmapMajor1;
    private Bitmap bitmapMajor2;
    private Bitmap bitmapStar1;
    private Bitmap bitmapStar2;
    private Bitmap bitmapStar3;

    /**
     * The star listener raises each star flag and the next onDraw clears it, so a star appears
     * only on frames that follow an update inside its time window.
     */
    private boolean showStar1 = false;
    private boolean showStar2 = false;
    private boolean showStar3 = false;

    /**
     * Top edge of each main image in pixels. The first one starts one and a half image heights
     * above the screen, so it enters from out of view.
     */
    private int translationMajor1Y;
    private int translationMajor2Y;
    /**
     * Horizontal scale of the second image, animated from 1 down to 0.8.
     */
    private float scaleMajor2X;

    private AnimatorSet animatorSet;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Scales only horizontally, about the screen's bottom-right corner, so as scaleMajor2X
        // drops to 0.8 the second image narrows toward the right edge. save/restore keeps this
        // scale off the draws that follow.
        canvas.scale(scaleMajor2X, 1, viewWidth, viewHeight);
        canvas.drawBitmap(bitmapMajor2, (viewWidth - bitmapMajor2.getWidth()) / 2, translationMajor2Y, paintAll);
        canvas.restore();
        // Drawn after the second image so the falling one stays on top where the two overlap.
        canvas.drawBitmap(bitmapMajor1, (viewWidth - bitmapMajor1.getWidth()) / 2, translationMajor1Y, paintAll);

        if (showStar1) {
            showStar1 = false;
            // Star overlays use the first image's centred x and current y, so they follow it as it
            // falls. Clearing the flag here means a star stays visible only while updates keep
            // setting it.
            canvas.drawBitmap(bitmapStar1, (viewWidth - bitmapMajor1.getWidth()) / 2, translationMajor1Y, paintAll);
        }
        if (showStar2) {
            showStar2 = false;
            canvas.drawBitmap(bitmapStar2, (viewWidth - bitmapMajor1.getWidth()) / 2, translationMajor1Y, paintAll);
        }
        if (showStar3) {
            showStar3 = false;
            canvas.drawBitmap(bitmapStar3, (viewWidth - bitmapMajor1.getWidth()) / 2, translationMajor1Y, paintAll);
        }
    }

    public TelderoGoldView(Context context) {
        super(context);
        init(context);
    }

    public TelderoGoldView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TelderoGoldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The scale animation appears in both calls. The three 2250 ms animations start together, and
     * the 750 ms star animation starts only when the scale one ends, so the set runs about 3000
     * ms. Each call builds a new set.
     */
    public void startAnimator() {
        animatorSet = new AnimatorSet();
        Animator major1TranslationYAnimator = getMajor1TranslationYAnimator(2250);
        Animator major2TranslationYAnimator = getMajor2TranslationYAnimator(2250);
        Animator major2ScaleXAnimator = getMajor2ScaleXAnimator(2250);
        Animator starDrawableAnimator = getStarDrawableAnimator(750);
        animatorSet.playTogether(major1TranslationYAnimator, major2TranslationYAnimator, major2ScaleXAnimator);
        animatorSet.playSequentially(major2ScaleXAnimator, starDrawableAnimator);
        animatorSet.addListener(new AnimatorStopListener());
        animatorSet.start();
    }

    private void init(Context context) {
        paintAll = new Paint();
        viewWidth = TelderoScreenUtils.getScreenWidth(context);
        viewHeight = TelderoScreenUtils.getScreenHeight(context);
        bitmapMajor1 = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_gold_major_1);
        bitmapMajor2 = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_gold_major_2);
        bitmapStar1 = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_gold_star_1);
        bitmapStar2 = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_gold_star_2);
        bitmapStar3 = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_gold_star_3);
        // Starting offsets equal the first animated values, so a frame drawn before any update
        // shows the same layout.
        translationMajor1Y = -bitmapMajor1.getHeight() * 3 / 2;
        translationMajor2Y = 0;
        scaleMajor2X = 1;
    }

    private Animator getMajor1TranslationYAnimator(int duration) {
        // The end y is viewHeight - h1 - h2 + 50. With h1 = 100 and h2 = 200 on a 1920 px screen,
        // the first image stops at y 1670 with its bottom at 1770, which is 50 px below the second
        // image's resting top of 1720, so the two overlap.
        ValueAnimator animator = ValueAnimator.ofInt(-bitmapMajor1.getHeight() * 3 / 2, viewHeight - bitmapMajor1.getHeight() - bitmapMajor2.getHeight() + 50);
        animator.addUpdateListener(new Major1TranslationYUpdateListener());
        // The accelerate interpolator makes the image fall faster as it goes.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(duration);
        return animator;
    }

    private Animator getMajor2TranslationYAnimator(int duration) {
        // Ends with the image's bottom edge on the screen's bottom edge.
        ValueAnimator animator = ValueAnimator.ofInt(0, viewHeight - bitmapMajor2.getHeight());
        animator.addUpdateListener(new Major2TranslationYUpdateListener());
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(duration);
        return animator;
    }

    private Animator getMajor2ScaleXAnimator(int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0.8f);
        animator.addUpdateListener(new Major2ScaleXUpdateListener());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        return animator;
    }

    private Animator getStarDrawableAnimator(int duration) {
        // The value runs linearly from 0 to duration over duration ms, so it equals elapsed play
        // time in ms, and the window checks compare it directly.
        ValueAnimator animator = ValueAnimator.ofInt(0, duration);
        animator.addUpdateListener(new StarDrawableUpdateListener(duration));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        return animator;
    }

    private class Major1TranslationYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            translationMajor1Y = (int) animation.getAnimatedValue();
            invalidate();
        }
    }

    private class Major2TranslationYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            translationMajor2Y = (int) animation.getAnimatedValue();
            invalidate();
        }
    }

    private class Major2ScaleXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            scaleMajor2X = (float) animation.getAnimatedValue();
            invalidate();
        }
    }

    private class StarDrawableUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private int duration;

        public StarDrawableUpdateListener(int duration) {
            this.duration = duration;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int currentPlayTime = (int) animation.getAnimatedValue();
            // The three windows are disjoint, so each update sets at most one flag.
            if (isShowStar1(currentPlayTime)) {
                showStar1 = true;
                invalidate();
            }
            if (isShowStar2(currentPlayTime)) {
                showStar2 = true;
                invalidate();
            }
            if (isShowStar3(currentPlayTime)) {
                showStar3 = true;
                invalidate();
            }
        }

        private boolean isShowStar1(int currentPlayTime) {
            // Integer division applies here. With duration 750, duration / 12 is 62, so star 1
            // shows for values 63..185, star 2 for 311..433 and star 3 for 559..681, with gaps
            // between them.
            return currentPlayTime > duration / 12 && currentPlayTime < duration / 12 * 3;
        }

        private boolean isShowStar2(int currentPlayTime) {
            return currentPlayTime > duration / 12 * 5 && currentPlayTime < duration / 12 * 7;
        }

        private boolean isShowStar3(int currentPlayTime) {
            return currentPlayTime > duration / 12 * 9 && currentPlayTime < duration / 12 * 11;
        }
    }

    private class AnimatorStopListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Recycles the five bitmaps first and then notifies the inherited
            // animatorStopListener.
            recycleBitmap();
            animatorStopListener.onAnimatorStop();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * The null and isRecycled checks mean each bitmap is recycled at most once, even if this runs
     * again.
     */
    private void recycleBitmap() {
        if (bitmapMajor1 != null && !bitmapMajor1.isRecycled()) {
            bitmapMajor1.recycle();
        }
        if (bitmapMajor2 != null && !bitmapMajor2.isRecycled()) {
            bitmapMajor2.recycle();
        }
        if (bitmapStar1 != null && !bitmapStar1.isRecycled()) {
            bitmapStar1.recycle();
        }
        if (bitmapStar2 != null && !bitmapStar2.isRecycled()) {
            bitmapStar2.recycle();
        }
        if (bitmapStar3 != null && !bitmapStar3.isRecycled()) {
            bitmapStar3.recycle();
        }
    }
}
