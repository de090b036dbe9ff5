/*
 * Shows a two-level list for the current user. On start, a background task fetches a summary list
 * from the app server and fills the top list. Tapping an entry fetches that entry's detail rows
 * into a second list with thumbnails. Both fetches parse a '|'-separated response into the shared
 * arrays zsdstring, sffxtag, ctcxlistString and urlstemp, and the shared counter xsh records how
 * many entries the last parse stored. cxtag tracks which list is showing, so the back button and
 * back key either close the screen or return from the detail list to the summary.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class newallfxjh extends Activity {

	private TextView tv_tishi;
	private TextView tv_ctlist_title;

	private MyApp myApp;
	/**
	 * Host part of every request URL, taken from MyApp. usercode is sent with both queries.
	 */
	private String myappurl = "";
	private String usercode = "";
	private String gradecode = "99";
	private String grade = "";
	/**
	 * Name of the tapped summary entry. It is sent as rptdate in the detail query and passed to
	 * fxjh. fxtype holds that entry's third field; only the exact value "open" sends detail taps
	 * to fxjh.
	 */
	private String cxzsdico = "";
	private String fxtype = "close";

	private int subject = 99;
	private int backtag = 0;
	/**
	 * Number of entries stored by the most recent parse. ProgressBarAsyncTask sizes URLS from it,
	 * so it is read only after getListItems has finished.
	 */
	private int xsh = 0;
	private int selarg2 = 0;
	/**
	 * 0 while the summary list is showing, 1 while the detail list is showing.
	 */
	private int cxtag = 0;

	private Button btn_back;
	private Button btn_subject;
	private ProgressBar pgb_ctlist;
	private RelativeLayout layctlist_sub;
	private ListView lv_cticolist;
	private ListView lv_ctlist;
	private ctlistadper ctlistadper;
	private List<Map<String, Object>> listItems00;

	private List<Map<String, Object>> listItems;
	private ArrayList<HashMap<String, String>> myArrayList;
	private ArrayList<HashMap<String, String>> myArrayList2;
	private MyListAdapter myListAdapter;
	private Vibrator mVibrator01;
	private ImageDownloader mDownloader;
	private String titletemp="";
	/**
	 * URLS holds exactly xsh detail image URLs and decides MyListAdapter's row count. urlstemp is
	 * the 200-slot buffer the parser fills first.
	 */
	private String[] URLS;
	private String[] mString;
	private String[] zsdstring;
	private String[] sffxtag;
	private String[] urlstemp;
	/**
	 * One row of five fields per detail entry, capped at 100 rows. The whole table is handed to
	 * ctbrow through TwoBean.
	 */
	private String[][] ctcxlistString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature and fullscreen flags are set before setContentView, because a window
		// feature requested after content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.sub_ctlist);
		mVibrator01 = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		 myApp = (MyApp) getApplication();
		 myappurl = myApp.getappurl(); 

		tv_tishi = (TextView) findViewById(R.id.tv_ctlist_tishi);
		tv_ctlist_title = (TextView) findViewById(R.id.lv_ctlist_title);

		layctlist_sub = (RelativeLayout) findViewById(R.id.lay_ctlist_sub);
		layctlist_sub.setVisibility(View.INVISIBLE);
		lv_ctlist = (ListView) findViewById(R.id.lv_ctlist_zsd);

		pgb_ctlist = (ProgressBar) findViewById(R.id.pgb_ctlist);

		btn_back = (Button) findViewById(R.id.btn_ctlist_back);
		btn_subject = (Button) findViewById(R.id.btn_ctlist_subject);
		btn_subject.setVisibility(View.INVISIBLE);
		tv_ctlist_title.setText("错题复习计划");
		tv_tishi.setVisibility(View.INVISIBLE);
		usercode = myApp.getucode();

		List<Map<String, Object>> listItems00 = new ArrayList<Map<String, Object>>();
		ctlistadper = new ctlistadper(this, listItems00);
		lv_ctlist.setAdapter(ctlistadper);
		lv_ctlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 列表事件
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A 30 ms pause, then one 30 ms pulse, played once because the repeat index is -1.
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);		
				cxzsdico = zsdstring[position].toString().trim();
				fxtype = sffxtag[position].toString().trim();
				// An entry whose name is exactly 知识点 does nothing. Any other entry hides the
				// summary, starts the detail fetch and shows the detail list.
				if (!cxzsdico.equals("知识点")) {
					lv_ctlist.setVisibility(View.INVISIBLE);

					// Set before the fetch finishes, so the back key during loading already
					// returns to the summary.
					cxtag = 1;
					ProgressBarAsyncTask cxtask = new ProgressBarAsyncTask();
					cxtask.execute(10);
					// The summary title is saved so fanhui and onKeyDown can restore it when
					// leaving the detail list.
					titletemp=tv_ctlist_title.getText().toString().trim();
					tv_ctlist_title.setText(cxzsdico);
					lv_cticolist.setVisibility(View.VISIBLE);
				}
			}
		});

		Util.flag = 0;
		lv_cticolist = (ListView) findViewById(R.id.lv_cticolist);
		myListAdapter = new MyListAdapter();
		lv_cticolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 列表事件
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);	
				// fxtype was captured from sffxtag when the summary entry was tapped, so every row
				// of one detail list takes the same branch.
				if (fxtype.equals("open")) {
					
					Intent intent2 = new Intent();
					intent2.putExtra("rptdate",cxzsdico);
					intent2.setClass(newallfxjh.this, fxjh.class);
					startActivity(intent2);
				} else {
					Intent intent2 = new Intent();
					TwoBean bean2 = new TwoBean();
					// ctbrow receives the whole detail table, the tapped row index under "picurl",
					// and an empty "cxzsdico".
					bean2.ss = ctcxlistString;
					intent2.putExtra("picurl", position);
					intent2.putExtra("data", bean2);
					intent2.putExtra("cxzsdico","");
					intent2.setClass(newallfxjh.this, ctbrow.class);
					startActivity(intent2);
				}
			}
		});

		// The arrays are allocated before execute because the background parse writes into them by
		// index. zsdstring and sffxtag cap the summary at 200 entries.
		cxzsdAsyncTask cxtask = new cxzsdAsyncTask();
		mString=new String[20];
		zsdstring=new String[200];
		sffxtag=new String[200];
		ctcxlistString= new String[100][5];
		cxtask.execute(10);

	}

	/**
	 * Back-button handler. From the summary it closes the screen. From the detail list it hides
	 * that list, shows the summary again and restores the saved title, leaving the detail arrays
	 * as they are.
	 */
	public void fanhui(View v) {
		mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);	
		if (cxtag == 0) {
			this.finish();
		} else {
			cxtag = 0;
			lv_cticolist.setVisibility(View.INVISIBLE);
			lv_ctlist.setVisibility(View.VISIBLE);
			tv_ctlist_title.setText(titletemp);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The back key is always consumed (returns true) with the same two-step behaviour as
		// fanhui. Other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);	
			if (cxtag == 0) {
				this.finish();
			} else {
				cxtag = 0;
				lv_cticolist.setVisibility(View.INVISIBLE);
				lv_ctlist.setVisibility(View.VISIBLE);
				tv_ctlist_title.setText(titletemp);
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	  /**
	   * Runs on the background thread. It returns one map per summary entry with keys zsd, zsdsl
	   * and zsdopen, and copies zsd and the open flag into zsdstring and sffxtag at the same index
	   * so click handlers can look them up by position. A non-200 status or an IOException returns
	   * an empty list.
	   */
	  private List<Map<String, Object>> getListItemslist() { 
		  List<Map<String, Object>> listItems00 = new ArrayList<Map<String,Object>>(); 
		  listItems00.clear();
          String zsd="";
          String zsdsl="";
          String openmm="";
		  HttpGet request = new HttpGet(
                   "http://"+myappurl+"/appweb/appcxallfxjh.asp?fixcode=123&usercode="+usercode
                  );
		  HttpClient client= new DefaultHttpClient();
		  try { 
		  
		   HttpResponse httpResponse=client.execute(request); 
		   if(httpResponse.getStatusLine().getStatusCode()==200){ 
		    String cxresult= EntityUtils.toString(httpResponse.getEntity()); 
		    cxresult=formatStr(cxresult).trim();
		    // "|"-separated fields, three per entry
		    int i1=0;
		    int i2=0;
		    int gs=1;
		    xsh=0;
		    // Each '|' ends one field, and gs counts 1 to 3 within an entry. For "A|3|open|": the
		    // '|' at 1 gives zsd "A", at 3 gives zsdsl "3", and at 8 gives openmm "open" and
		    // stores entry 0. No further '|' ends the loop, so text after the last '|' is dropped.
		    // The search starts at i2+1, so a '|' at index 0 is not seen.
		    while (true){ 
		    	i2=cxresult.indexOf("|", i2 + 1);
		    	 if (i2==-1) {
		    			break;
		    	 }else{
		            if (gs==1){
		            	zsd=cxresult.substring(i1, i2).toString().trim();
		            }else if(gs==2){
		            	zsdsl=cxresult.substring(i1, i2).toString().trim();
		            }else if(gs==3){
		            	openmm=cxresult.substring(i1, i2).toString().trim();
		                  // Stops once the arrays are full, so at most 200 entries are stored and
		                  // later ones are ignored.
		                  if (xsh >= zsdstring.length || xsh >= sffxtag.length) {
		                	  break;
		                  }
		                  HashMap<String,Object> map = new HashMap<String,Object>();
		                  map.put("zsd",zsd);
		                  map.put("zsdsl",zsdsl);
		                  map.put("zsdopen",openmm);
		                  
		                  zsdstring[xsh]=zsd;
		                  sffxtag[xsh]=openmm;
		                  
		                  listItems00.add(map); 
		                  gs=0;
		                  xsh++;
		            }
		            i1= i2 + 1;
		            gs++;
		     }
		    }
		   
		   }
		  
		  
		  } catch (IOException e) { 
			  
			   System.out.println("no http11111"); 
		  
		  } 
		  return listItems00; 
		 }
	  
	  
	  
	  /**
	   * Fetches the detail rows for cxzsdico into ctcxlistString and a fresh urlstemp, and sets
	   * xsh to the row count. The returned list stays empty; callers read the arrays.
	   */
	  private List<Map<String, Object>> getListItems() { 
		  List<Map<String, Object>> listItems = new ArrayList<Map<String,Object>>(); 
		  listItems.clear();
		  xsh=0;// 查询失败时列表为空，不沿用上次的条数
          String cttype="";
          String ctrptdate="";
          String ctfx1="";
          String ctfx2="";
          String imgctico="";
		  HttpGet request = new HttpGet(
                   "http://"+myappurl+"/appweb/appcxfxjhmx.asp?fixcode=123&usercode="+usercode +"&rptdate="+cxzsdico
                  );
		  HttpClient client= new DefaultHttpClient();
		  try { 
		  
		   HttpResponse httpResponse=client.execute(request); 
		   if(httpResponse.getStatusLine().getStatusCode()==200){ 
		    String cxresult= EntityUtils.toString(httpResponse.getEntity()); 
		    cxresult=formatStr(cxresult).trim();
		    // "|"-separated fields, five per entry
		    int i1=0;
		    int i2=0;
		    int gs=1;
		    xsh=0;
		    urlstemp=new String[200];
		    while (true){ 
		    	i2=cxresult.indexOf("|", i2 + 1);
		    	 if (i2==-1) {
		    			break;
		    	 }else{
		            if (gs==1){
		            	cttype=cxresult.substring(i1, i2).toString().trim();
		            }else if(gs==2){
		            	ctrptdate=cxresult.substring(i1, i2).toString().trim();
		            }else if(gs==3){
		            	ctfx1=cxresult.substring(i1, i2).toString().trim();
		            }else if(gs==4){
		            	ctfx2=cxresult.substring(i1, i2).toString().trim();
		            }else if(gs==5){
		            	imgctico=cxresult.substring(i1, i2).toString().trim();
		                 // ctcxlistString has 100 rows, so at most 100 detail entries are kept
		                 // even though urlstemp has 200 slots.
		                 if (xsh >= ctcxlistString.length || xsh >= urlstemp.length) {
		                	 break;
		                 }
		                 ctcxlistString[xsh][0]=cttype;
		                 ctcxlistString[xsh][1]=ctrptdate;
		                 ctcxlistString[xsh][2]=ctfx1;
		                 ctcxlistString[xsh][3]=ctfx2;
		                 ctcxlistString[xsh][4]=imgctico;

		                 urlstemp[xsh]="http://"+myappurl+"/"+imgctico.substring(0,imgctico.length()-4)+"-2.jpg";
		                 gs=0;
		                  xsh++;
		            }
		            i1= i2 + 1;
		            gs++;
		     }
		    }
		   
		   }
		  
		  
		  } catch (IOException e) { 
			  
			   System.out.println("no http11111"); 
		  
		  } 
		  return listItems; 
		 }
	  
	  
	  
	  /**
	   * Re-reads the string's ISO-8859-1 bytes as GBK, recovering Chinese text when EntityUtils
	   * decoded a body that named no charset as ISO-8859-1. Null or empty input gives "".
	   */
	  public static String formatStr(String str)throws UnsupportedEncodingException { 
	   if ((str != null) && (str.length() != 0)) 
	    return new String(str.getBytes("ISO-8859-1"),"gbk"); 
	   return ""; 
	 }
	  
	  
	  /**
	   * Row count is URLS.length, so the adapter is attached only after URLS is rebuilt. Each row
	   * shows fields 0 to 3 of the matching ctcxlistString row and loads that row's image.
	   */
	  private class MyListAdapter extends BaseAdapter{
		    private ViewHolder mHolder;
		    
		        @Override
		        public int getCount() {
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

		        @Override
		        public View getView(int position, View convertView, ViewGroup parent) {

		            // 当view为空时才创建视图
		            if(null == convertView){
		                convertView = getLayoutInflater().inflate(R.layout.cticolist_item, null);
		                mHolder = new ViewHolder();
		                mHolder.mImageView = (ImageView) convertView.findViewById(R.id.img_ctico);
		                mHolder.tvtype = (TextView) convertView.findViewById(R.id.tv_cticolist_type); 
		                mHolder.tvrq = (TextView) convertView.findViewById(R.id.tv_cticolist_rptdate); 
		                mHolder.tvfx1 = (TextView) convertView.findViewById(R.id.tv_cticolist_fuxi1); 
		                mHolder.tvfx2 = (TextView) convertView.findViewById(R.id.tv_cticolist_fuxi2); 
		                convertView.setTag(mHolder);
		            }else{
		                // 实现view复用
		                mHolder = (ViewHolder)convertView.getTag();
		                
		            }
		            
		            final String url = URLS[position];
		            mHolder.tvtype.setText(ctcxlistString[position][0].toString());
		            mHolder.tvrq.setText(ctcxlistString[position][1].toString());
		            mHolder.tvfx1.setText(ctcxlistString[position][2].toString());
		            mHolder.tvfx2.setText(ctcxlistString[position][3].toString());
		            // Each ImageView is tagged with the URL it should show. A recycled view gets a
		            // new tag, so a late download for an older row finds no matching view in the
		            // callback.
		            mHolder.mImageView.setTag(URLS[position]);

		            if(mDownloader == null){
		                mDownloader = new ImageDownloader();
		            }
		            
		            // A placeholder stays until the download callback replaces it.
		            mHolder.mImageView.setImageResource(R.drawable.noslt);
		            
		            if(mDownloader != null){
		                mDownloader.imageDownload(url, mHolder.mImageView, "/mytopic", newallfxjh.this, new OnImageDownload() {
		                    
		                    @Override
		                    public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView mimageView) {
		                        // The view is looked up by URL tag rather than through mimageView,
		                        // so the bitmap goes only to a row still showing that URL.
		                        // Clearing the tag afterwards prevents a second match.
		                        ImageView imageView = (ImageView)lv_cticolist.findViewWithTag(c_url);	      
		                        if (imageView != null) {  
		                            if(bitmap != null){                                                          
		                                imageView.setImageBitmap(bitmap);
		                                imageView.setTag("");
		                            }else{
		                                // 图片不存在时显示默认图片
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
		            TextView  tvtype,tvrq;
		            TextView  tvfx1,tvfx2;
		        }

		    }

	  
	  
	  
	  class ProgressBarAsyncTask extends AsyncTask<Integer, Integer, String> {

			public ProgressBarAsyncTask() {
				super();
			}

			@Override
			protected void onPostExecute(String result) {

		        // Copies only the first xsh URLs so URLS.length equals the number of parsed rows.
		        // Setting the adapter afterwards makes the list read that count.
		        URLS = new String[newallfxjh.this.xsh];                 
		        for(int i=0;i<newallfxjh.this.xsh;i++){
		           URLS[i] = urlstemp[i];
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

			@Override
			protected String doInBackground(Integer... params) {
				// The network call and parse run off the UI thread. The result string only echoes
				// the first parameter.
				listItems = getListItems();
				return params[0] + "";
			}
		}

	  class cxzsdAsyncTask extends AsyncTask<Integer, Integer, String> {
		  private String zsd="";
		  private String zsdsl="";
		  public cxzsdAsyncTask() {
				super();
			}

			@Override
			protected void onPostExecute(String result) {

				ctlistadper.notifyDataSetChanged();          
		        lv_ctlist.setAdapter(ctlistadper);
				pgb_ctlist.setVisibility(View.INVISIBLE);
			}

			@Override
			protected void onPreExecute() {
				pgb_ctlist.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {

			}

			@Override
			protected String doInBackground(Integer... params) {
				
				listItems00 = getListItemslist();
				// The adapter is built here on the background thread, but it is attached to
				// lv_ctlist only in onPostExecute on the UI thread.
				ctlistadper = new ctlistadper(newallfxjh.this, listItems00);
				
	    		 return params[0] + "";
			}
		  
	  }
	
}
