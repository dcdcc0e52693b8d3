// Stand-in for the camera of ZXing's Barcode Scanner capture screen (com.google.zxing.client.android.camera.CameraManager,
// not published as a library): the camera is a device. Its "lens" sees the picture file named by the system property
// camera.picture; each requested preview frame is that picture as the camera would hand it: NV21 bytes (the luminance
// plane, then neutral chroma), delivered to the handler as message(what, width, height, data) one frame interval later.
// openDriver fails with an IOException when there is no picture (no camera).
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class CameraManager {
    private static final long FRAME_INTERVAL_MS = 100;

    private byte[] frame;
    private int width;
    private int height;
    private boolean previewing;

    public CameraManager(Context context) {
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("camera.picture", "");
        BufferedImage picture = path.isEmpty() || !new File(path).isFile() ? null : ImageIO.read(new File(path));
        if (picture == null) {
            throw new IOException("camera not available");
        }
        width = picture.getWidth();
        height = picture.getHeight();
        frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = picture.getRGB(x, y);
                int lum = (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
                frame[y * width + x] = (byte) lum;
            }
        }
    }

    public synchronized boolean isOpen() {
        return frame != null;
    }

    public synchronized void closeDriver() {
        frame = null;
        previewing = false;
    }

    public synchronized void startPreview() {
        previewing = frame != null;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (previewing) {
            handler.sendMessageDelayed(handler.obtainMessage(message, width, height, frame.clone()), FRAME_INTERVAL_MS);
        }
    }
}
