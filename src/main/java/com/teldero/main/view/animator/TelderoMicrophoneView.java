/*
 * Plays a three-second gift animation in which a centred microphone bitmap and its backdrop fade
 * in and out, with two star bitmaps flashed during fixed time windows. startAnimator runs an alpha
 * animator and a timing animator together. Their update listeners write the shared fields
 * alphaAll, showStar1 and showStar2 and call invalidate, and onDraw reads those fields to paint
 * each frame. init must decode all four bitmaps before the first draw. When the set ends, the
 * bitmaps are recycled and the inherited animatorStopListener is told the animation stopped.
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
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoScreenUtils;

/**
 * 话筒礼物动画
 */
public class TelderoMicrophoneView extends TelderoAnimatorView {

    private Paint paintAll;

    private Bitmap bitmapMajor, bitmapBackground, bitmapStar1, bitmapStar2;

    /**
     * Screen width and height taken in init, not the measured view size; onDraw centres every
     * bitmap against these values.
     */
    private int viewWidth, viewHeight;

    /**
     * Paint alpha for every bitmap, from 0 to 255, written by AllAlphaUpdateListener on each frame
     * of the fade.
     */
    private int alphaAll = 0;

    private AnimatorSet animatorSet;

    /**
     * One-frame flags: StarDrawableUpdateListener sets them and onDraw clears them as it draws, so
     * a star appears only on frames that follow an update inside its time window.
     */
    private boolean showStar1 = false, showStar2 = false;

    public TelderoMicrophoneView(Context context) {
        super(context);
        init(context);
    }

    public TelderoMicrophoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TelderoMicrophoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stars share this paint and alpha, so they fade with the microphone. Each bitmap is
        // centred with integer division; for example, a 300 px wide bitmap on a 1080 px wide
        // screen is drawn at x = 390.
        paintAll.setAlpha(alphaAll);
        canvas.drawBitmap(bitmapBackground, (viewWidth - bitmapBackground.getWidth()) / 2, (viewHeight - bitmapBackground.getHeight()) / 2, paintAll);
        canvas.drawBitmap(bitmapMajor, (viewWidth - bitmapMajor.getWidth()) / 2, (viewHeight - bitmapMajor.getHeight()) / 2, paintAll);

        if (showStar1) {
            showStar1 = false;
            canvas.drawBitmap(bitmapStar1, (viewWidth - bitmapStar1.getWidth()) / 2, (viewHeight - bitmapStar1.getHeight()) / 2, paintAll);
        }
        if (showStar2) {
            showStar2 = false;
            canvas.drawBitmap(bitmapStar2, (viewWidth - bitmapStar2.getWidth()) / 2, (viewHeight - bitmapStar2.getHeight()) / 2, paintAll);
        }
    }

    public void startAnimator() {
        animatorSet = new AnimatorSet();
        Animator animatorAll = getAllAlphaAnimator(3000);
        Animator animatorStar = getStarDrawableAnimator(3000);
        animatorSet.playTogether(animatorAll, animatorStar);
        // Gives both children the same 3000 ms, so the fade and the star timing run on one clock.
        animatorSet.setDuration(3000);
        animatorSet.addListener(new AnimatorStopListener());
        animatorSet.start();
    }

    private void init(Context context) {
        paintAll = new Paint();
        // 计算控件的宽高
        viewWidth = TelderoScreenUtils.getScreenWidth(context);
        viewHeight = TelderoScreenUtils.getScreenHeight(context);

        bitmapMajor = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_microphone_major);
        bitmapBackground = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_microphone_background);
        bitmapStar1 = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_microphone_star_1);
        bitmapStar2 = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_microphone_star_2);
    }

    // 礼物整体显隐
    private Animator getAllAlphaAnimator(int duration) {
        // Linear 0 → 255 → 0: over 3000 ms alpha peaks at 255 at 1500 ms and is about 127 at 750
        // ms and at 2250 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, 255, 0);
        animator.addUpdateListener(new AllAlphaUpdateListener());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        return animator;
    }

    // 延迟绘制星星
    private Animator getStarDrawableAnimator(int duration) {
        // Running linearly from 0 to duration over duration ms, the animated value equals the
        // elapsed milliseconds.
        ValueAnimator animator = ValueAnimator.ofInt(0, duration);
        animator.addUpdateListener(new StarDrawableUpdateListener(duration));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Each bitmap is checked for null and for prior recycling, so a repeated call recycles nothing
     * twice.
     */
    private void recycleBitmap() {
        if (bitmapMajor != null && !bitmapMajor.isRecycled()) {
            bitmapMajor.recycle();
        }
        if (bitmapBackground != null && !bitmapBackground.isRecycled()) {
            bitmapBackground.recycle();
        }
        if (bitmapStar1 != null && !bitmapStar1.isRecycled()) {
            bitmapStar1.recycle();
        }
        if (bitmapStar2 != null && !bitmapStar2.isRecycled()) {
            bitmapStar2.recycle();
        }

    }

    // 整体显隐的监听器
    private class AllAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            alphaAll = (Integer) animation.getAnimatedValue();
            invalidate();
        }
    }

    // 星星显示的监听器
    private class StarDrawableUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private int duration;

        public StarDrawableUpdateListener(int duration) {
            this.duration = duration;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Both checks read the same value. Outside both windows no flag is set, and onDraw
            // draws no star that frame.
            if (isShowStar1((Integer) animation.getAnimatedValue())) {
                showStar1 = true;
                invalidate();
            }

            if (isShowStar2((Integer) animation.getAnimatedValue())) {
                showStar2 = true;
                invalidate();
            }
        }

        private boolean isShowStar1(int ratio) {
            // With duration 3000, duration / 8 is 375, so star 1 shows for values strictly between
            // 375 and 1125, and star 2 between 1875 and 2625. Integer division truncates when
            // duration is not a multiple of 8.
            return ratio > (duration / 8) && ratio < (duration / 8 * 3);
        }

        private boolean isShowStar2(int ratio) {
            return ratio > (duration / 8 * 5) && ratio < (duration / 8 * 7);
        }
    }

    // 动画停止后的监听器
    private class AnimatorStopListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Recycles all four bitmaps before notifying, so this view cannot be drawn again
            // unless the bitmaps are decoded anew.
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
}
