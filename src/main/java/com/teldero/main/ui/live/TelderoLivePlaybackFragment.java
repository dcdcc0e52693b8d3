/*
 * Shows a playback bar (play/pause icon, a play overlay, elapsed and total time labels, a seek
 * bar) and forwards user actions to the hosting activity. initView binds the widgets and
 * initListener wires the clicks and the seek bar. The host then pushes progress in through
 * setPlayerProgress and sets visibility through setVideoType. The overlay's visibility doubles as
 * the paused flag: pausing shows it and resuming hides it.
 */
package com.teldero.main.ui.live;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.ui.base.TelderoBaseFragment;

/**
 * Playback controls for a host that must be a TelderoVisitorsVerticalActivity. Every action casts
 * getParent() to it, so any other host throws ClassCastException.
 */
public class TelderoLivePlaybackFragment extends TelderoBaseFragment implements View.OnClickListener {

    private ImageView playerStatus;
    private TextView playerProgress;
    private TextView playerDuration;
    private SeekBar playerSeekBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_live_playback_fragment);
    }

    @Override
    public void initView() {
        playerStatus = (ImageView) findViewById(R.id.iv_play_pause);
        playerProgress = (TextView) findViewById(R.id.player_progress);
        playerDuration = (TextView) findViewById(R.id.player_duration);
        playerSeekBar = (SeekBar) findViewById(R.id.player_seek_bar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initListener() {
        playerStatus.setOnClickListener(this);
        findViewById(R.id.i_watch_anchor_play).setOnClickListener(this);
        // Only the release of a drag is acted on, so each gesture sends one seek to the host
        // instead of one per progress step.
        playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TelderoLivePlaybackFragment.this.seekTo(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onClick(View v) {
        TelderoVisitorsVerticalActivity parent = (TelderoVisitorsVerticalActivity) getParent();
        switch (v.getId()) {
            case R.id.i_watch_anchor_play:
            case R.id.iv_play_pause:
                // The play overlay always resumes; the play/pause button toggles
                if (v.getId() == R.id.i_watch_anchor_play
                        || findViewById(R.id.i_watch_anchor_play).getVisibility() == View.VISIBLE) {
                    // The resume path hides the overlay and shows the playing icon, and the pause
                    // path below reverses both, so the overlay keeps matching the player state
                    // that the next tap reads.
                    parent.doResumePlayer();
                    findViewById(R.id.i_watch_anchor_play).setVisibility(View.GONE);
                    playerStatus.setImageResource(R.mipmap.list_bofang);
                } else {
                    parent.doPausePlayer();
                    findViewById(R.id.i_watch_anchor_play).setVisibility(View.VISIBLE);
                    playerStatus.setImageResource(R.mipmap.list_zanting_xia);
                }
                break;
        }
    }

    private void seekTo(int position) {
        TelderoVisitorsVerticalActivity parent = (TelderoVisitorsVerticalActivity) getParent();
        parent.seekTo(position);
    }

    public void setPlayerProgress(int duration, int position) {
        playerProgress.setText(TelderoTools.formatPlayTime(position));
        playerDuration.setText(TelderoTools.formatPlayTime(duration));
        // Position and duration go to the seek bar in the same units they are formatted in, so the
        // value later read in onStopTrackingTouch goes back to the host's seekTo in those units.
        playerSeekBar.setProgress(position);
        playerSeekBar.setMax(duration);
    }

    /**
     * Only the exact string "1" shows the fragment's root view. Null, empty or any other value
     * hides it with INVISIBLE, which keeps its layout space.
     */
    public void setVideoType(String videoType) {
        if (TelderoTools.isEmpty(videoType) || !"1".equals(videoType)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

}
