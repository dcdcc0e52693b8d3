/*
 * Uploads a list of images in order: start() resets the state and calls uploadNext, which takes
 * the next image and either treats a path starting with "http" as its own URL or posts the file to
 * the upload address. Each result goes through onSuccess or onFailed, which records the image,
 * tells the listener and calls uploadNext again, so the chain only moves on once the previous
 * request has answered. Past the last image the listener gets both result lists. stop() sets a
 * flag that ends the chain and makes late responses be ignored.
 */
package com.teldero.main.util;

import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.live.TelderoUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads pictures one after another (the upload engine runs one file at a time) and keeps the
 * addresses the server returns. A picture whose path is already a web address is kept as it is.
 */
public class TelderoUploadFileUtil {

    public interface Listener {
        void onUploadFilesStart();

        void onUploadFileSuccess(Image image);

        void onUploadFileFailed(Image image);

        void onUploadFilesFinished(List<Image> successImages, List<Image> failedImages);
    }

    public static class Image {
        private final String path;
        private String url;

        public Image(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Held as given; a null list becomes empty, so start() reports finished at once with both
     * lists empty.
     */
    private final List<Image> images;
    private final Listener listener;
    /**
     * These same list objects go to onUploadFilesFinished and are cleared on the next start(), so
     * a listener that needs them later must copy them.
     */
    private final List<Image> successImages = new ArrayList<>();
    private final List<Image> failedImages = new ArrayList<>();
    /**
     * Position of the next image to send; it is moved past an image before that image's request
     * goes out.
     */
    private int index;
    private boolean stopped;

    public TelderoUploadFileUtil(List<Image> images, Listener listener) {
        this.images = images == null ? new ArrayList<>() : images;
        this.listener = listener;
    }

    /**
     * Can be called again after finishing or after stop(), since the flag, index and lists are
     * reset. The listener must be non-null here.
     */
    public void start() {
        stopped = false;
        index = 0;
        successImages.clear();
        failedImages.clear();
        listener.onUploadFilesStart();
        uploadNext();
    }

    /** Later results are ignored and no further file is sent. */
    public void stop() {
        stopped = true;
    }

    /**
     * URLs follow the input order with failed images left out.
     */
    public List<String> getUploadImageUrls() {
        List<String> urls = new ArrayList<>();
        for (Image image : successImages) {
            urls.add(image.url);
        }
        return urls;
    }

    private void uploadNext() {
        if (stopped) {
            return;
        }
        if (index >= images.size()) {
            listener.onUploadFilesFinished(successImages, failedImages);
            return;
        }
        Image image = images.get(index++);
        // Such an image counts as a success straight away and goes through the normal success
        // path, so the listener hears about it too.
        if (image.path != null && image.path.startsWith("http")) {
            image.url = image.path;
            onSuccess(image);
            return;
        }
        HttpRequestEngine.getInstance().postFileRequest(TelderoMyApplication.getApplication(), TelderoParams.upLoad(),
                "file", image.path, TelderoUpload.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String response) {
                        // A response arriving after stop() is dropped without touching the lists
                        // or the listener.
                        if (stopped) {
                            return;
                        }
                        TelderoUpload upload = entity instanceof TelderoUpload ? (TelderoUpload) entity : null;
                        // Success needs a TelderoUpload entity flagged successful, with non-null
                        // data and a non-null URL; anything else, including a null entity, counts
                        // as a failure.
                        if (upload != null && upload.isSuccesses() && upload.getData() != null && upload.getData().getUrl() != null) {
                            image.url = upload.getData().getUrl();
                            onSuccess(image);
                        } else {
                            onFailed(image);
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        if (!stopped) {
                            onFailed(image);
                        }
                    }
                });
    }

    private void onSuccess(Image image) {
        successImages.add(image);
        listener.onUploadFileSuccess(image);
        // Calling uploadNext from the result handlers keeps the sending order; a run of
        // already-remote images recurses directly, one frame per image.
        uploadNext();
    }

    private void onFailed(Image image) {
        failedImages.add(image);
        listener.onUploadFileFailed(image);
        uploadNext();
    }
}
