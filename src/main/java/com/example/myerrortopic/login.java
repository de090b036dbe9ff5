/*
 * Runs the login screen: onCreate stores the API level, reads this package's versionCode, starts
 * the linknet thread and opens the guide screen on first run or after a version change. The
 * linknet thread checks connectivity and the server's latest version, then posts a code to
 * myMessageHandler. That handler either launches the update dialog, shows the offline panel, or
 * refills saved credentials and lets TimeCount click the login button. The click runs
 * mytopiclogin, which parses the server's comma-separated reply and, on success, fills MyApp,
 * saves the credentials, opens home and finishes. Fields such as exittag, verresult and cxgxnr are
 * shared between the UI thread and the background work.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class login extends Activity {
	Button btnlogin, btnreg;
	Button btnpay;
	EditText etuser, etuserpwd;
	
	Button btn_relinknet;
	 TextView tv_logints,tv_pay;//状态提示
	private RelativeLayout rlaynonet;//无网络
	private RelativeLayout rlayldlogo;//logo
	private LinearLayout rlaylogin;//下面的登陆按钮、注册等
	private TimeCount txlogintime;//自动登录
	Vibrator mVibrator01;//震动类，实现震动用
	ProgressBar loginbar;//提示进度条
	
		private String myappurl = "" ;//服务器地址
		private MyApp myApp;// 全局变量
		String isgx="";
		String ucode="";
		String upwd="";
		String uname="";
		String ugrade="";
		String uvip="0";
		String sfjz="1";
		String wanname="";//用户名
		private SharedPreferences sp;
		/**
		 * Any value other than "0" lets the back key show the exit dialog. linknet sets "0" before
		 * posting start, and the start case sets it back to "1" once the update check has been
		 * launched.
		 */
		String exittag="1";
		private long versionCode ;
		/**
		 * Raw reply of vercheck.asp, written on the linknet thread; only a reply made entirely of
		 * digits is compared with versionCode.
		 */
		private String verresult = "" ;//新版本

		/**
		 * Filled by gxinfo in the background and handed to appupdate.checkUpdate in the start
		 * case.
		 */
		private String cxgxnr="";//版本更新提示信息
		private int ksxuanze = 0;
		/**
		 * Stays "1" unless onCreate opened the guide screen; the islogin case starts the
		 * auto-login countdown only while it is "1".
		 */
		private String banbengengxintag = "1";
		
		/**
		 * These are the what codes that linknet posts to myMessageHandler: start for a newer
		 * server version, nowifi when no network is connected, and islogin otherwise.
		 */
		protected static final int islogin =  6;//线程数据，可登陆
		protected static final int noip =  1;
		protected static final int nowifi =  3;//线程数据，无网络
		protected static final int start =  2;//线程数据，有新版本
	private static final String TAG = "Scrawl";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//next two lines are request window no title
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//去顶部信号条
		setContentView(R.layout.userlogin);
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);//实例化SharedPreferences对象（参数1：存储位置在/data/data/包名/sharedPrefs目录下，参数2：操作模式）
		// A 100 ms total with a 100 ms interval makes onFinish fire almost at once and click
		// login; any tick shows 0 seconds, since millisUntilFinished/1000 is 0 for any value below
		// 1000.
		txlogintime=new TimeCount( 100 , 100);

		rlayldlogo=(RelativeLayout) super.findViewById(R.id.rlay_userlogin_logo);//logo
		rlaynonet=(RelativeLayout) super.findViewById(R.id.rlay_userlogin_nonet);//无网络
		rlaylogin=(LinearLayout) super.findViewById(R.id.lay_userlogin_login);//下面的登陆按钮、注册等
		
		myApp=(MyApp) getApplication();
		myappurl=myApp.getappurl();
		exittag="1";
		btnlogin = (Button) findViewById(R.id.btn_userlogin_login);// 登录
		btnreg = (Button) findViewById(R.id.btn_userlogin_reg);// 注册--立即加入
		etuser = (EditText) super.findViewById(R.id.et_userlogin_user);
		etuserpwd = (EditText) super.findViewById(R.id.et_userlogin_pwd);
		tv_logints = (TextView) super.findViewById(R.id.tv_userlogin_hint);//状态提示

		
		btn_relinknet = (Button) findViewById(R.id.btn_userlogin_relinknet);// 重新链接
		mVibrator01 = (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		loginbar=(ProgressBar) findViewById(R.id.pgb_userlogin);//进度条提示
		
	
		// These keys are written only after a successful login, so on first start both fields are
		// empty.
		etuser.setText(sp.getString("user_wanname",""));//自动填充账号和密码
		etuserpwd.setText(sp.getString("user_pwd",""));	
		
		btnlogin.setOnClickListener(new OnClickListener() {// 用户登陆
			
			public void onClick(View v) {

				mVibrator01.vibrate( new long[]{30,30,0,0}, -1); //第一个｛｝里面是节奏数组， 第二个参数是重复次数，-1为不重复，0为一直震动
				wanname = etuser.getText().toString().trim();
				upwd = etuserpwd.getText().toString().trim();

				// Only the trimmed name is checked, so an empty password still goes to the server.
				// The button stays disabled until onPostExecute re-enables it after a failed
				// login; on success the activity finishes instead.
				if (!wanname.equals("")) {
					mytopiclogin mplogin = new mytopiclogin(wanname,upwd,sfjz);
					mplogin.execute(10);
				
				btnlogin.setEnabled(false);
				}else{
					Toast.makeText(login.this, "用户名密码为空！", Toast.LENGTH_LONG).show();
				}

			}
		});

		btnreg.setOnClickListener(new OnClickListener() // 注册
		{	
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate( new long[]{30,30,0,0}, -1); //第一个｛｝里面是节奏数组， 第二个参数是重复次数，-1为不重复，0为一直震动

				Intent intent = new Intent();// 创建Intent对象
				intent.setClass(login.this, userreg.class);
				// Request code 0 is also used for the guide screen, and onActivityResult ignores
				// requestCode, so both results go through the same resultCode branches.
				startActivityForResult(intent, 0);// 发出意图

			}
		});

		//判断是否升级操作系统判断系统，并保存本地
		 String currentapiVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
		 // Saved as a decimal string, e.g. SDK_INT 19 becomes "19".
		 SharedPreferences.Editor editor2 = sp.edit();
		editor2.putString("apiversion",currentapiVersion);
		editor2.commit();
		//获取 程序的 软件版本号
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packInfo = null;
		try {
			// The versionCode read here feeds the server comparison in linknet and the
			// guide-screen check below.
			packInfo = packageManager.getPackageInfo("com.example.myerrortopic", 0);//此处括号内必须是包名
		} catch (NameNotFoundException ee) {
			ee.printStackTrace();
		}
		versionCode = packInfo.versionCode;
		linknet();//开启线程：版本号取得后再检测升级
		//导航提示框
		String verbanben;
		// An empty appversion marks a first run: defaults are written, the guide opens, and navtag
		// is set to the current version code so the guide is not shown again for the same version.
		if(TextUtils.isEmpty(sp.getString("appversion", ""))){
			banbengengxintag="0";
			SharedPreferences.Editor editorapp = sp.edit();
			editorapp.putString("appversion", ""+versionCode);
			editorapp.putString("navtag", "0");
			editorapp.putString("sharetag", "0");
			editorapp.putString("photohint", "0");
			editorapp.commit();
			Intent intentnav = new Intent();
			intentnav.setClass(login.this, softnav.class);
			startActivityForResult(intentnav, 0);
			SharedPreferences.Editor editornav = sp.edit();
			editornav.putString("navtag", ""+versionCode);
			editornav.commit();

		}else{
			verbanben=""+versionCode;
			// After an upgrade navtag no longer matches, e.g. saved "5" against versionCode 6, so
			// the guide opens again and sharetag and photohint are reset to "0".
			if(!verbanben.equals(sp.getString("navtag", ""))){
				banbengengxintag="0";
				Intent intentnav = new Intent();
				intentnav.setClass(login.this, softnav.class);
				startActivityForResult(intentnav, 0);
				SharedPreferences.Editor editornav = sp.edit();
				editornav.putString("navtag", ""+versionCode);
				editornav.putString("sharetag", "0");
				editornav.putString("photohint", "0");
				editornav.commit();
			}
		}		

		// Runs alongside the linknet thread; its only effect is filling cxgxnr.
		gxinfo gxinfo1=new gxinfo();
		gxinfo1.execute(10) ;//版本更新信息
	

	}// 关闭create

		 

		// ********************************************************************************接收子窗口返回的数据
		// 处理返回值
		public void onActivityResult(int requestCode, int resultCode,
				Intent data)

		{
			// Here a RESULT_OK with a non-empty regwanname fills both fields and starts the
			// countdown, which then clicks login.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					rlayldlogo.setVisibility(View.INVISIBLE);//去除logo
					loginbar.setVisibility(View.INVISIBLE);
					rlaylogin.setVisibility(View.VISIBLE);
					if(!data.getStringExtra("regwanname").equals("")){//注册成功返回，直接登陆
						wanname=data.getStringExtra("regwanname");//注册号
						upwd=data.getStringExtra("regpwd");//密码
						etuser.setText(wanname);
						etuserpwd.setText(upwd);
						txlogintime.start();
					}
					
				}
			}else if(resultCode==9){

				rlayldlogo.setVisibility(View.INVISIBLE);//去除logo
				loginbar.setVisibility(View.INVISIBLE);
				rlaylogin.setVisibility(View.VISIBLE);
				wanname = etuser.getText().toString().trim();
				upwd = etuserpwd.getText().toString().trim();

				if (!wanname.equals("")) {
					mytopiclogin mplogin = new mytopiclogin(wanname,upwd,sfjz);
					mplogin.execute(10);
				
				btnlogin.setEnabled(false);
				}else{
					Toast.makeText(login.this, "用户名密码为空！", Toast.LENGTH_LONG).show();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);

		}

		/**
		 * Runs one login request off the UI thread. Its wanname and sfjz fields shadow the
		 * activity's, so the name parsed from the reply replaces only the task's copy, which
		 * onPostExecute passes on.
		 */
		class mytopiclogin extends AsyncTask<Integer, Integer, String> {
			
			private String wanname="";// 用户名
			private String userpwd="";// 密码
			private String sfjz="";

			/**
			 * These defaults remain when the reply has too few comma-terminated fields to reach
			 * them.
			 */
			private String msgrq1 = "0";
			private String msgrq2 = "0";
			private String msgtime = "0";
			private String msgfxrq1 = "";
			private String msgfxrq2 = "";
			private String poptag= "";
			/**
			 * Stays null unless a 200 reply was read. The indexOf call below then throws, the
			 * outer catch absorbs it, and logincheck keeps "no"; onPostExecute uses the null to
			 * pick the network toast.
			 */
			private String loginresult = null;
			private String logincheck = "no";

			
			private String username = "";
			private String usergrade = "";
			private String uservip = "";
			private String usercode = "";
			private String phone = "";
			private String sfoutpay="1";


			public mytopiclogin(String p1,String  p2,String p3) {
			     this.wanname = p1;
			     this.userpwd = p2;
			     this.sfjz = p3;

			}

			@Override
			protected String doInBackground(Integer... param) {
				Map<String, String> map = new HashMap<String, String>();//原始数据保存类
				map.put("wanname", wanname);
				map.put("userpwd", userpwd);
		  
				try {
					HttpGet request ;
					   // Name and password travel as URL-encoded query parameters tscode and
					   // tspwd.
					   request = new HttpGet("http://"+myappurl+"/appweb/tslogin.asp"+"?tscode="+Uri.encode(wanname)+"&tspwd="+Uri.encode(userpwd));
		
					HttpClient client = new DefaultHttpClient();
					try {
						HttpResponse httpResponse = client.execute(request);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {

							String cxresult = EntityUtils.toString(httpResponse.getEntity());
							// formatStr re-decodes the body as GBK before it is split.
							cxresult = formatStr(cxresult);
							cxresult=cxresult.trim();
							
							loginresult=cxresult.trim();

						}
					} catch (IOException e) {
						System.out.println("no http11111");
					}

					int index=0,i=0;
					int ii=1;
					// A field is read only when a comma follows it, so a last field without a
					// trailing comma is dropped. For "loginok,alice,3," the first pass sets all
					// thirteen fields to "loginok", the second sets wanname onward to "alice", and
					// the third sets usergrade onward to "3". Any field after the thirteenth
					// reaches no case.
					while((index=loginresult.indexOf(",",index+1))!=-1){//返回分隔符的index
							// 各分支依次贯穿，后面的字段在后续循环中被覆盖
							switch (ii) {
							case 1:
								logincheck = loginresult.substring(i,index).toString();
							case 2:
								wanname = loginresult.substring(i,index).toString();
							case 3:
								usergrade = loginresult.substring(i,index).toString();
							case 4:
								uservip = loginresult.substring(i,index).toString();
							case 5:
								usercode = loginresult.substring(i,index).toString();
							case 6:
								phone = loginresult.substring(i,index).toString();
							case 7:
								sfoutpay = loginresult.substring(i,index).toString();
							case 8:
								msgrq1 = loginresult.substring(i,index).toString();
							case 9:
								msgrq2 = loginresult.substring(i,index).toString();
							case 10:
								msgtime = loginresult.substring(i,index).toString();
							case 11:
								msgfxrq1 = loginresult.substring(i,index).toString();
							case 12:
								msgfxrq2 = loginresult.substring(i,index).toString();
							case 13:
								poptag = loginresult.substring(i,index).toString();
								break;


							}
							i=index+1;
							ii++;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return "" + param[0].intValue();
			}

			@Override
			protected void onPostExecute(String result) {
				// Executes on the UI thread so it can safely modify Views

				loginbar.setVisibility(View.INVISIBLE);
		// Success needs the first field to equal exactly "loginok" after trimming; any other value
		// takes the failure branch.
		if (logincheck.trim().toString().equals("loginok")) {
					
					myApp.setpaystatus(sfoutpay.trim().toString());

					myApp.setucode(usercode);

					myApp.setuname(wanname);
					myApp.setphone(phone);
					myApp.setgrade(usergrade);
					myApp.setyxq(uservip);//返回有效期
					myApp.setsmstx("第"+msgfxrq1+"天和"+msgfxrq2+"天");
					// The saved pair is what onCreate and the islogin case put back into the
					// fields for auto-login.
					if(!wanname.equals("")){
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("user_wanname",wanname);//用户名保存
						editor.putString("user_pwd", userpwd);//密码保存
						editor.commit();	
					}
		
					 Intent intent2 = new Intent();// 创建Intent对象 
					 intent2.putExtra ( "usercode" , usercode);
					 intent2.putExtra ( "username" , wanname);
					 intent2.putExtra ( "phone" , phone);
					 intent2.putExtra ( "ksselect" , ""+ksxuanze);
					 intent2.putExtra ( "msgrq1" , msgrq1);
					 intent2.putExtra ( "msgrq2" , msgrq2);
					 intent2.putExtra ( "msgtime" , msgtime);
					 intent2.putExtra ( "msgfxrq" , "第"+msgfxrq1+"天和第"+msgfxrq2+"天");
					 intent2.setClass(login.this, home.class); 
					 startActivity(intent2);
					 overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
					 
					// A poptag of "1" does the same reset as the start case: sharetag goes back to
					// "0" and pop_ico.jpg is deleted.
					if(poptag.equals("1")){
						SharedPreferences.Editor editorapp = sp.edit();
						editorapp.putString("sharetag", "0");
						editorapp.commit();
						deleteFile();
					}
					finish();
			}else {
				
				// A null loginresult means no 200 reply arrived, so the network message is shown;
				// any reply that failed the check is reported as a wrong name or password.
				Toast.makeText(getApplicationContext(), loginresult==null?"没有找到网络 !":"用户名或密码错误!",Toast.LENGTH_LONG).show();
				btnlogin.setEnabled(true);
			}
			}

			@Override
			protected void onPreExecute() {
				loginbar.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {

			}

		}

		
		//******************************************************************************
		//******************************************************************************获取版本更新信息版本更新信息
		//******************************************************************************
		class gxinfo extends AsyncTask<Integer, Integer, String> {

			public gxinfo() {
			}

			@Override
			protected String doInBackground(Integer... param) {
				// On a non-200 status or an IOException, cxgxnr keeps its earlier value and the
				// task returns "--".
				HttpGet request = new HttpGet("http://"+myappurl+"/appweb/vergxinfo.asp");
				HttpClient client = new DefaultHttpClient();
				String cxresult="--";
				try {
					HttpResponse httpResponse = client.execute(request);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {

						cxresult = EntityUtils.toString(httpResponse.getEntity());
						cxresult = formatStr(cxresult);
						cxresult=cxresult.trim();
						cxgxnr=cxresult;

					}
				} catch (IOException e) {
					System.out.println("no http11111");
				}

			return cxresult;
			}

			@Override
			protected void onPostExecute(String result) {

			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onProgressUpdate(Integer... values) {

			}
		}
			
			
			//*********************************************************************返回键相应
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back is always consumed. With exittag "0" nothing happens; otherwise a dialog
				// asks first, and only 退出 finishes the activity. Other keys get the default
				// handling.
				boolean result = false;// 默认返回值
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					//登陆画面返回键处理
					if(!exittag.equals("0")){
						new AlertDialog.Builder(this).setIcon(R.drawable.photosamll).setTitle("提示").setMessage(//
								"是否退出  我的错题本?").setNegativeButton("取消",//
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												// 点击"取消"按钮之后不做处理
											}
										}).setPositiveButton("退出",//
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {
												// 点击"退出"按钮之后退出程序
												finish();
											
											}
										}).show();
					}
					result = true;
					break;
				default:
					result = super.onKeyDown(keyCode, event);
					break;
				}
				return result;
			}
			
	/**
	 * Each char below 256 maps back to a single ISO-8859-1 byte, so a body that was decoded byte
	 * for byte as ISO-8859-1 regains its raw bytes, which are then read as GBK. Null or empty
	 * input gives "".
	 */
	public static String formatStr(String str)throws UnsupportedEncodingException {
		return (null == str || str.length() == 0) ? "":(new String(str.getBytes("ISO-8859-1"), "gbk"));
		}

