/*
 * Flies three balloon bitmaps up the screen on their own curves while pulsing their size, and
 * clears itself away when the run ends. init() derives every curve point from fractions of the
 * screen size, loads the bitmaps and builds the animators. start() plays the position and scale
 * animators together in one AnimatorSet. The animators only write into shared fields (the three
 * current points and scale), and draw() reads those fields to place each bitmap, then invalidates
 * to keep redrawing. When the set ends, onAnimationEnd drops the set, recycles the bitmaps and
 * notifies mAnimEndListener, so init() must run again before another start().
 */
package com.teldero.main.view.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoScreenUtils;

/**
 * 彩色气球
 */
public class TelderoColorfulBalloonView extends TelderoBaseGiftView {

    private Paint mPaint, mTestPaint;
    private ValueAnimator mLeftAnimator, mRightAnimator, mMiddleAnimator, mScaleAnimator;
    private Path mRightPath, mLeftPath, mMiddlePath;
    private PathMeasure mRightMeasure, mMiddleMeasure;
    private float[] mRightPointF = new float[2];
    private float[] mMiddlePointF = new float[2];

    /**
     * Each Cur point is the live position an animator writes and draw() reads; the Start, Control
     * and End points fix the curves and are rebuilt on every init().
     */
    private Point mLeftStartPoint, mLeftEndPoint, mLeftControlPoint, mLeftCurPoint;
    private Point mRightStartPoint, mRightControlPoint, mRightControlPoint2, mRightEndPoint1, mRightEndPoint2, mRightCurPoint;
    private Point mMiddleEndPoint1, mMiddleEndPoint2, mMiddleStartPoint, mMiddleControlPoint, mMiddleControlPoint2, mMiddleCurPoint;
    /**
     * Size factor shared by all three balloons; it holds 0.7 until the scale animator first
     * updates it, then moves between 0.8 and 1.
     */
    private float scale = 0.7F;

    private Bitmap mLeftBitmap, mRightBitmap, mMiddleBitmap;
    //图片矩阵
    private Matrix mRightMatrix = new Matrix(), mLeftMatrix = new Matrix(), mMiddleMatrix = new Matrix();
    /**
     * Built anew by each init() and set to null by onAnimationEnd.
     */
    private AnimatorSet animatorSet;

    public TelderoColorfulBalloonView(Context context) {
        super(context);
    }

