// Stand-in for Tencent LiteAVSDK: the live/VOD player. No stream is fetched or decoded; startPlay reports first frame
// and play begin to the listener on the main looper, VOD play types then progress and end (see StubPlayback).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private ITXLivePlayListener listener;
    private final StubPlayback playback = new StubPlayback() {
        @Override
        void deliver(int event, Bundle param) {
            if (listener != null) listener.onPlayEvent(event, param);
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /** 0 started, -1 empty url, -3 unknown play type (0..6). */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) return -1;
        if (playType < 0 || playType > 6) return -3;
        playback.start(url, playType >= 2 && playType <= 4 || playType == 6);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playback.stop();
        return 0;
    }

    public void pause() {
        playback.pause();
    }

    public void resume() {
        playback.resume();
    }

    public int seek(int sec) {
        playback.seek(sec);
        return 0;
    }
}
