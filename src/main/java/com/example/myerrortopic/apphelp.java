/*
 * Shows the server's help page in a WebView and closes on the exit button; unlike the payment
 * screen, it sends no user code.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

//帮助：服务器上的帮助页面
public class apphelp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.apphelp);
		WebView webhelp = (WebView) findViewById(R.id.web_help);
		// The host is read from MyApp only here, so the page address is fixed when the screen
		// opens.
		webhelp.loadUrl("http://" + ((MyApp) getApplication()).getappurl() + "/appweb/apphelp.asp");
		findViewById(R.id.btn_help_exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
