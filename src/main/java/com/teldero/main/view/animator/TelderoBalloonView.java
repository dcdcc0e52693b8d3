/*
 * Animates three balloon bitmaps rising up the screen along curves while they pulse in size. init
 * builds the start, control and end points from the screen size, then loads the bitmaps and builds
 * four ValueAnimators. The left balloon follows one quadratic Bezier computed by BezierEvaluator,
 * and the right and middle balloons follow two-segment paths sampled by distance through
 * PathMeasure. A fourth animator drives a shared scale. The update listeners only write the
 * current points and scale into fields, and draw reads them each frame and then invalidates itself
 * so drawing repeats. start plays all four together; when the set ends, the bitmaps are recycled
 * and the end listener, if any, is told.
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

public class TelderoBalloonView extends TelderoBaseGiftView {

    private Path mLeftPath;
    private Path mRightPath;
    private Paint mPaint;
    private Paint mTestPaint;
    /**
     * For each balloon, the Start, Control and End points define its curve, and the Cur point is
     * updated in place by the animators and read by draw. The right and middle balloons have a
     * second control and end point for their second curve segment.
     */
    private Point mLeftControlPoint, mRightControlPoint, mRightControlPoint2, mMiddleControlPoint, mMiddleControlPoint2;
    private Point mLeftStartPoint, mRightStartPoint, mMiddleStartPoint;
    private Point mLeftEndPoint, mRightEndPoint1, mRightEndPoint2, mMiddleEndPoint1, mMiddleEndPoint2;
    private Point mLeftCurPoint, mRightCurPoint, mMiddleCurPoint;

    private ValueAnimator mLeftAnimator, mRightAnimator, mScaleAnimator, mMiddleAnimator;

    /**
     * Receive the x,y position from PathMeasure.getPosTan, so each frame writes into the same
     * arrays.
     */
    private float[] mRightPointF = new float[2];
    private float[] mMiddlePointF = new float[2];

    /**
     * One scale shared by all three bitmaps. It holds 0.7 until the scale animator's first update
     * moves it into the 0.8 to 1 range.
     */
    private float scale = 0.7f;
    private PathMeasure mRightMeasure;
    private PathMeasure mMiddleMeasure;
    private Path mMiddlePath;

    private Bitmap mRightBitmap;
    private Bitmap mLeftBitmap;
    private Bitmap mMiddleBitmap;
    private Matrix mRightMatrix = new Matrix();
    private Matrix mLeftMatrix = new Matrix();
    private Matrix mMiddleMatrix = new Matrix();
    private AnimatorSet animatorSet;


    public TelderoBalloonView(Context context) {
        super(context);
    }

    public TelderoBalloonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoBalloonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before start and draw, which use the set, points and bitmaps created here.
     */
    @Override
    public void init() {
        // 组合动画
        animatorSet = new AnimatorSet();
        // This object listens to the set, so its onAnimationEnd runs once all four animators have
        // finished.
        animatorSet.addListener(this);
        // 开始和结束相关
        // left
        int screenWidth = TelderoScreenUtils.getScreenWidth(getContext());
        int screenHeight = TelderoScreenUtils.getScreenHeight(getContext());
        // The Cur point starts equal to the start point, so the first frame draws the balloon
        // where its curve begins. Example on a 1080 by 1920 screen: the left start is (10, 1476)
        // because 1920 / 1.3 truncates to 1476, the control point is (432, 768) and the end is
        // (207, 213).
        mLeftCurPoint = new Point(10, (int) (screenHeight / 1.3));
        mLeftStartPoint = new Point(10, (int) (screenHeight / 1.3));
        this.mLeftControlPoint = new Point((int) (screenWidth / 2.5), (int) (screenHeight / 2.5));
        mLeftEndPoint = new Point((int) (screenWidth / 5.2f), (screenHeight / 9));
        // right
        mRightCurPoint = new Point((int) (screenWidth / 1.2), (int) (screenHeight / 1.5));
        mRightStartPoint = new Point((int) (screenWidth / 1.2), (int) (screenHeight / 1.5));
        mRightControlPoint = new Point((int) (screenWidth / 1.5), (int) (screenHeight / 1.8));
        mRightEndPoint1 = new Point((int) (screenWidth / 1.3), (int) (screenHeight / 2.5));
        mRightControlPoint2 = new Point((int) (screenWidth / 1.2), screenHeight / 5);
        mRightEndPoint2 = new Point((int) (screenWidth / 1.5), screenHeight / 19);
        // middle
        mMiddleCurPoint = new Point((int) (screenWidth / 1.5), (int) (screenHeight / 1.3));
        mMiddleStartPoint = new Point((int) (screenWidth / 1.5), (int) (screenHeight / 1.3));
        mMiddleControlPoint = new Point((int) (screenWidth / 3f), (int) (screenHeight / 1.8));
        mMiddleEndPoint1 = new Point((int) (screenWidth / 1.8f), (int) (screenHeight / 2.6));
        mMiddleControlPoint2 = new Point((int) (screenWidth / 1.3f), screenHeight / 6);
        mMiddleEndPoint2 = new Point((int) (screenWidth / 2.2f), screenHeight / 12);

        // Bitmaps are created only when missing or already recycled, so calling init again after
        // recycler loads fresh ones.
        if (mRightBitmap == null || mRightBitmap.isRecycled()) {
            mRightBitmap = createBitmap(R.mipmap.teldero_img_balloon_top, 0.3f, 0.3f);
        }
        if (mLeftBitmap == null || mLeftBitmap.isRecycled()) {
            mLeftBitmap = createBitmap(R.mipmap.teldero_img_balloon_middle, 0.4f, 0.4f);
        }
        if (mMiddleBitmap == null || mMiddleBitmap.isRecycled()) {
            mMiddleBitmap = createBitmap(R.mipmap.teldero_img_balloon_bottom, 0.3f, 0.3f);
        }
        // 缩放动画
        if (mScaleAnimator == null) {
            // Runs from 0.8 to 1 and back in 800 ms passes. Three reverse repeats give four
            // passes, 3200 ms in all, ending back at 0.8. That makes it the longest child, so it
            // decides when the whole set ends, after the 3000 ms balloon animators have stopped.
            mScaleAnimator = ValueAnimator.ofFloat(0.8f, 1f);
            mScaleAnimator.setDuration(800);
            mScaleAnimator.setRepeatCount(3);
            mScaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mScaleAnimator.setInterpolator(new LinearInterpolator());
            mScaleAnimator.setEvaluator(new FloatEvaluator());
            mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (float) animation.getAnimatedValue();
                }
            });
        }
        // left动画
        if (mLeftAnimator == null) {
            // The evaluator bends each frame's point between the start and end Points through the
            // control point. The animator is built only once, so a later init keeps the one
            // already made.
            BezierEvaluator evaluator = new BezierEvaluator(mLeftControlPoint);
            mLeftAnimator = ValueAnimator.ofObject(evaluator, mLeftStartPoint, mLeftEndPoint);
            mLeftAnimator.setDuration(3000);
            mLeftAnimator.setInterpolator(new LinearInterpolator());
            mLeftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point value = (Point) animation.getAnimatedValue();
                    mLeftCurPoint.x = value.x;
                    mLeftCurPoint.y = value.y;
                }
            });
        }
        mLeftPath = new Path();
        mLeftPath.moveTo(mLeftStartPoint.x, mLeftStartPoint.y);
        mLeftPath.quadTo(mLeftControlPoint.x, mLeftControlPoint.y, mLeftEndPoint.x, mLeftEndPoint.y);
        // right动画
        mRightPath = new Path();
        mRightPath.moveTo(mRightStartPoint.x, mRightStartPoint.y);
        mRightPath.quadTo(mRightControlPoint.x, mRightControlPoint.y, mRightEndPoint1.x, mRightEndPoint1.y);
        mRightPath.quadTo(mRightControlPoint2.x, mRightControlPoint2.y, mRightEndPoint2.x, mRightEndPoint2.y);
        // Passing false measures the open curve, with no closing segment back to the start.
        mRightMeasure = new PathMeasure(mRightPath, false);
        if (mRightAnimator == null) {
            // Animating the distance along the path, rather than a fraction, makes the linear
            // interpolator move the balloon at constant speed across both curve segments.
            mRightAnimator = ValueAnimator.ofFloat(0, mRightMeasure.getLength());
            mRightAnimator.setDuration(3000);
            mRightAnimator.setInterpolator(new LinearInterpolator());
            mRightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // The tangent output is not needed, so null is passed. The coordinates are
                    // truncated to ints for the shared Point.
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
            mMiddleAnimator = ValueAnimator.ofFloat(0, mMiddleMeasure.getLength());
            mMiddleAnimator.setDuration(3000);
            mMiddleAnimator.setInterpolator(new LinearInterpolator());
            mMiddleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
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
        mPaint.setStrokeWidth(5);
        // 线
        mTestPaint = new Paint();
        mTestPaint.setColor(Color.BLUE);
        mTestPaint.setStrokeWidth(15);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("adasdas", "onSizeChanged," + w);
    }

    @Override
    public void draw(Canvas canvas) {
        // The view's own content is drawn first, so the balloons paint over it.
        super.draw(canvas);
        // top
        mRightMatrix.reset();
        // Scaling before translating keeps the bitmap's top-left corner on the current point. In
        // the other order the position would be multiplied by the scale as well.
        mRightMatrix.postScale(scale, scale);
        mRightMatrix.postTranslate(mRightCurPoint.x, mRightCurPoint.y);
        // Drawing order decides the overlap: right first, then middle, then left on top.
        canvas.drawBitmap(mRightBitmap, mRightMatrix, null);
        // bottom
        mMiddleMatrix.reset();
        mMiddleMatrix.postScale(scale, scale);
        mMiddleMatrix.postTranslate(mMiddleCurPoint.x, mMiddleCurPoint.y);
        canvas.drawBitmap(mMiddleBitmap, mMiddleMatrix, null);
        // left
        mLeftMatrix.reset();
        mLeftMatrix.postScale(scale, scale);
        mLeftMatrix.postTranslate(mLeftCurPoint.x, mLeftCurPoint.y);
        canvas.drawBitmap(mLeftBitmap, mLeftMatrix, null);
        // Requesting another frame from inside draw makes drawing repeat continuously. This is how
        // the values the animators write into the fields reach the screen.
        invalidate();
    }

    @Override
    public void start() {
        if (animatorSet.isRunning()) {
            // Cancel without the end callback so the set and bitmaps stay for the restart.
            animatorSet.removeListener(this);
            animatorSet.cancel();
            animatorSet.addListener(this);
        }
        // playTogether is called on every start with the same four animators. Nothing plays if
        // init has not created the left and right animators.
        if (mLeftAnimator != null && mRightAnimator != null) {
            animatorSet.playTogether(mLeftAnimator, mRightAnimator
                    , mMiddleAnimator
                    , mScaleAnimator
            );
            animatorSet.start();
        }
    }

    @Override
    public void recycler() {
        // Cancelling a running set delivers onAnimationEnd to this object, so the end handling,
        // including the end listener call, also runs from here.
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
        // The set is dropped before recycler runs, so the null check in recycler skips a second
        // cancel.
        animatorSet = null;
        recycler();
        // 回调
        if (mAnimEndListener != null) {
            mAnimEndListener.onAnimEnd();
        }
    }

    /**
     * Returns a new Point each frame on the quadratic curve from the start to the end, pulled
     * toward the fixed control point given at construction.
     */
    public class BezierEvaluator implements TypeEvaluator<Point> {

        // 二阶贝塞尔曲线公式 B(t) = P0 * (1-t)^2 + 2 * P1 * t * (1-t) + P2 * t^2, T∈[0,1]

        private Point controlPoint;

        public BezierEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Point evaluate(float fraction, Point startValue, Point endValue) {
            // Example at fraction 0.5 with the left points on a 1080 by 1920 screen: x = 0.25*10 +
            // 0.5*432 + 0.25*207 = 270.25 and y = 0.25*1476 + 0.5*768 + 0.25*213 = 806.25, which
            // truncate to (270, 806).
            int x = (int) ((1 - fraction) * (1 - fraction) * startValue.x
                    + 2 * fraction * (1 - fraction) * controlPoint.x
                    + fraction * fraction * endValue.x);
            int y = (int) ((1 - fraction) * (1 - fraction) * startValue.y
                    + 2 * fraction * (1 - fraction) * controlPoint.y
                    + fraction * fraction * endValue.y);
            return new Point(x, y);
        }
    }
}
