/*
 * Sets SMS reminders: two day counts from text fields and a time from a spinner are sent to the
 * server for the current user, and a progress bar shows while the request runs. On "ok" a summary
 * is stored in MyApp and the screen closes. Any other reply leaves the screen open for another
 * try.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

//短信提醒：两个复习天数和提醒时间
public class smstx extends Activity {
	private MyApp myApp;
	/**
	 * Set on each submit and read again in onPostExecute to build the summary stored in MyApp.
	 */
	private String rq1 = "", rq2 = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.smstx);
		myApp = (MyApp) getApplication();
		final EditText etrq1 = (EditText) findViewById(R.id.et_smstx_rq1);
		final EditText etrq2 = (EditText) findViewById(R.id.et_smstx_rq2);
		final Spinner sptime = (Spinner) findViewById(R.id.sp_smstx_time);

		findViewById(R.id.btn_smstx_tijiao).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rq1 = etrq1.getText().toString().trim();
				rq2 = etrq2.getText().toString().trim();
				// Each day count must be 1 to 99 with no leading zero: "7" and "30" pass, while
				// "0", "05" and "100" fail.
				if (rq1.matches("^[1-9]\\d?$") && rq2.matches("^[1-9]\\d?$")) {
					findViewById(R.id.pgb_smstx).setVisibility(View.VISIBLE);
					new pagetask("http://" + myApp.getappurl() + "/appweb/app_smstx.asp?usercode=" + myApp.getucode()
							+ "&rq1=" + rq1 + "&rq2=" + rq2 + "&txtime=" + sptime.getSelectedItem().toString().trim()) {
						@Override
						protected void onPostExecute(String result) {
							findViewById(R.id.pgb_smstx).setVisibility(View.INVISIBLE);
							if (result.equals("ok")) {
								// With rq1 "3" and rq2 "7", the stored text is "第3天和7天".
								myApp.setsmstx("第" + rq1 + "天和" + rq2 + "天");
								Toast.makeText(getApplicationContext(), "设置成功!", Toast.LENGTH_LONG).show();
								finish();
							} else {
								Toast.makeText(getApplicationContext(), "提交失败!", Toast.LENGTH_LONG).show();
							}
						}
					}.execute(10);
				} else {
					Toast.makeText(getApplicationContext(), "复习天数填写不正确!", Toast.LENGTH_LONG).show();
				}
			}
		});
		findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
