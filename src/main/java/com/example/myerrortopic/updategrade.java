/*
 * Lets the current user change their school grade on the server. onCreate reads the user code and
 * server address from the application object. The term buttons (selxueqi) set a term suffix, and a
 * grade button (selgrade) builds the grade label from that suffix and starts an xggrade task. The
 * task sends the grade in a GET request off the main thread. Only on an "ok" reply does it store
 * the grade in the application object and return RESULT_OK to the caller.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class updategrade extends Activity {

	private Vibrator mVibrator01;
	private MyApp myApp;
	private String usercode="";
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.updategrade);
        myApp = (MyApp) getApplication();	
        // The user code is trimmed once here and then concatenated into every grade request URL.
        usercode=myApp.getucode().toString().trim();
        myappurl=myApp.getappurl();

        mVibrator01 = (Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);	
        
    }
	private String myappurl="";
	public void fanhui(View view)
	{
		// In the Vibrator pattern, entries alternate off and on starting with off, so this waits
		// 30 ms and then buzzes 30 ms; repeat index -1 plays it once.
		mVibrator01.vibrate( new long[]{ 30, 30, 0, 0},-1);
		finish();	
	}
	private String grade="";
	private String gradexq="";
	
	/**
	 * Shared click handler for both term buttons; gradexq stays empty until one of them is
	 * clicked.
	 */
	public void selxueqi(View view) {
		mVibrator01.vibrate( new long[]{ 30, 30, 0, 0},-1);
		switch (view.getId()) {
		case R.id.rbtn_upg_up:
			gradexq="上";
			break;
		case R.id.rbtn_upg_down:
			gradexq="下";
			break;
		}	
	}
	
	/**
	 * The label captures gradexq at click time, so the term must be picked first; picking a term
	 * afterwards leaves grade unchanged. For example, term "上" followed by the seventh-year button
	 * gives "七年级上". With no term picked, grade is still set, but no request is sent.
	 */
	public void selgrade(View view) {
		mVibrator01.vibrate( new long[]{ 30, 30, 0, 0},-1);
		switch (view.getId()) {
		case R.id.btn_upg_xx_1:
			grade = "一年级"+gradexq;
			break;
		case R.id.btn_upg_xx_2:
			grade = "二年级"+gradexq;
			break;	
		case R.id.btn_upg_xx_3:
			grade = "三年级"+gradexq;
			break;	
		case R.id.btn_upg_xx_4:
			grade = "四年级"+gradexq;
			break;	
		case R.id.btn_upg_xx_5:
			grade = "五年级"+gradexq;
			break;	
		case R.id.btn_upg_xx_6:
			grade = "六年级"+gradexq;
			break;	
		case R.id.btn_upg_xx_7:
			grade = "七年级"+gradexq;
			break;	
		case R.id.btn_upg_xx_8:
			grade = "八年级"+gradexq;
			break;	
		case R.id.btn_upg_xx_9:
			grade = "九年级"+gradexq;
			break;	
		case R.id.btn_upg_xx_g1:
			grade = "高一"+gradexq;
			break;	
		case R.id.btn_upg_xx_g2:
			grade = "高二"+gradexq;
			break;	
		case R.id.btn_upg_xx_g3:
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
	 * The Integer argument passed to execute (10) is never read; all inputs come from the
	 * activity's fields.
	 */
	class xggrade extends AsyncTask<Integer, Integer, String> {  	
	    public xggrade() {
	    }
	    protected void onPreExecute() { 
	    }
	    @Override
	    protected String doInBackground(Integer... Integers) {
	        // usercode and grade go into the query as they are, without URL encoding.
	        HttpGet request = new HttpGet("http://"+myappurl+"/appweb/app_xggrade.asp?fixcode=123&usercode="+usercode+"&grade="+grade);
	        HttpClient client = new DefaultHttpClient();
	        // "--" survives when the status is not 200 or the request throws, and since it never
	        // equals "ok", onPostExecute reports failure.
	        String cxresult="--";	    			    		
	        try {
	            HttpResponse httpResponse = client.execute(request);
	            if (httpResponse.getStatusLine().getStatusCode() == 200) {
	            			  cxresult=EntityUtils.toString(httpResponse.getEntity());    
	            			  // Trimming matters because onPostExecute tests for exact equality
	            			  // with "ok", so a trailing newline in the body would count as
	            			  // failure.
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
	    	if(!result.equals("ok")){//服务器未保存，本地也不改
	    		Toast.makeText(getApplicationContext(), "年级保存失败!", Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	myApp.setgrade(grade);
	    	// The activity's own launch intent is reused as the result, with an empty bundle; the
	    	// new grade reaches the rest of the app through the application object, not the
	    	// extras.
	    	Intent intentfh=getIntent();   
   	    	Bundle bundle = new Bundle();  
   	    	intentfh.putExtras(bundle);	   	    	
   	    	setResult(RESULT_OK,intentfh);
   	    	finish();	    
	    }
	}
	
	
 	 // re-decodes text read as ISO-8859-1 into GBK
 	 public static  String formatStr( String str) throws UnsupportedEncodingException{
	        // Null or empty input returns "" without any charset conversion.
	        if (str == null || str.length() == 0) {
	            return "";
	          }
	          else {
	            return new String(str.getBytes("ISO-8859-1"),"gbk");
	        }
    	} 
	
}
