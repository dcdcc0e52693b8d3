/*
 * Plays a gift animation as a chain of ValueAnimator phases for the crane bitmap. First the crane
 * flies from the top-right corner to the view centre while growing and fading in; then it pulses
 * in size; finally it slides off the left edge while fading out. The first onDraw builds the crane
 * Element and starts the first phase, because only then are getWidth and getHeight known. Each
 * phase's end listener starts the next phase. Update listeners write the shared Element and Star
 * fields and call invalidate, and onDraw paints from those fields. Eighty fading stars over the
 * crane replace themselves while the inherited currentAnimationState is STATE_RUNNING.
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

import com.teldero.jiuyuanke.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 千纸鹤礼物动画
 */

public class TelderoQianZhiHeView extends TelderoBaseAnimationView {
    private Paint paint = new Paint();

    /**
     * The single moving crane; onDraw uses only its bitmap, x, y, scale and alpha.
     */
    private Element heElement;
    private Bitmap heBitmap;
    private Bitmap starBitmap;

    /**
     * Star offsets are relative to the crane's top-left corner. The list holds 80 stars while
     * replacement is active.
     */
    private ArrayList<Star> starList = new ArrayList<>();

    private int viewWidth;
    private int viewHeight;

    private void init() {
        initBitmap();
    }

    public TelderoQianZhiHeView(Context context) {
        super(context);
        init();
    }

    public TelderoQianZhiHeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void initBitmap() {
        heBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_crane_1);
        starBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gift_light_1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read on every draw, but initAnimator uses it only on the first draw, because it
        // does nothing once heElement exists.
        viewWidth = getWidth();
        viewHeight = getHeight();
        initAnimator();
        // After destoryAll, heElement.bitmap still refers to the recycled crane bitmap, so this
        // isRecycled check ends all further drawing.
        if (heElement.bitmap == null || heElement.bitmap.isRecycled()) {
            return;
        }
        canvas.save();
        paint.setAlpha(heElement.alpha);
        canvas.scale(heElement.scale, heElement.scale, heElement.x + heElement.bitmap.getWidth() / 2, heElement.y + heElement.bitmap.getHeight() / 2);// 缩放原点设为图片的中心
        canvas.drawBitmap(heElement.bitmap, heElement.x, heElement.y, paint);

        // Stars are drawn inside the same save/restore as the crane, so the crane's scale about
        // its centre applies to them too.
        for (Star star : starList) {
            paint.setAlpha(star.alpha);
            canvas.drawBitmap(starBitmap, star.x + heElement.x, star.y + heElement.y, paint);
        }

