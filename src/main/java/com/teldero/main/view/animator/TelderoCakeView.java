/*
 * Draws a cake gift in which a cherry falls along a quadratic curve with a bounce and tilts,
 * layered between a cake background and a cake foreground. init loads the bitmaps, computes the
 * curve points from the screen size and builds the two animators. start plays both animators
 * together in one AnimatorSet, and draw repaints continuously from the point and rotation those
 * animators write. When the set ends it is cleared, the bitmaps are recycled and the optional end
 * listener is told, so init has to run again before another start.
 */
package com.teldero.main.view.animator;

import android.animation.Animator;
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
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoBezierEvaluator;
import com.teldero.main.util.TelderoScreenUtils;

/**
 * 送蛋糕 礼物 自定义控件
 */
public class TelderoCakeView extends TelderoBaseGiftView {
    private AnimatorSet animatorSet;
    private Bitmap mCakeBgBitmap;//蛋糕背景
    private Bitmap mCakeFgBitmap;//蛋糕前景 -- 盖在樱桃上
    private Bitmap mCherryBitmap;//樱桃图片

    private Point mCherryStartPoint;//樱桃 运动起始点
    private Point mCherryEndPoint;//樱桃 运动终点
    private Point mCherryControlPoint;// 控制点
    private Point mCherryCurPoint;// 樱桃 当前位置
    private ValueAnimator mCherryAnimator;//樱桃 点动画
    private ValueAnimator mRotateAnimator;//樱桃 转动动画

    private Paint mPaint;//画笔
    private Path mCherryPath;//樱桃路径
    private Matrix matrix = new Matrix();//画每帧图片使用的
    /**
     * Cherry tilt in degrees, animated from 0 to -80.
     */
    private float rotation = 0;

    public TelderoCakeView(Context context) {
        super(context);
    }

    public TelderoCakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoCakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // A new set is made on every init because onAnimationEnd sets the field to null.
        animatorSet = new AnimatorSet();
        animatorSet.addListener(this);

        // Bitmaps are reloaded only when missing or already recycled, so init can run again after
        // recycler.
        if (mCakeBgBitmap == null || mCakeBgBitmap.isRecycled()) {
            mCakeBgBitmap = createBitmap(R.mipmap.teldero_gift_cake_bg);
        }
        if (mCakeFgBitmap == null || mCakeFgBitmap.isRecycled()) {
            mCakeFgBitmap = createBitmap(R.mipmap.teldero_gift_cake_fg);
        }
        if (mCherryBitmap == null || mCherryBitmap.isRecycled()) {
            mCherryBitmap = createBitmap(R.mipmap.teldero_gift_cherry);
        }

        int w = TelderoScreenUtils.getScreenWidth(getContext());
        int h = TelderoScreenUtils.getScreenHeight(getContext());
        int cakeBgToLeft = (w - mCakeBgBitmap.getWidth()) / 2;
        int cakeBgToTop = (h - mCakeBgBitmap.getHeight()) / 2;
        // The cherry starts a third of the way across the cake, one cherry height above the cake's
        // top edge.
        mCherryCurPoint = new Point((int) (cakeBgToLeft + mCakeBgBitmap.getWidth() / 3f), cakeBgToTop - mCherryBitmap.getHeight());
        //动画起点
        mCherryStartPoint = new Point((int) (cakeBgToLeft + mCakeBgBitmap.getWidth() / 3f), cakeBgToTop - mCherryBitmap.getHeight());
        //贝塞尔控制点,随便定一个点
        mCherryControlPoint = new Point(w / 9, h / 6);
        //动画终点
        mCherryEndPoint = new Point(w / 9, cakeBgToTop - mCherryBitmap.getHeight() + mCakeBgBitmap.getHeight());

        // The animators are built only on the first init, so they keep the start, control and end
        // Point objects from that call even though later calls replace the fields.
        if (mCherryAnimator == null) {
            mCherryAnimator = ValueAnimator.ofObject(new TelderoBezierEvaluator(mCherryControlPoint), mCherryStartPoint, mCherryEndPoint);
            mCherryAnimator.setDuration(2000);
            mCherryAnimator.setInterpolator(new BounceInterpolator());
            // This listener does not invalidate; draw repaints every frame on its own.
            mCherryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point p = (Point) animation.getAnimatedValue();
                    mCherryCurPoint.x = p.x;
                    mCherryCurPoint.y = p.y;
                }
            });
        }

        if (mRotateAnimator == null) {
            mRotateAnimator = ValueAnimator.ofFloat(0, -80);
            mRotateAnimator.setDuration(1500);
            mRotateAnimator.setInterpolator(new LinearInterpolator());
            mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotation = (float) animation.getAnimatedValue();
                }
            });
        }

        // The path follows the same curve as the evaluator: from the start point, through the
        // control point, to the end point.
        mCherryPath = new Path();
        mCherryPath.moveTo(mCherryStartPoint.x, mCherryStartPoint.y);
        mCherryPath.quadTo(mCherryControlPoint.x, mCherryControlPoint.y, mCherryEndPoint.x, mCherryEndPoint.y);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(15);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Layout here uses the view's own size, while init uses the screen size.
        int cakeBgToLeft = (getWidth() - mCakeBgBitmap.getWidth()) / 2;
        int cakeBgToTop = (getHeight() - mCakeBgBitmap.getHeight()) / 2;
        canvas.drawBitmap(mCakeBgBitmap, cakeBgToLeft, cakeBgToTop, null);

        matrix.reset();
        // The rotation is applied before the translation, so the cherry turns about its top-left
        // corner and then moves to the current point.
        matrix.postRotate(rotation);
        matrix.postTranslate(mCherryCurPoint.x, mCherryCurPoint.y);
        canvas.drawBitmap(mCherryBitmap, matrix, null);
        canvas.drawBitmap(mCakeFgBitmap, cakeBgToLeft, cakeBgToTop, null);

        // Invalidating from inside draw schedules the next frame at once, so the view keeps
        // redrawing.
        invalidate();
    }

    @Override
    public void start() {
        // The listener is removed before cancel because cancelling an AnimatorSet also reports an
        // end, which would run onAnimationEnd and recycle the bitmaps.
        if (animatorSet.isRunning()) {
            animatorSet.removeListener(this);
            animatorSet.cancel();
            animatorSet.addListener(this);
        }

        if (mCherryAnimator == null || mRotateAnimator == null)
            return;
        // Both animators start at once: the fall lasts 2000 ms and the tilt 1500 ms.
        animatorSet.playTogether(mCherryAnimator, mRotateAnimator);
        animatorSet.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clearing the set here means start cannot run again until init has built a new set.
        animatorSet = null;
        recycler();
        if (mAnimEndListener != null)
            mAnimEndListener.onAnimEnd();
    }

    @Override
    public void recycler() {
        // A running set is cancelled before its bitmaps are recycled.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        recycleBitmap(mCakeFgBitmap);
        recycleBitmap(mCakeBgBitmap);
        recycleBitmap(mCherryBitmap);
    }

}
