/*
 * Shows a captured question photo and its answer photo, lets the user binarize the question image
 * at a chosen threshold, rotate both images, and pick subject, error cause and knowledge point,
 * then broadcasts the choices and closes. Images pass through MyApp under the keys "phototitle",
 * "photodaan" and "titlelist". Each binarization task overwrites the shared field bitmapnew2 and
 * republishes it there. Knowledge-point lists come from a server query run by an AsyncTask that
 * refills two shared lists and then rebinds the dialog's grids. The upload button stays disabled
 * until the first binarization finishes, and the back key is consumed, so the screen calls finish
 * only from the exit button or a successful upload.
 */
package com.example.myerrortopic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressLint({ "SdCardPath", "SimpleDateFormat" })
public class ctedit extends Activity {

	// Intent action of the broadcast that saveup sends; a receiver must be registered for exactly
	// this string to get the result extras.
	public static final String action = "jason.broadcast.action";
	private static Context sContext = null;
	private MyApp myApp;
	private String myappurl = "";
	String bz = "";// 备注
	String photolx = "";// 错因
	String dealsubject = "";// 类别：如语文。数学。。。
	String deallevel = "";// 难度
	// Knowledge point 1, taken from zsdauto1 at upload; zsd2 and zsd3 become the next two fields
	// of scnr.
	String zsd1 = "";
	String zsd2 = "";
	String zsd3 = "";
	// The "~"-joined record that saveup builds and broadcasts.
	String scnr = "";
	// Holds the last decoded response of the knowledge-point query.
	String zsdhttp = "";
	String usercode = "";
	String grade = "";// 年级
	String aa = "";
	String phototag = "0";
	String xxrq = "";
	String xxnr = "";
	// While this is "99", saveup's upload branch returns without broadcasting or closing.
	String photoall = "0";
	String wanname = "";
	// Grade number derived from the grade label in onCreate; "99" means the label matched nothing,
	// and it is then sent to the server as is and leaves the grade spinner untouched.
	String gradecode = "99";
	// Numeric subject id sent with the knowledge-point query; stays 0 until a known subject name
	// is matched.
	private int subjectcode = 0;
	// 基本组件
	Vibrator mVibrator01;
	private RadioButton rb_gn;
	private RadioButton rb_sl;
	private RadioButton rb_st;
	private RadioButton rb_cx;
	private RadioButton rb_ht;
	private View vtxsubject;
	private View vtxtype;
	private View vtxzsd;
	private Button kssubject;
	private AutoCompleteTextView zsdauto1;
	private ImageView photozp;
	private ImageView photozp2;
	private ImageView imgzsdhelp;
	private ImageView img_ctedit_yuantu00;
	private Button btnsdbjexit;
	private Button btnsdbjexithelp;
	private Button btnup;
	private TextView tv_checkimgfx;
	private ProgressBar pgb_photobz_2zhi;
	private Button btn_dbd_0;
	private Button btn_dbd_1;
	private Button btn_dbd_2;
	private ImageView img_rote_right;
	private LinearLayout lay_ctedit_dbd;
	private Spinner spgrade;
	// Unprocessed question photo from MyApp "phototitle"; every binarization starts from this
	// bitmap, so successive thresholds never compound.
	private Bitmap bitmapnew;
	// Answer photo from MyApp "photodaan"; it is only rotated, never binarized.
	private Bitmap bitmapold;
	// Latest binarized copy of bitmapnew, written from background threads; null until a
	// binarization task has run its background step.
	private Bitmap bitmapnew2 = null;
	// Replaced in onCreate by the external storage root plus "/mytopic/".
	private String savepath = "/sdcard/mytopic/";
	private RadioGroup photoGroup;
	private TextView tvtestselected;
	// Rows of type "C" from the server, each a map with the single key "zsd", which the grid
	// adapters bind to R.id.choosezsd.
	private ArrayList<HashMap<String, String>> myArrayList = new ArrayList<HashMap<String, String>>();
	// Rows of type "G" from the server, same shape as myArrayList.
	private ArrayList<HashMap<String, String>> GzsdArrayList = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature and fullscreen flags have to be set before setContentView; requesting
		// a window feature after content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ctedit);

