/*
 * Saves a remote image to the device gallery on whatever thread runs it. Glide downloads the
 * original-size file, the call blocks on future.get(), and the file is inserted into MediaStore
 * and announced to the media scanner. The callback fires from the finally block: success whenever
 * a file came back, even if a gallery step threw, and failure otherwise.
 */
package com.teldero.main.download.downloadImage;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;

public class DownloadImageService implements Runnable {

	private String url;
	private ImageDownLoadCallBack callBack;
	private Context context;

	public DownloadImageService(Context mContext, String url, ImageDownLoadCallBack callBack) {
		this.url = url;
		this.callBack = callBack;
		this.context = mContext;
	}

	@Override
	public void run() {
		File file = null;
		try {
			FutureTarget<File> future = Glide.with(context)
					.downloadOnly()
					.load(url)
					.into(SIZE_ORIGINAL, SIZE_ORIGINAL);
			// Blocks until the download ends, so run this off the main thread.
			file = future.get();
			if (file != null) {
				MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), "");
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (file != null) {
				callBack.onDownLoadSuccess(file);
			} else {
				callBack.onDownLoadFailed();
			}
		}
	}

}
