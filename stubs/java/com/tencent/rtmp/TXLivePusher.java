// Stand-in for Tencent LiteAVSDK: the camera pusher. No camera is opened and nothing is sent to a streaming server;
// the preview reports camera open, startPusher reports connect and push begin, to the listener on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private boolean previewing;
    private boolean pushing;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewing = true;
        post(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "camera open");
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewing = false;
    }

    /** 0 pushing, -1 empty url. */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) return -1;
        pushing = true;
        post(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "connected");
        post(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
    }

    public void stopPusher() {
        pushing = false;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public boolean isPushing() {
        return pushing;
    }

    public void stopScreenCapture() {
    }

    public void switchCamera() {
    }

    public void setMirror(boolean mirror) {
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        return true;
    }

    public boolean setBeautyFilter(int style, int beauty, int white, int ruddy) {
        return true;
    }

    /** Takes the call while the preview runs, as a camera with a flash would. */
    public boolean turnOnFlashLight(boolean enable) {
        return previewing;
    }

    private void post(final int code, final String msg) {
        handler.post(() -> {
            if (listener == null) return;
            Bundle b = new Bundle();
            b.putString(TXLiveConstants.EVT_MSG, msg);
            listener.onPushEvent(code, b);
        });
    }
}
