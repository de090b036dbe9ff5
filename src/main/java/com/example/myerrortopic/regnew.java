/*
 * An Android screen that walks a new user through account registration as a step-by-step wizard.
 * The btnnext click handler switches on zxtag and validates the visible fields locally. It then
 * starts an AsyncTask that sends an HTTP GET to the host from MyApp.getappurl(). The task's
 * onPostExecute sets zxtag to the next step, swaps the visible layouts and moves the pgbregjd
 * progress bar. Registration finishes by returning the nickname and password to the calling
 * activity with setResult. CountDownTimers drive the 30-second label on btnjs and the SMS-code
 * countdown, and the back key either moves on to the finished steps or asks for confirmation.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * regwanname, regphone, reggrade and regpwd are shared by the click handler and the background
 * tasks. regnewuser sends them, and the finish path returns regwanname and regpwd.
 */
public class regnew extends Activity {
	private static final String TAG = "Scrawl";

	protected static final int noip = 1;
	protected static final int start = 2;
	protected static final int nowifi = 3;
	protected static final int islogin = 6;
	/**
	 * The "userInfo" preferences keep the last SMS code under "smsyzm", so a later "sms" reply
	 * from the phone check can reuse it.
	 */
	private SharedPreferences sp;
	EditText etwanname, etphone, etpwd1, etpwd2, etmsg;
	TextView tv_pay, tv_logints, txtfirsttx, txtpwdts, txtphonets,
			txtsmstx;
	Button btnnext, btnreg,btnjs;
	ImageView imgok,xmpd,sjpd,imgpop;
	/**
	 * pwdresult starts as a 15-character placeholder, so the six-character check in step 3 fails
	 * until yzregphone stores a real six-character reply.
	 */
	String regwanname = "", regphone = "", reggrade = "", regpwd = "",pwdresult="hellomyerrtopic";
	CheckBox pwdshow,sfauto;
	ProgressBar loginbar,pgbreg,pgbregjd;	
	private Bitmap bitmap; 
	private LinearLayout laygrade, layok,layjs;
	private RelativeLayout layphone;
	private LinearLayout laypwd;
	// registration step: 0 nickname, 1 password, 2 phone, 3 SMS code, 5/6 finished
	private int zxtag = 0,djs=30;
	private String imageUrl="";
	private String myappurl="";
	Vibrator mVibrator01;
	WebView webjs,webpop;
	private Spinner gradelist;// 年级下拉列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.newregl);