		// 震动
		mVibrator01 = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);

		myApp = (MyApp) getApplication();
		// Stores the use type "fast" in shared MyApp state, then reads the user code, server
		// address, user name and grade from it.
		myApp.setusetype("fast");
		usercode = myApp.getucode();
		myappurl = myApp.getappurl();
		wanname = myApp.getuname();
		// getSDPath returns "" when no storage is mounted, in which case savepath becomes
		// "/mytopic/".
		savepath = getSDPath() + "/mytopic/";
		grade = myApp.getgrade();
		// Grade labels 五年级上 through 高三下 map in order to 1..16, 四年级上 and 四年级下 to 17 and 18, and
		// anything else keeps "99"; for example "七年级上" gives "5", which selzsd also uses as the
		// spinner position.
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

		// Both photos must already be stored in MyApp under these keys; a null here makes
		// rotateBitmap throw on getWidth.
		bitmapnew = ((MyApp) getApplication()).getBitmap("phototitle");
		bitmapold = ((MyApp) getApplication()).getBitmap("photodaan");

		// 取得View的实例
		rb_gn = (RadioButton) findViewById(R.id.rb_ctedit_gn);
		rb_sl = (RadioButton) findViewById(R.id.rb_ctedit_sl);
		rb_st = (RadioButton) findViewById(R.id.rb_ctedit_st);
		rb_cx = (RadioButton) findViewById(R.id.rb_ctedit_cx);
		rb_ht = (RadioButton) findViewById(R.id.rb_ctedit_ht);
		kssubject = (Button) findViewById(R.id.btn_ctedit_subject);
		vtxsubject = findViewById(R.id.tv_ctedit_txsubject);
		vtxtype = findViewById(R.id.v_ctedit_txtype);
		vtxzsd = findViewById(R.id.v_ctedit_zsd);
		zsdauto1 = (AutoCompleteTextView) findViewById(R.id.et_ctedit_zsdauto1);
		photozp = (ImageView) findViewById(R.id.iv_ctedit_photo);
		photozp2 = (ImageView) findViewById(R.id.iv_ctedit_photoadd);
		imgzsdhelp = (ImageView) findViewById(R.id.img_ctedit_zsdhelp);
		img_ctedit_yuantu00 = (ImageView) findViewById(R.id.img_ctedit_yuantu00);
		btnsdbjexit = (Button) findViewById(R.id.btn_ctedit_exit);
		btnup = (Button) findViewById(R.id.btn_ctedit_up);
		tv_checkimgfx = (TextView) findViewById(R.id.tv_ctedit_checkimgfx);
		pgb_photobz_2zhi = (ProgressBar) findViewById(R.id.pgb_ctedit_2zhi);
		btn_dbd_0 = (Button) findViewById(R.id.btn_ctedit_dbd_0);
		btn_dbd_1 = (Button) findViewById(R.id.btn_ctedit_dbd_1);
		btn_dbd_2 = (Button) findViewById(R.id.btn_ctedit_dbd_2);
		img_rote_right = (ImageView) findViewById(R.id.img_ctedit_rote_right);
		lay_ctedit_dbd = (LinearLayout) findViewById(R.id.lay_ctedit_dbd);
		photoGroup = (RadioGroup) findViewById(R.id.rg_ctedit_photogroup);
		// Upload is enabled again only in imgbwxg's onPostExecute, so a record cannot be sent
		// before a binarized image is in MyApp.
		btnup.setEnabled(false);
		kssubject.setText(myApp.getsubject());
		// Maps the subject name held in MyApp to the same codes that selsubject assigns; an
		// unknown name leaves subjectcode at 0.
		if (myApp.getsubject().equals("语文")) {
			subjectcode = 1;
		} else if (myApp.getsubject().equals("数学")) {
			subjectcode = 2;
		} else if (myApp.getsubject().equals("英语")) {
			subjectcode = 3;
		} else if (myApp.getsubject().equals("物理")) {
			subjectcode = 8;
		} else if (myApp.getsubject().equals("化学")) {
			subjectcode = 9;
		} else if (myApp.getsubject().equals("生物")) {
			subjectcode = 5;
		} else if (myApp.getsubject().equals("历史")) {
			subjectcode = 4;
		} else if (myApp.getsubject().equals("地理")) {
			subjectcode = 6;
		} else if (myApp.getsubject().equals("思品")) {
			subjectcode = 7;
		} else if (myApp.getsubject().equals("信息")) {
			subjectcode = 10;
		}
		// Moving focus to the upload button keeps it off zsdauto1 when the screen opens.
		btnup.setFocusable(true);
		btnup.setFocusableInTouchMode(true);
		btnup.requestFocus();
		btnup.requestFocusFromTouch();
		photozp.setImageBitmap(bitmapnew);
		photozp2.setImageBitmap(bitmapold);
		// 显示处理过的题目照片
		int timufazh = 86;
		// The first binarization runs as soon as the screen opens, at threshold 86, the same value
		// as the middle brightness button.
		imgbwxg imgbwxg1 = new imgbwxg(photozp, pgb_photobz_2zhi, btnup,
				timufazh);
		imgbwxg1.execute(10);
		// After 1.6 s the hint text shrinks away and is hidden; if the subject button still shows
		// the prompt, the subject dialog opens on its own.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				AnimationSet animationSet = new AnimationSet(true);
				// Over 1 s the hint shrinks to 20% toward a point 10% in from its left and top
				// edges.
				ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.2f, 1,
						0.2f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
				animationSet.addAnimation(scaleAnimation);
				animationSet.setDuration(1000);
				tv_checkimgfx.startAnimation(animationSet);
				// The view is hidden as the animation starts and stays hidden after it ends.
				tv_checkimgfx.setVisibility(View.INVISIBLE);
				if (kssubject.getText().toString().trim().equals("请选择课程")) {
					selsubject();
				}
			}
		}, 1600);
		// 课程选择
		kssubject.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Pattern {30, 30, 0, 0} with repeat -1 means a 30 ms wait, then one 30 ms
				// vibration, played once; every handler here uses it.
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				vtxsubject.setVisibility(View.INVISIBLE);
				selsubject();
			}
		});

		// zsd列表
		zsdauto1.setDropDownHeight(300);
		zsdauto1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				vtxzsd.setVisibility(View.INVISIBLE);
			}
		});
		// zsd选取
		imgzsdhelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				selzsd();
			}
		});
		// 显示原图
		img_ctedit_yuantu00.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Shows the original photo: bitmapnew goes back into MyApp as "phototitle" and its
				// thumbnail as "titlelist", replacing any binarized version stored there.
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				((MyApp) getApplication()).setBitmap(bitmapnew, "phototitle");
				Matrix matrixlist = new Matrix();
				// Bitmaps wider than 400 px are scaled to 400 px wide, keeping the aspect ratio;
				// integer division runs first, so a width of 1200 gives 400000 / 1200 = 333, then
				// 333 / 1000f = 0.333, while narrower images keep the identity matrix.
				if (bitmapnew.getWidth() > 400) {
					float scaleRatelist = (400 * 1000)
							/ bitmapnew.getWidth() / 1000f;
					matrixlist.postScale(scaleRatelist, scaleRatelist);
				}
				Bitmap newIconlist = Bitmap.createBitmap(bitmapnew, 0, 0,
						bitmapnew.getWidth(), bitmapnew.getHeight(),
						matrixlist, true);
				((MyApp) getApplication()).setBitmap(newIconlist, "titlelist");
				photozp.setImageBitmap(bitmapnew);
			}
		});
		// 显示大图/二值
		photozp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				timuto2zhi();
			}
		});
		// 返回
		btnsdbjexit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				// phototag is reset to "0" before the screen closes without uploading.
				phototag = "0";
				finish();
			}
		});
		// 明暗程度按钮
		btn_dbd_0.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				// The three brightness buttons each move the selector background to their position
				// and re-binarize bitmapnew, at thresholds 80, 86 and 91 respectively.
				lay_ctedit_dbd.setBackgroundResource(R.drawable.ico_2zhi_left);
				int timufazh = 80;
				imgbwxg imgbwxg1 = new imgbwxg(photozp, pgb_photobz_2zhi,
						btnup, timufazh);
				imgbwxg1.execute(10);
			}
		});
		btn_dbd_1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				lay_ctedit_dbd
						.setBackgroundResource(R.drawable.ico_2zhi_middle);
				int timufazh = 86;
				imgbwxg imgbwxg1 = new imgbwxg(photozp, pgb_photobz_2zhi,
						btnup, timufazh);
				imgbwxg1.execute(10);
			}
		});
		btn_dbd_2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				lay_ctedit_dbd.setBackgroundResource(R.drawable.ico_2zhi_right);
				int timufazh = 91;
				imgbwxg imgbwxg1 = new imgbwxg(photozp, pgb_photobz_2zhi,
						btnup, timufazh);
				imgbwxg1.execute(10);
				Toast.makeText(getApplicationContext(),
						"点击题目图片可进一步调节明暗度！", Toast.LENGTH_LONG).show();
			}
		});
		img_rote_right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				// Each tap turns the images 90° clockwise; bitmapnew is rotated too, so later
				// binarizations start from the rotated original.
				bitmapnew = rotateBitmap(90, bitmapnew);
				// When a binarized copy exists, it is rotated, shown and stored as "phototitle" in
				// place of the original.
				if (bitmapnew2 != null) {
					bitmapnew2 = rotateBitmap(90, bitmapnew2);
					photozp.setImageBitmap(bitmapnew2);
					((MyApp) getApplication())
							.setBitmap(bitmapnew2, "phototitle");
				} else {
					photozp.setImageBitmap(bitmapnew);
					((MyApp) getApplication())
							.setBitmap(bitmapnew, "phototitle");
				}
				// The answer photo is rotated in step and republished as "photodaan".
				bitmapold = rotateBitmap(90, bitmapold);
				((MyApp) getApplication()).setBitmap(bitmapold, "photodaan");
				photozp2.setImageBitmap(bitmapold);
			}
		});
		// 错因类型确定或改变后触发的事件
		photoGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Any change of the cause selection hides the "choose a cause" hint.
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
						vtxtype.setVisibility(View.INVISIBLE);
					}
				});
		// 上传
		btnup.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				saveup();
			}
		});
	}

	public void saveup() {
		int sfzx = 1;
		// photolx starts as the first cause button's text, and each checked button below
		// overwrites it, so with one button checked the result is that button's text.
		photolx = rb_gn.getText().toString();
		if (rb_gn.isChecked()) {
			photolx = rb_gn.getText().toString();
			sfzx = 1;
		}
		if (rb_sl.isChecked()) {
			photolx = rb_sl.getText().toString();
			sfzx = 1;
		}
		if (rb_st.isChecked()) {
			photolx = rb_st.getText().toString();
			sfzx = 1;
		}
		if (rb_cx.isChecked()) {
			photolx = rb_cx.getText().toString();
			sfzx = 1;
		}
		if (rb_ht.isChecked()) {
			photolx = rb_ht.getText().toString();
			sfzx = 1;
		}
		// A blank knowledge point is replaced by "无" before zsd1 reads it.
		if (zsdauto1.getText().toString().trim().equals("")) {

			zsdauto1.setText("无");
		}
		// The button shows MyApp's "请选择课程" until a subject is chosen.
		if (kssubject.getText().toString().equals("请选择课程")) {
			// sfzx 2 sends the switch to the "choose a course first" branch.
			sfzx = 2; // 未选课程
		}

		switch (sfzx) {
		case 0:
			// 未选错因类型
			Toast.makeText(getApplicationContext(), "未选中错题原因 ！", Toast.LENGTH_LONG)
					.show();
			vtxtype.setVisibility(View.VISIBLE);
			break;
		case 2:
			Toast.makeText(getApplicationContext(), "请先选择课程！！", Toast.LENGTH_LONG)
					.show();
			// The subject dialog is opened here only when myArrayList holds rows, which happens
			// after a knowledge-point query has returned "C" entries.
			if (myArrayList.size() > 0) {
				selsubject(); // 打开选择课程界面，待第一次选择
			}

			vtxsubject.setVisibility(View.VISIBLE);
			break;
		case 4:

			vtxzsd.setVisibility(View.VISIBLE);
			Toast.makeText(getApplicationContext(), "未输入错题知识点！！", Toast.LENGTH_LONG)
					.show();
			break;
		case 1:
			// 开始上传
			if (photoall.equals("99")) {
				return;
			}
			zsd1 = zsdauto1.getText().toString();
			zsd3 = "";
			dealsubject = kssubject.getText().toString();
			// Record format: subject~cause~zsd1~zsd2~zsd3~remark~test name~grade~; for example
			// subject 数学, cause X, point 无, test name T, grade 七年级上 and an empty zsd2 give
			// "数学~X~无~~~~T~七年级上~".
			bz = "";

			// 类别~错因~知识点1~知识点2~知识点3~备注~试题名称~年级~
			scnr = dealsubject + "~" + photolx + "~" + zsd1 + "~" + zsd2 + "~"
					+ zsd3 + "~" + bz + "~" + myApp.gettestname() + "~" + grade
					+ "~";
			// The image is not put in the intent; it stays in MyApp under "phototitle" and
			// "titlelist", and the intent carries only text extras.
			Intent intent = new Intent(action);// 通过这个Intent定义Intent过滤器名称
			intent.putExtra("data", "photook");// 向接收方传递信息
			intent.putExtra("dealsubject", dealsubject);
			intent.putExtra("photolx", photolx);
			intent.putExtra("zsd1", zsd1);
			intent.putExtra("grade", grade);
			intent.putExtra("scnr", scnr);
			sendBroadcast(intent);
			// Closes the screen straight after the broadcast, so the result goes out only once per
			// upload.
			finish();
			break;
		}
	}

	/**
	 * 选择知识点的窗口
	 */
	private void selzsd() {
		// Opens a full-screen translucent dialog whose two grids are first bound to the current
		// list contents and then refilled when cyzsdcx finishes.
		Dialog zsdDialog = new Dialog(ctedit.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		zsdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		zsdDialog.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		zsdDialog.setContentView(R.layout.ctedit_zsd);

		myGridView mListView = (myGridView) zsdDialog
				.findViewById(R.id.gv_ctedit_last_zsd);
		myGridView GzsdListView = (myGridView) zsdDialog
				.findViewById(R.id.gv_ctedit_grade_zsd);
		Button btn_ctedit_exitzsd = (Button) zsdDialog
				.findViewById(R.id.btn_ctedit_exitzsd);
		Spinner spgrade = (Spinner) zsdDialog.findViewById(R.id.sp_ctedit_grade);
		ProgressBar pgb_cteditzsd_custom = (ProgressBar) zsdDialog
				.findViewById(R.id.pgb_cteditzsd_custom);
		ProgressBar pgb_cteditzsd_grade = (ProgressBar) zsdDialog
				.findViewById(R.id.pgb_cteditzsd_grade);
		// The spinner position equals the grade number, so "5" selects item 5 and code 18 needs at
		// least 19 entries; "99" keeps the spinner's default.
		if (!gradecode.equals("99")) {
			spgrade.setSelection(Integer.parseInt(gradecode));
		}
		SimpleAdapter mySimpleAdapter = new SimpleAdapter(this, myArrayList,
				R.layout.list_zsd_item, new String[] { "zsd", }, new int[] {
						R.id.choosezsd });
		mListView.setAdapter(mySimpleAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				// SimpleAdapter returns the row's map; its "zsd" value is copied into zsdauto1 and
				// the dialog closes.
				@SuppressWarnings("unchecked")
				HashMap<String, Object> item = (HashMap<String, Object>) mListView
						.getItemAtPosition(position);
				final String dep = (String) item.get("zsd");
				zsdauto1.setText(dep);
				zsdDialog.dismiss();
			}
		});
		SimpleAdapter GzsdAdapter = new SimpleAdapter(this, GzsdArrayList,
				R.layout.list_zsd_item, new String[] { "zsd", }, new int[] {
						R.id.choosezsd });
		GzsdListView.setAdapter(GzsdAdapter);
		GzsdListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> item = (HashMap<String, Object>) GzsdListView
						.getItemAtPosition(position);
				final String dep = (String) item.get("zsd");
				zsdauto1.setText(dep);
				zsdDialog.dismiss();
			}
		});
		// The query starts once the listeners are set; its onPostExecute replaces both grids'
		// adapters.
		cyzsdcx cxzsd = new cyzsdcx(pgb_cteditzsd_custom, pgb_cteditzsd_grade,
				mListView, GzsdListView);
		cxzsd.execute(10);
		btn_ctedit_exitzsd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				zsdDialog.dismiss();
			}
		});

		zsdDialog.show();
	}

	/**
	 * 选择知识点的异步
	 */
	class cyzsdcx extends AsyncTask<Integer, Integer, String> {
		String[] books = new String[50];
		String[] gradezsd = new String[1000];
		private ProgressBar pgb_cteditzsd_custom;
		private ProgressBar pgb_cteditzsd_grade;
		private ArrayAdapter<String> zsdsraa;
		private ArrayAdapter<String> gradebb;
		private myGridView mListView;
		private myGridView GzsdListView;

		/**
		 * Keeps the dialog's progress bars and grids so that onPreExecute and onPostExecute can
		 * update them on the UI thread.
		 */
		public cyzsdcx(final ProgressBar pgb_cteditzsd_custom,
				final ProgressBar pgb_cteditzsd_grade, myGridView mListView,
				final myGridView GzsdListView) {
			this.mListView = mListView;
			this.GzsdListView = GzsdListView;
			this.pgb_cteditzsd_custom = pgb_cteditzsd_custom;
			this.pgb_cteditzsd_grade = pgb_cteditzsd_grade;
		}

		protected void onPreExecute() {
			// Both progress bars show before the background work starts.
			pgb_cteditzsd_custom.setVisibility(View.VISIBLE);
			pgb_cteditzsd_grade.setVisibility(View.VISIBLE);
		}

		protected String doInBackground(Integer... params) {
			// Both lists are cleared first, so each query replaces the rows rather than appending
			// to them.
			GzsdArrayList.clear();
			myArrayList.clear();
			// Sends the subject code, user code and grade code as query parameters; subject 2 with
			// grade 5 gives ".../cyzsd.asp?subject=2&usercode=...&grade=5".
			HttpGet request = new HttpGet("http://" + myappurl
					+ "/cyzsd.asp?subject=" + subjectcode + "&usercode="
					+ usercode + "&grade=" + gradecode);

			HttpClient client = new DefaultHttpClient();
			try {
				HttpResponse httpResponse = client.execute(request);
				// Only a 200 response is parsed; any other status leaves both lists empty.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String cxresult = EntityUtils.toString(httpResponse
							.getEntity());
					// formatStr re-decodes the body as GBK.
					cxresult = formatStr(cxresult);
					cxresult = cxresult.trim();
					int index = 0;
					int offset = 0;
					int ii = 1;
					int xsh = 1;
					int xsh2 = 0;
					String cxtemp = "";
					String cxtype = "";
					// Tokens end at each "|" and alternate type, value; "C|x|G|y|" first reads
					// "C", then adds "x" to myArrayList, reads "G", then adds "y" to
					// GzsdArrayList, and any text after the last "|" is ignored.
					while ((index = cxresult.indexOf("|", index + 1)) != -1) {
						cxtemp = cxresult.substring(offset, index).toString();
						// A type token other than C or G leaves the previous cxtype in place, and
						// a value read before any C or G is dropped.
						if (ii == 1) {
							if (cxtemp.trim().equals("C")) {
								cxtype = "C";
							} else if (cxtemp.trim().equals("G")) {
								cxtype = "G";
							}
						} else if (ii == 2) {
							if (cxtype.equals("C")) {
								if (xsh < 1000) {
									xsh = xsh + 1;
								}
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("zsd", cxtemp);
								myArrayList.add(map);
							} else if (cxtype.equals("G")) {
								if (xsh < 1000) {
									xsh2 = xsh2 + 1;
								}
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("zsd", cxtemp);
								GzsdArrayList.add(map);
							}
							// ii is reset to 0 and then incremented to 1, so the next token is
							// read as a type.
							ii = 0;
						}
						ii = ii + 1;
						offset = index + 1;
					}
					zsdhttp = cxresult;
				}
			} catch (IOException e) {
				// On an I/O failure the message is only printed, and the lists keep whatever rows
				// were added before it.
				System.out.println("no http11111");
			}
			return params[0] + "";
		}

		/**
		 * Runs on the UI thread: hides both progress bars and binds new adapters so the grids show
		 * the refilled lists.
		 */
		protected void onPostExecute(String result) {
			pgb_cteditzsd_custom.setVisibility(View.INVISIBLE);
			pgb_cteditzsd_grade.setVisibility(View.INVISIBLE);

			SimpleAdapter GzsdAdapter = new SimpleAdapter(ctedit.this,
					GzsdArrayList, R.layout.list_zsd_item,
					new String[] { "zsd", }, new int[] { R.id.choosezsd });
			GzsdListView.setAdapter(GzsdAdapter);

			SimpleAdapter mySimpleAdapter = new SimpleAdapter(ctedit.this,
					myArrayList, R.layout.list_zsd_item,
					new String[] { "zsd", }, new int[] { R.id.choosezsd });
			mListView.setAdapter(mySimpleAdapter);
		}

		protected void onProgressUpdate(Integer... progress) {
		}
	}

	/**
	 * 选择课程
	 */
	private void selsubject() {
		Dialog suDialog = new Dialog(ctedit.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		suDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		suDialog.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		suDialog.setContentView(R.layout.ctedit_subject);

		Button btn_yuwen = (Button) suDialog.findViewById(R.id.btn_ctedit_yuwen);
		Button btn_shuxue = (Button) suDialog
				.findViewById(R.id.btn_ctedit_shuxue);
		Button btn_yingyue = (Button) suDialog
				.findViewById(R.id.btn_ctedit_yingyue);
		Button btn_wuli = (Button) suDialog.findViewById(R.id.btn_ctedit_wuli);
		Button btn_huaxue = (Button) suDialog
				.findViewById(R.id.btn_ctedit_huaxue);
		Button btn_shengwu = (Button) suDialog
				.findViewById(R.id.btn_ctedit_shengwu);
		Button btn_dili = (Button) suDialog.findViewById(R.id.btn_ctedit_dili);
		Button btn_lishi = (Button) suDialog.findViewById(R.id.btn_ctedit_lishi);
		Button btn_sipin = (Button) suDialog.findViewById(R.id.btn_ctedit_sipin);
		Button btn_xinxi = (Button) suDialog.findViewById(R.id.btn_ctedit_xinxi);
		// 语文
		btn_yuwen.setOnClickListener(new OnClickListener() {
			// Each subject button stores its name in MyApp, shows it on the subject button and
			// sets the matching code only when it differs from the current subject; picking the
			// same subject just closes the dialog.
			public void onClick(View v) {
				if (!myApp.getsubject().equals("语文")) {
					myApp.setsubject("语文");
					kssubject.setText("语文");
					subjectcode = 1;
				}
				suDialog.dismiss();
			}
		});
		// 数学
		btn_shuxue.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!myApp.getsubject().equals("数学")) {
					myApp.setsubject("数学");
					kssubject.setText("数学");
					subjectcode = 2;
				}
				suDialog.dismiss();
			}
		});
		// 英语
		btn_yingyue.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!myApp.getsubject().equals("英语")) {
					myApp.setsubject("英语");
					kssubject.setText("英语");
					subjectcode = 3;
				}
				suDialog.dismiss();
			}
		});
		// 物理
		btn_wuli.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!myApp.getsubject().equals("物理")) {
					myApp.setsubject("物理");
					kssubject.setText("物理");

					subjectcode = 8;
				}
				suDialog.dismiss();
			}
		});
		// 化学
		btn_huaxue.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!myApp.getsubject().equals("化学")) {
					myApp.setsubject("化学");
					kssubject.setText("化学");
					subjectcode = 9;
				}
				suDialog.dismiss();
			}
		});
		// 生物
		btn_shengwu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!myApp.getsubject().equals("生物")) {
					myApp.setsubject("生物");
					kssubject.setText("生物");
					subjectcode = 5;
				}

				suDialog.dismiss();
			}
		});
		// 历史
		btn_lishi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!myApp.getsubject().equals("历史")) {
					myApp.setsubject("历史");
					kssubject.setText("历史");

					subjectcode = 4;
				}
				suDialog.dismiss();
			}
		});
		// 地理
		btn_dili.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!myApp.getsubject().equals("地理")) {
					myApp.setsubject("地理");
					kssubject.setText("地理");

					subjectcode = 6;
				}
				suDialog.dismiss();
			}
		});
		// 思品
		btn_sipin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!myApp.getsubject().equals("思品")) {
					myApp.setsubject("思品");
					kssubject.setText("思品");
					subjectcode = 7;
				}
				suDialog.dismiss();
			}
		});
		// 信息
		btn_xinxi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!myApp.getsubject().equals("信息")) {
					myApp.setsubject("信息");
					kssubject.setText("信息");
					subjectcode = 10;
				}

				suDialog.dismiss();
			}
		});
		suDialog.show();

	}

	/**
	 * 题目图片明暗度调节窗口
	 */
	private void timuto2zhi() {
		// Opens a full-screen dialog for adjusting the binarization threshold, with a seek bar and
		// a way back to the original photo.
		Dialog tmDialog = new Dialog(ctedit.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		tmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tmDialog.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		tmDialog.setContentView(R.layout.timu2zhi);
		ImageView img_timu2zhi = (ImageView) tmDialog
				.findViewById(R.id.img_timu2zhi);
		Button btn_exit_timu2zhi = (Button) tmDialog
				.findViewById(R.id.btn_exit_timu2zhi);
		SeekBar SeekBar_timu2zhi = (SeekBar) tmDialog
				.findViewById(R.id.SeekBar_timu2zhi);
		ProgressBar pgb_timu_2zhi = (ProgressBar) tmDialog
				.findViewById(R.id.pgb_timu_2zhi);
		ImageView img_ctedit_yuantu = (ImageView) tmDialog
				.findViewById(R.id.img_ctedit_yuantu);
		TextView tv_ctedit_yuantu = (TextView) tmDialog
				.findViewById(R.id.tv_ctedit_yuantu);
		// Shows the latest binarized image; if none exists yet, bitmapnew2 is null and the view
		// stays empty.
		img_timu2zhi.setImageBitmap(bitmapnew2);
		// 退出
		btn_exit_timu2zhi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				// On exit the main view shows whatever MyApp now holds as "phototitle": the latest
				// binarized image or the restored original.
				photozp.setImageBitmap(((MyApp) getApplication())
						.getBitmap("phototitle"));
				tmDialog.dismiss();
			}
		}); // 显示原图

		// Both the icon and the label restore the original photo in the same way as onCreate's
		// handler, but display it inside this dialog.
		img_ctedit_yuantu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				((MyApp) getApplication()).setBitmap(bitmapnew, "phototitle");
				Matrix matrixlist = new Matrix();
				if (bitmapnew.getWidth() > 400) {
					float scaleRatelist = (400 * 1000)
							/ bitmapnew.getWidth() / 1000f;
					matrixlist.postScale(scaleRatelist, scaleRatelist);
				}
				Bitmap newIconlist = Bitmap.createBitmap(bitmapnew, 0, 0,
						bitmapnew.getWidth(), bitmapnew.getHeight(),
						matrixlist, true);
				((MyApp) getApplication()).setBitmap(newIconlist, "titlelist");
				img_timu2zhi.setImageBitmap(bitmapnew);
			}
		});
		tv_ctedit_yuantu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1); // 震动
				((MyApp) getApplication()).setBitmap(bitmapnew, "phototitle");
				Matrix matrixlist = new Matrix();
				if (bitmapnew.getWidth() > 400) {
					float scaleRatelist = (400 * 1000)
							/ bitmapnew.getWidth() / 1000f;
					matrixlist.postScale(scaleRatelist, scaleRatelist);
				}
				Bitmap newIconlist = Bitmap.createBitmap(bitmapnew, 0, 0,
						bitmapnew.getWidth(), bitmapnew.getHeight(),
						matrixlist, true);
				((MyApp) getApplication()).setBitmap(newIconlist, "titlelist");
				img_timu2zhi.setImageBitmap(bitmapnew);
			}
		});
		OnSeekBarChangeListener osbcl = new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Threshold = progress + 70, so progress 0 gives 70 and progress 21 gives 91; each
				// change starts a new task, and every task writes the shared bitmapnew2.
				int timufazh = progress + 70;
				timu2zhiasyn timu2zhiasyn1 = new timu2zhiasyn(img_timu2zhi,
						pgb_timu_2zhi, timufazh);
				timu2zhiasyn1.execute(10);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		SeekBar_timu2zhi.setOnSeekBarChangeListener(osbcl);
		tmDialog.show();
	}

	/**
	 * 获取图片多值化 异步类
	 */
	class timu2zhiasyn extends AsyncTask<Integer, Integer, String> {
		/**
		 * Same binarize-and-publish work as imgbwxg, except that it does not touch the upload
		 * button.
		 */
		private ImageView img2hb;
		private ProgressBar pgb_1;
		private int erzhihuafazh = 80;

		/**
		 * fazh is the threshold passed to imagedeal.newgray2Binary.
		 */
		public timu2zhiasyn(ImageView img2hb, ProgressBar pgb_1, int fazh) {
			this.img2hb = img2hb;
			this.pgb_1 = pgb_1;
			this.erzhihuafazh = fazh;
		}

		@Override
		protected void onPreExecute() {
			pgb_1.setVisibility(View.VISIBLE);
		}

		/**
		 * Off the UI thread: binarizes bitmapnew, keeps the result in bitmapnew2 and MyApp
		 * "phototitle", then stores a copy at most 400 px wide as "titlelist".
		 */
		@Override
		protected String doInBackground(Integer... params) {
			// 多值化
			bitmapnew2 = imagedeal.newgray2Binary(bitmapnew, erzhihuafazh);
			((MyApp) getApplication()).setBitmap(bitmapnew2, "phototitle");
			Matrix matrixlist = new Matrix();
			if (bitmapnew2.getWidth() > 400) {
				float scaleRatelist = (400 * 1000)
						/ bitmapnew2.getWidth() / 1000f;
				matrixlist.postScale(scaleRatelist, scaleRatelist);
			}
			Bitmap newIconlist = Bitmap.createBitmap(bitmapnew2, 0, 0,
					bitmapnew2.getWidth(), bitmapnew2.getHeight(), matrixlist,
					true);
			((MyApp) getApplication()).setBitmap(newIconlist, "titlelist");
			return params[0] + "";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			// Shows the shared bitmapnew2, which a task started later may already have replaced.
			img2hb.setImageBitmap(bitmapnew2);
			pgb_1.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 获取图片多值化 异步类
	 */
	class imgbwxg extends AsyncTask<Integer, Integer, String> {
		private ImageView img2hb;
		private ProgressBar pgb_1;
		private Button btnup;
		private int erzhihuafazh = 80;

		/**
		 * btnup is kept so that onPostExecute can enable upload once a binarized image exists.
		 */
		public imgbwxg(ImageView img2hb, ProgressBar pgb_1, Button btnup,
				int fazh) {
			this.img2hb = img2hb;
			this.pgb_1 = pgb_1;
			this.btnup = btnup;
			this.erzhihuafazh = fazh;
		}

		@Override
		protected void onPreExecute() {
			pgb_1.setVisibility(View.VISIBLE);
		}

		/**
		 * Identical to timu2zhiasyn's background step: binarize bitmapnew at erzhihuafazh, then
		 * publish the full image and its thumbnail to MyApp.
		 */
		@Override
		protected String doInBackground(Integer... params) {
			// 多值化
			bitmapnew2 = imagedeal.newgray2Binary(bitmapnew, erzhihuafazh);
			((MyApp) getApplication()).setBitmap(bitmapnew2, "phototitle");
			Matrix matrixlist = new Matrix();
			if (bitmapnew2.getWidth() > 400) {
				float scaleRatelist = (400 * 1000)
						/ bitmapnew2.getWidth() / 1000f;
				matrixlist.postScale(scaleRatelist, scaleRatelist);
			}
			Bitmap newIconlist = Bitmap.createBitmap(bitmapnew2, 0, 0,
					bitmapnew2.getWidth(), bitmapnew2.getHeight(), matrixlist,
					true);
			((MyApp) getApplication()).setBitmap(newIconlist, "titlelist");
			return params[0] + "";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			img2hb.setImageBitmap(bitmapnew2);
			pgb_1.setVisibility(View.INVISIBLE);
			// This is where the upload button, disabled in onCreate, is enabled.
			btnup.setEnabled(true);
		}
	}

	// Returns true if the folder exists or mkdir created it; mkdir creates only the last path
	// segment, so a missing parent gives false.
	boolean isFolderExists(String strFolder) {
		File file = new File(strFolder);
		if (!file.exists()) {
			if (file.mkdir()) {
				return true;
			} else
				return false;

		}
		return true;
	}

	// Returns "" for null or empty input; otherwise it takes the string's characters back as
	// ISO-8859-1 bytes and decodes them as GBK.
	public static String formatStr(String str)
			throws UnsupportedEncodingException {
		String urlStr = "";
		if ((str != null) && (str.length() != 0)) {
			// EntityUtils decodes as ISO-8859-1 when the response declares no charset, and that
			// mapping is one byte per character, so the original GBK bytes come back intact for
			// this decode.
			urlStr = new String(str.getBytes("ISO-8859-1"), "gbk");
		}
		return urlStr;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Consuming the back key keeps the screen open; the exit button is how the user leaves
		// without uploading.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, e);

	}

	// 旋转bitmap
	public static Bitmap rotateBitmap(final int degree, final Bitmap bitmap) {
		// Rotates clockwise by degree around the origin; createBitmap fits the result, so 90°
		// swaps width and height, and filtering smooths angles that are not multiples of 90.
		final Matrix matrix = new Matrix();
		matrix.postRotate(degree);// degree 表示顺时针旋转的角度
		final Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return bm;
	}

	// Returns the external storage root when it is mounted, otherwise "".
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir == null ? "" : sdDir.toString();// 无SD卡时为空
	}
}
