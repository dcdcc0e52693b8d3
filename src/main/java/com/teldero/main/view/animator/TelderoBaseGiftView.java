/*
 * Base for gift views whose subclasses decode their bitmaps and build their animators in init().
 * init() runs inside this class's constructors, before the subclass's field initialisers and
 * constructor body, so anything those set later can overwrite what init() assigned. start() then
 * plays the animation and recycler() frees the bitmaps. The empty AnimatorListener methods let a
 * subclass register itself on its animators and override only the events it needs.
 */
package com.teldero.main.view.animator;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the gift views drawn on a canvas: init() builds bitmaps and animators (run from the
 * constructors), start() plays them, recycler() frees them; the end of a play is reported through
 * mAnimEndListener.
 */
public abstract class TelderoBaseGiftView extends View implements Animator.AnimatorListener {

    protected AnimEndListener mAnimEndListener;

    public TelderoBaseGiftView(Context context) {
        super(context);
        init();
    }

    public TelderoBaseGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TelderoBaseGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public abstract void init();

    public abstract void start();

    public abstract void recycler();

    protected Bitmap createBitmap(int resId) {
        // decodeResource returns null when the resource can't be decoded, so callers must handle a
        // null bitmap.
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    protected Bitmap createBitmap(int resId, float scaleX, float scaleY) {
        Bitmap src = createBitmap(resId);
        if (src == null) return null;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // The bitmap is scaled by the matrix. For example, 200 by 100 pixels at scale 0.5 and 0.5
        // gives 100 by 50, and filtering smooths the result.
        Bitmap scaled = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        // Bitmap.createBitmap may return the source itself, for example at scale 1, so the source
        // is recycled only when a new bitmap was made.
        if (scaled != src) src.recycle();
        return scaled;
    }

    protected void recycleBitmap(Bitmap bitmap) {
        // Guards against null and against recycling twice, so recycler() can call this for bitmaps
        // that were never created or were already freed.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public interface AnimEndListener {
        void onAnimEnd();
    }
}
