/*
 * Shows a high-heeled shoe image centred in the view, with star overlays that fade in and out over
 * it. A single 700 ms animator runs 0 to 1 to 0 and repeats four times, and its value becomes the
 * stars' paint alpha. Each repeat advances curRepeatCount, which picks the star image and position
 * for that pass. draw repaints every frame from these fields. When the animator ends it is
 * dropped, the four bitmaps are recycled and the inherited end listener is called, so init must
 * run before the next start.
 */
package com.teldero.main.view.animator;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.teldero.jiuyuanke.R;

public class TelderoHighHeeledShoesView extends TelderoBaseGiftView {

    /**
     * 鞋子
     */
    private Bitmap shoesBitmap;
    /**
     * 闪烁的星星
     */
    private Bitmap mShoesStarBitmap1, mShoesStarBitmap2, mShoesStarBitmap3;

    private ValueAnimator starAnim;

    private Paint mPaint;

    /**
     * Current star opacity from 0 to 1, scaled to 0..255 at draw time.
     */
    private float alpha = 0;

    /**
     * Pass number of the star animator: 1 for the first run, up to 5 after four repeats.
     */
    private int curRepeatCount = 1;

    public TelderoHighHeeledShoesView(Context context) {
        super(context);
    }

    public TelderoHighHeeledShoesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoHighHeeledShoesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Each bitmap is decoded again only when it is missing or a previous end has recycled it.
        if (null == shoesBitmap || shoesBitmap.isRecycled())
            shoesBitmap = createBitmap(R.mipmap.gift_high_heeled_shoes);
        if (null == mShoesStarBitmap1 || mShoesStarBitmap1.isRecycled())
            mShoesStarBitmap1 = createBitmap(R.mipmap.gift_shoes_star1);
        if (null == mShoesStarBitmap2 || mShoesStarBitmap2.isRecycled())
            mShoesStarBitmap2 = createBitmap(R.mipmap.gift_shoes_star2);
        if (null == mShoesStarBitmap3 || mShoesStarBitmap3.isRecycled())
            mShoesStarBitmap3 = createBitmap(R.mipmap.gift_shoes_star3);

        if (null == starAnim) {
            // Fades from 0 to 1 and back, 350 ms each way. With four repeats there are five
            // passes, about 3500 ms in all.
            starAnim = ValueAnimator.ofFloat(0, 1, 0);
            starAnim.setEvaluator(new FloatEvaluator());
            starAnim.setInterpolator(new LinearInterpolator());
            starAnim.setDuration(700);
            starAnim.setRepeatCount(4);
            starAnim.setRepeatMode(ValueAnimator.RESTART);
            starAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alpha = (float) animation.getAnimatedValue();
                }
            });
            starAnim.addListener(this);
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setAlpha((int) (alpha * 255));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (null != shoesBitmap
                && null != mShoesStarBitmap1
                && null != mShoesStarBitmap2
                && null != mShoesStarBitmap3) {
            // The shoe is centred in the view's own size, while the star positions are fixed pixel
            // shifts from the centre or the left edge.
            int x = (getWidth() - shoesBitmap.getWidth()) / 2;
            int y = (getHeight() - shoesBitmap.getHeight()) / 2;
            canvas.drawBitmap(shoesBitmap, x, y, null);
            Log.i("adadasdasd", "draw");
            mPaint.setAlpha((int) (alpha * 255));
            // Passes 1 and 3 show star 1, pass 2 shows star 2 and pass 4 shows star 3. Pass 5
            // matches no branch, so the last 700 ms show the shoe alone.
            if (curRepeatCount == 1 || curRepeatCount == 3) {
                canvas.drawBitmap(mShoesStarBitmap1, (getWidth() - mShoesStarBitmap1.getWidth() - 60) / 2, (getHeight() - mShoesStarBitmap1.getHeight() - 250) / 2, mPaint);
            } else if (curRepeatCount == 2) {
                canvas.drawBitmap(mShoesStarBitmap2, 50, (getHeight() - mShoesStarBitmap2.getHeight() - 100) / 2, mPaint);
            } else if (curRepeatCount == 4) {
                canvas.drawBitmap(mShoesStarBitmap3, 0, (getHeight() - mShoesStarBitmap3.getHeight()) / 2 - 110, mPaint);
            }
        }
        // Keeps redrawing every frame because the alpha listener does not invalidate.
        invalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        // Starts at 1 and is raised once per repeat; start() resets it.
        curRepeatCount++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Log.i("adadasdasd", "onAnimationEnd");
        // Clearing the animator makes recycler skip its cancel step and makes the next init build
        // a new animator.
        starAnim = null;
        recycler();
        if (null != mAnimEndListener) {
            mAnimEndListener.onAnimEnd();
        }
    }

    @Override
    public void start() {
        // Requires init to have run since the last end, because onAnimationEnd sets starAnim to
        // null.
        ValueAnimator animator = starAnim;
        // Detaches this listener during the cancel so the cancel's end callback neither recycles
        // the bitmaps nor fires the end listener, then reattaches it for the new run.
        if (animator.isRunning()) {
            animator.removeListener(this);
            animator.cancel();
            animator.addListener(this);
        }
        curRepeatCount = 1;
        animator.start();
    }

    @Override
    public void recycler() {
        if (null != starAnim && starAnim.isRunning())
            starAnim.cancel();
        recycleBitmap(mShoesStarBitmap1);
        recycleBitmap(mShoesStarBitmap2);
        recycleBitmap(mShoesStarBitmap3);
        recycleBitmap(shoesBitmap);
    }
}
