/*
 * Draws a coffee gift: a cup centred in the view whose lid slides right while tilting and then
 * drops, while frames of liquid loop just above the cup, and finally everything fades out. Bitmaps
 * load in the constructors. The animators are built lazily on the first onDraw, once the view has
 * a size, and are chained slide → drop → fade through end listeners. The animators write lid
 * position, rotation and alpha into fields that onDraw reads, and onDraw requests another frame
 * every time it runs. After the fade, if a finish listener is set, the bitmaps are recycled and
 * the listener is told.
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
import android.view.animation.LinearInterpolator;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoAnimateTools;

import java.util.ArrayList;

public class TelderoCoffeeView extends TelderoBaseAnimationView {

    private ArrayList<Bitmap> flogBitmap = new ArrayList<>();  //流动的液体
    private ArrayList<Coffee> flogList = new ArrayList<>();
    private Bitmap capBitmap;  //杯子的位图
    private Bitmap gaiBitmap;  //杯盖位图
    private Context mContext;
    /**
     * Cup's top edge, recomputed on every draw so the cup stays vertically centred.
     */
    private float topPosition = 0;
    /**
     * Set when the lid's slide ends; until then no liquid is drawn.
     */
    private boolean flogStart = false;
    /**
     * Fade level shared by every bitmap through paint, driven 255 → 0 by startClose().
     */
    private int mainAlpha = 255;
    private Paint paint = new Paint();
    private int index;//当前的第几个液体
    private Coffee gai;  //杯盖对象
    /**
     * Draw-call counter that paces the liquid frames.
     */
    private int frames = 0;


    public TelderoCoffeeView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TelderoCoffeeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        initBitmap();
    }

    private void initBitmap() {
        // Loads seven liquid frames, numbered 4 through 10, in play order.
        for (int i = 4; i <= 10; i++) {
            String name = "gift_coffee_" + i;
            Bitmap bitmap = TelderoAnimateTools.readImageFromMipmap(mContext, name);
            flogBitmap.add(bitmap);
        }
        capBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.teldero_gift_coffee_beizi);
        gaiBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.teldero_gift_coffee_beigai);
    }

    /**
     * After this, capBitmap is null, so onDraw returns early and stops touching the recycled
     * bitmaps still held by flogList and gai.
     */
    private void destoryAll() {
        for (Bitmap bitmap : flogBitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        flogBitmap.clear();
        if (capBitmap != null && !capBitmap.isRecycled()) {
            capBitmap.recycle();
            capBitmap = null;
        }
        if (gaiBitmap != null && !gaiBitmap.isRecycled()) {
            gaiBitmap.recycle();
            gaiBitmap = null;
        }
    }

    /**
     * Called from every onDraw, but the empty-list check builds the objects and starts the lid
     * animators only once; deferring it to drawing means getWidth() already holds the laid-out
     * size.
     */
    private void makeAnimator() {
        if (flogList.size() == 0) {
            for (int i = 0; i < flogBitmap.size(); i++) {
                Bitmap bitmap = flogBitmap.get(i);
                Coffee coffee = new Coffee();
                // Places each frame's bottom edge on the cup's top edge, horizontally centred.
                coffee.y = topPosition - bitmap.getHeight();
                coffee.x = (getWidth() - bitmap.getWidth()) / 2;
                coffee.bitmap = bitmap;
                flogList.add(coffee);
            }
            gai = new Coffee();
            //位图通过属性动画位移+旋转
            gai.bitmap = gaiBitmap;
            // Centres the lid vertically on the cup's top edge.
            gai.y = topPosition - gaiBitmap.getHeight() / 2;
            // Slides the lid from centred to half its width right: a 1080 px view with a 200 px
            // lid moves x from 440 to 540.
            ValueAnimator gaiAnim = ValueAnimator.ofFloat((getWidth() - gaiBitmap.getWidth()) / 2, getWidth() / 2);
            gaiAnim.setDuration(600);
            gaiAnim.setInterpolator(new LinearInterpolator());
            gaiAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float x = (float) animation.getAnimatedValue();
                    gai.x = x;
                    invalidate();
                }
            });
            gaiAnim.start();
            // The slide's end starts the liquid loop and the drop.
            gaiAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    flogStart = true;
                    moveDown();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // 1200 ms equals the 600 ms slide plus the 600 ms drop, so the tilt reaches 70° at
            // about the time the lid lands.
            ValueAnimator gaiRotateAnim = ValueAnimator.ofFloat(0, 70);
            gaiRotateAnim.setDuration(1200);
            gaiRotateAnim.setInterpolator(new LinearInterpolator());
            gaiRotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float rotate = (float) animation.getAnimatedValue();
                    gai.rotate = rotate;
                    invalidate();
                }
            });
            gaiRotateAnim.start();
        }
    }

    private void moveDown() {
        //杯盖落下动画
        ValueAnimator animator = ValueAnimator.ofFloat(gai.y, topPosition + capBitmap.getHeight() / 2);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cur = (float) animation.getAnimatedValue();
                gai.y = cur;
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startClose();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void startClose() {
        // Holds full opacity for 2 s after the lid lands, then fades over 2 s.
        ValueAnimator closeAnim = ValueAnimator.ofInt(255, 0);
        closeAnim.setDuration(2000);
        closeAnim.setStartDelay(2000);
        closeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                mainAlpha = alpha;
                invalidate();
            }
        });
        closeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Recycling and the callback happen together, and only when a listener is set.
                if (viewAnimationFinishListener != null) {
                    destoryAll();
                    viewAnimationFinishListener.onViewAnimationFinishListener(TelderoCoffeeView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        closeAnim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stops drawing once destoryAll() has released the cup.
        if (capBitmap == null || capBitmap.isRecycled()) {
            return;
        }
        paint.setAlpha(mainAlpha);
        topPosition = (getHeight() - capBitmap.getHeight()) / 2;
        // Must precede the drawing below, because gai is null until makeAnimator() has run.
        makeAnimator();

        if (flogStart) {
            Coffee coffee = flogList.get(index);
            //下落的液体
            canvas.drawBitmap(coffee.bitmap, coffee.x, coffee.y + 15, paint);
            // frames runs 0..10, so each liquid frame shows for 11 draws before index advances and
            // wraps after the seventh.
            if (frames == 10) {
                index++;
                frames = 0;
            } else {
                frames++;
            }
            if (index == flogList.size()) {
                index = 0;
            }
        }

        //杯子的瓶口
        canvas.drawBitmap(capBitmap, (getWidth() - capBitmap.getWidth()) / 2, topPosition, paint);

        //杯子的盖子

        canvas.save();
        // Rotates about the lid's own centre so it tilts in place as it moves.
        canvas.rotate(gai.rotate, gai.x + gai.bitmap.getWidth() / 2, gai.y + gai.bitmap.getHeight() / 2);
        canvas.drawBitmap(gai.bitmap, gai.x, gai.y, paint);
        canvas.restore();

        // Keeps the frame loop going; this is also what advances the liquid frames.
        invalidate();
    }

    /**
     * One drawn bitmap with its position and rotation in degrees, used for the liquid frames and
     * the lid.
     */
    class Coffee {
        Bitmap bitmap;
        float x;
        float y;
        float rotate;
    }
}
