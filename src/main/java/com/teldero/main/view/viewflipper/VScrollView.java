/*
 * Rolls a list of announcements through a ViewFlipper, one single-line TextView child per entry.
 * setDataList is the only way data gets in: it halts flipping, rebuilds the children from a
 * private copy of the list, and restarts the timer when there are two or more entries. Each
 * child's click handler looks its entry up in that copy by a captured index. It passes the entry
 * to whichever OnFlipListener is set at click time, so the listener may be set before or after the
 * data.
 */
package com.teldero.main.view.viewflipper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.teldero.main.entity.common.TelderoHomePageAnnouncementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Announcement ticker: one title a line, rolling upward every 3 s; a tap reports the announcement
 * shown and its position.
 */
public class VScrollView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    private final List<TelderoHomePageAnnouncementBean.Announcement> dataList = new ArrayList<>();
    private OnFlipListener onFlipListener;

    public VScrollView(Context context) {
        this(context, null);
    }

    public VScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Offsets are fractions of this view's own height. The incoming child slides from one
        // height below into place, and the outgoing one leaves one height upward, both within the
        // flip interval.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setDataList(List<TelderoHomePageAnnouncementBean.Announcement> list) {
        // Stopping and clearing first means a second call replaces the old entries instead of
        // appending to them.
        stopFlipping();
        removeAllViews();
        dataList.clear();
        // A null list is read as empty, so no children are added and flipping stays off.
        if (list != null) dataList.addAll(list);
        for (int i = 0; i < dataList.size(); i++) {
            // The index equals the child's position among this flipper's children, and the copy in
            // dataList is rebuilt together with them.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(dataList.get(i).getTitle());
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFlipListener != null) onFlipListener.onFlipperItemClickedListener(dataList.get(position), position);
                }
            });
            addView(textView);
        }
        // With zero or one entry the timer is never started, so a lone title stays in place.
        if (dataList.size() > 1) startFlipping();
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public interface OnFlipListener {
        void onFlipperItemClickedListener(TelderoHomePageAnnouncementBean.Announcement announcement, int position);
    }
}