    public TelderoColorfulBalloonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TelderoColorfulBalloonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void init() {
        // The view listens to its own set so onAnimationEnd can release resources and notify
        // mAnimEndListener.
        animatorSet = new AnimatorSet();
        animatorSet.addListener(this);

        int screenWidth = TelderoScreenUtils.getScreenWidth(getContext());
        int screenHeight = TelderoScreenUtils.getScreenHeight(getContext());

        int leftStartX = 10;//左图的起始点坐标
        // Coordinates are integer fractions of the screen; e.g. on a 1080×1920 screen the left
        // balloon starts at (10, 1476), since 1920 / 1.3 ≈ 1476.9 truncates to 1476.
        int leftStartY = (int) (screenHeight / 1.3);
        mLeftCurPoint = new Point(leftStartX, leftStartY);
        mLeftStartPoint = new Point(leftStartX, leftStartY);

        int leftControlX = (int) (screenWidth / 2.5);
        int leftControlY = (int) (screenHeight / 2.5);
        mLeftControlPoint = new Point(leftControlX, leftControlY);

        int leftEndX = (int) (screenWidth / 5.2F);
        int leftEndY = screenHeight / 9;
        mLeftEndPoint = new Point(leftEndX, leftEndY);

        // The right curve is two quadratic segments joined at mRightEndPoint1; on 1080×1920 it
        // starts at (900, 1280) and ends at (720, 101).
        int rightStartX = (int) (screenWidth / 1.2);
        int rightStartY = (int) (screenHeight / 1.5);
        mRightCurPoint = new Point(rightStartX, rightStartY);
        mRightStartPoint = new Point(rightStartX, rightStartY);

        int rightControlX = (int) (screenWidth / 1.5);
        int rightControlY = (int) (screenHeight / 1.8);
        mRightControlPoint = new Point(rightControlX, rightControlY);

        int rightEndX1 = (int) (screenWidth / 1.3);
        int rightEndY1 = leftControlY;
        mRightEndPoint1 = new Point(rightEndX1, rightEndY1);

        int rightControlX2 = rightStartX;
        int rightControlY2 = screenHeight / 5;
        mRightControlPoint2 = new Point(rightControlX2, rightControlY2);


        int rightEndX2 = rightControlX;
        int rightEndY2 = screenHeight / 19;
        mRightEndPoint2 = new Point(rightEndX2, rightEndY2);


        // The middle curve starts at the right control x and the left start height, and also has
        // two segments, ending near the top at screenHeight / 12.
        int middleStartX = rightControlX;
        int middleStartY = leftStartY;
        mMiddleCurPoint = new Point(middleStartX, middleStartY);
        mMiddleStartPoint = new Point(middleStartX, middleStartY);


        int middleControlX = (int) (screenWidth / 3F);
        int middleControlY = rightControlY;
        mMiddleControlPoint = new Point(middleControlX, middleControlY);

        int middleEndX1 = (int) (screenWidth / 1.8F);
        int middleEndY1 = (int) (screenHeight / 2.6);
        mMiddleEndPoint1 = new Point(middleEndX1, middleEndY1);

        int middleControlX2 = (int) (screenWidth / 1.3F);
        int middleControlY2 = screenHeight / 6;
        mMiddleControlPoint2 = new Point(middleControlX2, middleControlY2);

        int middleEndX2 = (int) (screenWidth / 2.2F);
        int middleEndY2 = screenHeight / 12;
        mMiddleEndPoint2 = new Point(middleEndX2, middleEndY2);


        // Bitmaps are reloaded when missing or already recycled, because recycler() recycles them
        // but keeps the references.
        if (mRightBitmap == null || mRightBitmap.isRecycled()) {
            mRightBitmap = createBitmap(R.mipmap.teldero_img_balloon_top, 0.8F, 0.8F);
        }
        if (mLeftBitmap == null || mLeftBitmap.isRecycled()) {
            mLeftBitmap = createBitmap(R.mipmap.teldero_img_balloon_middle, 0.7F, 0.7F);
        }
        if (mMiddleBitmap == null || mMiddleBitmap.isRecycled()) {
            mMiddleBitmap = createBitmap(R.mipmap.teldero_img_balloon_bottom);
        }

        if (mScaleAnimator == null) {
            // Repeat count 3 with REVERSE gives four 800 ms passes, 0.8→1→0.8→1→0.8, so the pulse
            // lasts 3200 ms and finishes at 0.8, well inside the 5000 ms flights.
            mScaleAnimator = ValueAnimator.ofFloat(0.8F, 1F);
            mScaleAnimator.setDuration(800);
            mScaleAnimator.setRepeatCount(3);//循环三次
            mScaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mScaleAnimator.setInterpolator(new LinearInterpolator());
            mScaleAnimator.setEvaluator(new FloatEvaluator());
            mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    scale = (float) valueAnimator.getAnimatedValue();
                }
            });
        }

        // Animators are created only on the first init(); later calls reuse them along with the
        // start, end and control points captured here.
        if (mLeftAnimator == null) {
            // The left balloon is driven by BezierEvaluator rather than a PathMeasure, so it
            // advances evenly in the curve parameter t, not in distance along the curve.
            mLeftAnimator = ValueAnimator.ofObject(new BezierEvaluator(mLeftControlPoint), mLeftStartPoint, mLeftEndPoint);
            mLeftAnimator.setDuration(5000);
            mLeftAnimator.setInterpolator(new LinearInterpolator());
            mLeftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Point curPoint = (Point) valueAnimator.getAnimatedValue();

                    // Copies the coordinates into the field's point instead of keeping the
                    // evaluator's new Point.
                    mLeftCurPoint.x = curPoint.x;
                    mLeftCurPoint.y = curPoint.y;
                }
            });
        }

        mLeftPath = new Path();
        mLeftPath.moveTo(mLeftStartPoint.x, mLeftStartPoint.y);
        mLeftPath.quadTo(mLeftControlPoint.x, mLeftControlPoint.y, mLeftEndPoint.x, mLeftEndPoint.y);


        mRightPath = new Path();
        mRightPath.moveTo(mRightStartPoint.x, mRightStartPoint.y);
        mRightPath.quadTo(mRightControlPoint.x, mRightControlPoint.y, mRightEndPoint1.x, mRightEndPoint1.y);
        mRightPath.quadTo(mRightControlPoint2.x, mRightControlPoint2.y, mRightEndPoint2.x, mRightEndPoint2.y);

        // forceClosed is false, so the measured length covers only the open two-segment curve.
        mRightMeasure = new PathMeasure(mRightPath, false);

        if (mRightAnimator == null) {
            // Animates a distance along the path from 0 to its full length, and the listener turns
            // each distance into a point. Because the listener reads the mRightMeasure field, it
            // follows the measure rebuilt by each init(), while this 0-to-length range is fixed
            // when the animator is first created.
            mRightAnimator = ValueAnimator.ofFloat(0, mRightMeasure.getLength());
            mRightAnimator.setDuration(5000);
            mRightAnimator.setInterpolator(new LinearInterpolator());
            mRightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (Float) valueAnimator.getAnimatedValue();
                    // getPosTan writes x and y into mRightPointF; the tangent is not needed, so
                    // null is passed, and the coordinates are truncated to int.
                    mRightMeasure.getPosTan(value, mRightPointF, null);
                    mRightCurPoint.x = (int) mRightPointF[0];
                    mRightCurPoint.y = (int) mRightPointF[1];
                }
            });
        }

        mMiddlePath = new Path();
        mMiddlePath.moveTo(mMiddleStartPoint.x, mMiddleStartPoint.y);
        mMiddlePath.quadTo(mMiddleControlPoint.x, mMiddleControlPoint.y, mMiddleEndPoint1.x, mMiddleEndPoint1.y);
        mMiddlePath.quadTo(mMiddleControlPoint2.x, mMiddleControlPoint2.y, mMiddleEndPoint2.x, mMiddleEndPoint2.y);
        mMiddleMeasure = new PathMeasure(mMiddlePath, false);

        if (mMiddleAnimator == null) {
            // Same scheme as the right balloon: linear time maps to constant speed along the
            // measured middle path.
            mMiddleAnimator = ValueAnimator.ofFloat(0, mMiddleMeasure.getLength());
            mMiddleAnimator.setDuration(5000);
            mMiddleAnimator.setInterpolator(new LinearInterpolator());
            mMiddleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (Float) valueAnimator.getAnimatedValue();
                    mMiddleMeasure.getPosTan(value, mMiddlePointF, null);
                    mMiddleCurPoint.x = (int) mMiddlePointF[0];
                    mMiddleCurPoint.y = (int) mMiddlePointF[1];
                }
            });
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(5F);

        mTestPaint = new Paint();
        mTestPaint.setColor(Color.BLUE);
        mTestPaint.setStrokeWidth(15F);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("adasdas", "onSizeChanged," + w);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // reset() is needed because the matrix is reused every frame. postScale before
        // postTranslate scales about the bitmap's top-left corner and then puts that corner at the
        // current point. At scale 0.8, a 100 px wide bitmap is drawn 160 px wide.
        mRightMatrix.reset();
        mRightMatrix.postScale(2 * scale, 2 * scale);
        mRightMatrix.postTranslate(mRightCurPoint.x, mRightCurPoint.y);
        canvas.drawBitmap(mRightBitmap, mRightMatrix, null);

        mMiddleMatrix.reset();
        // The middle balloon uses scale alone, half the factor applied to the other two.
        mMiddleMatrix.postScale(scale, scale);
        mMiddleMatrix.postTranslate(mMiddleCurPoint.x, mMiddleCurPoint.y);
        canvas.drawBitmap(mMiddleBitmap, mMiddleMatrix, null);

        mLeftMatrix.reset();
        mLeftMatrix.postScale(2 * scale, 2 * scale);
        mLeftMatrix.postTranslate(mLeftCurPoint.x, mLeftCurPoint.y);
        canvas.drawBitmap(mLeftBitmap, mLeftMatrix, null);


        // Requests another frame right away, so draw() runs continuously and picks up whatever the
        // animators last wrote.
        invalidate();
    }

    @Override
    public void start() {
        // Lets start() be called again mid-run: the current run is cancelled and rebuilt, then
        // played from the beginning.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
            // Cancelling ends the set, which clears it and releases the bitmaps.
            init();
        }

        // Null animators mean init() has not run yet, so nothing is played.
        if (mLeftAnimator == null || mRightAnimator == null)
            return;
        // All four play at once, and the set ends when the 5000 ms flights finish.
        animatorSet.playTogether(mLeftAnimator, mRightAnimator, mMiddleAnimator, mScaleAnimator);
        animatorSet.start();
    }

    @Override
    public void recycler() {
        // Recycles the three bitmaps but leaves the fields pointing at them, which init() detects
        // through isRecycled().
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        recycleBitmap(mMiddleBitmap);
        recycleBitmap(mLeftBitmap);
        recycleBitmap(mRightBitmap);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clearing the set before recycler() means recycler() skips cancelling and only releases
        // the bitmaps.
        animatorSet = null;
        recycler();
        if (mAnimEndListener != null) {
            mAnimEndListener.onAnimEnd();
        }
    }

    /**
     * Evaluates a quadratic Bézier between the animator's start and end values around a fixed
     * control point.
     */
    public class BezierEvaluator implements TypeEvaluator<Point> {

        private Point controlPoint;

        public BezierEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            // B(t) = (1−t)²·P0 + 2t(1−t)·C + t²·P2, truncated to int. For example, t = 0.5 with
            // start x 10, control x 432 and end x 207 gives 2.5 + 216 + 51.75 = 270.25, so x =
            // 270.
            int finalX = (int) (startValue.x * (1 - t) * (1 - t) + 2 * controlPoint.x * t * (1 - t) + endValue.x * t * t);
            int finalY = (int) (startValue.y * (1 - t) * (1 - t) + 2 * controlPoint.y * t * (1 - t) + endValue.y * t * t);
            // A new Point is returned for each frame; the left listener copies it into
            // mLeftCurPoint.
            return new Point(finalX, finalY);
        }
    }
}
