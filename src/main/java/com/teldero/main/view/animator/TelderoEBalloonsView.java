/*
 * Animates a gift effect in which eight balloon bitmaps drift along curves that
 * TelderoBezierEvaluator computes from a start, end and control point, while each grows toward
 * full size. init loads the bitmaps and an empty balloon list. The first draw that finds the list
 * empty builds the balloons from the view's width and height. Each balloon gets an AnimatorSet of
 * a path animator and a scale animator, which write into that balloon's EBalloon state. draw
 * repaints from that state and requests the next frame. start schedules run after six seconds; run
 * cancels running animators, releases the bitmaps and notifies the end listener if one is set.
 */
package com.teldero.main.view.animator;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoBezierEvaluator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 气球
 */

public class TelderoEBalloonsView extends TelderoBaseGiftView implements Runnable {

    /**
     * An empty list is the signal for draw to build the balloons. Each element's position and
     * scale are changed by its own animators and read by draw.
     */
    private List<EBalloon> mEBalloonsList;

    /**
     * There is one bitmap per balloon type, 1 to 8, and drawEBalloon picks by type. Each is
     * decoded only while null, so calling init after recycler loads them again.
     */
    private Bitmap balloonBitmap1; // 气球
    private Bitmap balloonBitmap2;
    private Bitmap balloonBitmap3;
    private Bitmap balloonBitmap4;
    private Bitmap balloonBitmap5;
    private Bitmap balloonBitmap6;
    private Bitmap balloonBitmap7;
    private Bitmap balloonBitmap8;

    /**
     * One matrix is shared by all balloons. It is reset before each balloon so transforms never
     * accumulate across balloons or frames.
     */
    private Matrix matrix;

    private Paint mPaint;
    private Path mPath;

    private Point startPoint1;
    private Point endPoint1;
    private Point controlPoint1;

    public TelderoEBalloonsView(Context context) {
        super(context);
    }

    public TelderoEBalloonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoEBalloonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // A fresh empty list here makes the next draw create a new set of balloons.
        mEBalloonsList = new ArrayList<>();

        if (balloonBitmap1 == null)
            balloonBitmap1 = createBitmap(R.mipmap.teldero_gift_balloons_1);
        if (balloonBitmap2 == null)
            balloonBitmap2 = createBitmap(R.mipmap.teldero_gift_balloons_2);
        if (balloonBitmap3 == null)
            balloonBitmap3 = createBitmap(R.mipmap.teldero_gift_balloons_3);
        if (balloonBitmap4 == null)
            balloonBitmap4 = createBitmap(R.mipmap.teldero_gift_balloons_4);
        if (balloonBitmap5 == null)
            balloonBitmap5 = createBitmap(R.mipmap.teldero_gift_balloons_5);
        if (balloonBitmap6 == null)
            balloonBitmap6 = createBitmap(R.mipmap.teldero_gift_balloons_6);
        if (balloonBitmap7 == null)
            balloonBitmap7 = createBitmap(R.mipmap.teldero_gift_balloons_7);
        if (balloonBitmap8 == null)
            balloonBitmap8 = createBitmap(R.mipmap.teldero_gift_balloons_8);

