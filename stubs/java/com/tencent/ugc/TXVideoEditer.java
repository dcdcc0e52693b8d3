// Stand-in for Tencent UGC SDK: the video editor's preview calls. No video is decoded for playing and no progress is
// reported; the preview view shows the frame at the previewed time, as the platform's MediaMetadataRetriever gives it.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.TextureView;
import android.view.ViewGroup;

public class TXVideoEditer {
    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    private final Context context;
    private String videoPath;
    private long previewTimeMs;

    public TXVideoEditer(Context context) {
        this.context = context;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        param.videoView.removeAllViews();
        param.videoView.addView(new PreviewView(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void previewAtTime(long timeMs) {
        previewTimeMs = timeMs;
    }

    public void startPlayFromTime(long startTimeMs, long endTimeMs) {
        previewTimeMs = startTimeMs;
    }

    public void pausePlay() {
    }

    public void resumePlay() {
    }

    public void stopPlay() {
    }

    /** The preview surface: its bitmap is the video's frame at the previewed time, scaled to the size asked. */
    private class PreviewView extends TextureView {
        PreviewView(Context context) {
            super(context);
        }

        @Override
        public Bitmap getBitmap(int width, int height) {
            Bitmap frame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                frame = retriever.getFrameAtTime(previewTimeMs * 1000);
            } catch (RuntimeException e) {
                frame = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
        }
    }
}
