package com.fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the JieCao video player (com.fm.jiecao.jcvideoplayer_lib): the code only calls its
 * static house-keeping. Saved play positions live in the "JCVD_PROGRESS" preferences keyed by
 * URL. This stand-in never plays or goes full screen, so there is nothing to release and Back is
 * never taken.
 */
public class JCVideoPlayer {

    public static void releaseAllVideos() {
    }

    public static boolean backPress() {
        return false;
    }

    /** Forgets the saved position of url, or of every video when url is null. */
    public static void clearSavedProgress(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences("JCVD_PROGRESS", Context.MODE_PRIVATE);
        if (url == null) {
            sp.edit().clear().apply();
        } else {
            sp.edit().remove(url).apply();
        }
    }
}
