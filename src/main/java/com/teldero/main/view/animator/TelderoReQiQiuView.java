/*
 * Runs a one-shot overlay in which two balloon bitmaps rise from below the screen to above its top
 * while swinging sideways, and small sprites drift up and out around them. All motion comes from
 * ValueAnimators started in the constructor; each update listener writes a position or scale field
 * and calls invalidate, and drawQiQiu reads those fields to paint the frame. Sprites are kept in
 * starList, and each one can create its replacement while the inherited state is running. When the
 * second balloon leaves the top, the view marks itself finished, tells the finish listener and
 * recycles its bitmaps.
 */
package com.teldero.main.view.animator;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.OvershootInterpolator;

import com.teldero.jiuyuanke.R;

import java.util.ArrayList;
import java.util.Random;

public class TelderoReQiQiuView extends TelderoBaseAnimationView {

    private int height;
    private int width;
    private Bitmap qiQiu1Bitmap;
    private float qiQiu1X;
    private float qiQiu1Y;
    private Bitmap qiQiu2Bitmap;
    private float qiQiu2X;
    private float qiQiu2Y;
    /**
     * Holds LEFT or RIGHT and flips on every makeStar call, so consecutive sprites drift out on
     * opposite sides.
     */
    private int preStarDis;
    private Bitmap star1;
    private Bitmap star2;

    /**
     * Per-sprite state written by that sprite's own animators and read by drawQiQiu on every
     * frame.
     */
    class Star {
        int type;
        float x;
        float y;
        float scale;
    }

    private static final String TAG = "ReQiQiuView";
    private final int LEFT = 1;
    private final int RIGHT = 2;


    public TelderoReQiQiuView(Context context) {
        super(context);
        init();
    }

