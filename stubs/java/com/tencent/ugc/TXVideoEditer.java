// Stand-in for Tencent UGC SDK: the video editor's preview calls. No frames are decoded and no progress is reported.
package com.tencent.ugc;

import android.content.Context;

public class TXVideoEditer {
    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    public TXVideoEditer(Context context) {
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
    }

    public void previewAtTime(long timeMs) {
    }

    public void startPlayFromTime(long startTimeMs, long endTimeMs) {
    }

    public void pausePlay() {
    }

    public void resumePlay() {
    }

    public void stopPlay() {
    }
}
