/*
 * Lets the user pick a question type, hands off to the photo screen, and uploads the finished
 * question once a broadcast reports that editing is done. Each button stores the type in MyApp
 * before starting photo. The receiver is registered in onCreate and unregistered in onDestroy, and
 * starts an upct task when the broadcast carries "photook". upct reads three bitmaps back from
 * MyApp and posts them with the text. On an "ok" reply it opens newctlist with the grade code.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

//添加错题：选择拍照方式，接收编辑完成的广播后上传错题
public class MainActivity extends Activity {
	private MyApp myApp;
	/**
	 * Replaced in onCreate only when the launching intent carries "usergrade".
	 */
	private String gradecode = "99";

	private BroadcastReceiver ctreceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts on ctedit.action whose data is not "photook" are ignored.
			if ("photook".equals(intent.getStringExtra("data"))) {
				new upct(intent.getStringExtra("scnr")).execute(10);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.photosel);
		myApp = (MyApp) getApplication();
		if (getIntent().getStringExtra("usergrade") != null) {
			gradecode = getIntent().getStringExtra("usergrade");
		}
		// Must stay paired with unregisterReceiver in onDestroy, or the receiver outlives the
		// activity.
		registerReceiver(ctreceiver, new IntentFilter(ctedit.action), Context.RECEIVER_EXPORTED);

		findViewById(R.id.rb_one).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openphoto("xiaoti");
			}
		});
		findViewById(R.id.rb_two).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openphoto("dati");
			}
		});
		findViewById(R.id.photosel_exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void openphoto(String phototype) {
		// The type and a photoadd of "0" go into MyApp before photo starts; neither is passed in
		// the intent.
		myApp.setphototype(phototype);
		myApp.setphotoadd("0");
		Intent intent = new Intent(MainActivity.this, photo.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(ctreceiver);
		super.onDestroy();
	}

	//上传错题：内容和三张图片（题目、答案、列表小图）
	class upct extends AsyncTask<Integer, Integer, String> {
		private String scnr;

		public upct(String scnr) {
			this.scnr = scnr;
		}

		@Override
		protected String doInBackground(Integer... params) {
			// Stays "--" when the reply is not 200 or the request throws, and onPostExecute then
			// reports failure.
			String cxresult = "--";
			try {
				ByteArrayOutputStream all = new ByteArrayOutputStream();
				String imglen = "";
				// The order matters: the request body is the three JPEGs back to back in exactly
				// this order.
				for (String name : new String[] { "phototitle", "photodaan", "titlelist" }) {
					ByteArrayOutputStream one = new ByteArrayOutputStream();
					Bitmap bitmap = myApp.getBitmap(name);
					// A missing bitmap adds zero bytes but still gets an entry in imglen.
					if (bitmap != null) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 90, one);
					}
					// Appends each image size and a comma. Sizes 5120, 0 and 800 give
					// "5120,0,800,", which, read in the order above, marks where each image starts
					// in the body.
					imglen = imglen + one.size() + ",";
					all.write(one.toByteArray());
				}
				// scnr is URL-encoded as UTF-8; the user code and imglen go in as they are.
				HttpPost request = new HttpPost("http://" + myApp.getappurl() + "/appweb/app_upct.asp?usercode="
						+ myApp.getucode() + "&scnr=" + URLEncoder.encode(scnr, "UTF-8") + "&imglen=" + imglen);
				request.setEntity(new ByteArrayEntity(all.toByteArray()));
				HttpClient client = new DefaultHttpClient();
				HttpResponse httpResponse = client.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					cxresult = login.formatStr(EntityUtils.toString(httpResponse.getEntity())).trim();
				}
			} catch (IOException e) {
				System.out.println("no http11111");
			}
			return cxresult;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only a reply beginning with "ok" counts as success; "--" and any other reply show
			// the failure toast.
			if (result.startsWith("ok")) {
				Toast.makeText(getApplicationContext(), "错题上传成功!", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(MainActivity.this, newctlist.class);
				intent.putExtra("gradecode", gradecode);
				intent.putExtra("grade", myApp.getgrade());
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), "错题上传失败!", Toast.LENGTH_LONG).show();
			}
		}
	}
}
