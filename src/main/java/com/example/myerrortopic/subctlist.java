/*
 * Shows a student's wrong-question records for one grade, with every screen's data fetched over
 * HTTP from the server host kept in MyApp. On creation cxsubjectAsyncTask asks which subjects have
 * data and enables the matching buttons. A subject button runs onClick, which sets subject and
 * starts cxzsdAsyncTask to fill the knowledge-point list. Tapping a point starts
 * ProgressBarAsyncTask to load that point's records with thumbnails, and tapping a record opens
 * ctbrow. Each reply is text whose fields end in '|', split by one shared indexOf loop, while
 * backtag records which list is showing so back steps from records to points before closing.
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
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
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

/**
 * The parsers and the click handlers share state through these fields: the fixed-size arrays
 * mString, zsdstring and ctcxlistString, the counter xsh, and subject, cxzsdico and backtag.
 */
public class subctlist extends Activity 
{
	//声明控件
	private List<Map<String, Object>> listItems;
	/**
	 * Receives the knowledge-point rows built in the background; each map holds the keys zsd,
	 * zsdsl and zsdopen.
	 */
	private List<Map<String, Object>> listItems00;
	/**
	 * Adapter for lv_ctlist; each knowledge-point query builds a new instance instead of refilling
	 * this one.
	 */
	private ctlistadper ctlistadper;
	/**
	 * Adapter for lv_cticolist; ProgressBarAsyncTask replaces it with a new instance on each
	 * record query.
	 */
	private cticolistadper cticolistadper;
	/**
	 * lv_ctlist and lv_cticolist share the screen; the item click and the back handling keep
	 * exactly one of them visible.
	 */
	private ListView lv_ctlist;
	private ListView lv_cticolist;
	private Button btn_yw;
	private Button btn_sx;
	private Button btn_yy;
	private Button btn_wl;
	private Button btn_hx;
	private Button btn_sw;
	private Button btn_ls;
	private Button btn_dl;
	private Button btn_sp;
	private Button btn_xx;
	private Button btn_back;
	/**
	 * Hidden while the record list is showing, so the subject panel can only be reopened from the
	 * knowledge-point view.
	 */
	private Button btn_subject;
	/**
	 * Hidden once a subject is chosen, and again at the end of TimeCount.
	 */
	private TextView tv_tishi;
	private TextView tv_ctlist_title;
	private ProgressBar pgb_ctlist;
	/**
	 * Panel holding the subject buttons; hidden at the start of onCreate, shown when the subject
	 * query starts, and hidden again when a subject is picked.
	 */
	private RelativeLayout layctlist_sub;
	
	private Vibrator mVibrator01;
	private MyApp myApp; 
	
	
	private ArrayList<HashMap<String, String>> myArrayList; 
	private ArrayList<HashMap<String, String>> myArrayList2;
	
	private String myappurl="";
	private String usercode="";
	/**
	 * Replaced by the "gradecode" extra in onCreate and sent as the grade parameter in both the
	 * subject query and the knowledge-point query.
	 */
	private String gradecode="99";			//年级编码
	private String grade="";							//年级
	/**
	 * Set from zsdstring when a knowledge point is tapped; getListItems URL-encodes it into the
	 * zsd parameter.
	 */
	private String cxzsdico="";							//需要查询的知识点
	/**
	 * 99 means no subject is chosen; onClick only starts a query when the value is below 99.
	 */
	private int subject=99;							//科目
	/**
	 * 0 while the knowledge-point list shows, so back closes the activity; 1 while the record list
	 * shows, so back returns to the points.
	 */
	private int backtag=0;
	
	/**
	 * Row counter written by both getListItemslist and getListItems, each resetting it to 0 first;
	 * it indexes zsdstring or ctcxlistString and stops filling when the array is full.
	 */
	private int xsh=0;
	
	
    /**
     * Subject names from the first query; cxsubjectAsyncTask.i holds how many slots are filled.
     */
    private String[]  mString;
     /**
      * Knowledge-point names stored in the same order as the adapter rows, so a list position maps
      * straight to a name.
      */
     private String[]  zsdstring;
     /**
      * One row of five strings per record: type, date, two analysis texts and the image path, in
      * the order ctbrow receives them.
      */
     private String[][]  ctcxlistString;
     
