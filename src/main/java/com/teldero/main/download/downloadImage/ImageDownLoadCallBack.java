/*
 * Reports an image download's result: the saved file, or failure.
 */
package com.teldero.main.download.downloadImage;

import java.io.File;

public interface ImageDownLoadCallBack {

	/**下载成功*/
	void onDownLoadSuccess(File file);
	/**下载失败*/
	void onDownLoadFailed();

}
