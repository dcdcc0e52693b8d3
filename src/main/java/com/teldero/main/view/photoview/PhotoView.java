/*
 * Zooms and pans an image by composing two matrices. baseMatrix fits the drawable, centred, in the
 * view; suppMatrix holds the user's zoom and pan on top of it. Pinch and double tap post scales to
 * suppMatrix around the gesture point, and drags post translations. Every change goes through
 * applyMatrix, which clamps the picture to the view edges and sets base followed by supp as the
 * image matrix. resetMatrix rebuilds both matrices whenever the drawable or the size changes,
 * which drops any zoom.
 */
package com.teldero.main.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable image: the picture starts fitted and centred; pinch zooms between 1x and 3x, a drag
 * moves a zoomed picture, a double tap toggles between 1x and 2x.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly to set the matrix scale type, under which setImageMatrix takes
        // effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The target is clamped to 1..MAX_SCALE and the ratio to the current scale is
                // posted. Example: at 2.5x a factor of 1.5 gives 3.75, which is clamped to 3, so
                // the matrix is scaled by 3 / 2.5 = 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags pan only a zoomed picture; at 1x the gesture is consumed and ignored.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Any zoom above 1x goes back to 1x; otherwise the tap zooms to 2x around the tap
                // point, again posted as a ratio of the current scale.
                float target = scale > 1f ? 1f : DOUBLE_TAP_SCALE;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // null while the ImageView constructor sets android:src
        if (baseMatrix != null) resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is asked not to intercept, so drags pan the image; at 1x the
        // parent may take them.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        return true;
    }

    /**
     * suppMatrix only ever receives scales and translations, so its X scale entry is the user
     * zoom, with 1 meaning the fitted size.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out size or intrinsic dimensions, baseMatrix stays the
        // identity and the image is drawn unscaled.
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // Clamping applies only above 1x; at 1x or below, suppMatrix is reset, which also drops
        // any leftover pan.
        if (drawable != null && getScale() > 1f) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // The picture's bounds under the current matrices are mapped to view coordinates, and
            // each axis is corrected by clampShift.
            suppMatrix.postTranslate(clampShift(rect.left, rect.right, getWidth()), clampShift(rect.top, rect.bottom, getHeight()));
        } else {
            suppMatrix.reset();
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /** The shift that centres a picture smaller than the view, or closes a gap at its edges. */
    private static float clampShift(float start, float end, int size) {
        // Example: a 400 px picture spanning 100..500 in a 600 px view shifts by (600 - 400) / 2 -
        // 100 = 0; an 800 px one spanning 50..850 shifts by -50 to close the left gap.
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