		mVibrator01 = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);

		sp = getSharedPreferences("userInfo", MODE_PRIVATE);	
		myappurl = ((MyApp) getApplication()).getappurl();

		// This sets a 999000 ms countdown with 1-second ticks, which matches the "999" placeholder
		// that yzregphone writes. It is only started once an SMS code arrives.
		txtime = new TimeCount(999000, 1000);

		layphone = (RelativeLayout) findViewById(R.id.lay_phone);
		laypwd = (LinearLayout) findViewById(R.id.lay_pwd);
		laygrade = (LinearLayout) findViewById(R.id.lay_grade);
		layok = (LinearLayout) findViewById(R.id.lay_ok);
		layjs=(LinearLayout)findViewById(R.id.lay_reg_js);
		etpwd1 = (EditText) findViewById(R.id.et_regpwd);
		etpwd2 = (EditText) findViewById(R.id.et_regpwd2);
		etwanname = (EditText) findViewById(R.id.et_regwanname);
		etphone = (EditText) findViewById(R.id.et_phone);
		etmsg = (EditText) findViewById(R.id.et_msgyz);

		xmpd = (ImageView) findViewById(R.id.img_wanname);
		sjpd = (ImageView) findViewById(R.id.img_phone);
		imgok = (ImageView) findViewById(R.id.img_regok);

		txtpwdts = (TextView) findViewById(R.id.txt_pwdts);
		txtphonets = (TextView) findViewById(R.id.txt_msgtx);
		txtfirsttx = (TextView) findViewById(R.id.txt_firsttx);
		txtsmstx=(TextView) findViewById(R.id.tv_reg_smsts);
		
		pgbregjd=(ProgressBar) findViewById(R.id.pgb_reg);
		pgbreg = (ProgressBar) findViewById(R.id.pgb_regnew);
		pwdshow = (CheckBox) findViewById(R.id.ckb_pwd);
		gradelist = (Spinner) findViewById(R.id.sp_reggrade);
		btnnext = (Button) findViewById(R.id.btn_next);
		btnjs = (Button) findViewById(R.id.btn_reg_js);
		webjs = (WebView) findViewById(R.id.web_reg_js);
		webpop=(WebView) findViewById(R.id.web_reg_pop);
		
		txtsmstx.setVisibility(View.INVISIBLE);
		webjs.loadUrl("http://www.appsite.example/appweb/js.html");
		// djs is reset to 30 so it matches timer2's 30 s span. CountDownTimer fires onTick right
		// away, so the first label shown is 29秒.
		djs=30;
		timer2.start();
		
		webpop.loadUrl("http://www.appsite.example/appweb/pop1.asp");
		// Returning true after loadUrl keeps links clicked in webpop loading inside that WebView
		// instead of handing them to another app.
		webpop.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});	
		
		gradelist.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// This re-applies the position that is already selected. Step 0 reads the chosen
				// grade later through getSelectedItem.
				gradelist.setSelection(gradelist.getSelectedItemPosition());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		pwdshow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pattern alternates off and on durations: wait 30 ms, vibrate 30 ms. A repeat
				// index of -1 plays it once.
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);
				// HideReturnsTransformationMethod shows the passwords as plain text;
				// PasswordTransformationMethod masks them again.
				if (pwdshow.isChecked() == true) {
					etpwd1.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					etpwd2.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					etpwd1.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					etpwd2.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
				etpwd1.postInvalidate();
			}

		});

		// This returns the same result as step 6. The launching intent is reused as the result,
		// with the nickname and password added as extras.
		imgok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[]{30,30,0,0},-1);
				Intent intentfh=getIntent();
				Bundle bundle =new Bundle();
				bundle.putString("regwanname",regwanname);
				bundle.putString("regpwd",regpwd);
				intentfh.putExtras(bundle);
				setResult(RESULT_OK,intentfh);
				finish();
			}
		});
		
		btnjs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[]{30,30,0,0},-1);
				layjs.setVisibility(View.INVISIBLE);
			}
		});

		
		
		btnnext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);

				// The handler only validates input and starts tasks. zxtag moves forward inside
				// the tasks' onPostExecute, so a failed request leaves the user on the same step.
				switch (zxtag) {
				case 0:
					// Step 0 needs a valid nickname and a grade other than the placeholder item.
					// yzregxm then asks the server, and only its "regok" reply moves to step 1.
					if (iswannameno(etwanname.getText().toString().trim()) == true) {
						reggrade = gradelist.getSelectedItem().toString()
								.trim();
						if (reggrade.equals("选择年级") == false) {
							txtfirsttx.setText("");
							pgbregjd.setProgress(60);
							yzregxm yzxm = new yzregxm(pgbreg, etwanname,
									etphone, txtphonets, etmsg);
							yzxm.execute(10);
						} else {
							txtfirsttx.setText("未选择年级!");
							txtfirsttx.setTextColor(Color.RED);
						}
					} else {
						txtfirsttx.setText("昵称填写不正确!");
						txtfirsttx.setTextColor(Color.RED);
					}
					break;
				case 1:
					// Both fields must be at least 6 characters after trimming, entirely
					// alphanumeric, and equal to each other. The length is checked here because
					// ispwdno accepts any length of one or more.
					if (etpwd1.getText().toString().trim().length() >= 6
							&& etpwd2.getText().toString().trim().length() >= 6) {
						if (ispwdno(etpwd1.getText().toString().trim()) == true
								&& ispwdno(etpwd2.getText().toString().trim()) == true) {
							if (etpwd1.getText().toString().trim()
									.equals(etpwd2.getText().toString().trim())) {
								// The password panel is hidden before the request. The success
								// path in regnewuser then shows the finish screen through step 5.
								laypwd.setVisibility(LinearLayout.GONE);
								regpwd = etpwd1.getText().toString().trim();
								pgbregjd.setProgress(80);
								pgbregjd.setProgress(100);
								regnewuser regnew = new regnewuser(pgbreg, btnnext);
								regnew.execute(10);
							} else {
								txtpwdts.setText("两次密码输入不一致！");
								txtpwdts.setVisibility(TextView.VISIBLE);
								txtpwdts.setTextColor(Color.RED);
							}
						} else {
							txtpwdts.setText("密码在6位及以上及不含有特殊字符！");
							txtpwdts.setVisibility(TextView.VISIBLE);
							txtpwdts.setTextColor(Color.RED);
						}
					} else {
						txtpwdts.setText("密码在6位及以上及不含有特殊字符！");
						txtpwdts.setVisibility(TextView.VISIBLE);
						txtpwdts.setTextColor(Color.RED);
					}
					break;
				case 2:
					// A phone number that passes isMobileNO is sent to yzregphone; the server's
					// reply decides whether step 3 starts.
					if(isMobileNO(etphone.getText().toString().trim())==true){
						pgbregjd.setProgress(37);
						txtphonets.setText("");
						yzregphone yzregphone = new yzregphone(pgbreg, etwanname,
								etphone, txtphonets, etmsg);
						yzregphone.execute(10);
						btnnext.setText("下一步");
					}else{
						txtphonets.setText("手机号填写不正确!");
						txtphonets.setTextColor(Color.RED);
					}
					break;								
				case 3:
					// The typed code must equal pwdresult, and pwdresult must be exactly six
					// characters, so the initial placeholder or an empty stored code never
					// matches.
					if(pwdresult.length()==6 && pwdresult.equals(etmsg.getText().toString().trim())){
						pgbregjd.setProgress(100);
						regnewuser regnew = new regnewuser(pgbreg, btnnext);
						regnew.execute(10);	
					}else{
						// The button only shows the resend label after TimeCount.onFinish. In that
						// case a wrong code requests a new SMS instead of showing an error.
						if(btnnext.getText().toString().trim().equals("重发短信")){
							btnnext.setText("下一步");
							yzregphone yzrpn=new yzregphone(pgbreg, etwanname,
									etphone, txtphonets, etmsg);
							yzrpn.execute(10);
						}else{
							txtphonets.setText("验证码错误！");
							txtphonets.setTextColor(Color.RED);
						}
					}
					break;
				// Step 5 is reached through regnewuser's performClick. It shows the finish layout
				// and sets step 6, so the next press returns the result.
				case 5:
					webpop.setVisibility(View.INVISIBLE);
					laygrade.setVisibility(LinearLayout.GONE);
					layok.setVisibility(LinearLayout.VISIBLE);
					btnnext.setText("开   始");
					zxtag = 6;
					pgbregjd.setVisibility(View.INVISIBLE);
					break;		
				case 6:
					Intent intentfh=getIntent();
					Bundle bundle =new Bundle();
					bundle.putString("regwanname",regwanname);
					bundle.putString("regpwd",regpwd);
					intentfh.putExtras(bundle);
					setResult(RESULT_OK,intentfh);
					finish();
					break;
				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the 999-second countdown from updating txtphonets and btnnext after the
		// screen is gone.
		txtime.cancel();// 短信倒计时随界面结束
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// From step 5 or later, back acts as a btnnext press: step 5 shows the finish layout and
		// step 6 returns the result. Earlier steps ask before leaving. Returning true stops the
		// default back handling from closing the activity on its own.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				if(zxtag>=5){
					btnnext.performClick();
				}else{
					new AlertDialog.Builder(regnew.this).setIcon(R.drawable.photosamll).setTitle("提示")
					.setMessage("是否退出 注册?")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setPositiveButton("退出", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					}).show();					
				}
			
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Each character is turned back into its ISO-8859-1 byte and the bytes are decoded as GBK.
	 * This recovers Chinese text from a body that was read as Latin-1. Null or empty input gives
	 * "".
	 */
	public static String formatStr(String str) throws UnsupportedEncodingException {
		return (str == null || str.length() == 0) ? "" : new String(str
				.getBytes("ISO-8859-1"), "gbk");
	}

	/**
	 * The number must be 11 digits: 1, then 3, 5 or 8, then nine more digits. For example,
	 * 13000000000 passes and 12000000000 fails.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^[1][358]\\d{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Allows 2 to 10 characters taken from the two CJK ranges or \w (letters, digits, underscore).
	 * "ab" passes; "a" and "a-b" fail.
	 */
	public boolean iswannameno(String name) {
		Pattern p = Pattern
				.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{2,10}$");
		Matcher m = p.matcher(name);
		return m.matches();
	}

	/**
	 * matches() applies the pattern to the whole string, so one non-alphanumeric character
	 * anywhere rejects the password.
	 */
	public boolean ispwdno(String pwd) {
		Pattern p = Pattern.compile("^[A-Za-z0-9]+");
		Matcher m = p.matcher(pwd);
		return m.matches();
	}

	/**
	 * Checks the nickname on the server. The background step copies the nickname and phone fields
	 * into the activity's fields before the request is sent.
	 */
	class yzregxm extends AsyncTask<Integer, Integer, String> {
		private ProgressBar pbgregnew;
		private EditText etmsgyz;
		private EditText etwanname;
		private EditText etphone;
		private TextView txtmsgtx;

		public yzregxm(ProgressBar pbgregnew, EditText etwanname,
				EditText etphone, TextView txtmsgtx, EditText etmsgyz) {
			this.pbgregnew = pbgregnew;
			this.etmsgyz = etmsgyz;
			this.txtmsgtx = txtmsgtx;
			this.etwanname = etwanname;
			this.etphone = etphone;
		}

		@Override
		protected void onPostExecute(String result) {
			pbgregnew.setVisibility(View.INVISIBLE);
			// "regok" moves to the password step and loads a second pop page. "--" is the default
			// kept when the request fails or the status is not 200, and it is shown as no network.
			// Any other reply is reported as a taken nickname.
			if (result.trim().equals("regok")) {
				zxtag = 1;
				layphone.setVisibility(RelativeLayout.GONE);
				laypwd.setVisibility(RelativeLayout.VISIBLE);
				txtfirsttx.setText("");
				pgbregjd.setProgress(30);
				webpop.loadUrl("http://www.appsite.example/appweb/pop2.asp");
			} else {
				txtfirsttx.setText(result.equals("--")?"没有找到网络 !":"昵称已被注册！");
				txtfirsttx.setTextColor(Color.RED);
			}
		}

		@Override
		protected void onPreExecute() {
			pbgregnew.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected String doInBackground(Integer... params) {
			regnew.this.regwanname = etwanname.getText().toString().trim();
			regnew.this.regphone = etphone.getText().toString().trim();
			HttpGet request = new HttpGet(
					"http://"+myappurl+"/regcheckphonename-ceshi.asp?regwanname="
							+ regwanname);
			HttpClient client = new DefaultHttpClient();
			// cxresult stays "--" on an IOException or a non-200 status, which gives onPostExecute
			// a value to check in every case.
			String cxresult = "--";
			try {
				HttpResponse httpResponse = client.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					cxresult = EntityUtils.toString(httpResponse.getEntity());
					cxresult = formatStr(cxresult).trim();
				}
			} catch (IOException e) {
				System.out.println("no http11111");
			}
			return cxresult;
		}

	}

	/**
	 * Checks the phone number on the server. The reply is read as either a verdict or the SMS code
	 * itself.
	 */
	class yzregphone extends AsyncTask<Integer, Integer, String> {
		private ProgressBar pbgregnew;
		private EditText etmsgyz;
		private TextView txtmsgtx;
		private EditText etwanname;
		private EditText etphone;

		public yzregphone(ProgressBar pbgregnew, EditText etwanname,
				EditText etphone, TextView txtmsgtx, EditText etmsgyz) {
			this.pbgregnew = pbgregnew;
			this.etmsgyz = etmsgyz;
			this.txtmsgtx = txtmsgtx;
			this.etwanname = etwanname;
			this.etphone = etphone;
		}

		@Override
		protected void onPostExecute(String result) {
			pbgregnew.setVisibility(View.INVISIBLE);
			// "0" means the number is already registered. A six-character reply is taken as the
			// SMS code. "sms" means a code was already sent. Any other reply, including "--", only
			// hides the spinner.
			if (result.equals("0")) {
				txtmsgtx.setTextColor(Color.RED);
				txtmsgtx.setText("手机号码已被注册!");
			} else {
				if (result.trim().length() == 6) {
					etmsgyz.setVisibility(View.VISIBLE);
					etwanname.setEnabled(false);
					etphone.setEnabled(false);
					etmsgyz.setHint("输入短信验证码");
					txtmsgtx.setTextColor(Color.RED);
					// "999" matches TimeCount's 999000 ms span; the first tick of txtime replaces
					// it with the live countdown.
					txtmsgtx.setText("999");
					zxtag = 3;
					pgbregjd.setProgress(90);
					pwdresult=result;
					txtime.start();
					// The code is saved so that a later "sms" reply can restore it into pwdresult.
					SharedPreferences.Editor editor2 = sp.edit();			
					editor2.putString("smsyzm", pwdresult);
		            editor2.commit();
					Toast.makeText(getApplicationContext(),
							"短信验证码已发送，请注意接收！", Toast.LENGTH_LONG).show();
                   

				}
				else if (result.equals("sms")) {
						etmsgyz.setVisibility(View.VISIBLE);
						etmsgyz.setHint("输入短信验证码");
						zxtag = 3;
						pgbregjd.setProgress(90);
						txtmsgtx.setTextColor(Color.RED);
						txtmsgtx.setText("验证短信当日有效");
						// With no saved code, pwdresult becomes "", and step 3 then rejects every
						// input because it requires six characters.
						pwdresult =sp.getString("smsyzm", "");
				}
			}
		}

		@Override
		protected void onPreExecute() {
			pbgregnew.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected String doInBackground(Integer... params) {
			regnew.this.regwanname = etwanname.getText().toString().trim();
			regnew.this.regphone = etphone.getText().toString().trim();
			HttpGet request = new HttpGet(
					"http://"+myappurl+"/regcheckphone.asp?regphone="+ regphone);
			HttpClient client = new DefaultHttpClient();
			String cxresult = "--";
			try {
				HttpResponse httpResponse = client.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					cxresult = EntityUtils.toString(httpResponse.getEntity());
					cxresult = formatStr(cxresult).trim();
				}
			} catch (IOException e) {
				System.out.println("no http11111");
			}
			return cxresult;
		}

	}

	/**
	 * Sends the typed code to the server; an "ok" reply swaps the phone layout for the password
	 * layout. Its layphone is a LinearLayout passed in by the caller, not the activity's
	 * RelativeLayout field.
	 */
	class yzregmsg extends AsyncTask<Integer, Integer, String> {
		private ProgressBar pbgregnew;
		private EditText etmsgyz;
		private LinearLayout layphone;
		private LinearLayout laypwd;
		private TextView txtmsgtx;
		private String regmsg;

		public yzregmsg(ProgressBar pbgregnew, EditText etmsgyz,
				LinearLayout layphone, LinearLayout laypwd, TextView txtmsgtx) {
			this.pbgregnew = pbgregnew;
			this.etmsgyz = etmsgyz;
			this.layphone = layphone;
			this.laypwd = laypwd;
			this.txtmsgtx = txtmsgtx;
		}

		@Override
		protected void onPostExecute(String result) {
			pbgregnew.setVisibility(View.INVISIBLE);
			if (result.trim().equals("ok")) {
				layphone.setVisibility(LinearLayout.GONE);
				laypwd.setVisibility(LinearLayout.VISIBLE);
			} else {
				txtmsgtx.setText("验证码错误!");
				txtmsgtx.setTextColor(Color.RED);
			}
		}

		@Override
		protected void onPreExecute() {
			pbgregnew.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected String doInBackground(Integer... params) {
			regmsg = etmsgyz.getText().toString().trim();
			HttpGet request = new HttpGet(
					"http://"+myappurl+"/regcheckmsg.asp?regmsg=" + regmsg);
			HttpClient client = new DefaultHttpClient();
			String cxresult = "--";
			try {
				HttpResponse httpResponse = client.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					cxresult = EntityUtils.toString(httpResponse.getEntity());
					cxresult = formatStr(cxresult).trim();
					System.out.println("cxresult:" + cxresult);
				}
			} catch (IOException e) {
				System.out.println("no http11111");
			}
			return cxresult;
		}

	}

	/**
	 * Submits the nickname, phone, grade and password with each value passed through Uri.encode.
	 * Any reply other than "ok", including "--", shows a failure toast and leaves zxtag unchanged.
	 */
	class regnewuser extends AsyncTask<Integer, Integer, String> {
		private ProgressBar pbgregnew;
		private Button btnnextstep;

		public regnewuser(ProgressBar pbgregnew, Button btnnextstep) {
			this.pbgregnew = pbgregnew;
			this.btnnextstep = btnnextstep;
		}

		@Override
		protected void onPostExecute(String result) {
			pbgregnew.setVisibility(View.INVISIBLE);
			if (result.equals("ok")) {
				zxtag = 5;			
				// performClick runs btnnext's handler right away on the UI thread, so case 5 shows
				// the finish screen without the user pressing anything.
				btnnextstep.performClick();
			} else {
				Toast.makeText(getApplicationContext(),
						"注册失败!", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			pbgregnew.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected String doInBackground(Integer... params) {
			HttpGet request = new HttpGet(
					"http://"+myappurl+"/appweb/regcomm-app.asp?regwanname="
							+ Uri.encode(regnew.this.regwanname) + "&regphone="+Uri.encode(regnew.this.regphone)+"&reggrade="+Uri.encode(regnew.this.reggrade)
							+ "&regpwd=" + Uri.encode(regpwd));
			HttpClient client = new DefaultHttpClient();
			String cxresult = "--";

			try {
				HttpResponse httpResponse = client.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					cxresult = EntityUtils.toString(httpResponse.getEntity());
					cxresult = formatStr(cxresult).trim();
				}
			} catch (IOException e) {
				System.out.println("no http11111");
			}
			return cxresult;
		}

	}
	
	
	 /**
	  * Downloads an image from the given URL into the activity's bitmap field in the background,
	  * then shows it in imgpop. The string result is always "", and it is stored in imageUrl.
	  */
	 class regpop  extends
		AsyncTask<Integer, Integer, String> {

        private String pop;  
        public regpop(String pop) {  
        this.pop = pop;  
        }  
	

	protected void onPostExecute(String result) {
		imageUrl = result;
		imgpop.setImageBitmap(bitmap);		
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	@Override
	protected String doInBackground(Integer... params) {
		URL myFileUrl = null;
		// Clearing bitmap first means a failed download or decode leaves null rather than the
		// previous image.
		bitmap = null;
		try {
			myFileUrl = new URL(pop);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
}

	
	private TimeCount txtime;
	/**
	 * The interval equals the total time, so onTick fires once at start and shows txtsmstx, and
	 * onFinish hides it about 2 seconds later.
	 */
	private CountDownTimer timer3 = new CountDownTimer(2000, 2000) {
		@Override
		public void onTick(long millisUntilFinished) {
			txtsmstx.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFinish() {
			txtsmstx.setVisibility(View.INVISIBLE);
		}
	};
	/**
	 * Runs for 30 s with 1-second ticks and writes the remaining djs seconds onto btnjs. When it
	 * finishes, the label becomes the register text and btnjs is enabled.
	 */
	private CountDownTimer timer2 = new CountDownTimer(30000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			djs=djs-1;
			btnjs.setText(djs+"秒");
		}

		@Override
		public void onFinish() {
			btnjs.setText("注册");
			btnjs.setEnabled(true);
		}
	};
	
	/**
	 * Drives the SMS countdown in txtphonets. When it ends, btnnext shows the resend label that
	 * step 3 checks for.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			txtphonets.setText("");
			btnnext.setText("重发短信");
			btnnext.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction; for example, 998500 ms left shows 998.
			txtphonets.setText("倒计时: " + millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Downloads and decodes an image synchronously, so it must run off the main thread, where
	 * Android forbids network access. It returns null if decoding fails or an IOException occurs.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