//判断是否有网络
public void  linknet(){
	// Network I/O runs on a new thread for each call, so relinknet can repeat the whole check.
	// Views are changed only through runOnUiThread or myMessageHandler.
	new Thread(new Runnable() {//2
		@Override
		public void run() {
			String isnetwork="";
			if(isNetworkAvailable(login.this)){
				isnetwork="okwifi"; }else{
					runOnUiThread(new Runnable() {//显示logo：视图只在主线程改动
						public void run() {
							rlayldlogo.setVisibility(View.VISIBLE);
						}
					});
					System.out.println( "无网络");
					isnetwork="nonono";
				}

			Message m = new Message();
			if(isnetwork.equals("okwifi")){
				//************************检测升级信息************************************
				// 利用请求头包装器 封装请求
				HttpGet requestver = new HttpGet("http://" + myappurl  +"/vercheck.asp");
				HttpClient client = new DefaultHttpClient();
			     
				try {
					HttpResponse httpResponsever = client.execute(requestver);
					if (httpResponsever.getStatusLine().getStatusCode() == 200) {
						verresult = EntityUtils.toString(httpResponsever.getEntity());
						verresult=formatStr(verresult);
						
						
					}
				} catch (IOException e) {
						System.out.println("555555555555555");
				}

				// For example, a reply of "7" with versionCode 6 posts start, while "6",
				// non-numeric text or an empty reply posts islogin.
				if(verresult.trim().matches("\\d+") && Integer.parseInt(verresult.trim())>versionCode){//判断升级：检测失败时照常登陆

					// Set before the message is posted, so the back key cannot open the exit
					// dialog before the update dialog appears.
					exittag="0";
					 m.what = start;
					 myMessageHandler.sendMessage(m);
				}else{
					m.what = islogin;//可以登陆
					myMessageHandler.sendMessage(m);
				}
			}else{
				 m.what = nowifi;
				 myMessageHandler.sendMessage(m);
				
			}
		}
		}).start();
}

