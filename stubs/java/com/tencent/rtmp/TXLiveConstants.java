// Stand-in for Tencent LiteAVSDK: the constants the app passes and the event codes the stand-in players/pusher report.
package com.tencent.rtmp;

/**
 * Ints serve as listener event codes; the EVT_* strings are keys into each event's Bundle.
 */
public class TXLiveConstants {
    public static final int VIDEO_ANGLE_HOME_DOWN = 1;
    public static final int VIDEO_QUALITY_HIGH_DEFINITION = 2;
    public static final int PAUSE_FLAG_PAUSE_VIDEO = 1;
    public static final int PAUSE_FLAG_PAUSE_AUDIO = 2;

    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;

    public static final String EVT_MSG = "EVT_MSG";
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";
}
