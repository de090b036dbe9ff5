/*
 * Shows the download address of the install package, built from the server host in MyApp with a
 * fixed port and path, and closes on the exit button.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

//下载app：显示安装包的下载地址
public class downapp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.downapp);
		((TextView) findViewById(R.id.tv_pop)).setText("下载地址:\nhttp://"
				+ ((MyApp) getApplication()).getappurl() + ":8070/www/mybook.apk");
		findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
