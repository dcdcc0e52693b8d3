/*
 * Draws five stars from one reused path: the base colour underneath, and a second colour clipped
 * to each star's filled share of the rating. The rating is clamped to 0..5; setStar rounds it to
 * half stars, while setStarStep keeps it exact. onMeasure sizes the view from the star size, the
 * gaps and the padding. When the view is clickable, a touch maps its x position to a rating
 * through setStar.
 */
package com.teldero.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to the rating (0 to 5). When clickable, a touch sets the rating in
 * half-star steps.
 */
public class TelderoRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Star width and height: 14 dp in pixels.
     */
    private final int starSize;
    /**
     * Gap between stars: 3 dp in pixels.
     */
    private final int starPadding;
    /**
     * Current rating, clamped to 0..5 by setStarStep, which is the only method that writes it.
     */
    private float star;

    public TelderoRatingBar(Context context) {
        this(context, null);
    }

    public TelderoRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = (int) (14 * density);
        starPadding = (int) (3 * density);
    }

    /** Shows the rating rounded to half stars. */
    public void setStar(float star) {
        // Rounds to the nearest half: 3.3 gives round(6.6) = 7, so 3.5, and 3.2 gives round(6.4) =
        // 6, so 3.0.
        setStarStep(Math.round(star * 2) / 2f);
    }

    /** Shows the rating as given, the last star filled to its fraction. */
    public void setStarStep(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred width is five stars and four gaps plus padding, e.g. 5 × 14 + 4 × 3 = 82 dp;
        // resolveSize lets the parent's spec override it.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A bar that is not clickable keeps the default touch handling, and touches never change
        // its rating.
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX() - getPaddingLeft();
            // Each slot is a star plus its gap, so x inside the first slot gives 0 to 1; e.g. x =
            // 25 dp gives 25 / 17 ≈ 1.47, which rounds to 1.5. Touches left of the padding give
            // values below 0, which are clamped to 0.
            setStar(x / (starSize + starPadding));
        }
        // For a clickable view super returns true, so the later MOVE events of the gesture still
        // arrive here.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            buildStar(left, top);
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(starPath, paint);
            // Filled share of star i: a rating of 2.5 gives 1 for stars 0 and 1, 0.5 for star 2
            // and 0 for the rest.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's box fills it from the left by that
                // fraction; save and restore keep the clip to this one star.
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(Color.parseColor("#FFB400"));
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Rewrites the shared path as a ten-point star inside a starSize square whose top-left corner
     * is (left, top).
     */
    private void buildStar(float left, float top) {
        starPath.reset();
        float r = starSize / 2f;
        float cx = left + r;
        float cy = top + r;
        for (int k = 0; k < 10; k++) {
            // Points are 36 degrees apart, starting straight up; even points are the tips at full
            // radius and odd points are the inner corners at 0.4 of it.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
