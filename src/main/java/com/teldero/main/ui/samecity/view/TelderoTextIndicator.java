/*
 * LinearLayout that builds one TextView per character in setTextArr and then handles all touch
 * input itself. onInterceptTouchEvent claims every event, so the children never receive one, and
 * onTouchEvent maps each event to a child index with findPosition along the layout's orientation.
 * touchedPosition and moved carry state from ACTION_DOWN through the moves to ACTION_UP, and
 * decide whether a move callback or a click callback fires.
 */
package com.teldero.main.ui.samecity.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Strip of single characters (e.g. the index letters A..Z#). Moving a finger over it reports each
 * character it enters; a tap without moving reports the character tapped.
 */
public class TelderoTextIndicator extends LinearLayout {

    /**
     * Empty until setTextArr is called, so until then findPosition finds nothing and no callback
     * fires.
     */
    private char[] textArr = new char[0];
    private OnTextIndicatorListener listener;
    /**
     * -1 means no item is under the finger or no gesture is in progress.
     */
    private int touchedPosition = -1;
    /**
     * Set once the finger enters an item other than the one pressed; it suppresses the click on
     * release.
     */
    private boolean moved;

    public TelderoTextIndicator(Context context) {
        this(context, null);
    }

    public TelderoTextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param itemSize   width (vertical strip) or height (horizontal) of each item, a px size or a
     *                   LayoutParams constant such as WRAP_CONTENT
     * @param orientation LinearLayout.HORIZONTAL or VERTICAL
     * @param itemPadding px padding around each character
     * @param weighted   true: the items share the strip's length equally
     */
    public void setTextArr(char[] textArr, int itemSize, int textSizeRes, int textColorRes, int orientation, int itemPadding, boolean weighted) {
        this.textArr = textArr;
        setOrientation(orientation);
        // Old views are removed so that repeated calls replace the items instead of appending to
        // them.
        removeAllViews();
        // getDimension already returns pixels, which is why COMPLEX_UNIT_PX is used below; this
        // keeps the size from being scaled a second time.
        float textSize = getResources().getDimension(textSizeRes);
        int color = ContextCompat.getColor(getContext(), textColorRes);
        for (char c : textArr) {
            TextView textView = new TextView(getContext());
            textView.setText(String.valueOf(c));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(color);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            // Weighted items get 0 along the strip with weight 1, so for example 27 characters in
            // a 540 px vertical strip get 20 px each. Unweighted items wrap their content.
            LayoutParams lp = orientation == VERTICAL
                    ? new LayoutParams(itemSize, weighted ? 0 : LayoutParams.WRAP_CONTENT, weighted ? 1 : 0)
                    : new LayoutParams(weighted ? 0 : LayoutParams.WRAP_CONTENT, itemSize, weighted ? 1 : 0);
            addView(textView, lp);
        }
    }

    public void setListener(OnTextIndicatorListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every gesture to onTouchEvent, even when it lands on a TextView.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = findPosition(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // The pressed item is remembered but not reported yet; the report waits for a move
                // or a release.
                touchedPosition = position;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Fires once per item entered. Staying on the same item or leaving the strip
                // (position -1) reports nothing. Example: press on 0 and drag across 1 and 2; this
                // reports 1 and then 2, and no click follows on release.
                if (position != -1 && position != touchedPosition) {
                    moved = true;
                    touchedPosition = position;
                    if (listener != null) listener.onTouchMoveTextIndicator(position, textArr[position]);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A click is reported only when the gesture never changed item, using the item
                // under the finger at release. Releasing outside the strip reports nothing.
                if (!moved && position != -1 && listener != null) listener.onClickTextIndicator(position, textArr[position]);
                touchedPosition = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchedPosition = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int findPosition(MotionEvent event) {
        // Bounded by both counts, so a child without a matching character cannot index past
        // textArr. Only the axis of the orientation is tested, so a finger beside a vertical strip
        // still matches by its Y.
        for (int i = 0; i < getChildCount() && i < textArr.length; i++) {
            View child = getChildAt(i);
            boolean inside = getOrientation() == VERTICAL
                    ? event.getY() >= child.getTop() && event.getY() < child.getBottom()
                    : event.getX() >= child.getLeft() && event.getX() < child.getRight();
            if (inside) return i;
        }
        return -1;
    }

    public interface OnTextIndicatorListener {
        void onTouchMoveTextIndicator(int position, char letter);

        void onClickTextIndicator(int position, char letter);
    }
}
