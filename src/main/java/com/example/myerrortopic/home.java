/*
 * Runs the main screen after sign-in. It builds a full-screen window with a custom title, reads
 * the session values (server host, user code, name, grade, pay status) from MyApp, and turns the
 * grade label into a numeric code. Three background HTTP tasks then fill in the screen: a system
 * message dialog, per-category error counts, and a review reminder. getgrade must run before
 * cxcttypehz starts because that task sends gradecode. Buttons open other screens and pass these
 * fields along, and the back key asks for confirmation before closing.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The fields below are written in onCreate before any task starts, so the background tasks and
 * click handlers read settled values.
 */
public class home extends Activity {
	private MyApp myApp;
	private String myappurl="";
	private String usercode="";
	private String wanname="";
	private String savepath="";
	private String grade="";
	/**
	 * Numeric grade code set by getgrade, "99" when the label is unknown; it is sent to the
	 * summary request and to the list and add screens.
	 */
	private String gradecode="";
	/**
	 * "1" while a review reminder text is on screen, otherwise "0"; only cxfxjhhz.onPostExecute
	 * writes it.
	 */
	private String ctfxtag="0";	
	private LinearLayout lay_home_addphone;
	private SharedPreferences spphone;	
	/**
	 * Share image under the public "mytopic" directory; downpop sets it and both share paths read
	 * it.
	 */
	private File popfile;
	/**
	 * Values passed through unchanged from the launching intent to MainActivity and viphome.
	 */
	private String msgrq1 = "";
	private String msgrq2 = "";
	private Vibrator mVibrator01;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A custom title must be requested before setContentView, and setFeatureInt applies the
		// title layout only after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.home);	

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.hometitle);
		
		mVibrator01 = (Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		
		myApp = (MyApp) getApplication();
		myApp.setusetype("fast");
		usercode = myApp.getucode();
		myappurl=myApp.getappurl();
		wanname=myApp.getuname();
		String paystatus = myApp.getpaystatus().toString().trim();
		grade = myApp.getgrade();	
		// Default before mapping; getgrade overwrites it when the grade label matches.
		gradecode="99";
		getgrade();
				
		// When no card is mounted getSDPath returns "", so this becomes "/mytopic/".
		savepath=getSDPath()+"/mytopic/";
		
		spphone = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		
		lay_home_addphone =(LinearLayout) findViewById(R.id.lay_home_addphone);
		
		LinearLayout rlay_home_addnew =(LinearLayout) findViewById(R.id.rlay_home_addnew);
		LinearLayout lay_home_buy =(LinearLayout) findViewById(R.id.lay_home_buy);
		
		// Only the exact value "payed" shows the add-new panel and hides the buy panel. INVISIBLE
		// keeps each panel's layout space, so the screen does not shift.
		if(paystatus.equals("payed")==true){
			rlay_home_addnew.setVisibility(View.VISIBLE);
			lay_home_buy.setVisibility(View.INVISIBLE);	
		}else{
			rlay_home_addnew.setVisibility(View.INVISIBLE);
			lay_home_buy.setVisibility(View.VISIBLE);	
		}		
		
		Intent intentyh = getIntent();
		msgrq1 = intentyh.getStringExtra("msgrq1");		
		msgrq2 = intentyh.getStringExtra("msgrq2");	
		String phone = intentyh.getStringExtra("phone");
		
		// The argument 10 is only echoed back as the result by umsgtx and cxcttypehz; their
		// onPostExecute methods ignore it.
		umsgtx xxtx = new umsgtx();
		xxtx.execute(10);
	
		cxcttypehz mycthz = new cxcttypehz();
		mycthz.execute(10);
		
		cxfxjhhz cxfxjhhz1 = new cxfxjhhz();
		cxfxjhhz1.execute(10);
		
		downpop();
		
		// The value "10010" marks a user with no phone on record, so the add-phone panel is shown
		// flashing until addphone hides it.
		if(phone.equals("10010")==true){
			lay_home_addphone.setVisibility(View.VISIBLE);
			startFlick(lay_home_addphone);
		}
	}
	
	/**
	 * Fetches one system message and shows it in a dialog. The fields are written on the worker
	 * thread and read in onPostExecute.
	 */
	class umsgtx extends AsyncTask<Integer, Integer, String> {
		private String rq="";
		private String sysmsg="";
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(Integer... params) {
			String strUrl="http://"+myappurl+"/umsg.asp?usercode="+usercode;
			HttpGet request = new HttpGet(strUrl); // HttpGet连接对象
			HttpClient client = new DefaultHttpClient();// 创建一个client对象
			try {
				HttpResponse httpResponse = client.execute(request);// 请求响应
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String cxresult = EntityUtils.toString(httpResponse
							.getEntity()); // 字符串信息
					// Re-decodes the body as GBK so the Chinese text displays correctly.
					cxresult = formatStr(cxresult).trim();// 编码处理中文乱码
					int index = 0;
					int i = 0;
					int ii = 1;
					// Splits on "|", taking the date from fields 1 and 2 and the message from
					// field 3. For "x|y|z|" the separators are found at 1, 3 and 5, giving rq "x
					// y" and sysmsg "z". Text after the last "|" is dropped. The search starts at
					// index+1, so a leading "|" is never treated as a separator.
					while (true) {
						index = cxresult.indexOf("|", index + 1);
						if (index == -1) {
							break;
						}
						if(ii==1){
							rq = cxresult.substring(i, index).toString().trim();}
						
						if(ii==2){
							rq = rq+"   "+cxresult.substring(i, index).toString().trim();}
						
						if(ii==3){
							sysmsg = cxresult.substring(i, index).toString().trim();		
							}		
						i = index + 1;
						ii = ii + 1;
					}
				}
			} catch (IOException e) {
				System.out.println("no http11111");
			}
			return params[0].toString();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(String result) {			
			// An empty date means no message to show.
			if(rq.equals("")==false){
			umsg(rq,sysmsg);
			}
			
		}
	}
	
	public void gobuyapp(View view){		
		// The pattern waits 30 ms, vibrates 30 ms, then plays two zero-length steps; repeat -1
		// plays it once. Every button handler gives this same tap feedback.
		mVibrator01.vibrate(new long[]{30,30,0,0},-1);
		Intent mIntent = new Intent();
		mIntent.setClass(home.this, appbuy.class);
		home.this.startActivity(mIntent);
	
	}
	
	/**
	 * Shows the date and text in a translucent full-screen dialog that closes only through its
	 * close button.
	 */
	private void umsg(String xxrq,String xxnr){
		final Dialog msbDialog = new Dialog(home.this,android.R.style.Theme_Translucent_NoTitleBar);
		// It must be requested before setContentView.
		msbDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msbDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		msbDialog.setContentView(R.layout.tpmsg);
		
		TextView tv_rptdatetime = (TextView)msbDialog.findViewById(R.id.tv_tm_rptdate);
		TextView tv_tmmsg = (TextView)msbDialog.findViewById(R.id.tv_tm_message);
		ImageButton ibtn_close = (ImageButton)msbDialog.findViewById(R.id.ibtn_colse);
		
		tv_rptdatetime.setText(xxrq.toString().trim());
		tv_tmmsg.setText(xxnr.toString().trim());
		       
        ibtn_close.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				msbDialog.dismiss();
						
			}
		});  	           
        msbDialog.show();
	}
	
	/**
	 * Maps the stored grade label to a code. Grade five first term through senior three second
	 * term map to "1".."16" in order (for example "六年级下" gives "4"), and grade four maps to
	 * "17"/"18". Any other label leaves "99".
	 */
	public void getgrade(){		
		gradecode = "99";
		if (grade.equals("五年级上")) {
			gradecode = "1";
		} else if (grade.equals("五年级下")) {
			gradecode = "2";
		} else if (grade.equals("六年级上")) {
			gradecode = "3";
		} else if (grade.equals("六年级下")) {
			gradecode = "4";
		} else if (grade.equals("七年级上")) {
			gradecode = "5";
		} else if (grade.equals("七年级下")) {
			gradecode = "6";
		} else if (grade.equals("八年级上")) {
			gradecode = "7";
		} else if (grade.equals("八年级下")) {
			gradecode = "8";
		} else if (grade.equals("九年级上")) {
			gradecode = "9";
		} else if (grade.equals("九年级下")) {
			gradecode = "10";
		} else if (grade.equals("高一上")) {
			gradecode = "11";
		} else if (grade.equals("高一下")) {
			gradecode = "12";
		} else if (grade.equals("高二上")) {
			gradecode = "13";
		} else if (grade.equals("高二下")) {
			gradecode = "14";
		} else if (grade.equals("高三上")) {
			gradecode = "15";
		} else if (grade.equals("高三下")) {
			gradecode = "16";
		} else if (grade.equals("四年级上")) {
			gradecode = "17";
		} else if (grade.equals("四年级下")) {
			gradecode = "18";
		} 
		
	}
	
	public void fxonphone(View view){
		mVibrator01.vibrate(new long[]{30,30,0,0},-1);
		Intent myfxonphone = new Intent();		
		// The review-plan screen needs only the user code.
		myfxonphone.putExtra("usercode", usercode);			
		myfxonphone.setClass(home.this, newallfxjh.class);
		startActivity(myfxonphone);		
	}
	
	/**
	 * Downloads the share image only when the file does not already exist. The download callback
	 * does nothing, and any exception is ignored. popfile is assigned before the existence check,
	 * so the share paths always get this path whether or not the download has finished.
	 */
	public void downpop() {
		fileDown mfileDown = null;
		try {
			File path = Environment.getExternalStoragePublicDirectory("mytopic");
			popfile = new File(path, "pop_ico.jpg");
			if (!popfile.exists()) {
				if (mfileDown == null) {
					mfileDown = new fileDown();
				}
				if (mfileDown != null)
					mfileDown.fileDown("http://" + myappurl + "/img/pop_ico.jpg", "/mytopic",
							home.this, new OnfileDown() {
								@Override
								public void onDownloadSucc(Bitmap bitmap, String c_url) {

								}
							});
			}
		} catch (Exception e) {
		}

	}
	
	/**
	 * Stores sharetag "1" before launching. Because of this, the exit dialog's share checkbox
	 * starts unchecked once a share has been made.
	 */
	public void shareToTimeLine(File file) {
		
		SharedPreferences.Editor editorshare = spphone.edit();
		editorshare.putString("sharetag", "1");// 保存
		editorshare.commit();
		
		Intent mIntent = new Intent();
		// Explicitly targets one app's timeline-share component, sending the image file as
		// EXTRA_STREAM with a caption in EXTRA_TEXT.
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI");
		mIntent.setComponent(comp);
		mIntent.setAction(Intent.ACTION_SEND);
		mIntent.setType("image/*");
		mIntent.putExtra(Intent.EXTRA_TEXT, "在线错题本");
		mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(mIntent);
	}
	
	public void sharetoweixin(View view){
		mVibrator01.vibrate(new long[]{30,30,0,0},-1);
		shareToTimeLine(popfile);		
	}
	
	public void browctlist(View view){
		mVibrator01.vibrate(new long[]{30,30,0,0},-1);
		Intent istgrade = new Intent();
		// The list screen receives both the code and the original label.
		istgrade.putExtra("gradecode", gradecode);
		istgrade.putExtra("grade", grade);
		istgrade.setClass(home.this, newsubctlist.class);
		startActivity(istgrade);
}
	
	public void addnewct(View view){
		mVibrator01.vibrate(new long[]{30,30,0,0},-1);
		Intent caddnewct = new Intent();
		// The add screen receives the code under the key "usergrade".
		caddnewct.putExtra("usergrade", gradecode);
		caddnewct.putExtra("msgrq1", msgrq1);
		caddnewct.putExtra("msgrq2", msgrq2);
		caddnewct.setClass(home.this, MainActivity.class);
	    startActivity(caddnewct);
} 
	
	public void addphone(View view){
		mVibrator01.vibrate(new long[]{30,30,0,0},-1);
		
		Intent addphone = new Intent();
		addphone.setClass(home.this, addphone.class);
		startActivity(addphone);
		// The panel stops flashing and is hidden once the phone screen has been opened.
		stopFlick(lay_home_addphone);
		lay_home_addphone.setVisibility(View.INVISIBLE);
		
	} 
	public void openviphome(View view) {
		mVibrator01.vibrate(new long[]{30,30,0,0},-1);
		Intent tiguo = new Intent();
		tiguo.putExtra("msgrq1", msgrq1);
		tiguo.putExtra("msgrq2", msgrq2);
		tiguo.setClass(home.this, viphome.class);
		startActivity(tiguo);

	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (true) and only shows the exit dialog; the activity finishes
		// only from that dialog's OK button.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键

			final Dialog exitDialog = new Dialog(home.this, android.R.style.Theme_Translucent_NoTitleBar);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			exitDialog.setContentView(R.layout.exitctb);
			
			Button btn_exit_cancel = (Button) exitDialog.findViewById(R.id.btn_exit_cancel);
			Button btn_exit_ok = (Button) exitDialog.findViewById(R.id.btn_exit_ok);
			final CheckBox ckbox_home_share = (CheckBox)exitDialog.findViewById(R.id.ckbox_home_share);
			
			// The checkbox starts checked only when the stored value is exactly "0"; a missing
			// value counts as unchecked.
			if(spphone.getString("sharetag", "").equals("0")==true){
				ckbox_home_share.setChecked(true);
			}else{
				ckbox_home_share.setChecked(false);
			}
			
			btn_exit_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {					
					exitDialog.dismiss();
					// Sharing starts before finish so the share intent is launched from the
					// still-running activity.
					if(ckbox_home_share.isChecked()){
						shareToTimeLine(popfile);}

					home.this.finish();	}
			});

			btn_exit_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
				}
			});

			exitDialog.show();

		} else {
			// Every other key keeps the default handling.
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
	
	// 获取SD卡根目录
	public String getSDPath() {
		// Returns "" when external storage is not mounted, otherwise the storage root without a
		// trailing slash.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir == null ? "" : sdDir.toString();// 无SD卡时为空
	}
		
	/**
	 * EntityUtils decodes a body with no declared charset as ISO-8859-1. Encoding back to
	 * ISO-8859-1 recovers the raw bytes one to one, which are then decoded as GBK. Null or empty
	 * input returns "".
	 */
	public static String formatStr(String str) throws UnsupportedEncodingException {
		if (str == null || str.length() == 0)
			return "";
		else
			return new String(str.getBytes("ISO-8859-1"), "gbk");
	}
	
	
	/**
	 * Fetches error counts per category for this user and grade. Each count defaults to "0", so a
	 * failed request still shows "(0)" for every category.
	 */
	class cxcttypehz extends AsyncTask<Integer, Integer, String> {
		private String errlx="";
		private String errlxsl="";
		private String sgnsl="0";
		private String sslsl="0";
		private String sstsl="0";
		private String scxsl="0";
		private String shtsl="0";
		
		
		
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected String doInBackground(Integer... params) {
			String strUrl="http://"+myappurl+"/appweb/apperrhz.asp?usercode="+usercode+"&gradecode="+gradecode;		
			HttpGet request = new HttpGet(strUrl); // HttpGet连接对象
			HttpClient client = new DefaultHttpClient();// 创建一个client对象
			try {
				HttpResponse httpResponse = client.execute(request);// 请求响应
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String cxresult = EntityUtils.toString(httpResponse
							.getEntity()); // 字符串信息
					cxresult = formatStr(cxresult).trim();// 编码处理中文乱码
					int index = 0;
					int i = 0;
					int ii = 1;
					// Reads "name|count|" pairs. After each count, ii is reset to 0 and then
					// incremented to 1, so the next field is read as a name again. For example,
					// "粗心大意|4|" sets scxsl to "4". Unknown names are skipped, and a repeated name
					// keeps its last count.
					while (true) {
						index = cxresult.indexOf("|", index + 1);
						if (index == -1) {
							break;
						}
						if(ii==1){
							errlx = cxresult.substring(i, index).toString().trim();}
						
						if(ii==2){
							errlxsl = cxresult.substring(i, index).toString().trim();
							
							if(errlx.toString().trim().equals("概念模糊")==true){
								sgnsl=errlxsl;
								}else if(errlx.toString().trim().equals("思路错误")==true){
									sslsl=errlxsl;
								}else if(errlx.toString().trim().equals("审题错误")==true){
									sstsl=errlxsl;
								}else if(errlx.toString().trim().equals("粗心大意")==true){
									scxsl=errlxsl;
								}else if(errlx.toString().trim().equals("典型好题")==true){
									shtsl=errlxsl;
								}
							
							errlx="";
							errlxsl="";
							ii=0;
						}
						
											
						i = index + 1;
						ii = ii + 1;
					}
				}
			} catch (IOException e) {
				System.out.println("no http11111");
			}
			return params[0].toString();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			
			
			TextView tv_errlx_gn=(TextView) findViewById(R.id.tv_home_errtype_gainian);
			TextView tv_errlx_sl=(TextView) findViewById(R.id.tv_home_errtype_silu);
			TextView tv_errlx_st=(TextView) findViewById(R.id.tv_home_errtype_shenti);
			TextView tv_errlx_cx=(TextView) findViewById(R.id.tv_home_errtype_cuxin);
			TextView tv_errlx_ht=(TextView) findViewById(R.id.tv_home_errtype_haoti);
			
			tv_errlx_gn.setText("概念模糊("+sgnsl+")");
			tv_errlx_sl.setText("思路错误("+sslsl+")");
			tv_errlx_st.setText("审题错误("+sstsl+")");
			tv_errlx_cx.setText("粗心大意("+scxsl+")");
			tv_errlx_ht.setText("典型好题("+shtsl+")");
			
		}
	}
	
	
	/**
	 * Fetches the review-reminder text; the result is the decoded body, or "" if the request fails
	 * or the status is not 200.
	 */
	class cxfxjhhz extends AsyncTask<Integer, Integer, String> {
		
		
		
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected String doInBackground(Integer... params) {
			String strUrl="http://"+myappurl+"/appweb/fxjhtxhz.asp?fixcode=123&user="+usercode;		
			HttpGet request = new HttpGet(strUrl); // HttpGet连接对象
			HttpClient client = new DefaultHttpClient();// 创建一个client对象
			String cxresult="";
			try {
				HttpResponse httpResponse = client.execute(request);// 请求响应
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					 cxresult = EntityUtils.toString(httpResponse
							.getEntity()); // 字符串信息
					cxresult = formatStr(cxresult).trim();// 编码处理中文乱码
					
					}
			} catch (IOException e) {
				System.out.println("no http11111");
			}
			return cxresult;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			String lrsl="";
			String ctfxtx="";
			// Expects "count/text". An empty or slash-less result leaves the reminder label
			// unchanged.
			int index = result.indexOf("/", 0);
			// 无返回数据或格式不对时不提示复习
			if(index==-1){
				ctfxtag="0";
				return;
			}
			lrsl=result.substring(0, index).toString().trim();
			// For "12/abc", lrsl becomes "12" and ctfxtx becomes "abc".
			ctfxtx=result.substring(index+1, result.length()).toString().trim();
			
			// Text of two characters or fewer counts as no reminder, so the label is left
			// unchanged.
			if(ctfxtx.length()>2){
				ctfxtag="1";
				TextView tv_home_fxtx=(TextView) findViewById(R.id.tv_home_fxtx);
				tv_home_fxtx.setText(ctfxtx+"需要复习");}else{
					ctfxtag="0";
				}
					
		}
	}
	
	
	
	/**
	 * Fades from opaque to transparent over one second and back again, with no end, giving a
	 * two-second blink cycle. A null view is ignored.
	 */
	private void startFlick(View view) { 
	    if (null == view) { 
	      return; 
	    } 
	    Animation alphaAnimation = new AlphaAnimation(1, 0); 
	    alphaAnimation.setDuration(1000); 
	    alphaAnimation.setInterpolator(new LinearInterpolator()); 
	    alphaAnimation.setRepeatCount(Animation.INFINITE);
	    
	    alphaAnimation.setRepeatMode(Animation.REVERSE); 
	    view.startAnimation(alphaAnimation); 
	  } 
	  
	  private void stopFlick(View view) { 
	    if (null == view) { 
	      return; 
	    } 
	    // Removes the endless fade, leaving the view fully opaque.
	    view.clearAnimation(); 
	  }
		
	}
