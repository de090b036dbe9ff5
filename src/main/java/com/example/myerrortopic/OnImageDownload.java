package com.example.myerrortopic;

import android.graphics.Bitmap;
import android.widget.ImageView;

//图片下载完成的回调
public interface OnImageDownload {
	/**
	 * Called on the UI thread by ImageDownloader, with a null bitmap after a failed download.
	 */
	void onDownloadSucc(Bitmap bitmap, String c_url, ImageView imageView);
}