        mPaint = new Paint();
        mPaint.setStrokeWidth(15);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);

        matrix = new Matrix();

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Balloons are built here rather than in init so that their paths use the width and height
        // the view has when it draws.
        if (mEBalloonsList != null && mEBalloonsList.size() == 0)
            createBalloons();

        canvas.save();
        for (EBalloon eBalloons : mEBalloonsList) {
            if (matrix == null)
                break;
            matrix.reset();
            // Scale is applied before translate, so the bitmap shrinks about its own top-left
            // corner and that corner lands on curPoint. For example, at scale 0.5 and curPoint
            // (300, 800), a 200px-wide bitmap is drawn 100px wide starting at (300, 800).
            matrix.postScale(eBalloons.scale, eBalloons.scale);
            matrix.postTranslate(eBalloons.curPoint.x, eBalloons.curPoint.y);
            drawEBalloon(canvas, matrix, eBalloons.type);
        }

        // The animators only write positions and never invalidate, so this unconditional request
        // is what keeps frames coming.
        invalidate();
    }

    /**
     * A type outside 1 to 8 matches no case, and that balloon is simply not drawn.
     */
    private void drawEBalloon(Canvas canvas, Matrix matrix, int type) {
        switch (type) {
            case 1:
                canvas.drawBitmap(balloonBitmap1, matrix, null);
                break;
            case 2:
                canvas.drawBitmap(balloonBitmap2, matrix, null);
                break;
            case 3:
                canvas.drawBitmap(balloonBitmap3, matrix, null);
                break;
            case 4:
                canvas.drawBitmap(balloonBitmap4, matrix, null);
                break;
            case 5:
                canvas.drawBitmap(balloonBitmap5, matrix, null);
                break;
            case 6:
                canvas.drawBitmap(balloonBitmap6, matrix, null);
                break;
            case 7:
                canvas.drawBitmap(balloonBitmap7, matrix, null);
                break;
            case 8:
                canvas.drawBitmap(balloonBitmap8, matrix, null);
                break;
        }
    }

    /**
     * Every point is a fraction of the view size. For w=1080 and h=1920, the first balloon starts
     * at (900, 1920), heads for (720, minus its bitmap height) so it leaves the top completely,
     * and bends toward the control point (540, 1129). The last two balloons pass duration 0, which
     * makeBalloon turns into 3000 ms. The fourth and sixth pass a curPoint that differs from their
     * start, and they sit there until their delayed path animator first updates.
     */
    private void createBalloons() {

        // If an exception is thrown, no further balloons are created, but those already added keep
        // animating.
        try {

            int w = getWidth();
            int h = getHeight();

            // 左
            // 第1个气球
            makeBalloon(new Point((int) ((float) w / 1.2f), h),
                    new Point((int) ((float) w / 1.5f), -balloonBitmap3.getHeight()),
                    new Point(w / 2, (int) ((float) h / 1.7f)),
                    new Point((int) ((float) w / 1.2f), h),
                    0.5f,
                    3,
                    3200);

            // 第2个气球
            makeBalloon(new Point((int) ((float) w / 1.3f), h),
                    new Point((int) ((float) w / 1.9f), -balloonBitmap4.getHeight()),
                    new Point((int) ((float) w / 2.5f), (int) ((float) h / 1.7f)),
                    new Point((int) ((float) w / 1.3f), h),
                    0.6f,
                    4,
                    3500);

            // 第3个气球
            makeBalloon(new Point(w - 50, h),
                    new Point((int) ((float) w / 1.2f), -balloonBitmap5.getHeight()),
                    new Point((int) ((float) w / 1.3f), (int) ((float) h / 1.7f)),
                    new Point(w - 50, h),
                    0.4f,
                    5,
                    3500);

            // 第4个气球
            makeBalloon(new Point((int) ((float) w / 1.2f), h),
                    new Point((int) ((float) w / 2.5f), -balloonBitmap6.getHeight()),
                    new Point((int) ((float) w / 3f), (int) ((float) h / 1.7f)),
                    new Point(w - 100, h),
                    0.3f,
                    6,
                    3400);

            // 第5个气球
            makeBalloon(new Point((int) ((float) w / 1.3f), h),
                    new Point((int) ((float) w / 1.9f), -balloonBitmap7.getHeight()),
                    new Point((int) ((float) w / 2.5f), (int) ((float) h / 1.7f)),
                    new Point((int) ((float) w / 1.3f), h),
                    0.4f,
                    7,
                    3600);

            // 第6个气球
            makeBalloon(new Point((int) ((float) w / 1.2f), h),
                    new Point(-balloonBitmap8.getWidth(), (int) ((float) h / 2f)),
                    new Point((int) ((float) w / 1.5f), (int) ((float) h / 1.3f)),
                    new Point((int) ((float) w / 4f), h),
                    0.4f,
                    8,
                    3500);

            // 右
            // 第1个气球
            makeBalloon(new Point(w, h - 200),
                    new Point((int) ((float) w / 6f), -balloonBitmap1.getHeight()),
                    new Point(-100, (int) ((float) h / 1.7f)),
                    new Point(w, h - 200),
                    0.3f,
                    1,
                    0);

            // 第2个气球
            makeBalloon(new Point(w, h),
                    new Point(-100, -balloonBitmap2.getHeight()),
                    new Point(-400, (int) ((float) h / 1.7f)),
                    new Point(w, h),
                    0.5f,
                    2,
                    0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makeBalloon(Point startPoint, Point endPoint, Point controlPoint, Point curPoint, float scale, int type, long duration) {
        final EBalloon eBalloon = new EBalloon(startPoint, endPoint, controlPoint, curPoint, scale, type);

        ValueAnimator bezierValueAnimator = ValueAnimator.ofObject(new TelderoBezierEvaluator(eBalloon.controlPoint), eBalloon.startPoint, eBalloon.endPoint);
        bezierValueAnimator.setEvaluator(new TelderoBezierEvaluator(controlPoint));
        // A duration of 0 stands for the 3000 ms default.
        bezierValueAnimator.setDuration(duration == 0 ? 3000 : duration);
        // The delay is between 100 and 599 ms, drawn independently of the scale delay, so motion
        // and growth begin at different moments.
        bezierValueAnimator.setStartDelay(new Random().nextInt(500) + 100);
        bezierValueAnimator.setInterpolator(new AccelerateInterpolator());
        bezierValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The evaluator's point is copied into the existing curPoint object, so draw
                // always reads the same instance.
                Point pointTemp = (Point) animation.getAnimatedValue();
                eBalloon.curPoint.x = pointTemp.x;
                eBalloon.curPoint.y = pointTemp.y;
            }
        });

        // Growth always lasts 3500 ms whatever the path duration. With a 3200 ms path, the balloon
        // can still be growing after it reaches its end point.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(eBalloon.scale, 1f);
        scaleAnimator.setDuration(3500);
        scaleAnimator.setStartDelay(new Random().nextInt(500) + 100);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                eBalloon.scale = scale;
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The set is kept on the balloon so that recycler can cancel it.
        eBalloon.animatorSet = animatorSet;
        mEBalloonsList.add(eBalloon);
        animatorSet.playTogether(bezierValueAnimator, scaleAnimator);
        animatorSet.start();
    }

    @Override
    public void start() {
        // Six seconds is longer than the longest path (3600 ms) or growth (3500 ms) plus the
        // largest delay (599 ms), so every balloon has finished before teardown.
        postDelayed(this, 6000); // 6秒
    }

    @Override
    public void recycler() {
        // Removing the pending callback means that calling recycler before the six seconds are up
        // stops run from firing afterwards.
        removeCallbacks(this);
        for (EBalloon eBalloon : mEBalloonsList) {
            // Only sets that are still running are cancelled; finished ones need nothing.
            if (eBalloon.animatorSet != null && eBalloon.animatorSet.isRunning()) {
                eBalloon.animatorSet.cancel();
            }
        }
        // Each bitmap field is nulled after recycling, so the null checks in init decode it again.
        recycleBitmap(balloonBitmap1);
        balloonBitmap1 = null;
        recycleBitmap(balloonBitmap2);
        balloonBitmap2 = null;
        recycleBitmap(balloonBitmap3);
        balloonBitmap3 = null;
        recycleBitmap(balloonBitmap4);
        balloonBitmap4 = null;
        recycleBitmap(balloonBitmap5);
        balloonBitmap5 = null;
        recycleBitmap(balloonBitmap6);
        balloonBitmap6 = null;
        recycleBitmap(balloonBitmap7);
        balloonBitmap7 = null;
        recycleBitmap(balloonBitmap8);
        balloonBitmap8 = null;
    }

    @Override
    public void run() {
        recycler();
        if (mAnimEndListener != null)
            mAnimEndListener.onAnimEnd();
    }

    /**
     * Holds one balloon's mutable state. Its update listeners write curPoint and scale, and draw
     * reads them.
     */
    class EBalloon {
        Point startPoint;
        Point endPoint;
        Point controlPoint;
        Point curPoint;
        float scale;
        int type;

        AnimatorSet animatorSet;

        public EBalloon() {
        }

        public EBalloon(Point startPoint, Point endPoint, Point controlPoint, Point curPoint, float scale, int type) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.controlPoint = controlPoint;
            this.curPoint = curPoint;
            this.scale = scale;
            this.type = type;
        }
    }

}
