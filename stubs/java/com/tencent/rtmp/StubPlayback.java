// Stand-in for Tencent LiteAVSDK: the playback clock shared by the stand-in players. There is no decoder: a started
// source reports first frame and play begin; a VOD source then reports progress each second up to its duration (a
// replay's is the "duration" of the backend stand-in's room record that plays it; other sources take the system property
// "txsdk.vodDurationSec", default 30) and then play end. Events arrive on the main looper.
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

abstract class StubPlayback implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean running;
    private boolean vod;
    private int progress;
    private int duration;

    abstract void deliver(int event, Bundle param);

    void start(String url, boolean isVod) {
        stop();
        loaded = true;
        running = true;
        vod = isVod;
        progress = 0;
        int replay = backend.BackendStandIn.replayDuration(url);
        duration = isVod ? replay >= 0 ? replay : Integer.getInteger("txsdk.vodDurationSec", 30) : 0;
        post(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame");
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        schedule();
    }

    void stop() {
        loaded = false;
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    void pause() {
        running = false;
        handler.removeCallbacks(this);
    }

    void resume() {
        if (loaded && !running) {
            running = true;
            schedule();
        }
    }

    void seek(int sec) {
        progress = Math.max(0, sec);
    }

    boolean isPlaying() {
        return loaded && running;
    }

    private void schedule() {
        if (vod) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public void run() {
        if (!running) return;
        progress = Math.min(progress + 1, duration);
        Bundle b = event("progress");
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, progress);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration);
        deliver(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, b);
        if (progress >= duration) {
            running = false;
            deliver(TXLiveConstants.PLAY_EVT_PLAY_END, event("play end"));
        } else {
            schedule();
        }
    }

    private void post(final int code, final String msg) {
        handler.post(() -> deliver(code, event(msg)));
    }

    private static Bundle event(String msg) {
        Bundle b = new Bundle();
        b.putString(TXLiveConstants.EVT_MSG, msg);
        return b;
    }
}
