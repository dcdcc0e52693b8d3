/*
 * Plays a car gift effect: the car flies in from near the top right toward the screen centre while
 * growing from nothing to full size, pauses, then slides diagonally down-left off screen, with a
 * cycling exhaust puff and star sparkles drawn around it. init() loads the bitmaps and builds the
 * animators, and start() runs the gas, travel and scale animators together in one AnimatorSet. The
 * travel animator writes curPoint and the scale animator writes scale, and draw() reads both each
 * frame. When travel ends without being cancelled, a separate move-out animator takes over
 * positioning through newX/newY. When the set ends, the bitmaps are recycled and the end listener
 * is notified.
 */
package com.teldero.main.view.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoBezierEvaluator;
import com.teldero.main.util.TelderoScreenUtils;

import java.util.ArrayList;

public class TelderoCarView extends TelderoBaseGiftView {

    /**
     * The six exhaust frames in play order, indexed by gasIndex.
     */
    private ArrayList<Bitmap> bitmapArray;
    private Bitmap carBitmap, gasBitmap1, gasBitmap2, gasBitmap3, gasBitmap4, gasBitmap5, gasBitmap6;
    private Bitmap starBitmap1, starBitmap2, starBitmap3, starBitmap4;
    private ValueAnimator mGasAnim, carTransAnim, carScaleAnim;
    private AnimatorSet animatorSet;
    private Paint mPaint;
    private Path path;
    private Point curPoint, startPoint, controlPoint, endPoint;
    /**
     * draw() advances gasIndex once frameCount passes 8, so each exhaust frame stays for 10 draw
     * calls.
     */
    int gasIndex = 0;
    int frameCount = 0;
    private int curGasIndex = 0;
    /**
     * Holds 0.3 only until carScaleAnim's first update, which rewrites it within 0..1.
     */
    private float scale = 0.3f;
    /**
     * -1 in both is the sentinel for "move-out not started", which makes draw() position the car
     * from curPoint.
     */
    private float newX = -1;
    private float newY = -1;
    /**
     * Landing spot of the fly-in and origin of the move-out.
     */
    private int endX, endY;

    public TelderoCarView(Context context) {
        super(context);
    }

    public TelderoCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        animatorSet = new AnimatorSet();
        animatorSet.addListener(this);
        bitmapArray = new ArrayList<>();
        // A new play starts on the fly-in path, not where the last move-out left the car.
        newX = newY = -1;

        // Only missing or recycled bitmaps are decoded, so a re-init after recycler() restores
        // what was released.
        if (carBitmap == null || carBitmap.isRecycled()) {
            carBitmap = createBitmap(R.mipmap.teldero_gift_car);
        }
        if (gasBitmap1 == null || gasBitmap1.isRecycled()) {
            gasBitmap1 = createBitmap(R.mipmap.gift_gas1);
        }
        if (gasBitmap2 == null || gasBitmap2.isRecycled()) {
            gasBitmap2 = createBitmap(R.mipmap.gift_gas2);
        }
        if (gasBitmap3 == null || gasBitmap3.isRecycled()) {
            gasBitmap3 = createBitmap(R.mipmap.gift_gas3);
        }
        if (gasBitmap4 == null || gasBitmap4.isRecycled()) {
            gasBitmap4 = createBitmap(R.mipmap.gift_gas4);
        }
        if (gasBitmap5 == null || gasBitmap5.isRecycled()) {
            gasBitmap5 = createBitmap(R.mipmap.gift_gas5);
        }
        if (gasBitmap6 == null || gasBitmap6.isRecycled()) {
            gasBitmap6 = createBitmap(R.mipmap.gift_gas6);
        }
        if (starBitmap1 == null || starBitmap1.isRecycled()) {
            starBitmap1 = createBitmap(R.mipmap.teldero_gift_car_light1);
        }
        if (starBitmap2 == null || starBitmap2.isRecycled()) {
            starBitmap2 = createBitmap(R.mipmap.teldero_gift_car_light2);
        }
        if (starBitmap3 == null || starBitmap3.isRecycled()) {
            starBitmap3 = createBitmap(R.mipmap.teldero_gift_car_light3);
        }
        if (starBitmap4 == null || starBitmap4.isRecycled()) {
            starBitmap4 = createBitmap(R.mipmap.teldero_gift_car_light4);
        }

        bitmapArray.add(gasBitmap1);
        bitmapArray.add(gasBitmap2);
        bitmapArray.add(gasBitmap3);
        bitmapArray.add(gasBitmap4);
        bitmapArray.add(gasBitmap5);
        bitmapArray.add(gasBitmap6);

