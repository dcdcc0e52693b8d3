/*
 * Keeps the state of one small-video edit in a lazily created, process-wide singleton: the
 * TXVideoEditer, its video info, the cut range and the thumbnails. Values set by one screen stay
 * visible to the next until they are overwritten. When called as a TXVideoPreviewListener, it
 * forwards each progress and finish event to every registered wrapper listener, in the order they
 * were added.
 */
package com.teldero.main.common.widget.smallvideo;

import android.graphics.Bitmap;

import com.teldero.main.common.widget.smallvideo.videotimeline.VideoProgressController;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of one small-video edit: the editor, the video info, its thumbnails and the cut
 * range; it passes the editor's preview progress on to every registered screen.
 */
public class TCVideoEditerWrapper implements TXVideoEditer.TXVideoPreviewListener {

    /**
     * Created on the first getInstance call and kept for the life of the process; nothing here
     * resets it.
     */
    private static TCVideoEditerWrapper instance;
    private final List<TXVideoPreviewListenerWrapper> previewListeners = new ArrayList<>();
    private final List<Bitmap> thumbnailList = new ArrayList<>();
    private TXVideoEditer editer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private long cutterStartTime;
    private long cutterEndTime;
    private boolean reverse;

    public static synchronized TCVideoEditerWrapper getInstance() {
        if (instance == null) instance = new TCVideoEditerWrapper();
        return instance;
    }

    public void setEditer(TXVideoEditer editer) {
        this.editer = editer;
    }

    public TXVideoEditer getEditer() {
        return editer;
    }

    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        return videoInfo;
    }

    public void setCutterStartTime(long startTime, long endTime) {
        cutterStartTime = startTime;
        cutterEndTime = endTime;
    }

    public long getCutterStartTime() {
        return cutterStartTime;
    }

    public long getCutterEndTime() {
        return cutterEndTime;
    }

    public boolean isReverse() {
        return reverse;
    }

    /** The thumbnails spread evenly over the video that fall in [startTime, endTime]. */
    public List<Bitmap> getThumbnailList(long startTime, long endTime) {
        List<Bitmap> list = new ArrayList<>();
        // Without video info the duration is 0, so every thumbnail maps to time 0 and is kept only
        // when the range includes 0.
        long duration = videoInfo == null ? 0 : videoInfo.duration;
        int count = thumbnailList.size();
        for (int i = 0; i < count; i++) {
            // Thumbnail i stands for time duration*i/count. For example, a duration of 10000 with
            // 10 thumbnails gives 0, 1000, ..., 9000, so the range [2000, 4500] returns thumbnails
            // 2, 3 and 4; both ends are inclusive.
            long time = duration * i / count;
            if (time >= startTime && time <= endTime) list.add(thumbnailList.get(i));
        }
        return list;
    }

    public void addTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        // Adding a listener that is already present (by equals) is ignored, so each listener is
        // called once per event.
        if (!previewListeners.contains(listener)) previewListeners.add(listener);
    }

    public void removeTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        previewListeners.remove(listener);
    }

    @Override
    public void onPreviewProgress(int timeMs) {
        // Iterates over a copy so a listener may add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (TXVideoPreviewListenerWrapper listener : new ArrayList<>(previewListeners)) {
            listener.onPreviewProgressWrapper(timeMs);
        }
    }

    @Override
    public void onPreviewFinished() {
        for (TXVideoPreviewListenerWrapper listener : new ArrayList<>(previewListeners)) {
            listener.onPreviewFinishedWrapper();
        }
    }

    public interface TXVideoPreviewListenerWrapper {
        void onPreviewProgressWrapper(int time);

        void onPreviewFinishedWrapper();

        VideoProgressController getVideoProgressViewController();
    }
}
