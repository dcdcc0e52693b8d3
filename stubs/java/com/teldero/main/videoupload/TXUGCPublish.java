package com.teldero.main.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.teldero.main.util.TelderoUploadFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Tencent upload service (the VOD upload of small videos): uploads a small video and its cover for
 * publishing. The Tencent cloud can't be had here, so the files go to the app's own upload service (System.Upload, one
 * after another): the listener hears the video as uploaded, then retCode 0 with the addresses the server gave as
 * videoURL/coverURL and a new videoId; retCode -1 when the video file is missing or an upload fails.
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
        final File video = param.videoPath == null ? null : new File(param.videoPath);
        if (video == null || !video.isFile()) {
            handler.post(() -> complete(-1, "video file not found", null, null));
            return 0;
        }
        final TelderoUploadFileUtil.Image videoFile = new TelderoUploadFileUtil.Image(param.videoPath);
        final TelderoUploadFileUtil.Image coverFile = new TelderoUploadFileUtil.Image(param.coverPath);
        List<TelderoUploadFileUtil.Image> files = new ArrayList<>();
        files.add(videoFile);
        if (param.coverPath != null && !param.coverPath.isEmpty()) files.add(coverFile);
        new TelderoUploadFileUtil(files, new TelderoUploadFileUtil.Listener() {
            @Override
            public void onUploadFilesStart() {
            }

            @Override
            public void onUploadFileSuccess(TelderoUploadFileUtil.Image image) {
                if (image == videoFile && listener != null) listener.onPublishProgress(video.length(), video.length());
            }

            @Override
            public void onUploadFileFailed(TelderoUploadFileUtil.Image image) {
            }

            @Override
            public void onUploadFilesFinished(List<TelderoUploadFileUtil.Image> successImages, List<TelderoUploadFileUtil.Image> failedImages) {
                if (!failedImages.isEmpty()) {
                    complete(-1, "upload failed", null, null);
                } else {
                    complete(0, "", videoFile.getUrl(), coverFile.getUrl() == null ? "" : coverFile.getUrl());
                }
            }
        }).start();
        return 0;
    }

    private void complete(int retCode, String descMsg, String videoURL, String coverURL) {
        if (listener == null) return;
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        if (retCode == 0) {
            result.videoId = UUID.randomUUID().toString().replace("-", "");
            result.videoURL = videoURL;
            result.coverURL = coverURL;
        }
        listener.onPublishComplete(result);
    }
}
