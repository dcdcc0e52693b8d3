/*
 * Static registry that fans out video and live-room updates. Screens add listeners to one of two
 * lists, each created on its first add. The screen that changed a video, or a follow state, then
 * calls onUpdateFilmVideo or onUpdateLive, and that method loops over a copy of the matching list.
 * Adding has no duplicate check, so a listener added twice is called twice, and removing it once
 * leaves one entry.
 */
package com.teldero.main.manager;

import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.iface.TelderoUpdateLiveListener;
import com.teldero.main.iface.TelderoUpdateVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频/直播信息更新管理: a changed video (likes, follow, share count) or live-room follow state is
 * sent to every registered screen.
 */
public class TelderoVideoUpdateManager {

    private static List<TelderoUpdateVideoListener> videoListeners;
    private static List<TelderoUpdateLiveListener> liveListeners;
    /** Set while a short-video share is under way. */
    private static boolean toShareFilmVideo;

    public static void addUpdateVideoListener(TelderoUpdateVideoListener listener) {
        // Created lazily, so until the first add the matching notify method returns without doing
        // anything, and remove is a no-op.
        if (videoListeners == null) {
            videoListeners = new ArrayList<>();
        }
        if (listener != null) {
            videoListeners.add(listener);
        }
    }

    public static void removeUpdateVideoListener(TelderoUpdateVideoListener listener) {
        if (listener != null && videoListeners != null) {
            videoListeners.remove(listener);
        }
    }

    public static void onUpdateFilmVideo(TelderoHomePageVideoBean.Video video) {
        if (videoListeners != null && video != null) {
            // Looping over a copy lets a listener remove itself inside onUpdateFilmVideo without a
            // ConcurrentModificationException; a null video is never sent.
            for (TelderoUpdateVideoListener listener : new ArrayList<>(videoListeners)) {
                listener.onUpdateFilmVideo(video);
            }
        }
    }

    public static void addUpdateLiveListener(TelderoUpdateLiveListener listener) {
        if (liveListeners == null) {
            liveListeners = new ArrayList<>();
        }
        if (listener != null) {
            liveListeners.add(listener);
        }
    }

    public static void removeUpdateLiveListener(TelderoUpdateLiveListener listener) {
        if (listener != null && liveListeners != null) {
            liveListeners.remove(listener);
        }
    }

    /** isfocus is "1" (followed) or "0". */
    public static void onUpdateLive(String isfocus) {
        // Unlike the video path, isfocus is sent even when null.
        if (liveListeners != null) {
            for (TelderoUpdateLiveListener listener : new ArrayList<>(liveListeners)) {
                listener.onUpdateIsfocus(isfocus);
            }
        }
    }

    public static void isToShareFilmVideo(boolean share) {
        toShareFilmVideo = share;
    }
}
