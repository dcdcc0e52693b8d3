// Stand-in for Tencent LiteAVSDK: the VOD player. No file is fetched or decoded; startPlay reports first frame, play
// begin, progress each second and play end to the listener on the main looper (see StubPlayback).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private final StubPlayback playback = new StubPlayback() {
        @Override
        void deliver(int event, Bundle param) {
            if (listener != null) listener.onPlayEvent(TXVodPlayer.this, event, param);
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** 0 started, -1 empty url. Without auto play the source loads paused until resume. */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) return -1;
        playback.start(url, true);
        if (!autoPlay) playback.pause();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playback.stop();
        return 0;
    }

    public boolean isPlaying() {
        return playback.isPlaying();
    }

    public void pause() {
        playback.pause();
    }

    public void resume() {
        playback.resume();
    }

    public void seek(int sec) {
        playback.seek(sec);
    }
}
