package com.opendanmaku;

import android.content.Context;

/** Stand-in for opendanmaku (com.opendanmaku): one comment that flies leftwards from startX. */
public class DanmakuItem {
    final CharSequence content;
    final float textSize;
    float x;
    int lane = -1;

    public DanmakuItem(Context context, CharSequence content, int startX) {
        this.content = content;
        this.x = startX;
        this.textSize = context.getResources().getDisplayMetrics().scaledDensity * 16;
    }
}
