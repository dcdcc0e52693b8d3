// Stand-in for Tencent UGC SDK: the video editor's preview. No frames are decoded; startPlayFromTime reports the
// preview position every 100 ms of the range and then the end, to the preview listener on the main looper.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXVideoEditer {
    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    private static final int STEP_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVideoPreviewListener listener;
    private long position;
    private long end;

    public TXVideoEditer(Context context) {
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        this.listener = listener;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
    }

    public void previewAtTime(long timeMs) {
        position = timeMs;
    }

    public void startPlayFromTime(long startTimeMs, long endTimeMs) {
        position = startTimeMs;
        end = endTimeMs;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, STEP_MS);
    }

    public void pausePlay() {
        handler.removeCallbacks(tick);
    }

    public void resumePlay() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, STEP_MS);
    }

    public void stopPlay() {
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = () -> {
        position = Math.min(position + STEP_MS, end);
        if (listener != null) listener.onPreviewProgress((int) position);
        if (position >= end) {
            if (listener != null) listener.onPreviewFinished();
        } else {
            handler.postDelayed(this.tick, STEP_MS);
        }
    };
}