/**
 * This repeats the connectivity and version check; if it ends in islogin, the auto-login countdown
 * can start again.
 */
public void relinknet(View view) { // 重新连接网络
	mVibrator01.vibrate( new long[]{30,30,0,0}, -1); //第一个｛｝里面是节奏数组， 第二个参数是重复次数，-1为不重复，0为一直震动
	linknet();
}


//判断是否连上互联网的函数
public static boolean isNetworkAvailable(Context context) { 
	// Returns true as soon as any network from getAllNetworkInfo is CONNECTED; a null manager or a
	// null array gives false.
	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   
	if (cm == null) {   
		}else {   
			// 如果仅仅是用来判断网络连接     
			//则可以使用 cm.getActiveNetworkInfo().isAvailable(); 
			NetworkInfo[] info = cm.getAllNetworkInfo(); 
			if (info != null) {   
				for (int i = 0; i < info.length; i++) {   
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {    
						return true;   
						}   
					} 
				} 
			}	
	return false;
	}	

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and may change the views that the linknet thread must not touch.
	 */
	Handler myMessageHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what) 
			{
			// Clears the share flag and pop_ico.jpg first, then opens appupdate with the apk URL
			// and the notes held in cxgxnr.
			case start:
				btnlogin.setEnabled(true);
				btnreg.setEnabled(true);
				//文件清空
				SharedPreferences.Editor editorapp = sp.edit();
				editorapp.putString("sharetag", "0");
				editorapp.commit();
				deleteFile();
				//有新版本下载
				appupdate manager = new appupdate(login.this);  
		        // 检查软件更新
		         manager.checkUpdate( "http://" + myappurl  +":8070/www/mybook.apk" , cxgxnr );
		         exittag="1";
				break;
			// Hides every login control and shows only the hint and the reconnect panel; relinknet
			// can bring the screen back.
			case nowifi://无网络
				Toast.makeText(login.this,"没有找到网络 !",Toast.LENGTH_LONG).show();
				btnlogin.setVisibility(View.INVISIBLE);
				btnreg.setVisibility(View.INVISIBLE);
				etuser.setVisibility(View.INVISIBLE);
				etuserpwd.setVisibility(View.INVISIBLE);
				tv_logints.setVisibility(View.VISIBLE);	
				tv_logints.setText("没有找到网络 !");
				loginbar.setVisibility(View.INVISIBLE);
				rlayldlogo.setVisibility(View.INVISIBLE);//去除logo
				rlaynonet.setVisibility(View.VISIBLE);
				
				break;
			// The fields are refilled from prefs. Auto-login starts only when a saved name exists
			// and no guide was opened in this onCreate; with no saved name the login area is shown
			// for manual entry.
			case islogin:
				btnlogin.setEnabled(true);
				btnreg.setEnabled(true);
				etuser.setText(sp.getString("user_wanname",""));//自动填充账号和密码
				etuserpwd.setText(sp.getString("user_pwd",""));	
				wanname = etuser.getText().toString().trim();
				upwd = etuserpwd.getText().toString().trim();
				
				rlayldlogo.setVisibility(View.INVISIBLE);//去除logo
			

				// With a saved name but the guide open, neither branch shows the login area;
				// onActivityResult does that when the guide returns RESULT_OK or 9.
				if (!wanname.equals("")) {
					//自动登录
					if(banbengengxintag.equals("1")){
						txlogintime.start();//自动登录倒计时
					}
				}else{
					loginbar.setVisibility(View.INVISIBLE);
					rlaylogin.setVisibility(View.VISIBLE);//登陆区域激活		
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	 class TimeCount extends CountDownTimer {        
	     public TimeCount(long millisInFuture, long countDownInterval) {            
	    	 super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔        
	     }        
	     @Override        
	     public void onFinish() {//计时完毕时触发            
	    	 // performClick runs the same listener as a tap, including the vibration and the
	    	 // empty-name toast.
	    	 btnlogin.performClick();            
	     }        
	     @Override        
	     public void onTick(long millisUntilFinished){//计时过程显示            
	    	 btnlogin.setText("登      录"+"("+millisUntilFinished/1000+"秒)");        
	     }    
	    }	
	 

	 
	 // 删除操作.
	 public boolean deleteFile() {
		// 文件保存路径
		 File dir = Environment.getExternalStoragePublicDirectory("mytopic");
		 // Looks for pop_ico.jpg under the public external mytopic directory; the method returns
		 // true only when that file existed and was removed.
		 File popfile = new File(dir, "pop_ico.jpg");
		// 文件存在，删除该文件
		if (popfile.isFile() && popfile.exists()) {
			return popfile.delete();
		}
		return false;
	} 
	  
}
