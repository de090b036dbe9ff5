/*
 * Shows one report date's wrong-question records one at a time, with question and answer images
 * downloaded from the app server. On creation, fxjhcx queries the server with the user code and
 * the intent's date. It parses the comma-separated reply into parallel arrays indexed by record
 * and shows the first record. The arrows move xsxh within 0..xsh. Each move, and each tap on the
 * show-answer link, starts a regpop download that scales the image to the screen width. Submitting
 * a rating runs fxjhpg and caches the rating in pg; a confirmed delete runs delthisct.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class fxjh extends Activity { 
	
	
	private MyApp myApp;
	private String myappurl="";
	private String usercode="";
	
	private ImageView imgyt;
	private ImageView imgda;
	private ImageView img_left;
	private ImageView img_right;	
	private Button btntj;
	private Button btndel;
	private Button btn_fanhui;
	private ProgressBar pbarcbmx;
	private TextView tvshow;
	private TextView tvhide;
	private TextView tvctinfo;
	private TextView tvpgjg;
	private LinearLayout laypg;
	private ScrollView scvct;
	private RadioButton rbtok;
	private RadioButton rbtbsl;
	private RadioButton rbtno;
	private RadioGroup rgpj;
	private String rptdate;
	private String imageUrl="";
	private Vibrator mVibrator01;
	
	// 查询完成前或查询失败时为空表，与没有错题时一样
	private String[] billno=new String[200];
	/**
	 * The six query arrays are parallel: index i holds the fields of the i-th parsed record.
	 * fxjhcx replaces them with arrays of at least 200 slots.
	 */
	private String[] rq=new String[200];
	private String[] subject=new String[200];
	private String[] testname=new String[200];
	/**
	 * Self-rating per record, where "" means none yet. fxjhcx grows this array but never clears
	 * it, so ratings survive navigation.
	 */
	private String[] pg;
	private String[] tpdz1=new String[200],tpdz2=new String[200];
	
	/**
	 * Rating chosen at the last submit; fxjhpg's background request reads it.
	 */
	private String testcj="";
	/**
	 * While parsing, counts complete records; after fxjhcx finishes it is the last valid index.
	 * For example, 3 records give xsh 2, displayed as "/3".
	 */
	private int xsh = 0;
    /**
     * Index of the record on screen, kept in 0..xsh by the arrow handlers and read by every
     * request and image task.
     */
    private int xsxh = 0;
    private Bitmap bitmap;
    
    float scaleWidth = 1f;
	float scaleHeight = 1f;
	/**
	 * Target width for regpop's enlargement: the screen width less 50 pixels.
	 */
	private int displayWidth;
	private int displayHeight;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Window API requires requestWindowFeature before setContentView and setFeatureInt
		// after it, so these three calls must keep this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fxjh);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.fxjhtitle);
		myApp=(MyApp) getApplication();
		usercode=myApp.getucode();
		myappurl=myApp.getappurl();
		imgyt=(ImageView) findViewById(R.id.img_yt);
		imgda=(ImageView) findViewById(R.id.img_daan);
		img_left=(ImageView) findViewById(R.id.img_left);
		img_right=(ImageView) findViewById(R.id.img_right);
		img_left.setVisibility(View.VISIBLE);
		img_right.setVisibility(View.VISIBLE);
		btntj=(Button) findViewById(R.id.btn_pgtj);
		btndel=(Button) findViewById(R.id.btn_fxjh_del);
		btn_fanhui=(Button) findViewById(R.id.btn_fxjh_fanhui);
		tvshow=(TextView) findViewById(R.id.tv_show);
		tvhide=(TextView) findViewById(R.id.tv_hide);
		tvctinfo=(TextView) findViewById(R.id.tv_ctinfo);
		tvpgjg=(TextView) findViewById(R.id.tv_pgjg);
		pbarcbmx=(ProgressBar) findViewById(R.id.pbar_ctmx);
		mVibrator01 = ( Vibrator )getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		laypg=(LinearLayout) findViewById(R.id.lay_pg);
		scvct=(ScrollView) findViewById(R.id.scv_ct);
		rbtok=(RadioButton) findViewById(R.id.ckbox_good);
		rbtbsl=(RadioButton) findViewById(R.id.ckbox_notgood);
		rbtno=(RadioButton) findViewById(R.id.ckbox_no);
		rgpj=(RadioGroup) findViewById(R.id.rgpj);
		// Filled with "" so the equals checks in the arrow handlers never meet null below index
		// 200.
		pg=new String[200];
		for(int i=0;i<200;i++){
			pg[i]="";
		}
		rptdate=this.getIntent().getStringExtra("rptdate");//日期
		//-----自适应
		DisplayMetrics dm = new DisplayMetrics();  
        // 取得窗口属性  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm); 
        displayWidth=dm.widthPixels-50;
        displayHeight=dm.heightPixels-120;
        //------------查询错题
        fxjhcx mfxjhcx=new fxjhcx();
        // While xsh and xsxh are both 0, as before any record is parsed, both arrows only show
        // their toast.
        mfxjhcx.execute(10);
        //----button------del
        btndel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Pattern of 30 ms delay then 30 ms vibration, played once because the repeat
				// index is -1.
				mVibrator01.vibrate( new long[]{30,30,0,0}, -1);	
				ctdel();
			}
        	
        });
        //----返回
        btn_fanhui.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mVibrator01.vibrate( new long[]{30,30,0,0}, -1);	
				finish();
			}
        	
        });
        //----上一题
        img_left.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mVibrator01.vibrate( new long[]{30,30,0,0}, -1);
				imgda.setVisibility(View.INVISIBLE);
				laypg.setVisibility(View.INVISIBLE);
				btntj.setEnabled(true);
				// Stops at index 0 and shows a toast instead of moving.
				if(xsxh>0){
					xsxh=xsxh-1;					
					tvctinfo.setText((xsxh+1)+"/"+(xsh+1)+"   科目:"+subject[xsxh]+
			    			"     考试:"+testname[xsxh]+"   日期:"+rq[xsxh]);
					rbtok.setChecked(false);
					rbtbsl.setChecked(false);
					rbtno.setChecked(false);
					
					rgpj.clearCheck();
					// The group is cleared first, then the cached rating for this record is
					// checked again. A record rated earlier shows its rating; "" checks nothing.
					if(pg[xsxh].equals("hao")){rbtok.setChecked(true);}
					if(pg[xsxh].equals("bushulian")){rbtbsl.setChecked(true);}
					if(pg[xsxh].equals("buhui")){rbtno.setChecked(true);}
					// Only the question image is loaded on a move; the answer stays hidden until
					// tvshow is tapped.
					regpop mregpop=new regpop("http://"+myappurl+"/"+tpdz1[xsxh],imgyt);				
	        		mregpop.execute(10);
				}else{
					Toast.makeText(getApplicationContext(), "已到第一题!", Toast.LENGTH_LONG).show();
				}
			}
        	
        });
        //----下一题
        img_right.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mVibrator01.vibrate( new long[]{30,30,0,0}, -1);
				imgda.setVisibility(View.INVISIBLE);
				laypg.setVisibility(View.INVISIBLE);
				btntj.setEnabled(true);
				// xsh is the last valid index, so the index never passes it.
				if(xsxh<xsh){
					
					xsxh=xsxh+1;					
					tvctinfo.setText((xsxh+1)+"/"+(xsh+1)+"   科目:"+subject[xsxh]+
			    			"     考试:"+testname[xsxh]+"   日期:"+rq[xsxh]);
					
					rbtok.setChecked(false);
					rbtbsl.setChecked(false);
					rbtno.setChecked(false);
					
					rgpj.clearCheck();
					if(pg[xsxh].equals("hao")){rbtok.setChecked(true);}
					if(pg[xsxh].equals("bushulian")){rbtbsl.setChecked(true);}
					if(pg[xsxh].equals("buhui")){rbtno.setChecked(true);}
					
					regpop mregpop=new regpop("http://"+myappurl+"/"+tpdz1[xsxh],imgyt);				
	        		mregpop.execute(10);
				}else{
					Toast.makeText(getApplicationContext(), "已到最后一题!", Toast.LENGTH_LONG).show();
				}
			}
        	
        });
        //----评改提交
        btntj.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mVibrator01.vibrate( new long[]{30,30,0,0}, -1);	
				testcj="";// 只提交本题的自评
				// If no button is checked, testcj stays "" and pg is left unchanged, but the
				// request is still sent. If several were somehow checked, the last matching one
				// wins.
				if(rbtok.isChecked()==true){
					testcj="hao";
					pg[xsxh]="hao";
				}
				if(rbtbsl.isChecked()==true){
					testcj="bushulian";
					pg[xsxh]="bushulian";
				}
				if(rbtno.isChecked()==true){
					testcj="buhui";
					pg[xsxh]="buhui";
				}
				fxjhpg mfxjhpg=new fxjhpg();
				mfxjhpg.execute(10);
			}
        	
        });
        //----显示答案
        tvshow.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mVibrator01.vibrate( new long[]{30,30,0,0}, -1);
				imgda.setVisibility(View.VISIBLE);
				// The answer image loads into imgda. This scroll to 600 is overridden by regpop's
				// scroll to 300 once the image arrives.
				regpop mregpop=new regpop("http://"+myappurl+"/"+tpdz2[xsxh],imgda);				
        		mregpop.execute(10);
				laypg.setVisibility(View.VISIBLE);
				scvct.scrollTo(0, 600);
				
			}
        });
        //----隐藏答案
        tvhide.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mVibrator01.vibrate( new long[]{30,30,0,0}, -1);
				imgda.setVisibility(View.INVISIBLE);
				laypg.setVisibility(View.INVISIBLE);
			}
        });
	}
	// ---------删除本错题
	public void ctdel() {
		mVibrator01.vibrate( new long[]{30,30,0,0}, -1);	
		// Full-screen translucent confirmation. Nothing is deleted unless OK is tapped, which
		// starts delthisct.
		final Dialog exitDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		exitDialog.setContentView(R.layout.delct);
		Button btn_exit_cancel = (Button) exitDialog
				.findViewById(R.id.btn_delct_cancel);
		Button btn_exit_ok = (Button) exitDialog
				.findViewById(R.id.btn_delct_ok);
		// ---------choose ok

		btn_exit_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				delthisct mdelthisct=new delthisct();
				mdelthisct.execute(10);
				

			}
		});
		// ---------choose cancel
		btn_exit_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();

			}
		});
		exitDialog.show();	
	}
	//---------------------异步删除错题
	class delthisct extends AsyncTask<Integer, Integer, String> {
		public delthisct() {

		}

		@Override// --------------------------后台异步
		protected String doInBackground(Integer... param) {
			// Sends the current record's billno and the user code; the server answers "ok" when it
			// deletes.
			HttpGet request = new HttpGet("http://"+myappurl+"/appweb/app_delct.asp?fixcode=8885063&billno="+
					billno[xsxh]+"&usercode="+usercode);
             HttpClient client = new DefaultHttpClient(); 
             // "NO" is returned on a non-200 status or an IOException, and onPostExecute treats it
             // as a failure.
             String cxresult="NO";
	          try
	          {
	               HttpResponse httpResponse=client.execute(request);
	               if (httpResponse.getStatusLine().getStatusCode()==200)
	               { 
	            	   cxresult=EntityUtils.toString(httpResponse.getEntity());           
	        			cxresult=formatStr(cxresult);  
	        			cxresult=cxresult.trim();  
	               }
	          }
	          catch(IOException e)
	          {
	        	  System.out.println("no http11111");
	        	  
	          }
			
			return cxresult;
		}

		@Override // -----------------------异步后结果
		protected void onPostExecute(String result) {
			pbarcbmx.setVisibility(View.INVISIBLE);	
			// The reply must equal "ok" exactly after formatStr and trim. The local arrays are not
			// touched, so the record stays on screen until the activity is opened again.
			if(result.equals("ok")){
				
			Toast.makeText(getApplicationContext(), "已删除记录，重新进入刷新!", Toast.LENGTH_LONG).show();
			btndel.setEnabled(false);
			}else{
				new AlertDialog.Builder(fxjh.this)
				.setTitle("删除错题")
				.setMessage("提交失败")
				.setPositiveButton("确定", null).show();				
				
			}
			
		}

		@Override// ----------------------异步前显示
		protected void onPreExecute() {
			pbarcbmx.setVisibility(View.VISIBLE);
			
		}

		@Override// ----------------------异步中
		protected void onProgressUpdate(Integer... values) {
		}

	}
	//---------------------异步图片
    class regpop extends AsyncTask<Integer, Integer, String> {
		private String pop;
		private ImageView imgxs;
		private Bitmap bitmap;// 每个下载任务自己的图片，题目和答案互不覆盖
		public regpop(String pop,ImageView imgxs) {
			this.pop = pop;
			this.imgxs=imgxs;

		}

		@Override// --------------------------后台服务
		protected String doInBackground(Integer... param) {
			URL myFileUrl = null;
			// Reset so that a failed download leaves null, and setImageBitmap(null) then clears
			// the target view.
			bitmap=null;
			   try {  
			    myFileUrl = new URL(pop);  
			   } catch (MalformedURLException e) {  
			    e.printStackTrace();  
			   }  
			   try {  
			    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();  
			    conn.setDoInput(true);  
			    conn.connect();  
			    InputStream is = conn.getInputStream();  
			     // decodeStream returns null when the bytes are not a decodable image, which leads
			     // to the same cleared view.
			     bitmap = BitmapFactory.decodeStream(is);  
			    is.close();  
			   } catch (IOException e) {  
			    e.printStackTrace();  
			   }  
			return "";
			
		}

		@Override // -----------------------后
		protected void onPostExecute(String result) {
			imageUrl=result;	
			if(bitmap!=null){
				int width = bitmap.getWidth();//宽
				int height=bitmap.getHeight();//原来的高
				
				Matrix matrix = new Matrix();
				  
				//放大到窗口宽度
				if(width<displayWidth&&width>20){
					// Integer division truncates the ratio to three decimals before the float
					// division. For example, displayWidth 670 and width 300 give 670000/300 =
					// 2233, so the scale is 2.233.
					float scaleRate = (displayWidth * 1000 / width) / 1000.0f;
					matrix.postScale(scaleRate,scaleRate);
					// Filtered scaled copy of the same height ratio; it replaces this task's
					// bitmap only.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
				}
			}
			imgxs.setImageBitmap(bitmap);
			pbarcbmx.setVisibility(View.INVISIBLE);	
			scvct.scrollTo(0, 300);			
		}

		@Override// ----------------------异步前
		protected void onPreExecute() {
			pbarcbmx.setVisibility(View.VISIBLE);

		}

		@Override// ----------------------异步中
		protected void onProgressUpdate(Integer... values) {

		}

	}
  //---------------------异步提交评改
    class fxjhpg extends AsyncTask<Integer, Integer, String> {
		public fxjhpg() {

		}

		@Override// --------------------------后台异步
		protected String doInBackground(Integer... param) {
			// Sends the current record's billno, its date from rq and the chosen testcj; success
			// is the exact reply "pgok".
			HttpGet request = new HttpGet("http://"+myappurl+"/fxjhpgdeal-app.asp?fixcode=123&billno="+billno[xsxh]+
			"&fxrptdate="+rq[xsxh]+"&testcj="+testcj);
             HttpClient client = new DefaultHttpClient(); 
             String cxresult="NO";
	          try
	          {
	               HttpResponse httpResponse=client.execute(request);
	               if (httpResponse.getStatusLine().getStatusCode()==200)
	               { 
	            	   cxresult=EntityUtils.toString(httpResponse.getEntity());           
	        			cxresult=formatStr(cxresult);
	        			cxresult=cxresult.trim();
	               }
	          }
	          catch(IOException e)
	          {
	        	  System.out.println("no http11111");
	        	  
	          }
			
			return cxresult;
		}

		@Override // -----------------------异步后结果
		protected void onPostExecute(String result) {
			pbarcbmx.setVisibility(View.INVISIBLE);	
			if(result.equals("pgok")){
			
				// Shows the success text for about a second. Submit stays disabled until an arrow
				// is tapped, which re-enables it.
				timer.start();
				btntj.setEnabled(false);
			
			}else{
				new AlertDialog.Builder(fxjh.this)
				.setTitle("提交")
				.setMessage("失败")
				.setPositiveButton("确定", null).show();				
				
			}
			
		}

		@Override// ----------------------异步前显示
		protected void onPreExecute() {
			pbarcbmx.setVisibility(View.VISIBLE);
			
		}

		@Override// ----------------------异步中
		protected void onProgressUpdate(Integer... values) {
		}

	}
  //---------------------异步查询错题
    class fxjhcx extends AsyncTask<Integer, Integer, String> {
		public fxjhcx() {

		}

		@Override// --------------------------后台异步
		protected String doInBackground(Integer... param) {
			HttpGet request = new HttpGet("http://"+myappurl+"/appweb/fxjhrptdate.asp?fixcode=123&user="+usercode+"&rptdate="+rptdate);
             HttpClient client = new DefaultHttpClient(); 
	          try
	          {
	               HttpResponse httpResponse=client.execute(request);
	               if (httpResponse.getStatusLine().getStatusCode()==200)
	               { 
	            	   String cxresult=EntityUtils.toString(httpResponse.getEntity());           
	        			cxresult=formatStr(cxresult);
	        			cxresult=cxresult.trim();
	        			int index = 0;
	     				int indexold= 0;
	     				int ii=1;
	     				int fieldCount=0;
	     				// Every field ends with a comma and a record has six fields, so
	     				// fieldCount/6 bounds the record count. One spare slot is added, and the
	     				// size never drops below 200. For example, 1302 commas give 218 slots.
	     				for(int c=0;c<cxresult.length();c++){
	     					if(cxresult.charAt(c)==','){fieldCount++;}
	     				}
	     				int size=Math.max(200, fieldCount/6+1);
	     				billno=new String[size];
	     				testname=new String[size];
	     				subject=new String[size];
	     				tpdz1=new String[size];
	     				tpdz2=new String[size];
	     				rq=new String[size];
	     				// 每条记录六个逗号分隔的字段
	     				while((index = cxresult.indexOf(",", index + 1))!=-1){
	     					if(ii==1){billno[xsh]=cxresult.substring(indexold,index).toString().trim();}
	     					if(ii==2){testname[xsh]=cxresult.substring(indexold,index).toString().trim();}
	     					if(ii==3){subject[xsh]=cxresult.substring(indexold, index).toString().trim();} // 科目
	     					if(ii==4){tpdz1[xsh]=cxresult.substring(indexold, index).toString().trim();}//未做的图片
	     					if(ii==5){tpdz2[xsh]=cxresult.substring(indexold, index).toString().trim();}//已做的图片
	     					// ii is set to 0 here and raised to 1 below, so the next comma starts
	     					// a new record.
	     					if(ii==6){rq[xsh]=cxresult.substring(indexold, index).toString().trim();ii=0;xsh++;}
	     					indexold = index + 1;
	     					ii=ii+1;
	     				}
			               
	               }
	          }
	          catch(IOException e)
	          {
	        	  System.out.println("no http11111");
	        	  
	          }
			
			// The returned string carries no data; results reach onPostExecute through the shared
			// fields.
			return ""+param[0];
		}

		@Override // -----------------------异步后结果
		protected void onPostExecute(String result) {
			// Turns the record count into the last index; with no records it becomes -1.
			xsh=xsh-1;
			xsxh=0;
			// Grows pg only when more than 200 records arrived. Existing ratings are copied and
			// the new slots are padded with "".
			if(pg.length<xsh+1){
				String[] grown=new String[xsh+1];
				for(int i=0;i<grown.length;i++){
					grown[i]=i<pg.length?pg[i]:"";
				}
				pg=grown;
			}
			tvctinfo.setText((xsxh+1)+"/"+(xsh+1)+"   科目:"+subject[xsxh]+
	    			"     考试:"+testname[xsxh]+"   日期:"+rq[xsxh]);
			//---加载图片
			regpop mregpop=new regpop("http://"+myappurl+"/"+tpdz1[xsxh],imgyt);				
    		mregpop.execute(10);
		}

		@Override// ----------------------异步前显示
		protected void onPreExecute() {
			
		}

		@Override// ----------------------异步中
		protected void onProgressUpdate(Integer... values) {
		}

	}
	//--------计时
			private CountDownTimer timer = new CountDownTimer(1000,500) {

			 //-----------prompt自评成功
					@Override
					public void onTick(long millisUntilFinished) {
						// Called at the start of the 1000 ms countdown and about every 500 ms, so
						// the text is set once or twice.
						tvpgjg.setVisibility(View.VISIBLE);
						tvpgjg.setText("自评成功！");
					}

					@Override
					public void onFinish() {
						// Hides the message when the countdown ends. Calling start() again from a
						// later submit restarts the countdown.
						tvpgjg.setVisibility(View.INVISIBLE);
						
					}
		 
				};

  // 将按ISO-8859-1读取的文本重新按gbk解码
  public static String formatStr(String str)   
          throws UnsupportedEncodingException   
     {   
       // Null or empty input yields "", so callers can trim and compare without a null check.
       if ((str == null) || (str.length() == 0)) {   
         return "";   
       }   
       // ISO-8859-1 maps each character 0–255 to one byte, so getBytes recovers the reply's
       // original bytes, which are then decoded as GBK.
       return new String(str.getBytes("ISO-8859-1"),"gbk");   
     }    	

}
