// Stand-in for Tencent LiteAVSDK: the video surface, a plain FrameLayout (nothing is rendered into it).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private boolean logShowing;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableLog(boolean disable) {
        if (disable) logShowing = false;
    }

    /**
     * Only records the flag; the SDK's view draws its status log panel over the video when shown,
     * while this one draws nothing.
     */
    public void showLog(boolean show) {
        logShowing = show;
    }

    public boolean isLogShowing() {
        return logShowing;
    }

    public void setLogMargin(float left, float right, float top, float bottom) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
