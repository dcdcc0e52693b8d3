/*
 * Keeps a thumbnail strip and a video time in step by treating scroll distance as proportional to
 * time: scrolledX over the strip width equals time over the duration. Playback moves the strip
 * through setCurrentTimeMs, and a user drag is turned into times for the seek listener.
 * setVideoProgressView must be called before either direction works.
 */
package com.teldero.main.common.widget.smallvideo.videotimeline;

import android.support.v7.widget.RecyclerView;

/**
 * Ties a VideoProgressView to the video's time: playback progress scrolls the strip, and a user
 * scroll is turned back into a time for the seek listener (while dragging and when it settles).
 */
public class VideoProgressController {

    private final long durationMs;
    private VideoProgressView videoProgressView;
    private VideoProgressSeekListener seekListener;
    private int displayWidth;
    /**
     * Running sum of every dx seen, including scrolls made by setCurrentTimeMs, so it tracks the
     * strip's offset from its start.
     */
    private int scrolledX;
    private boolean userScrolling;

    public VideoProgressController(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setVideoProgressView(VideoProgressView view) {
        this.videoProgressView = view;
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Marks a user drag. Only scrolls made while this is set are reported as
                    // seeks, and playback updates are ignored in the meantime.
                    userScrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && userScrolling) {
                    userScrolling = false;
                    // Fires once, when a drag comes to rest, including any fling that follows it.
                    if (seekListener != null) seekListener.onVideoProgressSeekFinish(getCurrentTimeMs());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolledX += dx;
                if (userScrolling && seekListener != null) seekListener.onVideoProgressSeek(getCurrentTimeMs());
            }
        });
    }

    public void setVideoProgressSeekListener(VideoProgressSeekListener listener) {
        this.seekListener = listener;
    }

    public void setVideoProgressDisplayWidth(int width) {
        this.displayWidth = width;
    }

    /** Scrolls the strip so the time sits under the centre line; ignored while the user drags. */
    public void setCurrentTimeMs(long timeMs) {
        if (videoProgressView == null || userScrolling || durationMs <= 0) return;
        // For example, with a 1000 px strip and a 20000 ms duration, time 5000 gives target 250;
        // with scrolledX at 100 the strip scrolls by 150. Times past the end are clamped to the
        // end.
        int target = (int) (videoProgressView.getThumbnailTotalWidth() * Math.min(timeMs, durationMs) / durationMs);
        videoProgressView.getRecyclerView().scrollBy(target - scrolledX, 0);
    }

    private long getCurrentTimeMs() {
        int total = videoProgressView.getThumbnailTotalWidth();
        if (total <= 0) return 0;
        // Inverse of setCurrentTimeMs, clamped to [0, durationMs]: scrolledX 250 on a 1000 px
        // strip of 20000 ms gives 5000.
        return Math.max(0, Math.min(durationMs, durationMs * scrolledX / total));
    }

    public interface VideoProgressSeekListener {
        void onVideoProgressSeek(long currentTimeMs);

        void onVideoProgressSeekFinish(long currentTimeMs);
    }
}
