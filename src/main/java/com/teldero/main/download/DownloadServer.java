/*
 * Downloads an APK to a fixed path on external storage, shows a progress notification while it
 * runs, and opens the system installer when it finishes. startDownload posts the notification
 * first, then gives the path and URL to a DownloadHelper whose callback forwards every event to
 * the caller's callback. Progress events store the latest value in a shared field and start a
 * one-second timer that redraws the notification from it. Finish and failure stop the timer and
 * remove notification id 0, and finish then launches the installer. stopDownload closes the helper
 * and drops the activity.
 */
package com.teldero.main.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.teldero.jiuyuanke.R;

import download.DownloadHelper;
import download.coreprogress.DownloadStateCallback;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadServer {

	/**
	 * Created by each startDownload call and nulled by stopDownload, which uses it to tell whether
	 * there is anything to close.
	 */
	private DownloadHelper downloadHelper;
	private static final String TAG = "DownloadServer";

	private Activity mActivity;
	private DownloadStateCallback mCallback;
	private String url;


	public DownloadServer(Activity _activity, String url, DownloadStateCallback _callback) {
		this.mActivity = _activity;
		this.url = url;
		this.mCallback = _callback;
	}

	public void startDownload() {
		showNotification();
		downloadHelper = new DownloadHelper();
		downloadHelper.startDownload(FILE_PATH, url, new DownloadStateCallback() {
			@Override
			public void onUIProgressStart(long max) {
				if (mCallback != null) {
					mCallback.onUIProgressStart(max);
				}
			}

			@Override
			public void onUIProgressChanged(int progress) {
				// Stored for the timer task, which redraws from this field once per second instead
				// of on every callback.
				currentProgress = progress;
				if(mCallback != null){
					mCallback.onUIProgressChanged(progress);
				}
				// Called on every progress event, but only the first call creates a timer because
				// startTimer checks for null.
				startTimer();
			}

			@Override
			public void onUIProgressFinish() {
				if(mCallback != null){
					mCallback.onUIProgressFinish();
				}
				// The timer is stopped before installing so that no later tick posts the progress
				// notification again.
				stopTimer();
				doInstall();
			}

			@Override
			public void onUIProgressFailed(String message) {
				stopTimer();
				if (mCallback != null) {
					mCallback.onUIProgressFailed(message);
				}
			}
		});
	}


	public void stopDownload() {
		stopTimer();
		if (downloadHelper != null) {
			downloadHelper.close();
			downloadHelper = null;
			// With the activity gone, isParentAble is false, so showNotification and doInstall do
			// nothing afterwards.
			mActivity = null;
		}
	}


	private static String FILE_NAME = "teldero.apk";
	/**
	 * For example <storage root>/teldero/teldero.apk, built once when the class loads.
	 */
	private static String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "teldero" + File.separator + FILE_NAME;
	private Notification myNotify;
	private NotificationCompat.Builder mBuilder;
	private NotificationManager manager;
	private int currentProgress = 0;
	private Timer timer;

	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// A delay of 0 draws at once, then every 1000 ms.
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					updateNotification(currentProgress);
				}
			}, 0, 1000);
		}
	}

	private void stopTimer() {
		currentProgress = 0;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (manager != null) {
			manager.cancel(0);
		}
	}

	private void doInstall() {
		if (isParentAble()) {
			manager.cancel(0);
			File file = new File(FILE_PATH);
			if (file.exists()) {
				Intent intent = new Intent();
				Uri dataUri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					dataUri = FileProvider.getUriForFile(mActivity, "com.teldero.jiuyuanke", file);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setDataAndType(dataUri, "application/vnd.android.package-archive");
				} else {
					dataUri = Uri.fromFile(file);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(dataUri, "application/vnd.android.package-archive");
				}
				intent.setAction("android.intent.action.VIEW");
				mActivity.startActivity(intent);
			}
		}
	}

	private void showNotification() {
		if (isParentAble()) {
			mBuilder = new NotificationCompat.Builder(mActivity)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentTitle("正在下载...").setContentText("");
			// Progress values are drawn against a maximum of 100.
			mBuilder.setProgress(100, 0, false);
			manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
			myNotify = mBuilder.build();
			myNotify.icon = R.mipmap.teldero_logo;
			myNotify.tickerText = mActivity.getString(com.qbw.bar.R.string.app_name) + "下载更新";
			myNotify.when = System.currentTimeMillis() + 10000;
			myNotify.flags = Notification.FLAG_NO_CLEAR;
			manager.notify(0, myNotify);
		}
	}

	private void updateNotification(int progress) {
		if (manager != null) {
			// Reuses the builder and changes only the bar; mBuilder is set together with manager
			// in showNotification.
			manager.notify(0, mBuilder.setProgress(100, progress, false).build());
		}
	}

	private boolean isParentAble() {
		return mActivity != null && !mActivity.isFinishing();
	}

}
