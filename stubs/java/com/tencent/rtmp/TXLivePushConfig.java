// Stand-in for Tencent LiteAVSDK: pusher settings; with no camera or encoder there is nothing for them to change.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public void setTouchFocus(boolean touchFocus) {
    }

    public void setFrontCamera(boolean front) {
    }

    public void setAutoAdjustBitrate(boolean auto) {
    }

    public void setVideoBitrate(int kbps) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setCustomModeType(int type) {
    }

    public void setPauseImg(Bitmap bitmap) {
    }

    public void setPauseImg(int durationSec, int fps) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setBeautyFilter(int beauty, int white, int ruddy) {
    }
}
