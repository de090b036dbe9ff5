/*
 * Sends a message to customer service for the current user. The screen shows the user name and
 * code from MyApp and refuses an empty message. It URL-encodes the text, posts it through a
 * pagetask, and clears the field only when the server replies "ok".
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

//联系客服：给客服留言
public class uly extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.utalk);
		final MyApp myApp = (MyApp) getApplication();
		((TextView) findViewById(R.id.tv_ly_wanname)).setText("用户名:  " + myApp.getuname());
		((TextView) findViewById(R.id.tv_ly_usercode)).setText("用户编号:  " + myApp.getucode());
		final EditText etly = (EditText) findViewById(R.id.et_viply);

		findViewById(R.id.btn_uly_tj).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String ly = etly.getText().toString().trim();
				// The check runs after trimming, so a message of only spaces is refused too.
				if (ly.equals("")) {
					Toast.makeText(getApplicationContext(), "留言为空!", Toast.LENGTH_LONG).show();
					return;
				}
				try {
					// Every Java platform must support UTF-8, so the empty catch is not reached in
					// practice.
					ly = URLEncoder.encode(ly, "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				new pagetask("http://" + myApp.getappurl() + "/appweb/app_uly.asp?usercode=" + myApp.getucode()
						+ "&msg=" + ly) {
					@Override
					protected void onPostExecute(String result) {
						// Any reply other than "ok", including "--" from a failed request, shows
						// the failure toast and keeps the typed text.
						if (result.equals("ok")) {
							etly.setText("");
							Toast.makeText(getApplicationContext(), "留言已提交!", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getApplicationContext(), "提交失败!", Toast.LENGTH_LONG).show();
						}
					}
				}.execute(10);
			}
		});
		findViewById(R.id.btn_uly_exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
