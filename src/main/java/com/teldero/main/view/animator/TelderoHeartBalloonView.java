/*
 * Moves a heart balloon image along a curve from the right side of the screen up past the top
 * edge, growing it as it goes. init sets up the points, the move and scale animators, and an
 * AnimatorSet that reports to this view. start plays the two animators together. Updates only
 * write curPoint and scale, and draw repaints every frame from those fields. On end the set is
 * dropped, the bitmap is recycled and the inherited end listener is called, so init must run again
 * before the next start.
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
import android.util.Log;
import android.view.animation.AccelerateInterpolator;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoBezierEvaluator;
import com.teldero.main.util.TelderoScreenUtils;

public class TelderoHeartBalloonView extends TelderoBaseGiftView {

    private Bitmap heartBalloonBitmap;

    private Paint mPaint;

    private Path mPath;

    /**
     * curPoint is the bitmap's top-left corner for the current frame, and the move animator
     * updates it in place.
     */
    private Point startPoint, curPoint, endPoint, controlPoint;

    private ValueAnimator transAnim;

    private ValueAnimator scaleAnim;

    private float scale = 1.0f; // 缩放因子

    private Matrix matrix;

    private AnimatorSet animatorSet;

    public TelderoHeartBalloonView(Context context) {
        super(context);
    }

    public TelderoHeartBalloonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoHeartBalloonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // A fresh set is built on every init because onAnimationEnd clears this field.
        animatorSet = new AnimatorSet();
        animatorSet.addListener(this);
        // Reuses the bitmap unless a previous end recycled it.
        if (null == heartBalloonBitmap || heartBalloonBitmap.isRecycled())
            heartBalloonBitmap = createBitmap(R.mipmap.gift_heart_balloon);
        // Positions are fractions of the screen size. The start is at (width/1.2, height/3.5). The
        // end is at width/15 and minus the bitmap height, so the balloon finishes just above the
        // top edge. The control point at (width/14, height/1.4) pulls the curve down and to the
        // left first.
        startPoint = new Point((int) (TelderoScreenUtils.getScreenWidth(getContext()) / 1.2f), (int) (TelderoScreenUtils.getScreenHeight(getContext()) / 3.5f));
        endPoint = new Point((int) (TelderoScreenUtils.getScreenWidth(getContext()) / 15f), -heartBalloonBitmap.getHeight());
        curPoint = new Point(startPoint.x, startPoint.y);
        controlPoint = new Point((int) (TelderoScreenUtils.getScreenWidth(getContext()) / 14f), (int) (TelderoScreenUtils.getScreenHeight(getContext()) / 1.4f));

        mPath = new Path();
        mPath.moveTo(startPoint.x, startPoint.y);
        mPath.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);// 贝塞尔曲线

        mPaint = new Paint();
        mPaint.setStrokeWidth(15f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);

        //path 动画，贝塞尔曲线
        if (null == transAnim) {
            // Built only once, so later init calls keep the first animator with its first
            // evaluator and its first start and end points. The update listener writes into
            // whichever curPoint the field holds.
            transAnim = ValueAnimator.ofObject(new TelderoBezierEvaluator(controlPoint), startPoint, endPoint);
            transAnim.setEvaluator(new TelderoBezierEvaluator(controlPoint));
            transAnim.setDuration(3000);
            transAnim.setInterpolator(new AccelerateInterpolator());
            transAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point animatedValue = (Point) animation.getAnimatedValue();//返回动画属性
                    curPoint.x = animatedValue.x;
                    curPoint.y = animatedValue.y;
                }
            });
        }

        //缩放动画
        if (null == scaleAnim) {
            // Scale runs from 0.4 to 1 over 2000 ms and finishes a second before the 3000 ms move.
            scaleAnim = ValueAnimator.ofFloat(0.4f, 1f);
            scaleAnim.setDuration(2000);
            scaleAnim.setInterpolator(new AccelerateInterpolator());
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (Float) animation.getAnimatedValue();// 返回动画属性 default 1f
                    Log.i("adas", scale + "");
                }

            });
        }

        matrix = new Matrix();
    }

    //此方法是由系统来调用的.如果在开发中有要动的需求,可以让它一直不停的重回(invalidate())
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        matrix.reset();
        // The factor is doubled, so the bitmap is drawn at 0.8x to 2x size, then moved so its
        // top-left corner lands on curPoint.
        matrix.postScale(2 * scale, 2 * scale);
        matrix.postTranslate(curPoint.x, curPoint.y);
        canvas.drawBitmap(heartBalloonBitmap, matrix, null);
        // Requests the next frame at once. The update listeners never invalidate, so this loop is
        // what shows their changes.
        invalidate();
    }

    @Override
    public void start() {
        AnimatorSet animSet = animatorSet;
        // Detaches this listener during the cancel so the cancel's end callback neither recycles
        // the bitmap nor fires the end listener, then reattaches it for the new run.
        if (animSet.isRunning()) {
            animSet.removeListener(this);
            animSet.cancel();
            animSet.addListener(this);
        }
        if (null != transAnim && null != scaleAnim) {
            animSet.playTogether(transAnim, scaleAnim);
            animSet.start();
        }
    }

    @Override
    public void recycler() {
        if (null != animatorSet && animatorSet.isRunning())
            animatorSet.cancel();
        recycleBitmap(heartBalloonBitmap);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clearing the set makes recycler skip its cancel step.
        animatorSet = null;
        recycler();
        if (null != mAnimEndListener) {
            mAnimEndListener.onAnimEnd();
        }
    }
}
