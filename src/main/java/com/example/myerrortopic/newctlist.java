/*
 * Shows a list of the user's newly entered wrong-answer items, each with a thumbnail, fetched from
 * the app's server. onCreate sets up the views and starts ProgressBarAsyncTask, whose background
 * step calls getListItems to download and parse the records into the shared ctcxlistString and
 * urlstemp arrays and the count xsh. onPostExecute then copies the first xsh URLs into URLS and
 * attaches MyListAdapter, which must not happen earlier because getCount reads URLS. Tapping a row
 * opens ctbrow with the tapped position and the whole record table.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class newctlist extends Activity {
	

	private ListView lv_cticolist;
	private cticolistadper cticolistadper;
	private Button btnkmsel;	
	
	private Vibrator mVibrator01;		//振动

	private Button btn_back;
	private String myappurl="";
	
	private ImageDownloader mDownloader;
	private String[] URLS;
    private MyListAdapter myListAdapter;
	private MyApp myApp;	
	private String usercode="";					//用户代码
	private ListView lv_ctlist;
	private ProgressBar pgb_ctlist;
	private ArrayList<HashMap<String, String>> myArrayList;	
	 private RelativeLayout layctlist_sub;
	 private TextView tv_tishi;
	 private TextView tv_ctlist_title;
	 private String[]  zsdstring;
	 /**
	  * Parsed records, one row per item: type, date, two review fields and the image path; the row
	  * count caps parsing at 100 items.
	  */
	 private String[][] ctcxlistString;
	 private String gradecode="99";		//年级代码

	 private String grade="";		//年级名称
	 
	 private String cxzsdico=""; 
	 private int subject=99;
	 private int backtag=0; 
	 
	 private String[] urlstemp;
	 private String[] mString;
	 /**
	  * Number of records parsed so far; written on the background thread and read in onPostExecute
	  * to size URLS.
	  */
	 private int xsh=0;
	 private String titletemp="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.sub_ctlist);				//载入主界面
		mVibrator01 = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);		//震动变量设定
		
		
		myApp = (MyApp) getApplication();
		myappurl=myApp.getappurl();
		
		tv_tishi=(TextView)findViewById(R.id.tv_ctlist_tishi);
		tv_ctlist_title=(TextView)findViewById(R.id.lv_ctlist_title);
		layctlist_sub=(RelativeLayout)findViewById(R.id.lay_ctlist_sub);
		layctlist_sub.setVisibility(View.INVISIBLE);
		lv_ctlist = (ListView) findViewById(R.id.lv_ctlist_zsd);		
		lv_cticolist= (ListView)findViewById(R.id.lv_cticolist);
		pgb_ctlist=(ProgressBar)findViewById(R.id.pgb_ctlist);
		btnkmsel=(Button)findViewById(R.id.btn_ctlist_subject);
		btn_back=(Button)findViewById(R.id.btn_ctlist_back);
		
		lv_ctlist.setVisibility(View.INVISIBLE);		
		lv_cticolist.setVisibility(View.VISIBLE);
		btnkmsel.setVisibility(View.INVISIBLE);
		tv_tishi.setVisibility(View.INVISIBLE);
		tv_ctlist_title.setText("今天录入新错题");

		
		//接收年级参数
		Intent intent = getIntent();
		// Both extras are null if the launching Intent did not supply them, which replaces the
		// defaults above.
		gradecode=intent.getStringExtra("gradecode");	
		grade=intent.getStringExtra("grade");	//年级名称	
		usercode=myApp.getucode();
		mString= new String[20];		
		zsdstring=new String[200];
	    ctcxlistString=new String[100][5];
	    
		myListAdapter = new MyListAdapter();	

		lv_cticolist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The pattern waits 30 ms, then vibrates 30 ms; -1 means it plays once without
				// repeating.
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);
				Intent intent = new Intent();				
                TwoBean twoBean= new TwoBean();
                // The full table is passed, not just the tapped row, so ctbrow receives every
                // record plus the index in picurl.
                twoBean.ss=ctcxlistString;
				intent.putExtra("picurl", position);		
				intent.putExtra("data", twoBean);				
				intent.setClass(newctlist.this,ctbrow.class);
				startActivity(intent);	

			}
		});	
		
		// The network request runs off the UI thread; the argument 10 is only echoed back as the
		// result string.
		ProgressBarAsyncTask task = new ProgressBarAsyncTask();
		task.execute(10);

	}
	
	private List<Map<String, Object>> listItems;
	//初始化取得列表
	private List<Map<String, Object>> getListItems(){
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		listItems.clear();

		String cttype="";
		String ctrptdate="";
		String ctfx1="";
		String ctfx2="";
		String imgctico="";
		
		HttpGet request = new HttpGet("http://"+myappurl+"/appweb/appcxnetct.asp?fixcode=123&usercode="+usercode+"" ); 
		HttpClient client = new DefaultHttpClient(); 
		try{
			HttpResponse httpResponse = client.execute(request); 
			
			if (httpResponse.getStatusLine().getStatusCode() == 200) { 
					//取得数据值
				    String cxresult = EntityUtils.toString(httpResponse.getEntity()); 
				    // The body is re-read as GBK before splitting, so Chinese text decodes
				    // correctly.
				    cxresult = formatStr(cxresult); 
				    cxresult=cxresult.trim();

				    //i:分隔符位置 j:字段起点 k:字段序号(每6个字段一条)
				    int i,j,k;
				    i=0;
				    j=0;
				    k=1;
				    xsh=0;
				    urlstemp=new String[200];
				    while (i != -1){
				    	// Searching from i+1 moves past the previous separator; on the first pass
				    	// the search starts at index 1.
				    	i=cxresult.indexOf("|",i+1);
					    if (i==-1){
				    		break;
				    	}
					    if (k==1){
					    	cttype=cxresult.substring(j, i).toString().trim();
						}else if (k==2){
					    	ctrptdate=cxresult.substring(j, i).toString().trim();	
						}else if (k==3){
					    	ctfx1=cxresult.substring(j, i).toString().trim();		
						}else if (k==4){
					    	ctfx1=cxresult.substring(j, i).toString().trim();	
						}else if (k==5){
							imgctico=cxresult.substring(j, i).toString().trim();	
						}else if (k==6){
							// Parsing stops once 100 rows exist, the smaller of the two array
							// sizes, instead of overflowing.
							if (xsh>=ctcxlistString.length || xsh>=urlstemp.length){
								break;
							}
							ctfx2=cxresult.substring(j, i).toString().trim();	
							ctcxlistString[xsh][0]=cttype;
							ctcxlistString[xsh][1]=ctrptdate;
							ctcxlistString[xsh][2]=ctfx1;
							ctcxlistString[xsh][3]=ctfx2;
							ctcxlistString[xsh][4]=imgctico;
							urlstemp[xsh]="http://"+myappurl+"/"+imgctico.substring(0,(imgctico.length()-4))+"-2.jpg";
							// Reset to 0 because the increment below makes it 1 for the next
							// record's first field.
							k=0;
							xsh=xsh+1;
						}
					    j=i+1;
					    k=k+1;
				    }				    
			}
		}catch(IOException e){
			System.out.println("no http11111");
		}
		return listItems;
	}
	 
	private class MyListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Valid only after onPostExecute has set URLS, which is why the adapter is attached
			// there.
			return URLS.length;
		}
		@Override
		public Object getItem(int position) {
			return URLS[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		private ViewHolder mHolder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	
			// Rows are recycled: a new row is inflated only when no old one is offered, and its
			// view lookups are cached in the tag.
			if(convertView==null){
				convertView = getLayoutInflater().inflate(R.layout.cticolist_item, null);
				mHolder=new ViewHolder();
				mHolder.mImageView=(ImageView)convertView.findViewById(R.id.img_ctico);
				mHolder.tvtype=(TextView)convertView.findViewById(R.id.tv_cticolist_type);
				mHolder.tvrq=(TextView)convertView.findViewById(R.id.tv_cticolist_rptdate);
				mHolder.tvfx1=(TextView)convertView.findViewById(R.id.tv_cticolist_fuxi1);
				mHolder.tvfx2=(TextView)convertView.findViewById(R.id.tv_cticolist_fuxi2);
				convertView.setTag(mHolder);
			}else{
				mHolder=(ViewHolder)convertView.getTag();
			}
		
			String url=URLS[position];
   		
			mHolder.tvtype.setText(ctcxlistString[position][0].toString());	
			mHolder.tvrq.setText(ctcxlistString[position][1].toString());	
			mHolder.tvfx1.setText(ctcxlistString[position][2].toString());		
			mHolder.tvfx2.setText(ctcxlistString[position][3].toString());	
			
			// The URL tag marks which request this ImageView currently waits for, so a recycled
			// row is not given another row's image.
			mHolder.mImageView.setTag(URLS[position]);
	        if (mDownloader == null) {
	            mDownloader = new ImageDownloader();
	        }
	        // The placeholder is shown first so a reused row never briefly shows the previous
	        // item's picture.
	        mHolder.mImageView.setImageResource(R.drawable.noslt);			//设定默认初始图片
	        if (mDownloader != null) {
	        	mDownloader.imageDownload(url, mHolder.mImageView, "/mytopic", newctlist.this, new OnImageDownload(){ 
	                @Override 
	                public void onDownloadSucc(Bitmap downImage, String c_url, ImageView mimg) { 
	                	// Looks the view up by URL rather than using mimg, so if the row was
	                	// rebound to a different URL the result is dropped.
	                	ImageView imageView = (ImageView)lv_cticolist.findViewWithTag(c_url);
	                	if(imageView != null)
	                	{		                		
							if(downImage != null)
							{	
								imageView.setImageBitmap(downImage);
								// Clearing the tag stops a later lookup for the same URL from
								// matching this view again.
								imageView.setTag("");
							}else{
								imageView.setImageResource(R.drawable.noslt);
								imageView.setTag("");
							}	  
	                	}                     	    
	                } 
	              }); 
	        }	
	  		
			return convertView;
		}
		private class ViewHolder{
			ImageView mImageView;
			TextView tvtype;
			TextView tvrq;
			TextView tvfx1;
			TextView tvfx2;
			}
		}
	 
    class ProgressBarAsyncTask extends AsyncTask<Integer, Integer, String> {
		public ProgressBarAsyncTask(){  
		}
		@Override
		protected String doInBackground(Integer... params) {
			listItems = getListItems();
			return params[0] + "";
		}
		@Override
		protected void onPostExecute(String result) {	
			// Sized to exactly xsh so getCount equals the number of fully parsed records.
			URLS=new String[xsh];	        
			
			for (int j=0;j<xsh;j++){
				URLS[j]=urlstemp[j];					//临时图片地址数组
			}	
		    
			lv_cticolist.setAdapter(myListAdapter);				
			pgb_ctlist.setVisibility(View.INVISIBLE);
		}
		@Override
		protected void onPreExecute() {
			pgb_ctlist.setVisibility(View.VISIBLE);
		}
		@Override
		protected void onProgressUpdate(Integer... values) {

		}		
    }
	/**
	 * Builds the "-2.jpg" variant from picurl, which must have at least four characters, and
	 * returns null if the URL is malformed or the download fails.
	 */
	public Bitmap getBitmap(String picurl){// 下载对应的-2.jpg图片
		// 定义图片
		Bitmap mBitmap = null;
		// 定义url地址
		String imageUrl = "";
		imageUrl=picurl.substring(0,(picurl.length()-4))+"-2.jpg";
		URL url;
		try {
			url = new URL(imageUrl);
			// 连接httpURLConnection
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 文件流
			InputStream inputStream = conn.getInputStream();
			// 解码图片

			mBitmap = BitmapFactory.decodeStream(inputStream);
	
		} catch (MalformedURLException e) {
			// 格式化URL出错！
			e.printStackTrace();
		} catch (IOException e) {
			// IO错误！
			e.printStackTrace();
		}
		return mBitmap;
	}

	/**
	 * Closes this screen and returns to the previous activity; the View parameter is the form
	 * Android uses for layout click handlers.
	 */
	public void fanhui(View v){
		finish();
	}
 	
    /**
     * Empty or null input returns ""; otherwise the characters are turned back into ISO-8859-1
     * bytes and those bytes decoded as GBK.
     */
    public static String formatStr(String str) throws UnsupportedEncodingException{
        if(str==null||str.length()==0){
            return "";
        }
        str = new String(str.getBytes("ISO-8859-1"),"gbk");
        return str;
    }   		
}
