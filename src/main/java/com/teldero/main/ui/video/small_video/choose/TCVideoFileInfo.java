package com.teldero.main.ui.video.small_video.choose;

import java.io.Serializable;

/**
 * A local video file offered for a small video: its path and length in milliseconds.
 */
public class TCVideoFileInfo implements Serializable {

    private String filePath;
    private long duration;

    public TCVideoFileInfo(String filePath, long duration) {
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }
}