     /**
      * Title saved before it is replaced by a knowledge-point name, so both back paths can restore
      * it.
      */
     private String titletemp="";
     
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why it comes first here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		//隐藏状态栏，也就是应用程序全屏显示 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		setContentView(R.layout.sub_ctlist);
		
		
		// Used for the short haptic tick given on every click in this screen.
		mVibrator01 = (Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		myApp =(MyApp)getApplication();  
	    myappurl =myApp.getappurl();
		
		
		
		tv_tishi=(TextView)this.findViewById(R.id.tv_ctlist_tishi);        //提示框
		tv_ctlist_title=(TextView)this.findViewById(R.id.lv_ctlist_title);  //标题
		layctlist_sub=(RelativeLayout)this.findViewById(R.id.lay_ctlist_sub);  //科目布局
		layctlist_sub.setVisibility(View.INVISIBLE);
		lv_ctlist=(ListView)this.findViewById(R.id.lv_ctlist_zsd);  //知识点列表
		lv_cticolist=(ListView)this.findViewById(R.id.lv_cticolist);  //图列
		pgb_ctlist=(ProgressBar)this.findViewById(R.id.pgb_ctlist);    //进度条
		
		
		btn_yw=(Button)this.findViewById(R.id.btn_ctlist_yuwen);      //科目按钮
		btn_sx=(Button)this.findViewById(R.id.btn_ctlist_shuxue);  
		btn_yy=(Button)this.findViewById(R.id.btn_ctlist_yingyue);  
		btn_wl=(Button)this.findViewById(R.id.btn_ctlist_wuli);  
		btn_hx=(Button)this.findViewById(R.id.btn_ctlist_huaxue);  
		btn_sw=(Button)this.findViewById(R.id.btn_ctlist_shengwu);  
		btn_ls=(Button)this.findViewById(R.id.btn_ctlist_lishi);  
		btn_dl=(Button)this.findViewById(R.id.btn_ctlist_dili);  
		btn_sp=(Button)this.findViewById(R.id.btn_ctlist_sipin);
		btn_xx=(Button)this.findViewById(R.id.btn_ctlist_xinxi);
		
		btn_back=(Button)this.findViewById(R.id.btn_ctlist_back);		//标题页返回按钮
		
		btn_subject=(Button)this.findViewById(R.id.btn_ctlist_subject);	//标题页科目筛选按钮
		 
		
		// The two extras decide which grade every later query is about and what the title shows.
		Intent intent=getIntent();
	    gradecode=intent.getStringExtra("gradecode");					//接收年级编号参数
	    grade=intent.getStringExtra("grade"); 							//接收年级参数
	    
	    MyApp myApp =(MyApp)getApplication();   
	    usercode=myApp.getucode();											//获取全局变量()
	   
	    //创建listview数据源
	    List<Map<String, Object>> listItems00 = new ArrayList<Map<String, Object>>(); 
	 	
	    //用于知识点列表
	    ctlistadper = new ctlistadper(this,listItems00);
	    
	    // 为ListView添加适配器 
	    lv_ctlist.setAdapter(ctlistadper);
	    
	
	    //用于查询错题图表  ListView 中某项被选中后的逻辑 
	    lv_ctlist.setOnItemClickListener(new OnItemClickListener()  
	    { 
	    	public void onItemClick(AdapterView<?> parent, View view, int position,long id)  
	     	{
	    		// The pattern alternates off and on durations in milliseconds; -1 plays it once
	    		// without repeating.
	    		mVibrator01.vibrate( new long[]{30, 30, 0, 0}, -1);
	    		 
	    		  //getItemAtPosition(position)为获取该listview对应的ITEM
	    		  @SuppressWarnings("unchecked")
	    		  HashMap<String, Object> map=(HashMap<String, Object>)lv_ctlist.getItemAtPosition(position);
	    		 
	    		  // The position indexes zsdstring, which stays aligned with the adapter rows
	    		  // because getListItemslist fills both in the same step.
	    		  cxzsdico=zsdstring[position].toString().trim();								//需要查询的知识点或者分类
	    		  
	    		  // An entry equal to the literal "知识点" starts no record query; any other name
	    		  // switches to the record list.
	    		  if(!cxzsdico.equals("知识点"))
	    		  	{
						  lv_ctlist.setVisibility(View.INVISIBLE);
						  lv_cticolist.setVisibility(View.VISIBLE);
						  // Setting backtag before the query starts means a back press during
						  // loading already returns to the knowledge-point list.
						  backtag=1;
						  btn_subject.setVisibility(View.INVISIBLE);  
						  
						  ProgressBarAsyncTask downloadAsyncTask=new ProgressBarAsyncTask();
						  downloadAsyncTask.execute(10);	
						  
						  
						  // The old title is read before setText replaces it with the point name.
						  titletemp=tv_ctlist_title.getText().toString().trim();				//记住之前的标题
						  tv_ctlist_title.setText(cxzsdico); 
					}
			}  
	    });
	    
	    
	   
	    //用于查询错题图表
	    List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>(); 
	 	
	    cticolistadper = new cticolistadper(this, listItems);
	    
	    // 为ListView添加适配器 
	    lv_cticolist.setAdapter(cticolistadper);
	    
	    
	    //用于查询错题图表  ListView 中某项被选中后的逻辑 
	    lv_cticolist.setOnItemClickListener(new OnItemClickListener()  
	    { 
			
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)  
	       
	     {
	    		 mVibrator01.vibrate( new long[]{30, 30, 0, 0}, -1); 
	    		  //通过Intent传递的数据是放在Bundle中的，具体方式如下：
	    		  //跳转
	    		  Intent intent=new Intent();
	    		  // The whole 100-row array is handed over and the tapped position picks the row;
	    		  // rows past the last parsed record stay null.
	    		  TwoBean dat = new TwoBean();  
	    		  dat.ss = ctcxlistString; 
				  // The "picurl" key carries the int position of the tapped record, not a URL.
				  intent.putExtra("picurl", position);  
				  intent.putExtra("data", dat);   
				  intent.setClass(subctlist.this, ctbrow.class);    
	              subctlist.this.startActivity(intent); 
				
	            	
			} 
		      
		          
		  }); 
	    
	    
	    //查询年级对应的科目是否有知识点，并着亮年级选项
    	 cxsubjectAsyncTask cxtask =new cxsubjectAsyncTask();
		 
