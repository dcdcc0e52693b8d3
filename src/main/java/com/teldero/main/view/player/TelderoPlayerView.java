/*
 * Plays a url on a TXCloudVideoView under a cover ImageView, through either a TXLivePlayer or a
 * TXVodPlayer, never both at once. setPlayerUrl only records the url and isLive. startPlayer stops
 * any current player and builds a new one of the matching kind, so it must follow setPlayerUrl.
 * Both listener interfaces feed onEvent, which hides the cover at the first I-frame and forwards
 * events and progress; net status goes straight to the listener. destoryPlayer stops playback and
 * releases the video view.
 */
package com.teldero.main.view.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.glide.engine.ImageEngine;
import com.teldero.main.common.TelderoTools;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Viewer's player: a TXCloudVideoView under a cover image. A live url plays through TXLivePlayer,
 * anything else through TXVodPlayer; events, progress and net status go to the listener. The cover
 * hides at the first frame.
 */
public class TelderoPlayerView extends FrameLayout implements ITXLivePlayListener, ITXVodPlayListener {

    private TXCloudVideoView videoView;
    private ImageView imageViewCover;
    private TXLivePlayer livePlayer;
    private TXVodPlayer vodPlayer;
    private TelderoPlayerListener playerListener;
    private String playUrl;
    private boolean isLive;
    private boolean started;
    /**
     * Stored so that a player created later by startPlayer gets the mode that was set before it
     * existed.
     */
    private int renderMode = 0;

    public TelderoPlayerView(Context context) {
        this(context, null);
    }

    public TelderoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageViewCover = new ImageView(context);
        imageViewCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageViewCover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnPlayerStateChangeListener(TelderoPlayerListener listener) {
        this.playerListener = listener;
    }

    public void setDisplayCover(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageEngine.display(getContext(), imageViewCover, TelderoTools.formatImageUrl(url));
        }
    }

    public void setPlayerUrl(String url, boolean isLive) {
        this.playUrl = url;
        this.isLive = isLive;
    }

    /** 0 fills the view, 1 keeps the video's aspect ratio. */
    public void setCurrentRenderMode(int mode) {
        renderMode = mode;
        // Applies at once to whichever player exists; the next startPlayer reuses the stored
        // value.
        if (livePlayer != null) livePlayer.setRenderMode(mode);
        if (vodPlayer != null) vodPlayer.setRenderMode(mode);
    }

    /** Starts (or restarts) the url last set; an empty url does nothing. */
    public void startPlayer() {
        if (TextUtils.isEmpty(playUrl)) return;
        stopPlayers();
        if (isLive) {
            livePlayer = new TXLivePlayer(getContext());
            livePlayer.setPlayerView(videoView);
            livePlayer.setRenderMode(renderMode);
            livePlayer.setPlayListener(this);
            // A url starting with rtmp plays as RTMP live; any other live url plays as FLV live.
            livePlayer.startPlay(playUrl, playUrl.startsWith("rtmp") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        } else {
            vodPlayer = new TXVodPlayer(getContext());
            vodPlayer.setPlayerView(videoView);
            vodPlayer.setRenderMode(renderMode);
            vodPlayer.setVodListener(this);
            vodPlayer.startPlay(playUrl);
        }
        started = true;
    }

    public void pausePlayer() {
        videoView.onPause();
        if (livePlayer != null) livePlayer.pause();
        if (vodPlayer != null) vodPlayer.pause();
    }

    public void resumePlayer() {
        videoView.onResume();
        // started prevents resuming before the first startPlayer; the video view itself is resumed
        // either way.
        if (!started) return;
        if (livePlayer != null) livePlayer.resume();
        if (vodPlayer != null) vodPlayer.resume();
    }

    public void seekTo(int sec) {
        // Seeks the on-demand player when there is one, otherwise the live player.
        if (vodPlayer != null) vodPlayer.seek(sec);
        else if (livePlayer != null) livePlayer.seek(sec);
    }

    public void destoryPlayer() {
        stopPlayers();
        started = false;
        videoView.onDestroy();
    }

    private void stopPlayers() {
        if (livePlayer != null) {
            // The listener is cleared before stopping, so the stopped player's events no longer
            // reach this view.
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(true);
            livePlayer = null;
        }
        if (vodPlayer != null) {
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(true);
            vodPlayer = null;
        }
    }

    private void onEvent(int event, Bundle param) {
        // Once hidden at the first frame, the cover is not made visible again by this class.
        if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            imageViewCover.setVisibility(GONE);
        }
        if (playerListener == null) return;
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS && param != null) {
            // Progress and duration are read from the event bundle as ints and reported before the
            // state change for the same event.
            playerListener.onPlayerProgressListener(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS), param.getInt(TXLiveConstants.EVT_PLAY_DURATION));
        }
        // Every event, progress ticks included, is also reported as a state change.
        playerListener.onPlayerStateChange(event);
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        onEvent(event, param);
    }

    @Override
    public void onNetStatus(Bundle status) {
        if (playerListener != null) playerListener.onNetStateChange(status);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        onEvent(event, param);
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
        if (playerListener != null) playerListener.onNetStateChange(status);
    }
}
