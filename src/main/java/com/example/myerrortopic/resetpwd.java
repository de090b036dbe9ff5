/*
 * Resets a password by phone in two steps that share one task class. The SMS button requests a
 * code for the typed number. The submit button sends the new password once the typed code equals
 * the returned one. resetpwdtask decides by reply content: "ok" closes the screen, and a
 * six-character reply is stored as the code.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

//修改密码：手机短信验证后设置新密码
public class resetpwd extends Activity {
	private String myappurl = "";
	private String phone = "";
	/**
	 * Empty until a code arrives, so submitting earlier always fails the code check.
	 */
	private String msgresult = "";
	private EditText etphone, etmsg, etpwd;
	private Button btnmsg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.resetpwd);
		myappurl = ((MyApp) getApplication()).getappurl();
		etphone = (EditText) findViewById(R.id.et_repwd_phone);
		etmsg = (EditText) findViewById(R.id.et_repwd_sms);
		etpwd = (EditText) findViewById(R.id.et_repwd_pwd);
		btnmsg = (Button) findViewById(R.id.btn_repwd_sms);

		btnmsg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				phone = etphone.getText().toString().trim();
				// Unlike the bind-phone screen, the number is sent without a format check.
				btnmsg.setEnabled(false);
				new resetpwdtask("/appweb/app_pwdsms.asp?phone=" + phone).execute(10);
			}
		});
		findViewById(R.id.btn_up).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pwd = etpwd.getText().toString().trim();
				// The code is checked before the password, so a wrong code is reported even when
				// the password is also invalid.
				if (msgresult.length() != 6 || !msgresult.equals(etmsg.getText().toString().trim())) {
					Toast.makeText(getApplicationContext(), "验证码错误!", Toast.LENGTH_LONG).show();
				} else if (!pwd.matches("^[A-Za-z0-9]{6,}$")) {
					Toast.makeText(getApplicationContext(), "密码在6位及以上及不含有特殊字符！", Toast.LENGTH_LONG).show();
				} else {
					// The phone is the one captured when the code was requested, since the field
					// is locked once the code arrives.
					new resetpwdtask("/appweb/app_resetpwd.asp?phone=" + phone + "&pwd=" + pwd).execute(10);
				}
			}
		});
		findViewById(R.id.btn_repwd_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	class resetpwdtask extends pagetask {
		public resetpwdtask(String page) {
			super("http://" + myappurl + page);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("ok")) {
				Toast.makeText(getApplicationContext(), "密码已修改，请用新密码登陆!", Toast.LENGTH_LONG).show();
				finish();
			} else if (result.length() == 6) {
				msgresult = result;
				btnmsg.setText("已发送");
				// Locks the number so the reset goes to the phone that received the code.
				etphone.setEnabled(false);
				Toast.makeText(getApplicationContext(), "短信验证码已发送，请注意接收！", Toast.LENGTH_LONG).show();
			} else {
				btnmsg.setEnabled(true);
				// A reply of "0" means the number is not registered. "--" and other replies show
				// the generic failure and enable the SMS button again.
				Toast.makeText(getApplicationContext(), result.equals("0") ? "手机号未注册!" : "提交失败!",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
