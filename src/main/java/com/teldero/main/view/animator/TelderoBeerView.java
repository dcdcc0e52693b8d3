/*
 * Plays a full-screen gift animation in which two bitmaps slide toward each other, then swing back
 * apart while tilting in opposite directions as three light bitmaps flash one after another. init,
 * run from every constructor, loads all bitmaps and sets the starting X offsets from the screen
 * size. startAnimator builds an AnimatorSet whose update listeners write the shared position,
 * rotation and ray-flag fields and call invalidate, and onDraw reads those fields on each frame.
 * When the set ends the bitmaps are recycled and the parent's stop listener is notified; since
 * init only runs at construction, the bitmaps are not reloaded for a later run.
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
import android.view.animation.LinearInterpolator;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoScreenUtils;

public class TelderoBeerView extends TelderoAnimatorView {
    /**
     * Filled from the screen size, not from the measured view size, and used for every centering
     * and offset calculation in this class.
     */
    private int viewWidth;
    private int viewHeight;

    //主体 1
    private Bitmap bitmapMajor1;
    /**
     * Left edge in pixels of bitmap 1, written by its translation listener and read by onDraw.
     */
    private int translationMajor1X;
    /**
     * Tilt in whole degrees, animated from 0 to -15 in the second phase; rotationMajor2 goes from
     * 0 to 15.
     */
    private int rotationMajor1 = 0;

    //主体 2
    private Bitmap bitmapMajor2;
    private int translationMajor2X;
    private int rotationMajor2 = 0;

    //背景
    private Bitmap bitmapBackground;

    //背景光 1
    private Bitmap bitmapRay1;

    //背景光 2
    private Bitmap bitmapRay2;

    //背景光 3
    private Bitmap bitmapRay3;

    //展示光背景
    private boolean showRay1 = false;
    /**
     * Ray flags are one-shot: the ray listener sets them and onDraw clears each one as it draws
     * that ray.
     */
    private boolean showRay2 = false;
    private boolean showRay3 = false;

    private Paint paintAll;
    private AnimatorSet animatorSet;

    public TelderoBeerView(Context context) {
        super(context);
        init(context);
    }

    public TelderoBeerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TelderoBeerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is centered using the screen dimensions.
        canvas.drawBitmap(bitmapBackground, (viewWidth - bitmapBackground.getWidth()) / 2, (viewHeight - bitmapBackground.getHeight()) / 2, paintAll);
        canvas.save();
        // Rotates about the bitmap's horizontal middle at 15 px below the vertical center,
        // matching the +15 offset used to draw it, so the bitmap tilts in place; save/restore
        // keeps the rotation from reaching later draws.
        canvas.rotate(rotationMajor1, translationMajor1X + bitmapMajor1.getWidth() / 2, viewHeight / 2 + 15);
        canvas.drawBitmap(bitmapMajor1, translationMajor1X, (viewHeight - bitmapMajor1.getHeight()) / 2 + 15, paintAll);
        canvas.restore();
        canvas.save();
        // Same as bitmap 1, but placed and pivoted 15 px above center, so the two bitmaps sit
        // slightly staggered.
        canvas.rotate(rotationMajor2, translationMajor2X + bitmapMajor2.getWidth() / 2, viewHeight / 2 - 15);
        canvas.drawBitmap(bitmapMajor2, translationMajor2X, (viewHeight - bitmapMajor2.getHeight()) / 2 - 15, paintAll);
        canvas.restore();
        // Clearing the flag here means a ray appears only on frames that follow an update inside
        // its time window; once updates leave the window, the next frame drops the ray.
        if (showRay1) {
            showRay1 = false;
            canvas.drawBitmap(bitmapRay1, (viewWidth - bitmapRay1.getWidth()) / 2, (viewHeight - bitmapRay1.getHeight()) / 2, paintAll);
        }
        if (showRay2) {
            showRay2 = false;
            canvas.drawBitmap(bitmapRay2, (viewWidth - bitmapRay2.getWidth()) / 2, (viewHeight - bitmapRay2.getHeight()) / 2, paintAll);
        }
        if (showRay3) {
            showRay3 = false;
            canvas.drawBitmap(bitmapRay3, (viewWidth - bitmapRay3.getWidth()) / 2, (viewHeight - bitmapRay3.getHeight()) / 2, paintAll);
        }
    }

    public void startAnimator() {
        animatorSet = new AnimatorSet();

        // Phase one (1875 ms) moves both bitmaps inward so their overlap grows from 25 px to a
        // quarter of each width. For example, with a screen width of 1080 and both widths 200,
        // bitmap 1 goes from 352 to 390 and bitmap 2 from 527 to 490.
        Animator major1TranslationXAnimator1 = getMajor1TranslationXAnimator(1875, (viewWidth - bitmapMajor1.getWidth() - bitmapMajor2.getWidth() + 25) / 2,
                (viewWidth - bitmapMajor1.getWidth() - bitmapMajor2.getWidth() + bitmapMajor1.getWidth() / 4 + bitmapMajor2.getWidth() / 4) / 2);
        Animator major2TranslationXAnimator1 = getMajor2TranslationXAnimator(1875, (viewWidth + bitmapMajor1.getWidth() - bitmapMajor2.getWidth() - 25) / 2,
                (viewWidth + bitmapMajor1.getWidth() - bitmapMajor2.getWidth() - bitmapMajor1.getWidth() / 4 - bitmapMajor2.getWidth() / 4) / 2);


        // The rotations and the ray flashes last 1125 ms, the same as the phase-two translations,
        // so they begin and end together.
        Animator major1RotationAnimator = getMajor1RotationAnimator(1125);
        Animator major2RotationAnimator = getMajor2RotationAnimator(1125);

        Animator rayDrawableAnimator = getRayDrawableAnimator(1125);

        // Phase two moves the bitmaps back out to an overlap of about 50 px. With the same
        // numbers, bitmap 1 goes from 390 to 365 and bitmap 2 from 490 to 515.
        Animator major1TranslationXAnimator = getMajor1TranslationXAnimator(1125, (viewWidth - bitmapMajor1.getWidth() - bitmapMajor2.getWidth() + bitmapMajor1.getWidth() / 4 + bitmapMajor2.getWidth() / 4) / 2,
                (viewWidth - bitmapMajor1.getWidth() - bitmapMajor2.getWidth() + 50) / 2);
        Animator major2TranslationXAnimator = getMajor2TranslationXAnimator(1125, (viewWidth + bitmapMajor1.getWidth() - bitmapMajor2.getWidth() - bitmapMajor1.getWidth() / 4 - bitmapMajor2.getWidth() / 4) / 2,
                (viewWidth + bitmapMajor1.getWidth() - bitmapMajor2.getWidth() - 50) / 2);


        // The two playTogether calls tie each phase's animators to one another, and
        // playSequentially puts bitmap 1's phase-two move after its phase-one move. Through those
        // ties the whole second group starts when phase one ends, giving about 3000 ms in total.
        animatorSet.playTogether(major1TranslationXAnimator1, major2TranslationXAnimator1);
        animatorSet.playTogether(major1TranslationXAnimator, major2TranslationXAnimator, major1RotationAnimator, major2RotationAnimator, rayDrawableAnimator);
        animatorSet.playSequentially(major1TranslationXAnimator1, major1TranslationXAnimator);
        // The end of the whole set triggers bitmap recycling and the stop callback.
        animatorSet.addListener(new AnimatorStopListener());
        animatorSet.start();
    }

    private void init(Context context) {
        paintAll = new Paint();
        viewWidth = TelderoScreenUtils.getScreenWidth(context);
        viewHeight = TelderoScreenUtils.getScreenHeight(context);
        bitmapMajor1 = BitmapFactory.decodeResource(getResources(), R.mipmap.teldero_gift_beer_major_1);
        bitmapMajor2 = BitmapFactory.decodeResource(getResources(), R.mipmap.teldero_gift_beer_major_2);
        bitmapBackground = BitmapFactory.decodeResource(getResources(), R.mipmap.teldero_gift_beer_background);
        bitmapRay1 = BitmapFactory.decodeResource(getResources(), R.mipmap.teldero_gift_beer_ray_1);
        bitmapRay2 = BitmapFactory.decodeResource(getResources(), R.mipmap.teldero_gift_beer_ray_2);
        bitmapRay3 = BitmapFactory.decodeResource(getResources(), R.mipmap.teldero_gift_beer_ray_3);
        // Start offsets make the bitmaps meet at the center with a 25 px overlap. Example: width
        // 1080, both bitmaps 200 wide gives x1 = 705/2 = 352 and x2 = 1055/2 = 527, so bitmap 1's
        // right edge (552) overlaps bitmap 2 by 25 px. These equal the phase-one start values.
        translationMajor1X = (viewWidth - bitmapMajor1.getWidth() - bitmapMajor2.getWidth() + 25) / 2;
        translationMajor2X = (viewWidth + bitmapMajor1.getWidth() - bitmapMajor2.getWidth() - 25) / 2;
    }

    private Animator getRayDrawableAnimator(int duration) {
        // Animating from 0 to duration with a linear interpolator makes each value roughly the
        // elapsed milliseconds, which the ray windows are measured against.
        ValueAnimator rayDrawableAnimator = ValueAnimator.ofInt(0, duration);
        rayDrawableAnimator.addUpdateListener(new RayDrawableUpdateListener(duration));
        rayDrawableAnimator.setInterpolator(new LinearInterpolator());
        rayDrawableAnimator.setDuration(duration);
        return rayDrawableAnimator;
    }

    private Animator getMajor1TranslationXAnimator(int duration, int form, int to) {
        ValueAnimator major1TranslationXAnimator = ValueAnimator.ofInt(form, to);
        major1TranslationXAnimator.addUpdateListener(new Major1TranslationXUpdateListener());
        major1TranslationXAnimator.setInterpolator(new LinearInterpolator());
        major1TranslationXAnimator.setDuration(duration);
        return major1TranslationXAnimator;
    }

    private Animator getMajor2TranslationXAnimator(int duration, int form, int to) {
        ValueAnimator major2TranslationXAnimator = ValueAnimator.ofInt(form, to);
        major2TranslationXAnimator.addUpdateListener(new Major2TranslationXUpdateListener());
        major2TranslationXAnimator.setInterpolator(new LinearInterpolator());
        major2TranslationXAnimator.setDuration(duration);
        return major2TranslationXAnimator;
    }

    private Animator getMajor1RotationAnimator(int duration) {
        // Negative degrees tilt bitmap 1 counterclockwise, away from bitmap 2, which turns to +15.
        ValueAnimator major1RotationUpdateListener = ValueAnimator.ofInt(0, -15);
        major1RotationUpdateListener.addUpdateListener(new Major1RotationUpdateListener());
        major1RotationUpdateListener.setInterpolator(new LinearInterpolator());
        major1RotationUpdateListener.setDuration(duration);
        return major1RotationUpdateListener;
    }

    private Animator getMajor2RotationAnimator(int duration) {
        ValueAnimator major2RotationUpdateListener = ValueAnimator.ofInt(0, 15);
        major2RotationUpdateListener.addUpdateListener(new Major2RotationUpdateListener());
        major2RotationUpdateListener.setInterpolator(new LinearInterpolator());
        major2RotationUpdateListener.setDuration(duration);
        return major2RotationUpdateListener;
    }

    /**
     * The null and isRecycled checks make repeated calls harmless.
     */
    private void recycleBitmap() {
        if (bitmapMajor1 != null && !bitmapMajor1.isRecycled()) {
            bitmapMajor1.recycle();
        }
        if (bitmapMajor2 != null && !bitmapMajor2.isRecycled()) {
            bitmapMajor2.recycle();
        }
        if (bitmapBackground != null && !bitmapBackground.isRecycled()) {
            bitmapBackground.recycle();
        }
        if (bitmapRay1 != null && !bitmapRay1.isRecycled()) {
            bitmapRay1.recycle();
        }
        if (bitmapRay2 != null && !bitmapRay2.isRecycled()) {
            bitmapRay2.recycle();
        }
        if (bitmapRay3 != null && !bitmapRay3.isRecycled()) {
            bitmapRay3.recycle();
        }
    }

    /**
     * Each listener below copies the animated int into one shared field and calls invalidate so
     * onDraw repaints with it.
     */
    private class Major1TranslationXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            translationMajor1X = (int) animation.getAnimatedValue();
            invalidate();
        }
    }

    private class Major2TranslationXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            translationMajor2X = (int) animation.getAnimatedValue();
            invalidate();
        }
    }

    private class Major2RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            rotationMajor2 = (int) animation.getAnimatedValue();
            invalidate();
        }
    }

    private class Major1RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            rotationMajor1 = (int) animation.getAnimatedValue();
            invalidate();
        }
    }

    /**
     * Turns the elapsed value into three flash windows. With duration 1125, duration/12 is 93
     * under integer division, so ray 1 shows for values in (93, 279), ray 2 in (465, 651) and ray
     * 3 in (837, 1023), with gaps between them.
     */
    private class RayDrawableUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private int duration;

        public RayDrawableUpdateListener(int duration) {
            this.duration = duration;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (isShowRay1((int) animation.getAnimatedValue())) {
                showRay1 = true;
                invalidate();
            }
            if (isShowRay2((int) animation.getAnimatedValue())) {
                showRay2 = true;
                invalidate();
            }
            if (isShowRay3((int) animation.getAnimatedValue())) {
                showRay3 = true;
                invalidate();
            }
        }

        private boolean isShowRay1(int value) {
            // The bounds are exclusive, so the exact boundary values do not set the flag.
            if (value > duration / 12 && value < (duration / 12) * 3) {
                return true;
            }
            return false;
        }

        private boolean isShowRay2(int value) {
            if (value > duration / 12 * 5 && value < (duration / 12) * 7) {
                return true;
            }
            return false;
        }

        private boolean isShowRay3(int value) {
            if (value > duration / 12 * 9 && value < (duration / 12) * 11) {
                return true;
            }
            return false;
        }
    }

    private class AnimatorStopListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The bitmaps are recycled before the callback is notified.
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
