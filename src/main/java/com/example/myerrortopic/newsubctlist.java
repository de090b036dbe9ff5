/*
 * Lets the user pick a subject and a knowledge point for the grade passed in the intent, then
 * lists matching records with thumbnails. Each step loads data from the app server with an HTTP
 * GET on an AsyncTask: cxsubjectAsyncTask enables the subject buttons the server returns,
 * cxzsdAsyncTask fills lv_ctlist with knowledge points, and ProgressBarAsyncTask fills
 * lv_cticolist with records. Replies are pipe-delimited text, re-decoded by formatStr, and parsed
 * into shared fields (mString, zsdstring, ctcxlistString, urlstemp) with xsh as the shared row
 * count, which the adapters then read on the UI thread. cxtag records which list is showing, so
 * the back key and the return button step back to the knowledge-point list before finishing.
 * Tapping a record opens ctbrow with the whole record table and the row position.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * State is shared through fields that background tasks write and UI-thread code reads, so results
 * become visible only in each task's onPostExecute.
 */
public class newsubctlist extends Activity {
	private TextView tv_ctlist_title,tv_tishi;
	private Vibrator mVibrator01;
	private MyListAdapter myListAdapter;
	private ArrayList<HashMap<String, String>> myArrayList;
    private ArrayList<HashMap<String, String>> myArrayList2;
    private ImageDownloader mDownloader;
    private ctlistadper ctlistadper;
    private List<Map<String, Object>> listItems;
    private List<Map<String, Object>> listItems00;
    
