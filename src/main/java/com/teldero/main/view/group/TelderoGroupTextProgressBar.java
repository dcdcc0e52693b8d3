/*
 * Draws a rounded progress bar with centred text and has no child views. setStateType and
 * setProgress store the state, the clamped progress and the text, then invalidate. onDraw paints a
 * full-width track, then a red fill sized to the progress in state 2 only, then the text. The
 * height defaults to 16 dp when the parent leaves it open.
 */
package com.teldero.main.view.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stock bar of a group-buy item: a rounded bar filled to the progress (0..100) with a text
 * (e.g. "已售45%") centred on it. The state picks the colours: 0 not started (grey), 2 selling
 * (red), 3 sold out (grey, full).
 */
public class TelderoGroupTextProgressBar extends View {

    private static final int COLOR_TRACK = 0xFFFFE0DC;
    private static final int COLOR_SELLING = 0xFFE8412C;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int stateType = 0;
    private int progress = 0;
    private String text = "";

    public TelderoGroupTextProgressBar(Context context) {
        this(context, null);
    }

    public TelderoGroupTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 11 is taken in scaled pixels, so the text follows the user's font size setting.
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
        invalidate();
    }

    public void setProgress(float progress, String text) {
        // Clamped to 0..100 and then truncated: 150 becomes 100, -5 becomes 0, 45.8 becomes 45.
        this.progress = (int) Math.max(0, Math.min(100, progress));
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        // Only state 2 uses the light track; every other state, 3 included, draws the whole bar in
        // the disabled grey.
        barPaint.setColor(stateType == 2 ? COLOR_TRACK : COLOR_DISABLED);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        // State 3 forces the fill to 100, but a fill is drawn only in state 2, so a sold-out bar
        // shows as plain grey.
        int fill = stateType == 3 ? 100 : progress;
        if (stateType == 2 && fill > 0) {
            // Example: a width of 200 px and a progress of 45 give a fill 90 px wide, with the
            // same corner radius as the track.
            rect.set(0, 0, getWidth() * fill / 100f, getHeight());
            barPaint.setColor(COLOR_SELLING);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
        // From 50 on, the red fill reaches the bar's centre under the text, so the text turns
        // white.
        textPaint.setColor(stateType == 2 && progress >= 50 ? 0xFFFFFFFF : 0xFF333333);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically,
        // rather than the baseline.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
