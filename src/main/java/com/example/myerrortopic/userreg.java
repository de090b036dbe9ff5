/*
 * Registers a new account in two stages. In the first stage the user enters a username, password
 * and optional phone. With a phone, the SMS button runs yzregmsg, whose six-character reply is
 * kept in msgresult as the code the user must type back. The submit button validates the fields,
 * compares the typed code, and runs regnewuser; a reply starting with "ok" swaps the registration
 * layout for the grade layout and yields usercode. In the second stage, a term radio plus a grade
 * button run xggrade, which on "ok" returns the username and password to the caller.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class userreg extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.userreg);
 
        mVibrator01 = (Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);	
        myApp = (MyApp) getApplication();	
        myappurl=myApp.getappurl();
        
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        etpwd=(EditText)findViewById(R.id.et_userreg_pwd);
        etwanname=(EditText)findViewById(R.id.et_userreg_user);
        etphone=(EditText)findViewById(R.id.et_userreg_phone);
        etmsg=(EditText)findViewById(R.id.et_userreg_sms);  
        btnreg=(Button)findViewById(R.id.btn_userreg_tijiao);  
        btnmsg=(Button)findViewById(R.id.btn_userreg_sms);  
        btn_back = (Button)findViewById(R.id.btn_userreg_back);
        pgb_userreg=(ProgressBar)findViewById(R.id.pgb_userreg);
        
        lay_grade=(LinearLayout)findViewById(R.id.lay_userreg_grade);
        lay_reg=(LinearLayout)findViewById(R.id.lay_userreg_reg);       
       
        // The button is disabled at once so repeated taps cannot start parallel requests; yzregmsg
        // re-enables it on a "0" or unrecognised reply. The phone is read at tap time and is not
        // validated here.
        btnmsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				mVibrator01.vibrate( new long[]{ 30, 30, 0, 0},-1);
				btnmsg.setEnabled(false);
				regphone=etphone.getText().toString().trim();			
				yzregmsg cx = new yzregmsg();
				cx.execute(10);			
			}
		});
        
        btnreg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {	
				mVibrator01.vibrate( new long[]{ 30, 30, 0, 0},-1);
				// Both checks must pass; an empty phone field passes checkphone.
				if (checkname()&&checkphone()){	
				regwanname=etwanname.getText().toString().trim();
				regpwd=etpwd.getText().toString().trim();
				  // With no phone entered, the SMS code is not checked at all.
				  if(	etphone.getText().toString().trim().equals("")){
					  // placeholder phone number when none was entered
					  regphone="10010";
					  regnewuser cx = new regnewuser();
						cx.execute(10);	
				  }else{
				  // msgresult holds the last yzregmsg reply, or "" if none arrived. The length-6
				  // test stops "", "0" or "--" from ever matching the typed code, so a typed "--"
				  // fails because the stored length is 2.
				  if(msgresult.length()==6 && msgresult.equals(etmsg.getText().toString().trim())){
					  regphone=etphone.getText().toString().trim();
					  regnewuser cx = new regnewuser();
						cx.execute(10);					     	
				  }else{
					  Toast.makeText(getApplicationContext(), "验证码错误!", 
					          Toast.LENGTH_LONG).show();
				  }  }
				  
			}else{
				// Each check runs again so that each failing field gets its own toast, and both
				// toasts can appear.
				if (checkname()==false){
				  Toast.makeText(getApplicationContext(), "用户名错误!", 
				          Toast.LENGTH_SHORT).show();	
				}
				if(checkphone()==false){
				  Toast.makeText(getApplicationContext(), "手机号错误!", 
				          Toast.LENGTH_SHORT).show();	
				}}
			}
		});
         
        group = (RadioGroup) findViewById(R.id.rgroup_userreg_grade);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The term is chosen by the radio button's label text, so any label other than
                // "上学期" yields "下".
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                
                if(rb.getText().toString().trim().equals("上学期")){
                	gradexq="上";
                } else{
                	gradexq="下";
                }                    
            }
        });
    }
	
	/**
	 * The whole trimmed username must be 2 to 10 characters, each from the main CJK ideograph
	 * block, the CJK compatibility block, or \w (ASCII letters, digits, underscore). For example,
	 * "ab" passes, while "a" and "a-b" fail.
	 */
	public boolean checkname()
	{  String xm = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{2,10}$";
	   Pattern pattern = Pattern.compile(xm);
	   boolean tf=pattern.matcher(etwanname.getText().toString().trim()).matches();
	   return tf;	
	}
	public boolean checkphone()
	{
	// Accepts exactly 11 digits starting with 1 followed by 3, 5 or 8, so an 11-digit number
	// beginning 13 passes and one beginning 17 fails.
	String sj= "^[1][358]\\d{9}$"; 
	Pattern pattern2 = Pattern.compile(sj);
	boolean tf2=pattern2.matcher(etphone.getText().toString().trim()).matches();
	// An empty field overrides the pattern result, which makes the phone optional.
	if(	etphone.getText().toString().trim().equals("")){
		tf2=true;
	}
	return tf2;
	}
	
	private RadioGroup group;
	private SharedPreferences sp;
	private Vibrator mVibrator01;
	private MyApp myApp;
	private Button  btnmsg,btn_back,btnreg;	
	private LinearLayout lay_grade,lay_reg;
	private ProgressBar pgb_userreg;
	private String usercode;
	private EditText etpwd,etwanname,etphone,etmsg;
	private String myappurl="";
	private String regwanname="";
	private String regphone="";
	private String reggrade="";
	private String regpwd="";
	/**
	 * Empty until yzregmsg delivers a reply; overwritten by every later reply.
	 */
	private String msgresult="";
	private String sfreg="1";
	private String grade="";
	private String gradexq="";

    /**
     * Same grade-label rule as the term-then-grade flow: gradexq is read at click time, and no
     * request is sent while it is empty.
     */
    public void selgrade(View v){	
		switch (v.getId()) {
		case R.id.btn_xx_1:
			grade = "一年级"+gradexq;
			break;
		case R.id.btn_xx_2:
			grade = "二年级"+gradexq;
			break;	
		case R.id.btn_xx_3:
			grade = "三年级"+gradexq;
			break;	
		case R.id.btn_xx_4:
			grade = "四年级"+gradexq;
			break;	
		case R.id.btn_xx_5:
			grade = "五年级"+gradexq;
			break;	
		case R.id.btn_xx_6:
			grade = "六年级"+gradexq;
			break;	
		case R.id.btn_xx_7:
			grade = "七年级"+gradexq;
			break;	
		case R.id.btn_xx_8:
			grade = "八年级"+gradexq;
			break;	
		case R.id.btn_xx_9:
			grade = "九年级"+gradexq;
			break;	
		case R.id.btn_xx_g1:
			grade = "高一"+gradexq;
			break;	
		case R.id.btn_xx_g2:
			grade = "高二"+gradexq;
			break;	
		case R.id.btn_xx_g3:
			grade = "高三"+gradexq;
			break;	
		}
		
		if(gradexq.equals("")){
			Toast.makeText(getApplicationContext(), "未选择学期!", 
			          Toast.LENGTH_LONG).show();	
		}else{		
			Toast.makeText(getApplicationContext(), "学期:"+gradexq, 
			          Toast.LENGTH_LONG).show();
			xggrade cx = new xggrade();
			cx.execute(10);	
		}     
    }
    
	/**
	 * Only the positive "退出" button finishes the activity; the negative button just dismisses the
	 * dialog.
	 */
	public void regexit(View v){
		  new AlertDialog.Builder(this).setIcon(R.drawable.photosamll).setTitle("提示")
          .setMessage("是否退出 注册?")
          .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                      }})
          .setPositiveButton("退出", new DialogInterface.OnClickListener() {				  
                   @Override
                  public void onClick(DialogInterface dialog, int whichButton){
            	   userreg.this.finish();
                   }})
          .show();
		
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
       	if (keyCode == KeyEvent.KEYCODE_BACK) {	   		
      		 new AlertDialog.Builder(this).setIcon(R.drawable.photosamll).setTitle("提示")
             .setMessage("是否退出 注册?")
             .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which) {
                         }})
             .setPositiveButton("退出", new DialogInterface.OnClickListener() {				  
                      @Override
                     public void onClick(DialogInterface dialog, int whichButton){
               	   userreg.this.finish();
                      }})
             .show(); 
        }		
	 	      // The back key always returns true, so the system never closes the activity directly
	 	      // and the dialog decides. Other keys fall through to the default handling.
	 	      return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);	     
	}
    
	 // re-decodes text read as ISO-8859-1 into GBK
	 public static  String formatStr( String str) throws UnsupportedEncodingException{
	        if (str == null || str.length() == 0) {
	            return "";
	          }
	          else {
	            return new String(str.getBytes("ISO-8859-1"),"gbk");
	        }
    	} 
	 
	 
	class xggrade extends AsyncTask<Integer, Integer, String> {  	
		    public xggrade() {
		    }
		    protected void onPreExecute() { 
		    }
		    @Override
		    protected String doInBackground(Integer... Integers) {
		        // usercode here is the value regnewuser extracted from its "ok" reply.
		        HttpGet request = new HttpGet("http://"+myappurl+"/appweb/app_xggrade.asp?fixcode=123&usercode="+usercode+"&grade="+grade);
		        HttpClient client = new DefaultHttpClient();
		        String cxresult="--";	    			    		
		        try {
		            HttpResponse httpResponse = client.execute(request);
		            if (httpResponse.getStatusLine().getStatusCode() == 200) {
		            			  cxresult=EntityUtils.toString(httpResponse.getEntity());    
		            			  cxresult=formatStr(cxresult).trim();  
		            			  System.out.println("xiugaigrade:"+cxresult);   	      
		                         }
		                     } 
		                     catch (IOException e) {
		                        System.out.println("no http11111");           
		                     }
		        return cxresult;
		        
		    }
		    @Override
		    protected void onProgressUpdate(Integer... values) {	    	
		    }
		    @Override
		    protected void onPostExecute(String result) {
		    	if(!result.equals("ok")){
		    		Toast.makeText(getApplicationContext(), "年级保存失败!", Toast.LENGTH_LONG).show();
		    		return;
		    	}
		    	// The username and password are returned to the caller in the result extras
		    	// alongside RESULT_OK.
		    	Intent intentfh=getIntent();   
	   	    	Bundle bundle = new Bundle();  
	   	    	bundle.putString("regwanname", regwanname);//传递参数
	   	    	bundle.putString("regpwd", regpwd);//传递参数
	   	    	intentfh.putExtras(bundle);	   	    	
	   	    	setResult(RESULT_OK,intentfh);
	   	    	finish();	    
		    }
		}
	 
	class regnewuser extends AsyncTask<Integer, Integer, String> {
		    public regnewuser() {
		    }
		    protected void onPreExecute() { 
		    	// The progress bar shows before the request and is hidden in onPostExecute
		    	// whatever the outcome.
		    	pgb_userreg.setVisibility(View.VISIBLE);
		    }
		    @Override
		    protected String doInBackground(Integer... Integers) {

		        // Uri.encode keeps spaces, CJK characters and "&" inside a value from breaking the
		        // query string.
		        HttpGet request = new HttpGet("http://"+myappurl+"/appweb/app_reguser.asp?regwanname="+Uri.encode(regwanname)+"&regphone="+Uri.encode(regphone)+"&regpwd="+Uri.encode(regpwd));
		        // The logged URL leaves out the password.
		        System.out.println("http://"+myappurl+"/appweb/app_reguser.asp?regwanname="+regwanname+"&regphone="+regphone);
		        HttpClient client = new DefaultHttpClient();
		        String cxresult="--";	    			    		
		        try {
		            HttpResponse httpResponse = client.execute(request);
		            if (httpResponse.getStatusLine().getStatusCode() == 200) {
		            			  cxresult=EntityUtils.toString(httpResponse.getEntity());     
		            			  cxresult=formatStr(cxresult).trim();  
		            			  System.out.println("cxresult:"+cxresult);   	      
		                         }
		                     } 
		                     catch (IOException e) {
		                        System.out.println("no http11111");           
		                     }
		        return cxresult;
		        
		    }
		    @Override
		    protected void onProgressUpdate(Integer... values) {	    	
		    }
		    @Override
		    protected void onPostExecute(String result) {

		    	pgb_userreg.setVisibility(View.INVISIBLE);
		    	// The success reply is "ok" followed by the user code; substring(2, 10) takes the
		    	// eight characters after "ok", so "okAB123456" gives "AB123456". It needs a reply
		    	// of at least 10 characters.
		    	if (result.startsWith("ok")){
		    		lay_reg.setVisibility(View.GONE);
		    		lay_grade.setVisibility(View.VISIBLE);
		    		usercode=result.substring(2, 10).toString().trim();
		    	}else{
		    		// The codes "1", "5" and "6" mean name taken, phone taken, or both; anything
		    		// else, including "--", gets the generic failure toast.
		    		if (result.equals("1")){	    			
		    		    Toast.makeText(getApplicationContext(), "用户名已被注册!", 
		    		          Toast.LENGTH_LONG).show();
		    		}else if(result.equals("5")){
		    			 Toast.makeText(getApplicationContext(), "手机号已被注册!", 
				    		          Toast.LENGTH_LONG).show();	
		    		}else if(result.equals("6")){
		    			 Toast.makeText(getApplicationContext(), "用户名和手机号已被注册!", 
				    		          Toast.LENGTH_LONG).show();		
		    		}
		    		else{
		    			 Toast.makeText(getApplicationContext(), "注册失败!", 
				    		          Toast.LENGTH_LONG).show();	
		    		}
		    	}
		    }
		}
	
	  /**
	   * Same pattern as checkphone, but without the empty-input exception, so "" fails.
	   */
	  public boolean isMobileNO(String mobiles){  
	        Pattern p = Pattern.compile("^[1][358]\\d{9}$");  
	        Matcher m = p.matcher(mobiles);  
	        return m.matches();  
	    }  
	  
	  /**
	   * Same username rule as checkname, applied to the string passed in.
	   */
	  public boolean iswannameno(String mobiles){  
	        Pattern p = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{2,10}$");  
	        Matcher m = p.matcher(mobiles);  
	        return m.matches();  
	    }
	  
	  public boolean ispwdno(String mobiles){  
	        // matches() applies the pattern to the whole string, so "abc1" passes while "abc 1"
	        // and "" fail.
	        Pattern p = Pattern.compile("^[A-Za-z0-9]+");  	        
	        Matcher m = p.matcher(mobiles);  
	        return m.matches();  
	    }  
	    
	class yzregmsg extends AsyncTask<Integer, Integer, String> {
		    public yzregmsg() {
		    }
		    protected void onPreExecute() { 
		    	
		    }
		    @Override
		    protected String doInBackground(Integer... Integers) {

		        // This request goes to the server root, not to the /appweb path used by the other
		        // requests.
		        HttpGet request = new HttpGet("http://"+myappurl+"/regcheckphone.asp?regphone="+Uri.encode(regphone));
		        HttpClient client = new DefaultHttpClient();
		        String cxresult="--";	    			    		
		        try {
		            HttpResponse httpResponse = client.execute(request);
		            if (httpResponse.getStatusLine().getStatusCode() == 200) {
		            			  cxresult=EntityUtils.toString(httpResponse.getEntity());    		            		  
		            			  cxresult=formatStr(cxresult).trim();    		            		 
		            			  System.out.println("cxresult:"+cxresult);   	      
		                         }
		                     } 
		                     catch (IOException e) {
		                        System.out.println("no http11111");           
		                     }
		        return cxresult;
		        
		    }
		    @Override
		    protected void onProgressUpdate(Integer... values) {	    	
		    }
		    @Override
		    protected void onPostExecute(String result) {
		    	// The reply is stored before branching, so the submit check compares against
		    	// whatever came back; only a six-character reply can ever match.
		    	msgresult=result;
		    	System.out.println("cx phont name result:"+result);
		    	// "0" means the phone is already registered; the button is re-enabled so another
		    	// number can be tried.
		    	if(result.equals("0")){
		    		
		    		btnmsg.setEnabled(true);		    		
		    		Toast.makeText(getApplicationContext(), "手机号码已被注册！", 
			  		          Toast.LENGTH_LONG).show();		    		
		    	}else if(result.trim().length()==6){		    		
		    		btnmsg.setText("已发送");	
		    		etphone.setEnabled(false);
		    		msgresult=result;
		    		Toast.makeText(getApplicationContext(), "短信验证码已发送，请注意接收！", 
		  		          Toast.LENGTH_LONG).show();	
		    	}else{
		    		btnmsg.setEnabled(true);//请求失败，可以再次发送
		    	}   
		    }
		}

	/**
	 * Runs the network read on the calling thread and returns null if the connection throws
	 * IOException or the stream cannot be decoded.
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

	private ImageView imgpop,xmpd,sjpd,imgok;
	private  CountDownTimer timer3 = new CountDownTimer(2000, 2000) {
	    	  @Override
	    	    public void onTick(long millisUntilFinished) {	 		    		    	  
	    	    }
	    	  @Override
	    	    public void onFinish() {
	    	}    	
	 };

	/**
	 * Shows the remaining time on the SMS button in whole seconds using integer division, so 59999
	 * ms shows "59秒". When the countdown ends, it restores a resend label and re-enables the
	 * button.
	 */
	class TimeCount extends CountDownTimer {        
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔        
        }        
        @Override        
        public void onFinish() {//计时完毕时触发
        	btnmsg.setText("重发短信");   
        	btnmsg.setEnabled(true);
        }        
        @Override        
        public void onTick(long millisUntilFinished){//计时过程显示
        	btnmsg.setText(millisUntilFinished / 1000 + "秒");
        }
	}
    
}
