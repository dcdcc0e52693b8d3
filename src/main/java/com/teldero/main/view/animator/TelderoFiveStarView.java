/*
 * Animates a star effect: a glow bitmap spinning about the view centre, a black star scaling up
 * with overshoot, and small stars fading in and growing at random spots around them. Bitmaps are
 * decoded at construction. The first onDraw that finds the glow bitmap alive builds the Star
 * objects and starts the animators, whose listeners write Star fields and invalidate. Twenty small
 * stars start, and each one is replaced when its fade ends while currentAnimationState is
 * STATE_RUNNING. When the spin ends the state becomes STATE_FINISHED; if a finish listener is set
 * it is notified and the bitmaps are released, which stops all drawing.
 */
package com.teldero.main.view.animator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.teldero.jiuyuanke.R;

import java.util.ArrayList;
import java.util.Random;

//粒子效果
// five星星Item
public class TelderoFiveStarView extends TelderoBaseAnimationView {
    /**
     * Holds the draw state of one sprite: x and y are its top-left corner, rotate is in degrees,
     * scale is applied about the bitmap centre, and alpha from 0 to 255 goes to the Paint.
     */
    class Star {
        Bitmap bitmap;
        int alpha;
        float rotate;
        float x;
        float y;
        float scale;
    }

    private Star lightStar;
    private Bitmap starLightBitmap;
    private Star blackStar;
    private Bitmap starBlackBitmap;
    private Star star2Smale;
    private Bitmap star2;
    private Star star1Big;
    private Bitmap star1;

    /**
     * Holds the small stars; each is drawn with the star1 bitmap.
     */
    private ArrayList<Star> starList = new ArrayList<>();
    private Paint paint;


    public TelderoFiveStarView(Context context) {
        super(context);
        init();
    }

    public TelderoFiveStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Both constructors call this, so the bitmaps are decoded once per instance.
     */
    private void init() {
        paint = new Paint();
        initBitmap();
    }