        canvas.restore();
    }

    /**
     * Recycles both bitmaps and clears these two references; heElement keeps its own reference,
     * which onDraw then finds recycled.
     */
    private void destoryAll() {
        if (heBitmap != null) {
            heBitmap.recycle();
            heBitmap = null;
        }
        if (starBitmap != null) {
            starBitmap.recycle();
            starBitmap = null;
        }
    }

    private void initAnimator() {
        if (heElement == null) {
            heElement = new Element();
            // The crane starts with its centre on the right edge at the top; for example, with a
            // view width of 1080 and a 200 px bitmap, x = 980.
            heElement.x = viewWidth - heBitmap.getWidth() / 2;
            heElement.y = 0;
            heElement.orgX = heElement.x;
            heElement.orgY = heElement.y;
            heElement.bitmap = heBitmap;
            heElement.alpha = 0;
            heElement.scale = 0;

            // diffX and diffY are the horizontal and vertical gaps from the start point to the
            // view centre, using integer division. angle is the flight direction below the
            // horizontal.
            float diffX = (viewWidth / 2);
            float diffY = (viewHeight / 2) - heElement.y;
            final float distance = (float) Math.sqrt(Math.pow(diffX, 2) + Math.pow(diffY, 2));//路程
            final double angle = Math.atan(diffY / diffX);
            // 从右上角移动到中心点
            ValueAnimator move = ValueAnimator.ofFloat(0, distance);
            move.setDuration(2000);
            move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    final float value = (float) valueAnimator.getAnimatedValue();
                    // At value = distance, sin(angle)·distance equals diffY and
                    // cos(angle)·distance equals diffX, so the crane ends centred. For a 1080×1920
                    // view and a 200×200 bitmap, distance ≈ 1101.5; x ends at 980 − 540 = 440 and
                    // y at 960 − 100 = 860, which are (1080−200)/2 and (1920−200)/2.
                    heElement.y = heElement.orgY + (float) Math.sin(angle) * value - heElement.bitmap.getHeight() / 2;
                    heElement.x = heElement.orgX - value * (float) Math.cos(angle);
                    invalidate();
                }
            });
            move.start();
            // Although this listener is attached after start, its end callback still arrives on a
            // later frame and chains into the pulse phase.
            move.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    makeScaleAnimator();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // 动画从小到大
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1);
            // Runs alongside the 2000 ms flight, so the crane reaches scale 1 as it arrives at the
            // centre; alpha reaches 255 earlier, at 1000 ms.
            scaleAnimator.setDuration(2000);
            scaleAnimator.setInterpolator(new AccelerateInterpolator());
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    heElement.scale = value;
                    invalidate();
                }
            });
            scaleAnimator.start();

            // 透明度
            ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
            alphaAnimator.setDuration(1000);
            alphaAnimator.setInterpolator(new AccelerateInterpolator());
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    heElement.alpha = value;
                    invalidate();
                }
            });
            alphaAnimator.start();
            // Star offsets use the bitmap's unscaled size, and nextInt needs a positive bound, so
            // the crane bitmap must have non-zero width and height.
            for (int index = 0; index < 80; index++) {
                addStar(heElement.bitmap.getWidth(), heElement.bitmap.getHeight());
            }
        }
    }

    private void makeScaleAnimator() {
        // A repeat count of 3 with REVERSE gives four 800 ms runs, 1→1.2→1→1.2→1, so the crane is
        // back at scale 1 after 3200 ms, when moveOut starts.
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 1.2f);
        anim.setDuration(800);
        anim.setRepeatCount(3);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                heElement.scale = value;
                invalidate();
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                moveOut();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.start();
    }

    private void moveOut() {
        // Stores the current position as the new origin, so the offsets in the listeners below
        // count from where the pulse phase left the crane.
        heElement.orgX = heElement.x;
        // x轴移动
        ValueAnimator move = ValueAnimator.ofFloat(0, heElement.bitmap.getWidth() + heElement.x);
        move.setDuration(2000);
        move.setInterpolator(new AccelerateInterpolator());
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final float value = (float) valueAnimator.getAnimatedValue();
                heElement.x = heElement.orgX - value;
                invalidate();
            }
        });
        move.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // addStar replaces stars only while the state is STATE_RUNNING. destoryAll runs
                // only when a finish listener is set, after that listener has been notified.
                currentAnimationState = STATE_FINISHED;
                if (viewAnimationFinishListener != null) {
                    viewAnimationFinishListener.onViewAnimationFinishListener(TelderoQianZhiHeView.this);
                    destoryAll();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        move.start();
        // y轴移动
        heElement.orgY = heElement.y;
        // The crane drops half its bitmap height over the same 2000 ms as the horizontal move,
        // while alpha fades from 255 to 0 alongside.
        ValueAnimator move_y = ValueAnimator.ofFloat(0, heElement.bitmap.getHeight() / 2);
        move_y.setDuration(2000);
        move_y.setInterpolator(new AccelerateInterpolator());
        move_y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final float value = (float) valueAnimator.getAnimatedValue();
                heElement.y = heElement.orgY + value;
                invalidate();
            }
        });
        move_y.start();
        // 透明度
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.setDuration(2000);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                heElement.alpha = value;
                invalidate();
            }
        });
        alphaAnimator.start();
    }

    private void addStar(final int width, final int height) {
        final Star star = new Star();
        star.alpha = 0;
        // A random offset inside the bitmap's bounds, from 0 to width − 1 and from 0 to height −
        // 1.
        star.x = new Random().nextInt(width);
        star.y = new Random().nextInt(height);
        starList.add(star);
        ValueAnimator anim = ValueAnimator.ofInt(0, 255);
        // Each star fades in over 400–499 ms after a 0–999 ms delay, so the 80 stars start out of
        // step.
        anim.setDuration(new Random().nextInt(100) + 400);
        anim.setStartDelay(new Random().nextInt(1000));
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                star.alpha = (int) valueAnimator.getAnimatedValue();
                invalidate();
                // The int animator reaches exactly 255 only on its last frame, so each star
                // replaces itself once: it is removed and a new random star starts, which keeps
                // the count steady while running. Once the state leaves STATE_RUNNING, the
                // remaining stars stay at full alpha.
                if (star.alpha == 255 && currentAnimationState == STATE_RUNNING) {
                    starList.remove(star);
                    addStar(width, height);
                }
            }
        });
        anim.start();
        // Star scale rises to a random value from 0.8 up to, but not including, 1.8 within 300 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, new Random().nextFloat() + 0.8f);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                star.scale = value;
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Mutable state of the crane. orgX and orgY hold the start point of the current movement phase
     * and are reset when moveOut begins.
     */
    class Element {
        Bitmap bitmap;
        float x;
        float y;
        float orgX;
        float orgY;
        float scale;
        int alpha;
    }

    class Star {
        float x;
        float y;
        float scale;
        int alpha;
    }
}
