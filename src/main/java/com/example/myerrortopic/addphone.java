/*
 * Binds a phone number to the current user in two round trips through one task class. The first
 * button checks the number format and asks the server for an SMS code. The second button sends the
 * number once the typed code matches the reply. addphonetask tells the replies apart by content:
 * "ok" saves, a six-character reply is the code, and anything else fails.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

//绑定手机号：短信验证码验证后保存
public class addphone extends Activity {
	private MyApp myApp;
	private String myappurl = "";
	private String usercode = "";
	private String phone = "";
	/**
	 * Empty until the server returns a code, so submitting before one arrives fails the length
	 * check.
	 */
	private String msgresult = "";
	private EditText etphone, etmsg;
	private Button btnmsg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.addphone);
		myApp = (MyApp) getApplication();
		myappurl = myApp.getappurl();
		usercode = myApp.getucode();
		etphone = (EditText) findViewById(R.id.et_addphone_phone);
		etmsg = (EditText) findViewById(R.id.et_addphone_sms);
		btnmsg = (Button) findViewById(R.id.btn_addphone_sms);

		btnmsg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				phone = etphone.getText().toString().trim();
				// Accepts 11 digits: a 1, then 3, 5 or 8, then nine more digits. The button stays
				// disabled until a failure reply enables it again.
				if (phone.matches("^[1][358]\\d{9}$")) {
					btnmsg.setEnabled(false);
					new addphonetask("/regcheckphone.asp?regphone=" + phone).execute(10);
				} else {
					Toast.makeText(getApplicationContext(), "手机号错误!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.btn_addphone_tijiao).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Submitting needs a six-character code equal to the typed one. The phone sent is
				// the one captured when the code was requested.
				if (msgresult.length() == 6 && msgresult.equals(etmsg.getText().toString().trim())) {
					new addphonetask("/appweb/app_addphone.asp?usercode=" + usercode + "&phone=" + phone).execute(10);
				} else {
					Toast.makeText(getApplicationContext(), "验证码错误!", Toast.LENGTH_LONG).show();
				}
			}
		});
		findViewById(R.id.btn_addphone_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	class addphonetask extends pagetask {
		public addphonetask(String page) {
			super("http://" + myappurl + page);
		}

		@Override
		protected void onPostExecute(String result) {
			// "ok" stores the phone in MyApp and returns RESULT_OK to the caller.
			if (result.equals("ok")) {
				myApp.setphone(phone);
				Toast.makeText(getApplicationContext(), "手机号已保存!", Toast.LENGTH_LONG).show();
				setResult(RESULT_OK, new Intent());
				finish();
			} else if (result.length() == 6) {
				msgresult = result;
				btnmsg.setText("已发送");
				etphone.setEnabled(false);
				Toast.makeText(getApplicationContext(), "短信验证码已发送，请注意接收！", Toast.LENGTH_LONG).show();
			} else {
				btnmsg.setEnabled(true);
				Toast.makeText(getApplicationContext(), result.equals("0") ? "手机号码已被注册！" : "提交失败!",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
