/*
 * The callback and the target path sit in static fields between getPhotoFromCamera and
 * onActivityResult, so only one capture can be pending; starting another replaces the first one's
 * callback. onActivityResult clears the callback before calling it, so each capture reports at
 * most once. Of the callback methods, only onPhotoCamera, onPhotoCancel and onPhotoFailed are
 * called here.
 */
package com.teldero.main.util.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.teldero.main.util.TelderoGenericFileProvider;

import java.io.File;

/**
 * Takes a picture with the camera app into a file of its own; the result comes back through
 * {@link #onActivityResult}, which the activity forwards every result to.
 */
public class TelderoPhotoUtil {

    public interface CallBack {
        void onPhotoCamera(String path);

        void onPhotoGallery(String path);

        void onPhotoCrop(String path);

        void onPhotoCancel();

        void onPhotoFailed();
    }

    private static final int REQUEST_CAMERA = 0x501;
    private static CallBack callBack;
    private static String cameraPath;

    public static void getPhotoFromCamera(Activity activity, CallBack callBack) {
        TelderoPhotoUtil.callBack = callBack;
        // The millisecond timestamp gives each capture its own file in the app's external cache
        // directory.
        File file = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? TelderoGenericFileProvider.getUriForFile(activity, activity.getPackageName(), file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            callBack.onPhotoFailed();
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or with no capture pending, are ignored.
        if (requestCode != REQUEST_CAMERA || callBack == null) {
            return;
        }
        CallBack current = callBack;
        callBack = null;
        if (resultCode != Activity.RESULT_OK) {
            current.onPhotoCancel();
        } else if (new File(cameraPath).exists()) {
            current.onPhotoCamera(cameraPath);
        } else {
            current.onPhotoFailed();
        }
    }
}