    public TelderoReQiQiuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Bitmaps must be decoded first, because initAnimation reads their heights and widths to
        // set animator end values.
        initBitmap();
        initAnimation();

    }

    /**
     * Sprites currently on screen; makeStar adds to it and each sprite's Y listener removes it
     * once it is above the top edge.
     */
    private ArrayList<Star> starList = new ArrayList<>();

    /**
     * 初始化bitmap设备
     */
    private void initBitmap() {
        qiQiu1Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.reqiqiu_1);
        qiQiu2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.reqiqiu_2);
        star1 = BitmapFactory.decodeResource(getResources(), R.mipmap.qiqiu_aixin1);
        star2 = BitmapFactory.decodeResource(getResources(), R.mipmap.qiqiu_aixin2);
        starList.clear();
    }

    /**
     * 回收内存
     */
    private void destoryAll() {

        if (qiQiu1Bitmap != null && !qiQiu1Bitmap.isRecycled()) {
            qiQiu1Bitmap.recycle();
            // Setting the field to null after recycling lets the null checks in drawQiQiu and in
            // the listeners skip a bitmap that is gone.
            qiQiu1Bitmap = null;
        }
        if (qiQiu2Bitmap != null && !qiQiu2Bitmap.isRecycled()) {
            qiQiu2Bitmap.recycle();
            qiQiu2Bitmap = null;
        }
        if (star1 != null && !star1.isRecycled()) {
            star1.recycle();
            star1 = null;
        }
        if (star2 != null && !star2.isRecycled()) {
            star2.recycle();
            star2 = null;
        }
    }

    /**
     * 初始化一些动画属性设置
     */
    private void initAnimation() {
        // Sizes come from the whole display, not from this view's measured size, so the paths
        // assume a full-screen view.
        DisplayMetrics metric = getResources().getDisplayMetrics();
        width = metric.widthPixels;
        height = metric.heightPixels;
        // Both balloons start at the bottom edge, so the delayed second balloon stays off screen
        // until its animator begins.
        qiQiu1Y = height;
        qiQiu2Y = height;


        // Runs from the bottom edge to minus the bitmap height, so the balloon ends fully above
        // the top.
        ValueAnimator qiQiu1YAnimator = ValueAnimator.ofFloat(height, -qiQiu1Bitmap.getHeight());
        qiQiu1YAnimator.setDuration(10000);
        qiQiu1YAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                qiQiu1Y = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        qiQiu1YAnimator.start();

        ValueAnimator qiQiu1XAnimator = ValueAnimator.ofFloat(width / 4, width / 2);
        qiQiu1XAnimator.setDuration(2000);
        qiQiu1XAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // A repeat count of 20 with REVERSE gives 21 swings of 2 s each, which lasts longer than
        // the 10 s climb.
        qiQiu1XAnimator.setRepeatCount(20);
        qiQiu1XAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                qiQiu1X = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        qiQiu1XAnimator.start();

        ValueAnimator qiQiu2YAnimator = ValueAnimator.ofFloat(height, -qiQiu2Bitmap.getHeight());
        qiQiu2YAnimator.setDuration(10000);
        // Starts 1.5 s after the first balloon, so this balloon is the last to leave and its
        // animator marks the end.
        qiQiu2YAnimator.setStartDelay(1500);
        qiQiu2YAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                qiQiu2Y = (float) animation.getAnimatedValue();
                invalidate();

                // Reached on the final frame, when the animated value equals minus the bitmap
                // height; only then is the state set and the listener told.
                if(qiQiu2Bitmap != null && qiQiu2Y <= -qiQiu2Bitmap.getHeight()){
                    currentAnimationState = STATE_FINISHED;
                    if(viewAnimationFinishListener != null){
                        viewAnimationFinishListener.onViewAnimationFinishListener(TelderoReQiQiuView.this);
                        destoryAll();
                    }
                }
            }
        });
        qiQiu2YAnimator.start();

        // The integer division happens before the multiplication, for example width 1080 gives
        // 1080 / 4 * 3 = 810.
        ValueAnimator qiQiu2XAnimator = ValueAnimator.ofFloat(width / 2, width / 4 * 3);
        qiQiu2XAnimator.setDuration(2000);
        qiQiu2XAnimator.setRepeatMode(ValueAnimator.REVERSE);
        qiQiu2XAnimator.setRepeatCount(20);
        qiQiu2XAnimator.setStartDelay(1500);
        qiQiu2XAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                qiQiu2X = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        qiQiu2XAnimator.start();

        preStarDis = LEFT;
        // Seeds ten sprites at once; after that, new ones come only from the scale listener in
        // makeStar.
        for (int i = 0; i < 10; ++i) {
            makeStar();
        }
    }


    /**
     * 生成星星
     */
    private void makeStar() {
        final Star star = new Star();
        // Placeholder x until the X animator starts after the delay, for example a draw of 1234
        // gives 1234 % 400 + 100 = 134.
        star.x = Math.abs(new Random().nextInt()) % 400 + 100;
        star.y = height;
        // One delay shared by this sprite's Y, scale and X animators, for example a draw of 2300
        // gives 300 + 500 = 800 ms.
        final int delay = Math.abs(new Random().nextInt()) % 1000 + 500;

        ValueAnimator starYAnimator = ValueAnimator.ofFloat(height - 100, -star1.getHeight());
        starYAnimator.setDuration(5000);
        starYAnimator.setStartDelay(delay);
        starYAnimator.setRepeatMode(ValueAnimator.RESTART);
        starYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                star.y = (float) animation.getAnimatedValue();
                invalidate();
                // star1 is checked because destoryAll may already have recycled it and set it to
                // null.
                if (star1 != null && !star1.isRecycled() && star.y <= -star1.getHeight()) {
                    starList.remove(star);
                }
            }
        });

        ValueAnimator starScaleAnimator = ValueAnimator.ofFloat(0, 1);
        starScaleAnimator.setDuration(Math.abs(new Random().nextInt()) % 1000 + 1000);
        starScaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        starScaleAnimator.setStartDelay(delay);
        // OvershootInterpolator pushes the scale past 1 before it settles at 1, so the sprite
        // briefly pops larger.
        starScaleAnimator.setInterpolator(new OvershootInterpolator());

        starScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                star.scale = (float) valueAnimator.getAnimatedValue();
                invalidate();
                // A replacement sprite is made when the scale reads exactly 1 while the state is
                // running, so no new sprites appear after the view is finished.
                if (star.scale == 1f && currentAnimationState == STATE_RUNNING) {
                    //动画结束重新生成新的星星
                    makeStar();
                }
            }
        });

        if (preStarDis == LEFT) {
            preStarDis = RIGHT;
            // Starts somewhere in the middle half, for example width 1080 gives 270 plus a
            // remainder below 540, and ends just past the left edge.
            ValueAnimator starXAnimator = ValueAnimator.ofFloat(width / 4 + (Math.abs(new Random().nextInt()) % (width / 2)), -star1.getWidth());
            starXAnimator.setDuration(8000);
            starXAnimator.setStartDelay(delay);
            starXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    star.x = (float) animation.getAnimatedValue();
                    Log.i(TAG, "star Left X = " + star.x);
                    invalidate();
                }
            });
            starXAnimator.start();
        } else if (preStarDis == RIGHT) {
            preStarDis = LEFT;
            // The same start range as the left branch, but it ends just past the right edge over 6
            // s.
            ValueAnimator starXAnimator = ValueAnimator.ofFloat(width / 4 + (Math.abs(new Random().nextInt()) % (width / 2)), width + star1.getWidth());
            starXAnimator.setDuration(6000);
            starXAnimator.setStartDelay(delay);
            starXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    star.x = (float) animation.getAnimatedValue();
                    Log.i(TAG, "star RIGHT X = " + star.x);
                    invalidate();
                }
            });
            starXAnimator.start();
        }


        AnimatorSet set = new AnimatorSet();
        // The X animator was already started on its own above; only Y and scale are grouped here,
        // and all three share the same delay.
        set.playTogether(starYAnimator, starScaleAnimator);
        set.start();
        starList.add(star);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawQiQiu(canvas);
    }

    private void drawQiQiu(Canvas canvas) {
        if (qiQiu1Bitmap != null) {
            // The first balloon's x is its horizontal centre, while the second balloon's x below
            // is its left edge.
            canvas.drawBitmap(qiQiu1Bitmap, qiQiu1X - qiQiu1Bitmap.getWidth() / 2, qiQiu1Y, null);
        }

        if (qiQiu2Bitmap != null) {
            canvas.drawBitmap(qiQiu2Bitmap, qiQiu2X, qiQiu2Y, null);
        }

        for (Star star : starList) {
            if (star1 != null) {
                canvas.save();
                // Scales about the sprite's centre, so growing and shrinking keep it in place;
                // every sprite is drawn with star1.
                canvas.scale(star.scale, star.scale, star.x + star1.getWidth() / 2, star.y + star1.getHeight() / 2);
                canvas.drawBitmap(star1, star.x, star.y, null);
                canvas.restore();
            }
        }

    }

}