    private MyApp myApp;
    private ListView lv_ctlist;
    private ListView lv_cticolist;
    private String myappurl="";
    private String usercode="";
    private String gradecode="99";
    private String grade="";
    /**
     * Knowledge point name chosen in lv_ctlist; it is sent URL-encoded with the record query and
     * passed on to ctbrow.
     */
    private String cxzsdico="";
    private RelativeLayout lay_ctlist_sub;
    private Button btn_yw,btn_sx,btn_yy,btn_wl,btn_hx,btn_sw,btn_ls,btn_dl,btn_sp,btn_xx;
    private Button btn_back,btn_subject;
    /**
     * Record table filled by getListItems: up to 100 rows of five fields (type, date, two review
     * texts, image path); it is allocated once, so rows past xsh keep values from earlier queries.
     */
    private String[][] ctcxlistString;
    /**
     * Subject code sent to the server; 99 means no subject is chosen, and onClick then skips the
     * query.
     */
    private int subject=99;
    private ProgressBar pgb_ctlist;
    /**
     * Subject names from cxsubjectAsyncTask, capped at 20 by the array length.
     */
    private String[] mString;
    /**
     * Knowledge point names, indexed in step with the rows of lv_ctlist so a click position maps
     * straight to a name.
     */
    private String[] zsdstring;
    /**
     * Thumbnail URLs built in parallel with ctcxlistString; only the first xsh are copied into
     * URLS.
     */
    private String[] urlstemp;
    private int backtag=0;
    private int xsh=0;//总纪录数
    private int selarg2=0;
    /**
     * 1 while the record list is showing and 0 while the knowledge point list is showing; fanhui
     * and onKeyDown branch on it.
     */
    private int cxtag=0;
    /**
     * Title saved before it is replaced with a knowledge point name; it is restored when stepping
     * back.
     */
    private String titletemp="";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.sub_ctlist);
		mVibrator01 = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		myApp=((MyApp)this.getApplication());
    	myappurl=myApp.getappurl();
    	tv_tishi=(TextView)findViewById(R.id.tv_ctlist_tishi);
    	tv_ctlist_title=(TextView)findViewById(R.id.lv_ctlist_title);
    	lay_ctlist_sub=(RelativeLayout)findViewById(R.id.lay_ctlist_sub);
    	lay_ctlist_sub.setVisibility(View.INVISIBLE);
    	lv_ctlist=(ListView)findViewById(R.id.lv_ctlist_zsd);
    	pgb_ctlist=(ProgressBar)findViewById(R.id.pgb_ctlist);
    	btn_yw=(Button)findViewById(R.id.btn_ctlist_yuwen);
    	btn_sx=(Button)findViewById(R.id.btn_ctlist_shuxue);
    	btn_yy=(Button)findViewById(R.id.btn_ctlist_yingyue);
    	btn_wl=(Button)findViewById(R.id.btn_ctlist_wuli);
    	btn_hx=(Button)findViewById(R.id.btn_ctlist_huaxue);
    	btn_sw=(Button)findViewById(R.id.btn_ctlist_shengwu);
    	btn_ls=(Button)findViewById(R.id.btn_ctlist_lishi);
    	btn_dl=(Button)findViewById(R.id.btn_ctlist_dili);
    	btn_sp=(Button)findViewById(R.id.btn_ctlist_sipin);
    	btn_xx=(Button)findViewById(R.id.btn_ctlist_xinxi);
    	btn_back=(Button)findViewById(R.id.btn_ctlist_back);
    	btn_subject=(Button)findViewById(R.id.btn_ctlist_subject);
    	Intent intentyh = getIntent();
    	// Replaces the "99" default; getStringExtra gives null when the extra is absent.
    	gradecode = intentyh.getStringExtra("gradecode");
    	grade = intentyh.getStringExtra("grade"); 
    	usercode=myApp.getucode();
    	
    	 
		// The knowledge point list starts empty and is filled only after a subject is chosen.
		List<Map<String, Object>> listItems00 = new ArrayList<Map<String, Object>>();
		ctlistadper = new ctlistadper(this, listItems00);	
		lv_ctlist.setAdapter(ctlistadper);
		 lv_ctlist.setOnItemClickListener(new OnItemClickListener() {
		 public void onItemClick(AdapterView<?> parent, View view, int position,
			 long id) {
		  // The pattern waits 30 ms and then vibrates for 30 ms; a repeat index of -1 plays it
		  // once.
		  mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);
		  // The position lines up with zsdstring because getListItemslist writes zsdstring[xsh]
		  // for each map it adds to the list.
		  cxzsdico=zsdstring[position].toString().trim();
		  // An entry whose text equals the literal 知识点 opens nothing.
		  if (!cxzsdico.equals("知识点"))
		  {
			  lv_ctlist.setVisibility(View.INVISIBLE);
			  cxtag=1;
			  ProgressBarAsyncTask cxtask = new ProgressBarAsyncTask();
				cxtask.execute(10);		
				// The title is saved before setText below overwrites it, so stepping back can
				// restore the subject title.
				titletemp=tv_ctlist_title.getText().toString().trim();
				tv_ctlist_title.setText(cxzsdico);	
				// lv_cticolist is assigned further down in onCreate, but this listener only runs
				// after onCreate returns, so the field is set by then.
				lv_cticolist.setVisibility(View.VISIBLE);  
				btn_subject.setVisibility(View.INVISIBLE);  
		  }
		  
		 }
		 });  
		
    	//用于listview控件的adapter
		Util.flag = 0;
		lv_cticolist = (ListView) findViewById(R.id.lv_cticolist);
		
		myListAdapter = new MyListAdapter();
		
		lv_cticolist.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
			 mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);
			 Intent intent = new Intent();
			 
			 TwoBean twoBean = new TwoBean();
			 twoBean.ss = ctcxlistString;
			 // Despite the key, this carries the row position, not a URL; ctbrow receives the
			 // whole table in TwoBean.
			 intent.putExtra("picurl",position); 
			 intent.putExtra("data", twoBean);
			 intent.putExtra("cxzsdico",cxzsdico);
			 intent.setClass(newsubctlist.this, ctbrow.class); 
	         startActivity(intent);
			}

		});
		// The task is created here, but the arrays below must exist before execute, because
		// doInBackground writes into mString.
		cxsubjectAsyncTask cxtask = new cxsubjectAsyncTask();
		lay_ctlist_sub.setVisibility(View.VISIBLE);  
		
		mString = new String[20];
		zsdstring = new String[200];
		ctcxlistString = new String[100][5];
		cxtask.execute(10);	
	}
	
	/**
	 * Maps a button id to a subject code and a title; the codes do not follow button order (btn_wl
	 * gives 8, btn_ls gives 4). Any other id resets subject to 99.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ctlist_yuwen:
			subject=1;
			tv_ctlist_title.setText("语文   "+grade);
			break;
		case R.id.btn_ctlist_shuxue:
			subject=2;
			tv_ctlist_title.setText("数学    "+grade);
			break;
		case R.id.btn_ctlist_yingyue:
			subject=3;
			tv_ctlist_title.setText("英语   "+grade);
			break;
		case R.id.btn_ctlist_wuli:
			subject=8;
			tv_ctlist_title.setText("物理   "+grade);
			break;
		case R.id.btn_ctlist_huaxue:
			subject=9;
			tv_ctlist_title.setText("化学   "+grade);
			break;
		case R.id.btn_ctlist_shengwu:
			subject=5;
			tv_ctlist_title.setText("生物   "+grade);
			break;
		case R.id.btn_ctlist_dili:
			subject=6;
			tv_ctlist_title.setText("地理   "+grade);
			break;
		case R.id.btn_ctlist_lishi:
			subject=4;
			tv_ctlist_title.setText("历史   "+grade);
			break;
		case R.id.btn_ctlist_sipin:
			subject=7;
			tv_ctlist_title.setText("思品   "+grade);
			break;
		case R.id.btn_ctlist_xinxi:
			subject=10;
			tv_ctlist_title.setText("信息   "+grade);
			break;
		default:
			subject=99;
			tv_ctlist_title.setText("科目:   年级："+grade);
		}
		// Only a real subject hides the panel and loads knowledge points.
		if(subject<99)
		{
		lay_ctlist_sub.setVisibility(View.INVISIBLE); 
		tv_tishi.setVisibility(View.INVISIBLE);
		cxzsdAsyncTask cxtask = new cxzsdAsyncTask();
		cxtask.execute(10);	
		}
	}
	/**
	 * Return button, which runs the same logic as the back key in onKeyDown.
	 */
	public void fanhui(View view)
	{
		mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);       
		
		if (cxtag==0)
		{
			finish();
		}
		else
		{
			cxtag=0;
			lv_cticolist.setVisibility(View.INVISIBLE);
			lv_ctlist.setVisibility(View.VISIBLE);
			tv_ctlist_title.setText(titletemp);
			btn_subject.setVisibility(View.VISIBLE); 
		}
	}
	//重新选择科目
	public void subjectsel(View view)
	{
		// Reopens the subject panel; the old knowledge point list stays until a new subject loads.
		mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);       
		lay_ctlist_sub.setVisibility(View.VISIBLE);  
		lv_ctlist.setVisibility(View.VISIBLE);
	}
	/**
	 * Loads the records for cxzsdico off the UI thread and shows the progress bar meanwhile.
	 */
	class ProgressBarAsyncTask extends AsyncTask<Integer, Integer, String> {
		
		public ProgressBarAsyncTask() {
	
		}		
		
		 @Override   
		 protected String doInBackground(Integer... integers) {   
		  // getListItems fills ctcxlistString, urlstemp and xsh as side effects, and onPostExecute
		  // reads those fields.
		  listItems = getListItems();// 查询得到内容List数据   
		  return "" + integers[0];   
		 }   
		 @Override   
		// 当前面的doInBackground方法处理完成后,会将其返回结果传递给这个方法作为参数,这样就可以使用更新UI等操作   
		 protected void onPostExecute(String result) {   
		  
		  
		  
		  // URLS gets exactly xsh slots so the adapter count matches the parsed rows; for example,
		  // 3 records give 3 URLs even though urlstemp has 200 slots.
		  URLS = new String[xsh] ;
		  for(int i=0;i<xsh;i++)
		  {
			  URLS[i]=urlstemp[i];
		  }
		  // The adapter is attached only after URLS exists, since getCount reads URLS.length.
		  lv_cticolist.setAdapter(myListAdapter);
		  pgb_ctlist.setVisibility(View.INVISIBLE); 
		 }   
		
		 @Override   
		 protected void onPreExecute() {  
			 pgb_ctlist.setVisibility(View.VISIBLE); 
		 }   
		
		 protected void onProgressUpdate(Integer... values) {   
		 }   
	}
	
	/**
	 * Fetches the subjects available for the grade and enables their buttons.
	 */
	class cxsubjectAsyncTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Count of entries parsed into mString; written in doInBackground and read in
		 * onPostExecute.
		 */
		int i=0;
		public cxsubjectAsyncTask() {
	
		}			
		
		 @Override   
		 protected String doInBackground(Integer... integers) { 
			 
		    HttpGet request = new HttpGet("http://"+myappurl+"/appweb/appcxsubject.asp?fixcode=123&usercode="+usercode+"&grade="+gradecode);
			HttpClient client = new DefaultHttpClient();	
			try {
				HttpResponse httpResponse = client.execute(request);
				// A non-200 reply leaves i at 0, so no button is enabled.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
					String cxresult = EntityUtils.toString(httpResponse.getEntity());
					// formatStr can throw UnsupportedEncodingException, a subclass of IOException,
					// so the catch below covers it.
					cxresult=formatStr(cxresult).trim();
					int index=0;
					int index2=0;
					i=0;
					// Each token ends at a "|", and text after the last "|" is dropped: "A|B|C"
					// yields A and B only. The search starts at index+1, and parsing stops at 20
					// entries.
					for (index2 = 0;i < mString.length && (index=cxresult.indexOf("|",index+1)) !=-1;)
					{
						   mString[i]=cxresult.substring(index2,index).toString().trim();	
				           index2 = index+1;
				           i=i+1;
					}
								
				}				
			} catch (IOException e) {
				System.out.println("no http2222"); 
			}
		  return "" + integers[0];   
		 }   
		 @Override   
		// 当前面的doInBackground方法处理完成后,会将其返回结果传递给这个方法作为参数,这样就可以使用更新UI等操作   
		 protected void onPostExecute(String result) {   
		  // 更新UI, result  
		  pgb_ctlist.setVisibility(View.INVISIBLE);  
	     // Matching names enable the button with the selected background; this method never
	     // disables a button.
	     for (int xh=0;xh<i;xh++)
	     {
	    	   if (mString[xh].trim().equals("语文"))
	    	   {
	    		   btn_yw.setEnabled(true);
	    		    btn_yw.setBackgroundResource(R.drawable.btn_defalut_sel);
	    	   }		   
	    	   else if (mString[xh].trim().equals("数学"))
	    	   {
	    		   btn_sx.setEnabled(true);
	    		   btn_sx.setBackgroundResource(R.drawable.btn_defalut_sel);
	    	   }
	    	   else if (mString[xh].trim().equals("英语"))
	    	   {
	    		   btn_yy.setEnabled(true);
	    		   btn_yy.setBackgroundResource(R.drawable.btn_defalut_sel);
	    	   }
	    	   else if (mString[xh].trim().equals("物理"))
	    	   {
	    		   btn_wl.setEnabled(true);
	    		   btn_wl.setBackgroundResource(R.drawable.btn_defalut_sel);  
	    	   }
	    	   else if (mString[xh].trim().equals("化学"))
	    	   {
	    		   btn_hx.setEnabled(true);
	    		   btn_hx.setBackgroundResource(R.drawable.btn_defalut_sel);
	    	   }
	    	   else if (mString[xh].trim().equals("生物"))
	    	   {
	    		   btn_sw.setEnabled(true);
	    		   btn_sw.setBackgroundResource(R.drawable.btn_defalut_sel);
	    	   }
	    	   else if (mString[xh].trim().equals("历史"))
	    	   {
	    		   btn_ls.setEnabled(true); 
	    		   btn_ls.setBackgroundResource(R.drawable.btn_defalut_sel);
	    	   }
	    	   else if (mString[xh].trim().equals("地理"))
	    	   {
	    		   btn_dl.setEnabled(true);
	    		   btn_dl.setBackgroundResource(R.drawable.btn_defalut_sel);
	    	   }
	    	   else if (mString[xh].trim().equals("思品"))
	    	   {
	    		   btn_sp.setEnabled(true);
	    		   btn_sp.setBackgroundResource(R.drawable.btn_defalut_sel);
	    	   }
	    	   else if (mString[xh].trim().equals("信息"))
	    	   {
	    		   btn_xx.setEnabled(true);
	    		   btn_xx.setBackgroundResource(R.drawable.btn_defalut_sel);
	    	   }
	       }
		 }   
		
		 @Override   
		 protected void onPreExecute() {  
	     pgb_ctlist.setVisibility(View.VISIBLE); 
		 }   
		
		 protected void onProgressUpdate(Integer... values) {   
		 }   
	}
	
	   /**
	    * Loads the knowledge points for subject and gradecode and rebinds lv_ctlist.
	    */
	   class cxzsdAsyncTask extends AsyncTask<Integer, Integer, String> {
			
			private String zsd="";
			private String zsdsl="";
			
			public cxzsdAsyncTask() {
		
			}			
			
			 @Override   
			 protected String doInBackground(Integer... integers) {
				 // Each run replaces the list and the adapter, so earlier entries are dropped
				 // rather than appended.
				 listItems00 = getListItemslist();// 查询知识点内容   
				 ctlistadper = new ctlistadper(newsubctlist.this, listItems00);	
				 ctlistadper.notifyDataSetChanged();
			  return "" + integers[0];   
			 }   
			 @Override   
			// 当前面的doInBackground方法处理完成后,会将其返回结果传递给这个方法作为参数,这样就可以使用更新UI等操作   
			 protected void onPostExecute(String result) {   
				 ctlistadper.notifyDataSetChanged();
			  // The adapter is bound on the UI thread once the data is loaded.
			  lv_ctlist.setAdapter(ctlistadper);
						 						  
			  pgb_ctlist.setVisibility(View.INVISIBLE); 
			 }   
			
			 @Override   
			 protected void onPreExecute() {  
				 pgb_ctlist.setVisibility(View.VISIBLE); 
			 }   
			
			 protected void onProgressUpdate(Integer... values) {   
			 }   
		}

    /**
     * Runs the request on the calling thread, so it must be called from doInBackground; parsed
     * records go into the shared fields, not into the returned list.
     */
    private List<Map<String, Object>> getListItems() {   
    	  List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();   
		   listItems.clear();
		   xsh=0;// 查询失败时列表为空，不沿用知识点的条数
		 String cttype="";
	     String ctrptdate="";
	     String ctfx1="";
	     String ctfx2="";
	     String imgctico="";
	   // Only the knowledge point name is URL-encoded, since it can hold non-ASCII text.
	   HttpGet request = new HttpGet("http://"+myappurl+"/appweb/appcxctico.asp?fixcode=123&usercode="+usercode+"&subject="+subject+"&grade="+gradecode+"&zsd="+Uri.encode(cxzsdico));
	   // 取得HTTP response
		HttpClient client = new DefaultHttpClient();	
		try {
			HttpResponse httpResponse = client.execute(request);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// 若状态码为200 ok
				String cxresult = EntityUtils.toString(httpResponse.getEntity());
				cxresult=formatStr(cxresult).trim();

				// Position of the current field within a record, counting 1 to 5.
				int iii=1;
				int index=0;
				int index2=0;				
				xsh=0;
				// urlstemp is replaced on each call, while ctcxlistString is reused.
				urlstemp=new String[200];
				// Stops at 100 records, the row count of ctcxlistString.
				while (xsh < ctcxlistString.length && xsh < urlstemp.length && (index=cxresult.indexOf("|",index+1)) !=-1) {
     
				if (iii==1)
				{cttype = cxresult.substring(index2,index).toString().trim();}
				else if (iii==2)
				{ctrptdate = cxresult.substring(index2,index).toString().trim();}
			    else if (iii==3)
			    {ctfx1 = cxresult.substring(index2,index).toString().trim();} 
				else if (iii==4)
				{ctfx2 = cxresult.substring(index2,index).toString().trim();}
				else if (iii==5)
				{
					imgctico = cxresult.substring(index2,index).toString().trim();
					
					ctcxlistString[xsh][0]=cttype;
					ctcxlistString[xsh][1]=ctrptdate;
				    ctcxlistString[xsh][2]=ctfx1;
			        ctcxlistString[xsh][3]=ctfx2;
			        ctcxlistString[xsh][4]=imgctico;
			        urlstemp[xsh]="http://"+myappurl+"/"+imgctico.substring(0,imgctico.length()-4)+"-2.jpg";
					// Reset to 0 so the increment below starts the next record at field 1.
					iii=0;
					xsh++;
				}
				
				// The next token starts just past the delimiter.
				index2 = index+1;
				iii=iii+1;
				}
							
			}
		}  catch (IOException e) {System.out.println("no http11111");} 
		return listItems; 
	}
    
    /**
     * Parses the reply as pairs of fields, zsd and then zsdsl, with one map per pair.
     */
    private List<Map<String, Object>> getListItemslist() {  
    	Map<String, Object> map;
    	  List<Map<String, Object>> listItems00 = new ArrayList<Map<String, Object>>();  
		  listItems00.clear();
		  String zsd="";
		  String zsdsl="";
    	    HttpGet request = new HttpGet("http://"+myappurl+"/appweb/appcxzsd.asp?fixcode=123&usercode="+usercode+"&grade="+gradecode+"&subject="+subject);
			HttpClient client = new DefaultHttpClient();	
			try {
				HttpResponse httpResponse = client.execute(request);

				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
					// 若状态码为200 ok
					String cxresult = EntityUtils.toString(httpResponse.getEntity());
					cxresult=formatStr(cxresult).trim();

					int iii=1;
					int index=0;
					int index2=0;
					// xsh is reused here as the knowledge point count and is overwritten when
					// records load.
					xsh=0;
					// "N1|5|N2|3|" gives two maps, with zsdstring[0]="N1" and zsdstring[1]="N2";
					// parsing stops at 200 entries.
					while (xsh < zsdstring.length && (index=cxresult.indexOf("|",index+1)) !=-1) {     
					if (iii==1)
					{zsd = cxresult.substring(index2,index).toString().trim();}					
					if (iii==2)
					{
						zsdsl = cxresult.substring(index2,index).toString().trim();
						 map = new HashMap<String, Object>();//初始化map

				         // 向map中添加知识点数据
				         map.put("zsd", zsd);                        
				         map.put("zsdsl", zsdsl); 
				         map.put("zsdopen", "");
				         zsdstring[xsh]=zsd;
				         
				                            
				         listItems00.add(map);// 把map放入listems中
						 iii=0;
						 xsh++;
					}					
					index2 = index+1;
					iii=iii+1;
					}				
				}
				
			}  catch (IOException e) {System.out.println("no http11111");} 			
		    return listItems00;   
		   }
    
	/*根据图片存放在网络上的地址获取图片：这是获取到图片的Bitmap，通常用于直接显示在ImageView等控件上*/
    public Bitmap getBitmap(String picurl) {
			Bitmap mBitmap = null;
			try {
				String imageUrl=picurl.substring(0,picurl.length()-4)+"-2.jpg";
				URL url = new URL(imageUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				InputStream input = conn.getInputStream();
				
				mBitmap = BitmapFactory.decodeStream(input);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			return mBitmap;
		}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the back key stops the default back handling; other keys go to super.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mVibrator01.vibrate(new long[]{30,30,0,0}, -1);
			if (cxtag==0)
			{
				finish();
			}
			else
			{
				cxtag=0;
				lv_cticolist.setVisibility(View.INVISIBLE);
				lv_ctlist.setVisibility(View.VISIBLE);
				tv_ctlist_title.setText(titletemp);
				btn_subject.setVisibility(View.VISIBLE); 
			}
			    
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	/**
	 * Takes each char as one ISO-8859-1 byte, which is lossless for chars up to 0xFF, and decodes
	 * those bytes as GBK; null or empty input gives "".
	 */
	public static String formatStr(String str) throws UnsupportedEncodingException{
	    return ((null != str) && (0 !=str.length()))?new String(str.getBytes("ISO-8859-1"),"gbk"):"";
}
	
	//自定义adapter
		private class MyListAdapter extends BaseAdapter
		{

			@Override
			public int getCount()
			{
				// Follows URLS, which ProgressBarAsyncTask sets before it attaches this adapter.
				return URLS.length;
			}

			@Override
			public Object getItem(int position)
			{
				return URLS[position];
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent)
			{

				// Only new rows inflate the layout; recycled rows reuse the holder stored in the
				// view tag.
				if (convertView == null)
				{
					convertView = getLayoutInflater().inflate(
							R.layout.cticolist_item, null);
					mHolder = new ViewHolder();
					mHolder.mImageView = (ImageView) convertView
							.findViewById(R.id.img_ctico);
					mHolder.tvtype= (TextView) convertView
							.findViewById(R.id.tv_cticolist_type);
					mHolder.tvrq= (TextView) convertView
							.findViewById(R.id.tv_cticolist_rptdate);
					mHolder.tvfx1= (TextView) convertView
							.findViewById(R.id.tv_cticolist_fuxi1);
					mHolder.tvfx2= (TextView) convertView
							.findViewById(R.id.tv_cticolist_fuxi2);
					
					convertView.setTag(mHolder);
				}
				else
				{
					mHolder = (ViewHolder) convertView.getTag();
				}

				final String url = URLS[position];
				// URLS and ctcxlistString share indices, so a row's text and thumbnail come from
				// the same record.
				mHolder.tvtype.setText(ctcxlistString[position][0].toString());
				mHolder.tvrq.setText(ctcxlistString[position][1].toString());
				mHolder.tvfx1.setText(ctcxlistString[position][2].toString());
				mHolder.tvfx2.setText(ctcxlistString[position][3].toString());
				// The tag ties the view to its URL; once a recycled row is retagged, a late result
				// for the old URL no longer finds it.
				mHolder.mImageView.setTag(URLS[position]);
				if (mDownloader == null)
				{
					// Created lazily on first use and shared by all rows.
					mDownloader = new ImageDownloader();
				}
				// The placeholder shows until the download callback replaces it.
				mHolder.mImageView.setImageResource(R.drawable.noslt);
				if (mDownloader != null)
				{
					mDownloader.imageDownload(url, mHolder.mImageView,
							"/mytopic", newsubctlist.this,
							new OnImageDownload()
							{
								@Override
								public void onDownloadSucc(Bitmap bitmap,String c_url,ImageView mimageView )
								{
									// Looks up the view by URL tag rather than through the holder,
									// which may now belong to another row.
									ImageView iv = (ImageView) lv_cticolist
											.findViewWithTag(c_url);
									if (iv != null)
									{
										if (bitmap != null)
										{
											iv.setImageBitmap(bitmap);
											// Clearing the tag means later callbacks for this URL
											// no longer match this view.
											iv.setTag("");
										}
										else
										{
											iv.setImageResource(R.drawable.noslt);
											iv.setTag("");
										}

									}
								}
							});
				}
				return convertView;
			}

			/**
			 * Reassigned on each getView call, so it is valid only within the current call.
			 */
			private ViewHolder mHolder;

			private class ViewHolder
			{
				ImageView mImageView;
				TextView tvtype;
				TextView tvrq;
				TextView tvfx1;
				TextView tvfx2;
			}
		}
	/**
	 * Thumbnail URLs, one per record in lv_cticolist.
	 */
	private String[] URLS;
	
}