        // Built once and reused; 11 runs of 500 ms give 5500 ms, the longest child, so the set
        // ends only after the move-out (1500 travel + 2000 delay + 1500 slide = 5000 ms) has
        // finished.
        if (mGasAnim == null) {
            mGasAnim = ValueAnimator.ofInt(0, 120);
            mGasAnim.setInterpolator(new LinearInterpolator());
            mGasAnim.setEvaluator(new IntEvaluator());
            mGasAnim.setDuration(500);
            mGasAnim.setRepeatCount(10);
            mGasAnim.setRepeatMode(ValueAnimator.RESTART);
            mGasAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    curGasIndex = (int) animation.getAnimatedValue();
                }
            });
        }

        // Initial draw position, used until carTransAnim's first update.
        curPoint = new Point(TelderoScreenUtils.getScreenWidth(getContext()) / 2, 100);
        startPoint = new Point((int) (TelderoScreenUtils.getScreenWidth(getContext()) / 1.3f), 100);
        // E.g. a 1080x1920 screen gives start (830, 100) and control (981, 128).
        controlPoint = new Point((int) (TelderoScreenUtils.getScreenWidth(getContext()) / 1.1f), TelderoScreenUtils.getScreenHeight(getContext()) / 15);
        // Centres the car horizontally at full scale: 1080 wide with a 400 px car gives endX 340;
        // endY is a third of the height, 640 for 1920.
        endX = (TelderoScreenUtils.getScreenWidth(getContext()) - carBitmap.getWidth()) / 2;
        endY = TelderoScreenUtils.getScreenHeight(getContext()) / 3;
        endPoint = new Point(endX, endY);
        path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        path.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);
        mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(15);
        mPaint.setStyle(Paint.Style.STROKE);
        // Built only on the first init and reused by later plays.
        if (carTransAnim == null) {
            carTransAnim = ValueAnimator.ofObject(new TelderoBezierEvaluator(controlPoint), startPoint, endPoint);
            carTransAnim.setDuration(1500);
            carTransAnim.setInterpolator(new AccelerateInterpolator());
            carTransAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point point = (Point) animation.getAnimatedValue();
                    curPoint.x = point.x;
                    curPoint.y = point.y;
                }
            });
            carTransAnim.addListener(new AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after a cancel too; this flag stops a cancelled
                // fly-in from starting the move-out, and it is reset on each start because the
                // listener is reused.
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                    cancelled = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!cancelled) {
                        moveOut();
                    }
                }
            });
        }

        if (carScaleAnim == null) {
            // Same duration and interpolator as the travel, so the car reaches full size as it
            // reaches endPoint.
            carScaleAnim = ValueAnimator.ofFloat(0f, 1f);
            carScaleAnim.setDuration(1500);
            carScaleAnim.setInterpolator(new AccelerateInterpolator());
            carScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (float) animation.getAnimatedValue();
                }
            });
        }
    }

    private void moveOut() {
        // Equals (endX + car width) * √2; with endX 340 and width 400 that is about 1046.5, so
        // both offsets end at 740 and the car's left edge lands at x = -400.
        float dis = (float) Math.sqrt(Math.pow((endX + carBitmap.getWidth()), 2) + Math.pow((endX + carBitmap.getWidth()), 2));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, dis);
        valueAnimator.setDuration(1500);
        // Keeps the car parked at endPoint for 2 s after it lands.
        valueAnimator.setStartDelay(2000);
        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Splits the distance into equal 45° parts; at value 0 the translate below gives
                // exactly (endX, endY), so the hand-over from the fly-in has no jump.
                newX = (float) (value * Math.cos(Math.toRadians(45)));
                newY = (float) (value * Math.sin(Math.toRadians(45)));
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        if (newX != -1 && newY != -1) {
            canvas.translate(endX - newX, endY + newY);
        } else {
            canvas.translate(curPoint.x, curPoint.y);
        }
        // Scales about (0, 20), the car bitmap's top-left corner, so the car grows out from its
        // drawn position.
        canvas.scale(scale, scale, 0f, 20f);
        canvas.drawBitmap(bitmapArray.get(gasIndex), carBitmap.getWidth() / 2 + 140, 30, null);
        // frameCount runs 0..9; on the draw that sees 9 it resets and the exhaust frame advances,
        // wrapping after the sixth.
        if (frameCount > 8) {
            frameCount = 0;
            gasIndex++;
            if (gasIndex >= bitmapArray.size()) {
                gasIndex = 0;
            }
        } else {
            frameCount++;
        }
        canvas.drawBitmap(carBitmap, 0, 20, null);
        canvas.drawBitmap(starBitmap1, -70, 0, null);
        canvas.drawBitmap(starBitmap4, carBitmap.getWidth() / 3, carBitmap.getWidth() / 4, null);
        canvas.drawBitmap(starBitmap2, carBitmap.getWidth() / 2.5f, -70, null);
        canvas.drawBitmap(starBitmap3, carBitmap.getWidth() / 1.5f, -70, null);
        // starBitmap3 is drawn twice, at two offsets.
        canvas.drawBitmap(starBitmap3, carBitmap.getWidth() / 2.2f, -100, null);
        canvas.restore();
        // Requests the next frame every time, so the view keeps redrawing for as long as it is
        // drawn.
        invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animatorSet = null;
        recycler();
        if (mAnimEndListener != null) {
            mAnimEndListener.onAnimEnd();
        }
    }

    @Override
    public void start() {
        // Replaying while running cancels the set, which fires onAnimationEnd and recycles
        // everything, so init() must rebuild the set and bitmaps before playing again.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
            init();
        }
        if (carTransAnim == null || mGasAnim == null || carScaleAnim == null) {
            return;
        }
        // Called on the set that init() created; the move-out animator is not part of it.
        animatorSet.playTogether(mGasAnim, carTransAnim, carScaleAnim);
        animatorSet.start();
    }

    @Override
    public void recycler() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        recycleBitmap(carBitmap);
        recycleBitmap(gasBitmap1);
        recycleBitmap(gasBitmap2);
        recycleBitmap(gasBitmap3);
        recycleBitmap(gasBitmap4);
        recycleBitmap(gasBitmap5);
        recycleBitmap(gasBitmap6);
        recycleBitmap(starBitmap1);
        recycleBitmap(starBitmap2);
        recycleBitmap(starBitmap3);
        recycleBitmap(starBitmap4);

    }
}
