/*
 * Offers an app update and, if the user accepts, downloads the APK under a progress dialog and
 * then launches the package installer. checkUpdate must run first because it stores the URL.
 * showDownloadDialog builds the progress bar before it starts the download thread. That thread
 * writes the file, sets the shared progress field, checks the cancel flag, and posts messages to
 * mHandler, so every change to the views happens on the handler's thread. If the loop ends without
 * a cancel, the finish message closes the dialog and calls installApk.
 */
package com.example.myerrortopic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

//软件更新：提示新版本，下载apk后安装
public class appupdate {
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private Context mContext;
	private String apkUrl;
	private File apkFile;
	private int progress;
	private boolean cancelUpdate = false;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	public appupdate(Context context) {
		this.mContext = context;
	}

	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
	 * this object; appupdate must therefore be created on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// progress is written by the download thread and only read here.
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				// The dialog is dismissed first, then the installer opens.
				installApk();
				break;
			}
		}
	};

	//显示更新提示
	public void checkUpdate(String apkUrl, String gxnr) {
		this.apkUrl = apkUrl;
		new AlertDialog.Builder(mContext).setTitle(R.string.soft_update_title)
				.setMessage(gxnr)
				.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				})
				.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle(R.string.soft_updating).setView(v)
				.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Only sets the flag; the download thread sees it at its next loop check,
						// stops, and posts no finish message.
						cancelUpdate = true;
					}
				}).create();
		mDownloadDialog.show();
		// The download runs off the UI thread. mProgress and mDownloadDialog already exist at this
		// point, and the handler relies on both.
		new Thread(new Runnable() {
			public void run() {
				downloadApk();
			}
		}).start();
	}

	private void downloadApk() {
		HttpGet request = new HttpGet(apkUrl);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client.execute(request);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				return;
			}
			HttpEntity entity = httpResponse.getEntity();
			// Can be -1 when the server sends no length; the progress formula below turns that
			// into 0.
			long length = entity.getContentLength();
			File dir = new File(Environment.getExternalStorageDirectory() + "/download");
			dir.mkdirs();
			// The file takes the last path segment of the URL and overwrites any earlier file with
			// that name.
			apkFile = new File(dir, apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
			InputStream is = entity.getContent();
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] buf = new byte[1024];
			int count = 0;
			int numread;
			// The cancel flag is tested before each read, so a cancel stops the download within
			// one 1024-byte chunk.
			while (!cancelUpdate && (numread = is.read(buf)) > 0) {
				count += numread;
				// Percent done: with length 2048000 and count 1024000, this gives 50.
				progress = length > 0 ? (int) (count * 100 / length) : 0;
				mHandler.sendEmptyMessage(DOWNLOAD);
				fos.write(buf, 0, numread);
			}
			fos.close();
			is.close();
			// After a cancel the dialog is already gone and no install starts.
			if (!cancelUpdate) {
				mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
			}
		} catch (IOException e) {
			System.out.println("no http11111");
		}
	}

	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed because mContext may not be an Activity, and a non-Activity context cannot start
		// an activity without a new task.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
