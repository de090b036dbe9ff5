/*
 * Fetches an image by URL on a background thread and keeps it as a file in a public
 * external-storage folder, so a later request for the same file name is read from disk with no
 * network call. imageDownload starts a downtask. doInBackground finds the cache file, downloads
 * only if it is absent, then decodes it. onPostExecute hands the result to the OnImageDownload
 * callback on the UI thread.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

//后台下载图片，保存在SD卡的目录中，下次直接读取
public class ImageDownloader {

	public void imageDownload(String url, ImageView imageView, String folder, Activity activity,
			OnImageDownload download) {
		new downtask(url, imageView, folder, download).execute(10);
	}

	class downtask extends AsyncTask<Integer, Integer, Bitmap> {
		private String url;
		private ImageView imageView;
		private String folder;
		private OnImageDownload download;

		public downtask(String url, ImageView imageView, String folder, OnImageDownload download) {
			this.url = url;
			this.imageView = imageView;
			this.folder = folder;
			this.download = download;
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			// The first character of folder is dropped, so "/mytopic" becomes "mytopic" under the
			// public external directory.
			File dir = Environment.getExternalStoragePublicDirectory(folder.substring(1));// "/mytopic"
			File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
			if (!file.exists()) {
				HttpGet request = new HttpGet(url);
				HttpClient client = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = client.execute(request);
					// A non-200 reply writes nothing and yields a null bitmap.
					if (httpResponse.getStatusLine().getStatusCode() != 200) {
						return null;
					}
					byte[] data = EntityUtils.toByteArray(httpResponse.getEntity());
					dir.mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
				} catch (IOException e) {
					System.out.println("no http11111");
					return null;
				}
			}
			// decodeFile gives null if the file cannot be decoded.
			return BitmapFactory.decodeFile(file.getPath());
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Runs on the UI thread; bitmap is null after any failure.
			download.onDownloadSucc(bitmap, url, imageView);
		}
	}
}
