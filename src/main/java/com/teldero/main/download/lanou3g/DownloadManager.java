/*
 * Process-wide singleton that downloads files with OkHttp on an RxJava io thread, resumes partial
 * files with a Range header, shows a progress notification and can open a downloaded APK in the
 * installer. download and downloadFile share one pipeline: skip a URL that already has a Call in
 * downCalls, probe the size with a first request, pick the target file, then stream the body and
 * emit the same DownLoadInfo after each chunk to the observer on the main thread. The notification
 * is redrawn only by a one-second timer reading currentProgress, which callers set through
 * startTimer or updataProgress. stopTimer ends the timer and removes the notification.
 */
package com.teldero.main.download.lanou3g;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoTools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
	/**
	 * Ends with a separator; used by download, doInstall and getMusicFilePath.
	 */
	public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "teldero" + File.separator;
	/**
	 * Replaced by each createDownInfo or createFileDownInfo call, so doInstall and
	 * getMusicFilePath only see the latest download.
	 */
	private DownLoadInfo downloadInfo;
	private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();
	private String TAG = "DownloadManager";
	/**
	 * Keyed by URL. A key is present while its data request runs, which makes a second download of
	 * that URL a no-op and lets cancel find the Call.
	 */
	private HashMap<String, Call> downCalls;//用来存放各个下载的请求
	private OkHttpClient mClient;//OKHttpClient;
	private Notification notification;
	private Notification.Builder mBuilder;
	private NotificationCompat.Builder mCompatBuilder;
	private int currentProgress;
	private Timer timer;
	private NotificationManager manager;
	/**
	 * Remembered so that cancelDownload can cancel the last started URL without being told which
	 * one.
	 */
	private String DownloadUrl = "";

	private DownloadManager() {
		downCalls = new HashMap<>();
		mClient = new OkHttpClient.Builder().build();
	}

	public static DownloadManager getInstance() {
		for (; ; ) {
			DownloadManager instance = INSTANCE.get();
			if (instance != null) {
				return instance;
			}
			instance = new DownloadManager();
			// If two threads race, both build an instance but only the first compareAndSet wins;
			// the loser loops and returns the winner.
			if (INSTANCE.compareAndSet(null, instance)) {
				return instance;
			}
		}
	}

	/**
	 * 开始下载
	 *
	 * @param url
	 * @param downLoadObserver
	 */
	public void download(String url, DownLoadObserver downLoadObserver) {
		DownloadUrl = url;
		// Here only URLs containing "apk" get a notification; downloadFile always shows one.
		if (url.contains("apk")) {
			showNotification();
		}
		// A URL already in downCalls is filtered out, so the observer only gets onComplete.
		// subscribeOn(io) runs the size probe and file I/O in the background; only the observer
		// callbacks run on the main thread.
		Observable.just(url)
				.filter(s -> {
					synchronized (downCalls) {
						return !downCalls.containsKey(s);
					}
				})
				.flatMap(s -> Observable.just(createDownInfo(s)))
				.map(downloadInfo -> getRealFileName(downloadInfo))
				.flatMap(downloadInfo -> Observable.create(new DownloadSubscribe(downloadInfo)))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(downLoadObserver);
	}

	/**
	 * 开始下载
	 *
	 * @param fileUrl 保存目录
	 * @param fileName 保存文件名
	 * @param url
	 * @param downLoadObserver
	 */
	public void downloadFile(String fileUrl, String fileName, String url, DownLoadObserver downLoadObserver) {
		DownloadUrl = url;
		showNotification();
		Observable.just(url)
				.filter(s -> {
					synchronized (downCalls) {
						return !downCalls.containsKey(s);
					}
				})
				.flatMap(s -> Observable.just(createFileDownInfo(fileUrl, fileName, s)))
				.flatMap(downloadInfo -> Observable.create(new DownloadFileSubscribe(downloadInfo)))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(downLoadObserver);
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public void createNotificationChannel(NotificationManager notificationManager) {
		// Called before every platform-builder notification on O and later; creating a channel
		// again with the same id is allowed.
		NotificationChannel channel = new NotificationChannel(YOUR_CHANNEL_ID, YOUR_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
		notificationManager.createNotificationChannel(channel);
	}

	/**
	 * On O and later it uses the platform builder, which needs the channel; below that it uses the
	 * compat builder. The builder is kept so that updateNotification can reuse it.
	 */
	public void CreateNotification(String message) {
		NotificationManager manager = getManager();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel(manager);
			mBuilder = new Notification.Builder(TelderoMyApplication.sContext, YOUR_CHANNEL_ID)
					.setSmallIcon(R.mipmap.teldero_logo)
					.setContentTitle("正在下载...").setContentText("");
			mBuilder.setProgress(100, 0, false);
			notification = mBuilder.build();
		} else {
			mCompatBuilder = new NotificationCompat.Builder(TelderoMyApplication.sContext, YOUR_CHANNEL_ID)
					.setSmallIcon(R.mipmap.teldero_logo)
					.setContentTitle("正在下载...").setContentText("");
			mCompatBuilder.setProgress(100, 0, false);
			notification = mCompatBuilder.build();
		}

		notification.icon = R.mipmap.teldero_logo;
		notification.tickerText = TelderoMyApplication.sContext.getString(com.qbw.bar.R.string.app_name) + "下载更新";
		notification.when = System.currentTimeMillis() + 10000;
		// FLAG_NO_CLEAR keeps the user from swiping it away during the download.
		notification.flags = Notification.FLAG_NO_CLEAR;
		manager.notify(YOUR_NOTIFICATION_ID, notification);
	}

	private static final String YOUR_CHANNEL_ID = "YOUR_NOTIFY_ID";
	private static final String YOUR_CHANNEL_NAME = "YOUR_NOTIFY_NAME";
	private static final int YOUR_NOTIFICATION_ID = 0;
	/**
	 * Fetched lazily from the application context. updateNotification and doInstall read the field
	 * directly, so they rely on a notification having been created first.
	 */
	private NotificationManager getManager() {
		if (manager == null) {
			manager = (NotificationManager) TelderoMyApplication.sContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return manager;
	}

	public void cancelDownload() {
		// Does nothing if no download was ever started.
		if (!TelderoTools.isEmpty(DownloadUrl)) {
			cancel(DownloadUrl);
			stopTimer();
		}
	}

	/**
	 * 取消下载
	 *
	 * @param url
	 */
	public void cancel(String url) {
		synchronized (downCalls) {
			Call call = downCalls.get(url);
			if (call != null) {
				// Cancelling makes the blocking execute or read in subscribe throw, which ends
				// that stream with onError.
				call.cancel();//取消
			}
			// Removed even when no Call was found, so a leftover key never blocks that URL.
			downCalls.remove(url);
		}
	}

	/**
	 * 创建DownInfo
	 *
	 * @param url 请求网址
	 * @return
	 */
	private DownLoadInfo createDownInfo(String url) {
		downloadInfo = new DownLoadInfo(url);
		// Makes a full blocking GET only to read the length; -1 means unknown.
		long contentLength = getContentLength(url);//获得文件大小
		downloadInfo.setTotal(contentLength);
		String substring = url.substring(url.lastIndexOf("/"));
		downloadInfo.setFileName(substring);
		return downloadInfo;
	}

	/**
	 * 创建DownInfo
	 *
	 * @param url 请求网址
	 * @return
	 */
	private DownLoadInfo createFileDownInfo(String fileUrl, String fileName, String url) {
		downloadInfo = new DownLoadInfo(url);
		long contentLength = getContentLength(url);//获得文件大小
		downloadInfo.setTotal(contentLength);
		// getRealFileName is not applied on this path, so the name is used exactly as given.
		downloadInfo.setFileABSUrl(fileUrl);
		downloadInfo.setFileName(fileName);
		return downloadInfo;
	}

	private DownLoadInfo getRealFileName(DownLoadInfo downloadInfo) {
		String fileName = downloadInfo.getFileName();
		long downloadLength = 0, contentLength = downloadInfo.getTotal();//已下载字节和总字节
		new File(FILE_PATH).mkdirs();
		File file = new File(FILE_PATH, fileName);//将下载的文件放到该目录
		TelderoLogger.i(TAG, "fileName下载前" + file);
		// A file already there is treated as a partial download, and its length becomes the resume
		// offset.
		if (file.exists()) {
			//找到了文件,代表已经下载过,则获取其长度
			downloadLength = file.length();
		}
		int i = 1;
		// If the total is 1000 and app.apk holds 1000 bytes, app(1).apk is tried next: if it is
		// absent, length() is 0 and the download starts fresh, and if it holds 400 bytes it
		// resumes at 400. The numbers are built from the unchanged base name, giving app(2).apk
		// rather than app(1)(1).apk. An unknown size (-1) skips renaming.
		while (contentLength != -1 && downloadLength >= contentLength) {
			//该文件已经下载,则重新命名该文件。
			// 如demo.apk已存在，则变成demo(1).apk
			int dotIndex = fileName.lastIndexOf(".");
			String fileNameOther;
			// A name without a dot gets the number at the end: "file" becomes "file(1)".
			if (dotIndex == -1) {
				fileNameOther = fileName + "(" + i + ")";
			} else {
				fileNameOther = fileName.substring(0, dotIndex)
						+ "(" + i + ")" + fileName.substring(dotIndex);
			}
			file = new File(FILE_PATH, fileNameOther);
			downloadLength = file.length();
			i++;
		}
		//设置改变过的文件名/大小
		downloadInfo.setProgress(downloadLength);
		String realFileName = file.getName();
		downloadInfo.setFileName(realFileName);
		return downloadInfo;
	}


	/**
	 * 获取下载长度，失败时返回-1
	 *
	 * @param downloadUrl
	 * @return
	 */
	private long getContentLength(String downloadUrl) {
		Request request = new Request.Builder()
				.url(downloadUrl)
				.build();
		try {
			Response response = mClient.newCall(request).execute();
			if (response != null && response.isSuccessful()) {
				long contentLength = response.body().contentLength();
				response.close();
				// A length of 0 is turned into -1, because with a total of 0 every file would
				// count as complete and the renaming loop would never end.
				return contentLength == 0 ? -1L : contentLength;
			}
			if (response != null) {
				response.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1L;
	}

	//subscribe自定义观察者
	private class DownloadSubscribe implements ObservableOnSubscribe<DownLoadInfo> {
		private DownLoadInfo downloadInfo;

		public DownloadSubscribe(DownLoadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		@Override
		public void subscribe(ObservableEmitter<DownLoadInfo> e) throws Exception {
			String url = downloadInfo.getUrl();
			long downloadLength = downloadInfo.getProgress();//已经下载好的长度
			long contentLength = downloadInfo.getTotal();//文件总长度
			//初始进度信息
			e.onNext(downloadInfo);
			Request request = new Request.Builder()
					.addHeader("RANGE", "bytes=" + downloadLength + "-" + contentLength)
					.url(url)
					.build();
			Call call = mClient.newCall(request);
			File file = new File(FILE_PATH, downloadInfo.getFileName());
			InputStream is = null;
			FileOutputStream fileOutputStream = null;
			synchronized (downCalls) {
				// cancel() can stop this stream only from this point on.
				downCalls.put(url, call);//把这个添加到call里,方便取消
			}
			try {
				Response response = call.execute();
				if (!response.isSuccessful()) {
					response.close();
					throw new IOException("HTTP " + response.code());
				}
				// Appends only on 206 Partial Content with bytes to keep. For a 200 at offset 400,
				// the file is rewritten and progress restarts at 0.
				boolean append = response.code() == 206 && downloadLength > 0;
				if (!append) {
					downloadLength = 0;
				}
				is = response.body().byteStream();
				fileOutputStream = new FileOutputStream(file, append);
				byte[] buffer = new byte[2048];//缓冲数组2kB
				int len;
				while ((len = is.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
					downloadLength += len;
					downloadInfo.setProgress(downloadLength);
					// Every emission is the same mutable object, so observers should read its
					// values at once rather than keep it.
					e.onNext(downloadInfo);
				}
				fileOutputStream.flush();
			} finally {
				// Frees the URL whether the stream completes, fails or is cancelled; an exception
				// then reaches the observer as onError.
				synchronized (downCalls) {
					downCalls.remove(url);
				}
				//关闭IO流
				IOUtil.closeAll(is, fileOutputStream);
			}
			e.onComplete();//完成
		}
	}

	//subscribe自定义观察者
	private class DownloadFileSubscribe implements ObservableOnSubscribe<DownLoadInfo> {
		private DownLoadInfo downloadInfo;

		public DownloadFileSubscribe(DownLoadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		@Override
		public void subscribe(ObservableEmitter<DownLoadInfo> e) throws Exception {
			String url = downloadInfo.getUrl();
			long downloadLength = downloadInfo.getProgress();//已经下载好的长度
			long contentLength = downloadInfo.getTotal();//文件总长度
			//初始进度信息
			e.onNext(downloadInfo);
			Request request = new Request.Builder()
					.addHeader("RANGE", "bytes=" + downloadLength + "-" + contentLength)
					.url(url)
					.build();
			Call call = mClient.newCall(request);
			// Writes into the caller's directory instead of FILE_PATH; otherwise the same as
			// DownloadSubscribe.
			File file = new File(downloadInfo.getFileABSUrl(), downloadInfo.getFileName());
			InputStream is = null;
			FileOutputStream fileOutputStream = null;
			synchronized (downCalls) {
				downCalls.put(url, call);//把这个添加到call里,方便取消
			}
			try {
				Response response = call.execute();
				if (!response.isSuccessful()) {
					response.close();
					throw new IOException("HTTP " + response.code());
				}
				boolean append = response.code() == 206 && downloadLength > 0;
				if (!append) {
					downloadLength = 0;
				}
				is = response.body().byteStream();
				fileOutputStream = new FileOutputStream(file, append);
				byte[] buffer = new byte[2048];//缓冲数组2kB
				int len;
				while ((len = is.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
					downloadLength += len;
					downloadInfo.setProgress(downloadLength);
					e.onNext(downloadInfo);
				}
				fileOutputStream.flush();
			} finally {
				synchronized (downCalls) {
					downCalls.remove(url);
				}
				//关闭IO流
				IOUtil.closeAll(is, fileOutputStream);
			}
			e.onComplete();//完成
		}
	}

	private boolean isParentAble() {
		// Only checks that the application context exists.
		return TelderoMyApplication.sContext != null;
	}

	/**
	 * 开始计时
	 */
	public void startTimer(int progress) {
		currentProgress = progress;
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					updateNotification(currentProgress);
				}
			}, 0, 1000);
		}
	}

	/**
	 * Same as startTimer: stores the value, and only the first call starts the one-second timer.
	 */
	public void updataProgress(int progress) {
		currentProgress = progress;

		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					updateNotification(currentProgress);
				}
			}, 0, 1000);
		}
	}

	/**
	 * 展示notification
	 */
	public void showNotification() {
		if (isParentAble()) {
			// On versions before O mBuilder stays null, so each call there builds and posts the
			// notification again.
			if (mBuilder == null) {
				CreateNotification("正在下载");
			}
		}
	}

	/**
	 * 更新通知栏
	 *
	 * @param progress
	 */
	private void updateNotification(int progress) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Chooses the builder by the same SDK check as CreateNotification, so it matches the
			// one that was built.
			manager.notify(YOUR_NOTIFICATION_ID, mBuilder.setProgress(100, progress, false).build());
		} else {
			manager.notify(YOUR_NOTIFICATION_ID, mCompatBuilder.setProgress(100, progress, false).build());
		}
	}

	/**
	 * 关闭计时器，同时取消通知(清除，非取消防止)
	 */
	public void stopTimer() {
		currentProgress = 0;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Goes through getManager, so the notification is removed even if no timer ever ran.
		getManager().cancel(YOUR_NOTIFICATION_ID);
	}

	public void doInstall() {
		if (isParentAble()) {
			manager.cancel(YOUR_NOTIFICATION_ID);
			// Looks in FILE_PATH, so this fits files from download() rather than downloadFile().
			File file = new File(FILE_PATH, downloadInfo.getFileName());
			TelderoLogger.i(TAG, "fileName下载完成" + file);
			if (file.exists()) {
				Intent intent = new Intent();
				Uri dataUri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// NEW_TASK is needed because the activity is started from the application
					// context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					dataUri = FileProvider.getUriForFile(TelderoMyApplication.sContext, "com.teldero.jiuyuanke", file);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setDataAndType(dataUri, "application/vnd.android.package-archive");
				} else {
					dataUri = Uri.fromFile(file);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(dataUri, "application/vnd.android.package-archive");
				}
				intent.setAction(Intent.ACTION_VIEW);
				TelderoMyApplication.sContext.startActivity(intent);
			}
		}
	}

	/**
	 * Returns the latest download's path in FILE_PATH if the file exists, and "" otherwise or when
	 * there is no context.
	 */
	public String getMusicFilePath() {
		if (isParentAble()) {
			File file = new File(FILE_PATH, downloadInfo.getFileName());
			TelderoLogger.i(TAG, "fileName下载完成" + file);
			if (file.exists()) {
				return file.getPath();
			}
		}
		return "";
	}
}
