/*
 * Callback through which fileDown returns the decoded bitmap and its source URL.
 */
package com.example.myerrortopic;

import android.graphics.Bitmap;

//文件下载完成的回调
public interface OnfileDown {
	void onDownloadSucc(Bitmap bitmap, String c_url);
}