		 // The subject panel is shown while cxtask runs; buttons stay in their layout state until
		 // onPostExecute enables the matching ones.
		 layctlist_sub.setVisibility(View.VISIBLE);         //显示科目选择界面
			
	    // All three arrays are allocated before cxtask.execute, because its background parse
	    // writes into mString at once. The sizes cap results at 20 subjects, 200 points and 100
	    // records, and the bounds checks drop anything beyond that.
	    mString=new String[20];                 //如果查询到数据，先给临时变量赋值      开辟空间存储
	    zsdstring=new String[200];
	  	
	  	//2维数组存储图列
	  	ctcxlistString=new String[100][5];
		 cxtask.execute(10);
    
	 }
    
	 
	 
	
	 
	//触发按钮查询事件
 	public void onClick(View v) 
 	 {
     	  // Each subject button sets the code that is sent as the subject parameter and writes the
     	  // subject name and grade into the title; any other view sets 99 and starts no query.
     	  switch(v.getId())	//获取事件的ID 
 	 	  {
 	 	  case R.id.btn_ctlist_yuwen:	//获取需要查询的科目
 	 		 	  subject=1;
 	 		 	  tv_ctlist_title.setText("语文" +"   "+ grade); 
 			 break;
 			  	    
 			 case R.id.btn_ctlist_shuxue:
 				 subject=2;
 				  tv_ctlist_title.setText("数学" +"    "+ grade); 
 				 break;
 			 case R.id.btn_ctlist_yingyue:
 				 subject=3;
 				  tv_ctlist_title.setText("英语" +"   "+ grade); 
 				 break;
 			 case R.id.btn_ctlist_wuli:
 				 subject=8;
 				  tv_ctlist_title.setText("物理" +"   "+ grade); 
 				 break;
 			 case R.id.btn_ctlist_huaxue:
 				 subject=9;
 				  tv_ctlist_title.setText("化学" +"   "+ grade); 
 				 break;
 			 case R.id.btn_ctlist_shengwu:
 				 subject=5;
 				tv_ctlist_title.setText("生物" +"   "+ grade); 
 				 break;
 			 case R.id.btn_ctlist_dili:
 				 subject=6;
 				tv_ctlist_title.setText("地理" +"   "+ grade); 
 				 break;
 			 case R.id.btn_ctlist_lishi:
 				 subject=4;
 				tv_ctlist_title.setText("历史" +"   "+ grade); 
 				 break;
 			 case R.id.btn_ctlist_sipin:
 				 subject=7;
 				tv_ctlist_title.setText("思品" +"   "+ grade); 
 				 break;
 			 case R.id.btn_ctlist_xinxi:
 				 subject=10;
 				tv_ctlist_title.setText("信息" +"   "+ grade); 
 				 break;
 			default:
 				 subject=99;
 				 tv_ctlist_title.setText("科目:"+"   "+ "年级：" +grade); 
 				 break;
 	 	  }
     	  
     	// Only a real subject hides the panel and the hint and starts cxzsdAsyncTask, which reads
     	// subject from the field when it builds its URL.
     	if (subject<99)
     	{  
     	  layctlist_sub.setVisibility(View.INVISIBLE);         //隐藏任何界面
     	  tv_tishi.setVisibility(View.INVISIBLE); 
     	  
     	  //查询这个科目的错题知识点，绑定知识点列表
	      cxzsdAsyncTask downloadAsyncTask0 =new cxzsdAsyncTask();
		  downloadAsyncTask0.execute(10);	
     	  
     	  
     	  
     	}
      		  
  }
 		
 	/**
 	 * Behaves the same as the back key in onKeyDown: it closes the activity at backtag 0, and at
 	 * backtag 1 it swaps the lists back and restores titletemp.
 	 */
 	public void fanhui( View v)
	{
 		mVibrator01.vibrate( new long[]{30, 30, 0, 0}, -1);
 		 if(backtag==0)
		  {
			  finish() ;
		  }
		  else if(backtag==1)         //返回知识点
		  {
			  lv_ctlist.setVisibility(View.VISIBLE);  
			  lv_cticolist.setVisibility(View.INVISIBLE);
			  backtag=0;
			  btn_subject.setVisibility(View.VISIBLE);  
			  tv_ctlist_title.setText(titletemp);	  //重新加载主页标题
		  }
 		
	}
	
 	
 	/**
 	 * Only reopens the subject panel; picking a button then goes through onClick again.
 	 */
 	public void subjectsel( View v)
	{
 		mVibrator01.vibrate( new long[]{30, 30, 0, 0}, -1); 
 		layctlist_sub.setVisibility(View.VISIBLE);         //显示科目选择界面
 		
	}
	
 	
 	
     //用于探讨错题界面查询时异步处理
				class ProgressBarAsyncTask extends AsyncTask<Integer,Integer,String>
				{
					@Override  
			        protected void onPreExecute() // 任务启动，可以在这里显示一个对话框，这里简单处理 
					{  
						pgb_ctlist.setVisibility(View.VISIBLE);
			        }
					
					/**
					 * Runs getListItems off the UI thread, since it makes one HTTP request for the
					 * list plus one per record image.
					 */
					@Override
						protected String doInBackground(Integer... params) 
					    {
							//查询知识点错题图例
	                      
		                   listItems=getListItems();
		                   // The adapter is built here, but it is attached to lv_cticolist only in
		                   // onPostExecute, which runs on the UI thread.
		                   cticolistadper = new cticolistadper(subctlist.this,listItems);  
		        		   cticolistadper.notifyDataSetChanged();
		                  
	                   return ""+params[0].intValue();
						}
					
					@Override
				        protected void onProgressUpdate(Integer... values) // 更新进度   
					{
						  
			        }
					
					@Override  
			        protected void onPostExecute(String result) // 任务结束  
					{  
			            
						pgb_ctlist.setVisibility(View.INVISIBLE); 
						
						lv_cticolist.setAdapter(cticolistadper); 
			        } 
				    
					
				}
				
				
   
 	
 	
 	
 	//用于页面加载时的查询年级科目是否有知识点，并加亮年级按钮
  	class cxsubjectAsyncTask extends AsyncTask<Integer,Integer,String> 
				{
					/**
					 * Count of names stored in mString; onPostExecute loops up to this value, so
					 * it is filled by doInBackground and read afterwards.
					 */
					int i=0;
					@Override  
			        protected void onPreExecute() // 任务启动，可以在这里显示一个对话框，这里简单处理 
					{  
					    
						pgb_ctlist.setVisibility(View.VISIBLE);
			            
			        }
					@Override
						protected String doInBackground(Integer... params) 
					    {
							
							 // fixcode, usercode and grade are appended without encoding; the
							 // reply lists subject names, each ending in '|'.
							 HttpGet request = new HttpGet("http://"+myappurl+"/appweb/appcxsubject.asp?fixcode=123&usercode="+usercode+"&grade="+gradecode); 
		                     HttpClient client = new DefaultHttpClient();  
		                     try 
		                     {  
		                         HttpResponse httpResponse = client.execute(request);   
		                          // On any status other than 200 nothing is parsed, i stays 0 and
		                          // no subject button is enabled.
		                          if (httpResponse.getStatusLine().getStatusCode() == 200) 
		                           {   
		                            //通过EntityUtils类的toString方法，让相应内容转换成字符串   
		                            String cxresult = EntityUtils.toString(httpResponse.getEntity());
		                            // formatStr rebuilds the GBK text from the body EntityUtils
		                            // returned, and trim drops surrounding whitespace before
		                            // splitting.
		                            cxresult = formatStr(cxresult).trim();   
									
                                   
		                             int index=0;              //分号的位置
		                             int indexfront=0;
		                             
		                             //、循环读取分号的位置
		                             do
		                             { 
		                            	  // The search starts one past the previous '|'. For
		                            	  // "语文|数学|", index goes 2 and then 5, giving substrings
		                            	  // (0,2) and (3,5); then -1 ends the loop, and any text
		                            	  // after the last '|' is ignored.
		                            	  index = cxresult.indexOf("|",index+1); 
		                            	  
		                            	  if (index!=-1)
		                            	  {			                            	
		                            	     
		                            	      String wrongsubject = cxresult.substring(indexfront,index).toString().trim();         //科目名称
		                            	     
		                            	     // Names beyond the 20 slots of mString are dropped
		                            	     // silently, while the loop continues to the end of
		                            	     // the reply.
		                            	     if (i < mString.length)
		                            	     {
		                            	         mString[i] =wrongsubject;           //科目名称存入临时变量
		                            	      
		                            	         i++;
		                            	     }
		                            	     
			                             }
		                            	
		                            	  // Moves the start of the next field past the delimiter;
		                            	  // when index is -1 this value is unused because the loop
		                            	  // ends.
		                            	  indexfront=index+1;
		                              }  while (index != -1); 
	                              }                    
		                       }      
		                        catch (IOException e1)
		                        {                 
		                        // Network failure is only printed; the task still finishes, so the
		                        // progress bar is hidden and no button changes.
		                        System.out.println("no http2222");
		                        }                 
		                       return ""+params[0].intValue();
						}
					
					@Override
				        protected void onProgressUpdate(Integer... values) // 更新进度   
					{
						  
			        }
					
					@Override  
			        protected void onPostExecute(String result) // 任务结束  
					{  
			            
						pgb_ctlist.setVisibility(View.INVISIBLE);
						
	                    for (int xh=0;xh<i;xh++)
	                    {
	                    	
	                    	// Names are matched exactly after trimming; unknown names are ignored,
	                    	// and buttons not named in the reply keep the state the layout gives
	                    	// them.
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
				    
					
				}
	
 	
  	
    			    
    			    
    			  //用于查询科目知识点时异步处理
    				class cxzsdAsyncTask extends AsyncTask<Integer,Integer,String> 
    				{
    					
    					
    					private String zsd="";
    					private String zsdsl="";
    					
    					@Override  
    			        protected void onPreExecute() // 任务启动，可以在这里显示一个对话框，这里简单处理 
    					{  
    					    
    						 pgb_ctlist.setVisibility(View.VISIBLE);
    			        }
    					@Override
    						protected String doInBackground(Integer... params) 
    					    {
    							//查询知识点及错题数量 
    	                      
    		                  listItems00=getListItemslist();
    		                  ctlistadper = new ctlistadper(subctlist.this,listItems00);
    		            	  ctlistadper.notifyDataSetChanged();
    		                  
    		                  return ""+params[0].intValue();
    						}
    					
    					@Override
    				        protected void onProgressUpdate(Integer... values) // 更新进度   
    					{
    						  
    			        }
    					
    					@Override  
    			        protected void onPostExecute(String result) // 任务结束  
    					{  
    			            
    						// The new adapter is attached on the UI thread, which replaces the
    						// list contents in one step and then hides the progress bar.
    						ctlistadper.notifyDataSetChanged();
    						lv_ctlist.setAdapter(ctlistadper);
    						pgb_ctlist.setVisibility(View.INVISIBLE);
    			        } 
    				    
    					
    				}
    	 	   
    	
    	
    	
    	    
    	    /*
    	     * 查询年级科目的所有知识点和每个知识点对应的错题数量
    	     */
    	    private List<Map<String, Object>> getListItemslist() 
    	    {
    	    	// Builds one map per knowledge point and records the same names in zsdstring so
    	    	// item clicks can look them up by position.
    	    	List<Map<String, Object>> listItems00 = new ArrayList<Map<String, Object>>(); 
    	    	
    	    	listItems00.clear();                   //初始化数组，清空数据
    	    	
    	    	String zsd="";
    	    	
    	       //从服务器端读取数据，并放入listview组件记录中
    		   HttpGet request = new HttpGet("http://"+myappurl+"/appweb/appcxzsd.asp?fixcode=123&usercode="+usercode+"&grade="+gradecode+"&subject="+subject); 
    	       HttpClient client = new DefaultHttpClient();  
    	       try 
    	       {  
    	        HttpResponse httpResponse = client.execute(request);   
    	        if (httpResponse.getStatusLine().getStatusCode() == 200) 
    	         {   
    	            //通过EntityUtils类的toString方法，让相应内容转换成字符串   
    	            String cxresult = EntityUtils.toString(httpResponse.getEntity());
    	            cxresult = formatStr(cxresult).trim();   
                  
    	            
    	              int index=0;              //分号的位置
    	              int indexfront=0;
    	              // jj is 1 while reading a name and 2 while reading its count; after a pair
    	              // it is set to 0 and the jj++ at the end makes it 1 again.
    	              int jj=1;                 //计数
    	              xsh=0;
    	              do
    	              { 	            	  
    	            	  index = cxresult.indexOf("|",index+1); 
    	            	  
    	            	  if (index!=-1)
    	            	  {
    	      
    	            		  // For "A|3|B|0|" the loop gives A (jj 1), 3 (jj 2, row added), B (jj
    	            		  // 1) and 0 (jj 2, row added), so xsh ends at 2.
    	            		  if (jj==1)
    	            		  {
    	            			  zsd = cxresult.substring(indexfront,index).toString().trim();         //知识点
    		            	 
    	            		  }
    		                   
  	            	       if(jj==2)
  	            	       {
  	            	    	   String zsdsl = cxresult.substring(indexfront,index).toString().trim();         //知识点错题数量
    		            	    		            	 
    		            	   // Past 200 points no more rows are added to either the list or
    		            	   // zsdstring, which keeps the two aligned.
    		            	   if (xsh < zsdstring.length)
    		            	   {
    		            	       HashMap<String, Object> map = new HashMap<String, Object>(); 
    		            	       map.put("zsd",zsd);
    		            	       map.put("zsdsl",zsdsl);
    		            	       // zsdopen is always stored as an empty string here.
    		            	       map.put("zsdopen","");
    		            	     
    		            	       zsdstring[xsh] =zsd;           //知识点存入临时变量
    		            	   
    		            	       listItems00.add(map); 
    		            	   
    		            	       xsh++;
    		            	   }
    		            	   
    		            	   jj=0;
  	            	       }
    		            	    		            	 
    		            
    	            	    // Runs for every field, even when a row was dropped, so parsing stays
    	            	    // in step with the name/count pairs.
    	            	    indexfront=index+1; 
    	            	  
    	            	    jj++;
    	            	        	            	  
    	              }
    	             } while (index != -1); 
    	          }  
    	          
    	}
    	
 		 catch (IOException e1) {
 	               System.out.println("no http11111");
 	          }
    	      
    	       // An empty list comes back on a non-200 status or an IOException, so the
    	       // knowledge-point view is then blank.
    	       return listItems00;
    	  }
    	    
    	    
    	    
    	    /*
    	     * 查询知识点错题图例
    	     */
    	    private List<Map<String, Object>> getListItems() 
    	    {
    	    	
    	    	
    	    	// Builds one map per record with a downloaded thumbnail and copies the same text
    	    	// fields into ctcxlistString for ctbrow.
    	    	List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>(); 
    	    	
    	    	listItems.clear();                   //初始化数组，清空数据
    	    	
    	    	String cttype="";
    	    	String ctrptdate="";
    	    	String ctfx1="";
    	    	String ctfx2="";
    	    	
    	       //从服务器端读取数据，并放入listview组件记录中
    		       HttpGet request = new HttpGet("http://"+myappurl+"/appweb/appcxctico.asp?fixcode=123&usercode="+usercode+"&subject="+subject+"&grade="+gradecode+"&zsd="+Uri.encode(cxzsdico)); 
    	           HttpClient client = new DefaultHttpClient();  
    	           try 
    	           {  
    	            HttpResponse httpResponse = client.execute(request);   
    	            if (httpResponse.getStatusLine().getStatusCode() == 200) 
    	             {   
    	                //通过EntityUtils类的toString方法，让相应内容转换成字符串   
    	                String cxresult = EntityUtils.toString(httpResponse.getEntity());
    	                cxresult = formatStr(cxresult).trim();   
                      
    	                
    	                  int index=0;              //分号的位置
    	                  int indexfront=0;
    	                  // Records arrive as groups of five fields, and jj tracks which of the
    	                  // five the current field is.
    	                  int jj=1;                 //计数
    	                  xsh=0;
    	                  do 
    	                  { 	            	  
    	            	  index = cxresult.indexOf("|",index+1); 
    	            	  if(index!=-1)
    	            	  {
    		            	   //读取第jj个|号位置
    		                if(jj==1) 
    		                { 	                	     
    		            	    cttype = cxresult.substring(indexfront,index).toString().trim();             //获取类型
    		            	    
    		                } 	                	  
    		                else if(jj==2) 
    		                { 	                	     
    		            	    ctrptdate = cxresult.substring(indexfront,index).toString().trim();          //获取错误日期
    		            	    
    		                } 	
    		                else if(jj==3) 
    		                { 	                	     
    		            	    ctfx1 = cxresult.substring(indexfront,index).toString().trim();             //获取分析
    		                } 	
    		                else if(jj==4) 
    		                { 	                	     
    		            	    ctfx2 = cxresult.substring(indexfront,index).toString().trim();             //获取分析2
    		                } 	
    		                else if(jj==5) 
    		                { 	                	     
    		            	    // The fifth field, the image path, completes a record, and only
    		            	    // then is a row built from the four values held since the earlier
    		            	    // fields.
    		            	    String imgctico = cxresult.substring(indexfront,index).toString().trim();             //获取图片
    		            	 
    		            	  
    		            	    // Records past the 100 rows of ctcxlistString are dropped from
    		            	    // both the list and the array.
    		            	    if (xsh < ctcxlistString.length)
    		            	    {
    		            	     HashMap<String, Object> mapico = new HashMap<String, Object>(); 
    		            	     mapico.put("cttype",cttype);
    		            	     mapico.put("ctrptdate",ctrptdate); 
    		            	     mapico.put("ctfx1",ctfx1);
    		            	     mapico.put("ctfx2",ctfx2);
    		            	     // The image path is joined to the server host, and getBitmap
    		            	     // downloads the small variant in this background thread, one
    		            	     // request per record.
    		            	     mapico.put("imgctico", getBitmap("http://"+myappurl+"/"+imgctico)); 
    		            	    //存入2维数组，然后传送
    		            	     ctcxlistString[xsh][0]=cttype;
    		            	     ctcxlistString[xsh][1]=ctrptdate;
    		            	     ctcxlistString[xsh][2]=ctfx1;
    		            	     ctcxlistString[xsh][3]=ctfx2;
    		            	     ctcxlistString[xsh][4]=imgctico;    	        	        
    		            	     
    		            	      listItems.add(mapico); 
    		            	      
    		            	     xsh++;    	     
    		            	    }
    		            	     // jj is reset to 0 even when the row was dropped, so the next
    		            	     // group of five still lines up after the jj++ below.
    		            	     jj=0;
    		            	     
    		                } 	 
    		                
    		                indexfront=index+1; 
    		            	  
    		                jj++;
    	            	  }
    	            	  
    	                } while (index != -1); 
    	            }                    
    	           }      
    	            catch (IOException e1) {                 
    	                System.out.println("no http11111");
    	           }                 
    	          // Empty on a non-200 status or an IOException; in that case ctcxlistString keeps
    	          // rows from any earlier query.
    	          return listItems;
    	         }
    	         
    	   
    	   
    	    public Bitmap getBitmap(String url)
    	    {
    	          Bitmap bm = null;
    	          try
    	         {
    	               // This expects the URL to end in a four-character extension such as ".jpg";
    	               // a ".png" path also becomes "-2.jpg".
    	               String smallUrl= url.substring(0,url.length()-4)+"-2"+".jpg";
    	               URL aURL = new URL(smallUrl);
    	               HttpURLConnection conn = (HttpURLConnection)aURL.openConnection();
    	               InputStream is = conn.getInputStream();
    	               // decodeStream returns null when the bytes are not an image it can decode.
    	               bm = BitmapFactory.decodeStream(is);
    	          } 
    	          catch (MalformedURLException e) 
    	          {
    	                 e.printStackTrace();
    	           } 
    	          catch (IOException e)
    	           {
    	                  e.printStackTrace();
    	            }

    	             // Null after a caught URL or IO failure; callers store it in the map without
    	             // checking.
    	             return bm;
    	     }
    	 	
 	 
    	
    	//销毁activity   
    	public boolean onKeyDown( int keyCode, KeyEvent event )
    	{   
    	    // The back key is consumed (true) and handled like fanhui; every other key goes to the
    	    // default Activity handling.
    	    boolean flag = true;   
    	    if ( keyCode == KeyEvent.KEYCODE_BACK )
    	    {   
    	    	  if(backtag==0)
    			  {
    				  finish() ;
    			  }
    			  else if(backtag==1)         //返回知识点
    			  {
    				  lv_ctlist.setVisibility(View.VISIBLE);  
    				  lv_cticolist.setVisibility(View.INVISIBLE);
    				  backtag=0;
    				  btn_subject.setVisibility(View.VISIBLE);  
    				  tv_ctlist_title.setText(titletemp);	  //重新加载主页标题
    			  }
    	    }   
    	    else   
    	    {   
    	        // Non-back keys keep whatever result the framework handling returns.
    	        flag =  super.onKeyDown(keyCode, event);     
    	    }   
    	    return flag;     
    	}  
    	     
    	     
    	     
    	 	//乱码解决   
    	     public   static  String formatStr( String str)  throws   UnsupportedEncodingException   
    	    {   
    	         // Null or empty input gives an empty string, so callers can trim the result
    	         // without a null check.
    	         if (str!= null  &&  str.length()!= 0)   
    	        {   
    	            // Turns each char back into its single ISO-8859-1 byte and decodes those bytes
    	            // as GBK, which rebuilds Chinese text from a body that was read as Latin-1.
    	            str =   new  String(str.getBytes( "ISO-8859-1"),  "gbk");   
    	         }   
    	        else   
    	            str = "";   
    	        return  str;   
    	      }   
    	     
    	    
    	 	
    	 	/*
    	 	 * 控制知识点显示隐藏的定时器
    	 	 */
    	 	class TimeCount extends CountDownTimer
    	 	{
    	 		/**
    	 		 * Counts down millisInFuture in steps of countDownInterval; only onFinish does
    	 		 * work.
    	 		 */
    	 		public TimeCount(long millisInFuture, long countDownInterval) 
    	 	    {
    	 	        super(millisInFuture, countDownInterval);
    	 	    }

    	 	    /**
    	 	     * When the countdown ends it shrinks the hint text, hides it and shows the subject
    	 	     * panel again.
    	 	     */
    	 	    public void onFinish() 
    	 	    {//计时完毕时触发
    	 	         AnimationSet set = new AnimationSet(true);
    	 	         // Scales the view from full size to 0.2 on both axes around its own centre;
    	 	         // setDuration on the set makes the shrink last 1000 ms.
    	 	         ScaleAnimation scaleAnimation =
    	 	        	        new ScaleAnimation(1.0F, 0.2F, 1.0F, 0.2F,
    	 	        	          Animation.RELATIVE_TO_SELF, 0.5F, 
    	 	        	          Animation.RELATIVE_TO_SELF, 0.5F);
    		 	 	set.addAnimation(scaleAnimation);
    		 	    set.setDuration(1000);
    	 	         
    	 	         
    	 	       // 在文本框中填充动画
    	 	        tv_tishi.startAnimation(set);
    	 	        
    	 	        tv_tishi.setVisibility(View.INVISIBLE);
    	 	        
    	 	        layctlist_sub.setVisibility(View.VISIBLE);         //显示
    		 	   		 	
    		 	  
    	 	    }

    	 	    /**
    	 	     * No per-tick work; only the end of the countdown matters.
    	 	     */
    	 	    public void onTick(long millisUntilFinished)
    	 	    {//计时过程显示
    	 	    }
    	 	}
    	     
  
    	 	
    	 	
    			 
    
    
	 			 
}
