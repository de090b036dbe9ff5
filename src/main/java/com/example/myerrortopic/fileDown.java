/*
 * Runs ImageDownloader with no ImageView and turns its callback into an OnfileDown call that
 * carries only the bitmap and URL.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

//下载文件到SD卡的目录中
public class fileDown {

	/**
	 * It declares void, so this is a method with the class's name, not a constructor.
	 */
	public void fileDown(String url, String folder, Activity activity, final OnfileDown down) {
		new ImageDownloader().imageDownload(url, null, folder, activity, new OnImageDownload() {
			@Override
			public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView imageView) {
				down.onDownloadSucc(bitmap, c_url);
			}
		});
	}
}
