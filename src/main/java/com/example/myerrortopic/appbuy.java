/*
 * Shows the server's payment page in a WebView, with the user code in the query, and closes on the
 * exit button.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

//购买：服务器上的付费页面
public class appbuy extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pay);
		MyApp myApp = (MyApp) getApplication();
		WebView webpay = (WebView) findViewById(R.id.webv_payinfo_dia);
		// The user code goes into the query string unencoded, and the host is read from MyApp
		// once, at creation.
		webpay.loadUrl("http://" + myApp.getappurl() + "/appweb/apppay.asp?usercode=" + myApp.getucode());
		findViewById(R.id.btn_exit_vip).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
