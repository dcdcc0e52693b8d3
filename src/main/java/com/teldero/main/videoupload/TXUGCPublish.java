package com.teldero.main.videoupload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.UUID;

/**
 * Uploads a small video and its cover for publishing. The upload would go to the Tencent cloud (VOD), which can't be
 * had here, so the files stay where they are: on the main looper the listener hears the whole file as uploaded and
 * then retCode 0 with the local files' URIs as videoURL/coverURL and a new videoId; retCode -1 when the video file
 * is missing.
 */
public class TXUGCPublish {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        handler.post(() -> {
            if (listener == null) return;
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            File video = param.videoPath == null ? null : new File(param.videoPath);
            if (video == null || !video.isFile()) {
                result.retCode = -1;
                result.descMsg = "video file not found";
            } else {
                listener.onPublishProgress(video.length(), video.length());
                result.retCode = 0;
                result.descMsg = "";
                result.videoId = UUID.randomUUID().toString().replace("-", "");
                result.videoURL = Uri.fromFile(video).toString();
                result.coverURL = param.coverPath == null ? "" : Uri.fromFile(new File(param.coverPath)).toString();
            }
            listener.onPublishComplete(result);
        });
        return 0;
    }
}
