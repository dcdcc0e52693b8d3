/*
 * Singleton that shows app update dialogs, downloads the chosen APK and installs it, and saves
 * videos to the public movies folder. A dialog's update button stores the URL in apkUrl and calls
 * DownloadApk, which passes progress to the download manager and, on completion, clears apkUrl and
 * starts the install. After an error the URL stays, so a later DownloadApk call retries it. Every
 * dialog and toast uses the context given to setmContext, so that must be set before anything is
 * shown.
 */
package com.teldero.main.util.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;

import com.teldero.main.common.TelderoTools;
import com.teldero.main.download.lanou3g.DownLoadInfo;
import com.teldero.main.download.lanou3g.DownLoadObserver;
import com.teldero.main.download.lanou3g.DownloadManager;
import com.teldero.main.entity.home.TelderoVersionData;

import java.io.File;

import io.reactivex.disposables.Disposable;

/**
 * 版本更新与小视频下载。The APK address chosen in an update dialog is kept, so DownloadApk can start
 * it again when the network comes back.
 */
public class TelderoUpdateManager {

    private static TelderoUpdateManager instance;
    private Context mContext;
    private String apkUrl;

    private TelderoUpdateManager() {
    }

    /**
     * Synchronized so that two threads calling it first cannot create two instances.
     */
    public static synchronized TelderoUpdateManager getInstance() {
        if (instance == null) {
            instance = new TelderoUpdateManager();
        }
        return instance;
    }

    /**
     * The context stays in use for later dialogs and toasts, including those from download
     * callbacks, until it is replaced.
     */
    public void setmContext(Context context) {
        this.mContext = context;
    }

    /** Only "update now"; the dialog cannot be dismissed. */
    public Dialog showForceUpdateDialog(TelderoVersionData.DataBean.InfoBean info) {
        // setCancelable(false) blocks both the back press and outside touches; the button still
        // closes the dialog after it starts the download.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + info.getVersion())
                .setMessage("请更新到最新版本后继续使用")
                .setCancelable(false)
                .setPositiveButton("立即更新", (d, which) -> startApkDownload(info.getUrl()))
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the forced dialog this one can be cancelled, and the negative button with a null
     * listener just closes it.
     */
    public Dialog showUpdateDialog(TelderoVersionData.DataBean.InfoBean info) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + info.getVersion())
                .setMessage("是否立即更新？")
                .setPositiveButton("立即更新", (d, which) -> startApkDownload(info.getUrl()))
                .setNegativeButton("以后再说", null)
                .create();
        dialog.show();
        return dialog;
    }

    private void startApkDownload(String url) {
        // Stored before the download starts, so the URL is still known if the download fails.
        apkUrl = url;
        TelderoTools.showToast(mContext, "正在后台下载新版本");
        DownloadApk();
    }

    /** Downloads the APK chosen earlier (nothing when none was) and opens the installer. */
    public void DownloadApk() {
        // With no stored URL, for example after a finished download has cleared it, this does
        // nothing.
        if (TelderoTools.isEmpty(apkUrl)) {
            return;
        }
        DownloadManager.getInstance().download(apkUrl, new Observer() {
            @Override
            public void onNext(DownLoadInfo info) {
                // the notification's progress bar follows the bytes written
                if (info.getTotal() > 0) {
                    // Example: 3 000 000 of 12 000 000 bytes gives 25. The check skips a total of
                    // 0, which would divide by zero.
                    DownloadManager.getInstance().updataProgress((int) (info.getProgress() * 100 / info.getTotal()));
                }
            }

            @Override
            public void onError(Throwable e) {
                DownloadManager.getInstance().stopTimer();
                // apkUrl is kept on error, so the next DownloadApk call retries the same file.
                TelderoTools.showToast(mContext, "新版本下载失败，请检查网络后重试");
            }

            @Override
            public void onComplete() {
                // Cleared before the install so that a later DownloadApk, such as one on
                // reconnect, does not fetch the same file again.
                apkUrl = null;
                DownloadManager.getInstance().stopTimer();
                DownloadManager.getInstance().doInstall();
            }
        });
    }

    /** Saves the video into the public movies folder as teldero_video_<id>.mp4 and lets the gallery see it. */
    public void DownloadSmallVideo(String url, String id) {
        if (TelderoTools.isEmpty(url)) {
            TelderoTools.showToast(mContext, "视频地址不存在");
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Creates the folder if it is absent; an existing folder is left as it is.
        dir.mkdirs();
        // Example: id "42" names the file teldero_video_42.mp4, so saving the same id again reuses
        // that name.
        String fileName = "teldero_video_" + id + ".mp4";
        // Copied to a local variable so that the callbacks use the context in place when the
        // download began, even if setmContext is called again in the meantime.
        Context context = mContext;
        TelderoTools.showToast(context, "开始下载");
        DownloadManager.getInstance().downloadFile(dir.getAbsolutePath(), fileName, url, new Observer() {
            @Override
            public void onComplete() {
                String path = new File(dir, fileName).getAbsolutePath();
                TelderoTools.updateMediaFile(context, path);
                TelderoTools.showToast(context, "已保存到相册");
            }

            @Override
            public void onError(Throwable e) {
                TelderoTools.showToast(context, "视频保存失败");
            }
        });
    }

    /**
     * A do-nothing base for the download callbacks, so each use overrides only the events it
     * needs.
     */
    private static class Observer extends DownLoadObserver {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(DownLoadInfo info) {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
