/*
 * Stacks a TelderoDirectionRecyclerView and a centred placeholder column in a FrameLayout. The
 * placeholder is added second, so it draws over the list when shown. It starts hidden, and nothing
 * here watches the adapter, so the owner decides when the list is empty and calls setEmptyHidden.
 * getRecyclerView gives access to the list for setting its adapter and layout manager.
 */
package com.teldero.main.view.emptyrecyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.main.view.TelderoDirectionRecyclerView;

/**
 * A list (TelderoDirectionRecyclerView) with an empty placeholder (image, message, hint) laid over
 * it; the owner shows or hides the placeholder with setEmptyHidden.
 */
public class TelderoRecyclerViewWithEmpty extends FrameLayout {

    private final TelderoDirectionRecyclerView recyclerView;
    private final LinearLayout layoutEmpty;
    private final ImageView imageViewEmpty;
    private final TextView textViewMessage;
    private final TextView textViewHint;

    public TelderoRecyclerViewWithEmpty(Context context) {
        this(context, null);
    }

    public TelderoRecyclerViewWithEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new TelderoDirectionRecyclerView(context);
        // The list wraps its content height rather than filling the frame.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutEmpty = new LinearLayout(context);
        layoutEmpty.setOrientation(LinearLayout.VERTICAL);
        layoutEmpty.setGravity(Gravity.CENTER);
        imageViewEmpty = new ImageView(context);
        textViewMessage = new TextView(context);
        textViewMessage.setGravity(Gravity.CENTER);
        textViewHint = new TextView(context);
        textViewHint.setGravity(Gravity.CENTER);
        layoutEmpty.addView(imageViewEmpty);
        layoutEmpty.addView(textViewMessage);
        layoutEmpty.addView(textViewHint);
        // The placeholder is added after the list, so it is drawn on top of it while visible.
        // Gravity.CENTER centres it vertically in the frame.
        addView(layoutEmpty, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden at first, so an empty list shows nothing until the owner shows the placeholder.
        setEmptyHidden(true);
    }

    public TelderoDirectionRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** A 0 image, or a null text, leaves that part out. */
    public void setEmptyMessage(int imageRes, String message, String hint) {
        // Resource id 0 hides the image and leaves the previous drawable in place.
        imageViewEmpty.setVisibility(imageRes == 0 ? GONE : VISIBLE);
        if (imageRes != 0) imageViewEmpty.setImageResource(imageRes);
        textViewMessage.setVisibility(message == null ? GONE : VISIBLE);
        // A null message also clears the text, since TextView shows null as empty.
        textViewMessage.setText(message);
        textViewHint.setVisibility(hint == null ? GONE : VISIBLE);
        textViewHint.setText(hint);
    }

    public void setEmptyHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so the hidden placeholder takes no space and its frame does
        // not measure it.
        layoutEmpty.setVisibility(hidden ? GONE : VISIBLE);
    }
}