    private void initBitmap() {

        starLightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_pentagram_bg);
        starBlackBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_pentagram_black);
        star1 = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_pentagram_clear);
        star2 = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_pentagram_fblur);
    }

    /**
     * Releases the light, black, clear and blur bitmaps. Once the light bitmap is recycled, onDraw stops
     * drawing entirely.
     */
    private void destoryAll() {
        if (starLightBitmap != null && starLightBitmap.isRecycled() == false) {
            starLightBitmap.recycle();
            starLightBitmap = null;
        }
        if (starBlackBitmap != null && starBlackBitmap.isRecycled() == false) {
            starBlackBitmap.recycle();
            starBlackBitmap = null;
        }
        if (star1 != null && star1.isRecycled() == false) {
            star1.recycle();
            star1 = null;
        }
        if (star2 != null && star2.isRecycled() == false) {
            star2.recycle();
            star2 = null;
        }
    }

    private void initAnimator() {
        // onDraw calls this on every frame; the null check on lightStar makes the setup run only
        // once.
        if (lightStar == null) {
            lightStar = new Star();
            // Integer centring: a 400px bitmap in a 1080px-wide view gives x = 340.
            lightStar.x = (getWidth() - starLightBitmap.getWidth()) / 2;
            lightStar.y = (getHeight() - starLightBitmap.getHeight()) / 2;
            lightStar.bitmap = starLightBitmap;

            //黑色大星星
            blackStar = new Star();
            blackStar.x = (getWidth() - starBlackBitmap.getWidth()) / 2;
            blackStar.y = (getHeight() - starBlackBitmap.getHeight()) / 2;
            blackStar.bitmap = starBlackBitmap;

            //星星矾转动画
            ValueAnimator lightAnimator = ValueAnimator.ofFloat(0, 360);
            lightAnimator.setDuration(3000);
            lightAnimator.setRepeatMode(ValueAnimator.RESTART);
            // A repeat count of 1 with RESTART gives two full turns of 3000 ms each, so the effect
            // lasts 6 s.
            lightAnimator.setRepeatCount(1);
            lightAnimator.setInterpolator(new LinearInterpolator());
            lightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    lightStar.rotate = value;
                    invalidate();
                }
            });
            lightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    currentAnimationState = STATE_FINISHED;//标记为动画完成状态
                    if (viewAnimationFinishListener != null) {
                        viewAnimationFinishListener.onViewAnimationFinishListener(TelderoFiveStarView.this);
                        // The bitmaps are released only when a listener is set, and only after it
                        // has been notified.
                        destoryAll();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            lightAnimator.start();

            //黑色大星星
            ValueAnimator starBlackAnimator = ValueAnimator.ofFloat(0, 1.5f);
            starBlackAnimator.setDuration(1000);
            starBlackAnimator.setInterpolator(new OvershootInterpolator());
            starBlackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    blackStar.scale = scale;
                    invalidate();
                }
            });
            starBlackAnimator.start();

            makeStar();
        }
    }

    //涟漪
    private void makeStar() {
        //偏移量
        int offsetWidtch = (int) (starLightBitmap.getWidth() * 1.5f);
        int offsetHeight = (int) (starLightBitmap.getHeight() * 1.5f);

        int left = (getWidth() - offsetWidtch) / 2;
        int top = (getHeight() - offsetHeight) / 2;
        for (int i = 0; i < 20; i++) {
            addStar(left, top, offsetWidtch, offsetHeight);
        }
    }

    private void addStar(final int left, final int top, final int width, final int height) {
        final Star star = new Star();
        star.alpha = 0;

        //随机
        star.x = new Random().nextInt(width) + left;
        star.y = new Random().nextInt(height) + top;


        starList.add(star);
        //透明度
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(255);
        // Each fade takes 500 to 599 ms after a delay of 0 to 4999 ms, which staggers the
        // appearances over about five seconds.
        alphaAnimator.setDuration(new Random().nextInt(100) + 500);
        alphaAnimator.setStartDelay(new Random().nextInt(5000));
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int alpha = (int) valueAnimator.getAnimatedValue();
                star.alpha = alpha;
                invalidate();
            }
        });
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //如果是运行中,才会执行
                if (currentAnimationState == STATE_RUNNING) {
                    // Replacing each finished star keeps the count steady, and every replacement
                    // picks a new random spot in the same area.
                    starList.remove(star);
                    addStar(left, top, width, height);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimator.start();
        //缩放
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0f, new Random().nextFloat() + 0.8f);
        scaleAnimator.setDuration(1000);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float scale = (float) valueAnimator.getAnimatedValue();
                star.scale = scale;
                invalidate();
            }
        });
        scaleAnimator.start();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every draw depends on the glow bitmap; once destoryAll has recycled it, the view draws
        // nothing.
        if (starLightBitmap != null && starLightBitmap.isRecycled() == false) {
            initAnimator();
            //最外层的亮光
            canvas.save();
            //最外层亮光安装中心点旋转
            canvas.rotate(lightStar.rotate, lightStar.x + starLightBitmap.getWidth() / 2, lightStar.y + starLightBitmap.getHeight() / 2);
            canvas.drawBitmap(lightStar.bitmap, lightStar.x, lightStar.y, null);

            //中间的大黑星星
            canvas.save();
            // This runs inside the rotation saved above, so the black star turns with the glow as
            // well as scaling. The inner restore removes only the scale.
            canvas.scale(blackStar.scale, blackStar.scale, blackStar.x + starBlackBitmap.getWidth() / 2, blackStar.y + starBlackBitmap.getHeight() / 2);
            canvas.drawBitmap(blackStar.bitmap, blackStar.x, blackStar.y, null);
            canvas.restore();

            canvas.restore();

            //涟漪
            if (star1 != null && star1.isRecycled() == false) {
                for (Star star : starList) {
                    canvas.save();
                    //缩放
                    canvas.scale(star.scale, star.scale, star.x + star1.getWidth() / 2, star.y + star1.getHeight() / 2);
                    paint.setAlpha(star.alpha);
                    canvas.drawBitmap(star1, star.x, star.y, paint);
                    canvas.restore();
                }
            }
        }
    }


}
