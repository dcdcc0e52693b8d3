package com.teldero.main.view.player;

import android.os.Bundle;

/**
 * What TelderoPlayerView reports: play events, progress in seconds and network status.
 */
public interface TelderoPlayerListener {

    void onPlayerStateChange(int curState);

    void onPlayerProgressListener(int curProgress, int durProgress);

    void onNetStateChange(Bundle bundle);
}
