/*
 * Activity where the user paints white strokes over a photo taken from the application object, can
 * stretch it to fill the screen, can turn it black and white at a chosen threshold, and then hands
 * scaled copies back to the application object before moving to the next screen. bitmap00 holds
 * the unpainted base and bitmap the working copy that mCanvas paints into. Each finished stroke is
 * kept in drawsavePath with the Paint active when it began, so undo can rebuild bitmap from
 * bitmap00 and replay all strokes but the last. The black-and-white dialog starts imgbwxg
 * background tasks that read bitmap and tzfz_progress and write bitmapto2; its confirm button
 * makes that result the new working image. Submitting and opening that dialog both call imgtomin
 * first, so any full-screen stretch is undone.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShowPicActivity extends Activity implements OnClickListener,
		OnTouchListener {
	Vibrator mVibrator01;// 震动
	private ImageView ivPic = null;
	private ImageView pictobw;
	private Bitmap bitmapdatida = null;// 答题卡图片
	private Bitmap bitmapto2 = null;// 黑白2值化后要显示的图片
	private Bitmap bitmap = null;// 手动实时修改的图片
	private Bitmap bitmap00 = null;// 原始图片
	private Bitmap alteredBitmap, alteredBitmap00, bitmap2zhi;// 原始图片
	private Bitmap bitmaptemp = null;// 修改后暂时存储的图片
	private Canvas canvas;
	private Canvas mCanvas;
	private Canvas mCanvas2;
	private Path mPath;
	private Paint mPaint;
	private Paint paint;
	private Matrix matrix, matrix2;
	/**
	 * Static, so every instance of this activity shares it; onCreate replaces it with an empty
	 * list, so strokes never carry over from an earlier screen. Each entry pairs a Path with the
	 * Paint that was current when the touch began.
	 */
	private static List<DrawPath> drawsavePath;// 操作路径记录
	/**
	 * Stroke being drawn: created on ACTION_DOWN and appended to drawsavePath on ACTION_UP.
	 */
	private DrawPath dp;
	/**
	 * Last accepted touch point, used as the control point of the next curve segment.
	 */
	private float mX, mY;
	private Paint mBitmapPaint;
	private ToggleButton imgpenset;

	private Button btn_next;
	/**
	 * Current stroke width, always copied from paintx or paintc.
	 */
	private int paintw = 30;
	/**
	 * Wide pen width, chosen when the pen toggle is checked; onCreate lowers it to 50 on displays
	 * narrower than 1200 pixels.
	 */
	private int paintc = 100;
	/**
	 * Narrow pen width and the default; onCreate lowers it to 20 on displays narrower than 1200
	 * pixels.
	 */
	private int paintx = 30;
	/**
	 * Largest width in pixels of the images handed on; wider images are scaled down in proportion.
	 */
	private int uploadwidth = 1024;
	private SharedPreferences sp;
	private MyApp myApp;
	WindowManager wm;
	Display display;
	private Boolean mCurrentOrientation;
	private LinearLayout rlay_titlebar;
	/**
	 * Threshold for the black-and-white conversion; the dialog replaces it with the value kept in
	 * the application object, and its plus and minus buttons step it by 3.
	 */
	private int tzfz_progress = 127;
	/**
	 * Finger movement below this many pixels on both axes adds no segment.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	private String photolx = "phototwo";
	private String bpphoto = "0";
	private String toatext = "";
	private String toatexttemp = "";
	private TextView tv_tishi;

	private TimeCount timehidetish;
	private String fulltag = "0";// 0:不是全屏，1：全屏
	/**
	 * Set by imgtofull and put back to 1 by imgtomin once the inverse scale has been applied.
	 */
	private float imgfullrate = 1;// 全屏缩放的比例 大于1：放大 小于1：缩小
	private String photoseltype = "";// 上传照片的类型 xiaoti：小题 dati：大题
	private Button btn_fullpm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both calls come before setContentView, because Android rejects a window feature
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.showpic);
		mVibrator01 = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);// 震动
		ivPic = (ImageView) findViewById(R.id.ivPic);

		myApp = (MyApp) getApplication();
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);// 应用本地保存信息
		// The hint dialog opens only when the stored value is exactly "0", and the value is
		// switched to "1" first so it opens once. A missing key yields "" and opens nothing.
		if (sp.getString("photohint", "").equals("0")) {
			SharedPreferences.Editor editorapp = sp.edit();
			editorapp.putString("photohint", "1");
			editorapp.commit();
			showphotohine();

		}
		// The size of this photo is read below, so onCreate needs the application object to hold
		// it.
		alteredBitmap = myApp.getBitmap("photoyt");// 上传图片
		// The answer-sheet image is fetched only in "dati" mode; otherwise bitmapdatida stays
		// null, and only the dati branch of tijiao reads it.
		if (myApp.getphototype().equals("dati")) {
			bitmapdatida = myApp.getBitmap("photodaan");
		}
		photoseltype = myApp.getphototype();// 取出所选图片的类型 xiaoti：小题
		
		ivPic.setOnTouchListener(this);
		drawsavePath = new ArrayList<DrawPath>();
		btn_fullpm = (Button) findViewById(R.id.btn_fullpm);
		btn_fullpm.setVisibility(View.VISIBLE);
		btn_next = (Button) findViewById(R.id.saveButton);
		btn_next.setEnabled(true);
		imgpenset = (ToggleButton) findViewById(R.id.toggle_pen);// 画笔尺寸调整
		startFlick(imgpenset);
		Display currentDisplay = getWindowManager().getDefaultDisplay();

		// bitmap00 keeps the unpainted photo, while bitmap is a blank image of the same size and
		// config that receives the photo and then every stroke; undo depends on this split.
		bitmap00 = alteredBitmap;
		bitmap = Bitmap.createBitmap(alteredBitmap.getWidth(), alteredBitmap
				.getHeight(), alteredBitmap.getConfig());

		mCanvas = new Canvas(bitmap);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// Narrow screens get thinner pens: below 1200 pixels the narrow and wide widths are 20 and
		// 50 instead of 30 and 100.
		if (currentDisplay.getWidth() < 1200) {
			paintc = 50;
			paintx = 20;
		}
		paintw = paintx;
		mPaint.setStrokeWidth(paintw);
		matrix = new Matrix();
		// matrix is the identity here, so the photo is copied one to one onto the working bitmap.
		mCanvas.drawBitmap(bitmap00, matrix, paint);
		ivPic.setImageBitmap(bitmap);
		ivPic.setOnClickListener(this);
		Button button = (Button) findViewById(R.id.saveButton);
		tv_tishi = (TextView) findViewById(R.id.tv_showpic_tishi);
		// The hint depends on the mode: in "xiaoti" the user paints over the answer area, in
		// "dati" everything outside the question; any other value keeps the layout's text.
		if (photoseltype.equals("xiaoti")) {
			tv_tishi.setText("将答题部分涂抹！");
		} else if (photoseltype.equals("dati")) {
			tv_tishi.setText("涂抹题目以外部分！");
		}
		// A single 2000 ms tick: onFinish runs after two seconds and hides the hint.
		timehidetish = new TimeCount(2000, 2000);// 构造CountDownTimer对象
		timehidetish.start();// 开始计时
		// 全屏的事件触发
		btn_fullpm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// fulltag is compared as a string; a value other than "0" or "1" makes this button
				// do nothing.
				if (fulltag.equals("0")) {// 非全屏转化成全屏
					imgtofull();
				} else if (fulltag.equals("1")) {// 全屏转化成非全屏
					imgtomin();
				}
			}
		});

	}

	/** 画笔尺寸调整 **/
	public void setpenwidth(View v) {
		// Pattern: wait 30 ms, vibrate 30 ms, then zeros; repeat index -1 plays it once.
		mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动

		// A checked toggle selects the wide pen (paintc), an unchecked one the narrow pen
		// (paintx).
		if (imgpenset.isChecked()) {
			paintw = paintc;
		} else {
			paintw = paintx;
		}
		// A new Paint is built instead of changing the old one, because recorded DrawPath entries
		// hold a reference to the Paint they started with; changing it in place would change their
		// width on the next undo replay.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(paintw);
		mCanvas.drawBitmap(bitmap, matrix, mPaint);
		ivPic.setImageBitmap(bitmap);

		ivPic.setOnClickListener(this);
	}

	/**
	 * 撤销按钮
	 */
	public void undo(View view) {
		mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动
		System.out.println(drawsavePath.size() + "--------------");
		if ((drawsavePath != null) && drawsavePath.size() > 0) {
			// The rebuild starts from bitmap00, so the working image loses anything not recorded
			// in drawsavePath, including a black-and-white result adopted from the dialog, which
			// replaced only bitmap.
			bitmap = Bitmap.createBitmap(bitmap00.getWidth(), bitmap00
					.getHeight(), bitmap00.getConfig());
			mCanvas = new Canvas(bitmap);
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			mPaint.setColor(Color.WHITE);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeWidth(paintw);

			mCanvas.drawBitmap(bitmap00, matrix, mPaint);

			// 清除上一条路径
			DrawPath path = drawsavePath.get(drawsavePath.size() - 1);
			drawsavePath.remove(drawsavePath.size() - 1);

			// 重新绘制
			Iterator<DrawPath> iter = drawsavePath.iterator();
			// Strokes are replayed in the order they were made, each with its own Paint, so
			// earlier strokes keep their width after a pen change.
			while (iter.hasNext()) {
				DrawPath dp = iter.next();
				mCanvas.drawPath(dp.path, dp.paint);
			}
			ivPic.invalidate();
			// The view is given the new bitmap object; invalidate alone would keep showing the old
			// one.
			ivPic.setImageBitmap(bitmap);

			ivPic.setOnClickListener(this);

		}
	}

	/**
	 * Starts a new contour at the touch point; onTouch has already created a fresh mPath on
	 * ACTION_DOWN.
	 */
	private void touch_start(float x, float y) {

		mPath.reset();
		mPath.moveTo(x, y);

		mX = x;
		mY = y;
	}

	/**
	 * Curves toward the midpoint of the last and new points, with the last point as control, which
	 * smooths the line. Example: last (10,10), new (20,14): dx 10 passes the 4 px tolerance, the
	 * segment ends at (15,12), and (20,14) becomes the next control point. A move to (12,11) is
	 * skipped because both differences are under 4.
	 */
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);

		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;

			mCanvas.drawBitmap(bitmap, 0, 0, mPaint);
			if (mPath != null) {
				mCanvas.drawPath(mPath, mPaint);
			}

		}
	}

	/**
	 * Same steps as the ACTION_UP branch of onTouch: end at the last point, draw the whole path
	 * onto the working bitmap, record dp, clear mPath.
	 */
	private void touch_up() {
		mPath.lineTo(mX, mY);

		// commit the path to our offscreen
		mCanvas.drawPath(mPath, mPaint);

		drawsavePath.add(dp);

		mPath = null;
	}

	/**
	 * View coordinates are used as bitmap coordinates as they are. Returning true claims the
	 * gesture, so MOVE and UP events keep arriving.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();

		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// dp shares the Path object with mPath, so segments added later are part of the
			// recorded stroke, and it captures the Paint current at touch-down.
			mPath = new Path();
			dp = new DrawPath();
			dp.path = mPath;
			dp.paint = mPaint;

			touch_start(x, y);
			ivPic.invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
			ivPic.invalidate();
			break;
		case MotionEvent.ACTION_UP:

			mPath.lineTo(mX, mY);

			// commit the path to our offscreen
			mCanvas.drawPath(mPath, mPaint);

			// Only gestures that reach ACTION_UP are recorded; any other action lands in default,
			// and segments already drawn stay on the bitmap without being kept for undo.
			drawsavePath.add(dp);
			mPath = null;
			ivPic.invalidate();
			break;
		default:
			break;
		}

		return true;
	}

	/** 非全屏转化成全屏 **/
	public void imgtofull() {
		int pmgd;
		mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动
		// Height to fill is the display height minus a value kept by the application object.
		pmgd = display.getHeight() - myApp.getgdvalue();
		Matrix matrixlist = new Matrix();
		// The image is stretched only vertically, and only if it is shorter than that height.
		// Integer math cuts the ratio to three decimals: 1800 available over a 1200-high photo
		// gives 1800000/1200 = 1500, then 1.5. A taller photo leaves the matrix as identity and
		// imgfullrate as it was.
		if (alteredBitmap.getHeight() < pmgd) {
			imgfullrate = pmgd * 1000 / alteredBitmap.getHeight() / 1000f;
			matrixlist.postScale(1f, imgfullrate);
		}

		// bitmap00 is rebuilt from alteredBitmap, the photo as first loaded, so the new working
		// bitmap starts without the strokes drawn so far, while drawsavePath still holds them.
		bitmap00 = Bitmap.createBitmap(alteredBitmap, 0, 0, alteredBitmap
				.getWidth(), alteredBitmap.getHeight(), matrixlist, true);

		bitmap = Bitmap.createBitmap(bitmap00.getWidth(), bitmap00.getHeight(),
				bitmap00.getConfig());

		mCanvas = new Canvas(bitmap);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);

		// The pen goes back to the narrow width whatever state the toggle is in.
		paintw = paintx;
		mPaint.setStrokeWidth(paintw);
		matrix = new Matrix();
		mCanvas.drawBitmap(bitmap00, matrix, paint);
		ivPic.setImageBitmap(bitmap);

		ivPic.setOnClickListener(this);
		fulltag = "1";
		// With the button hidden in full-screen mode, the return to normal size comes from
		// imgtomin as called by tijiao or imgtobw.
		btn_fullpm.setVisibility(View.INVISIBLE);
	}

	/** 全屏转化成非全屏 **/
	public void imgtomin() {
		mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动
		Matrix matrixlist = new Matrix();
		// Applies the inverse stretch to both bitmaps: with 1.5, 1000/1.5 = 666.67 and /1000 gives
		// about 0.667, so an 1800-high image goes back to about 1200.
		if (imgfullrate != 1) {
			imgfullrate = 1000 / imgfullrate / 1000f;
			matrixlist.postScale(1f, imgfullrate);
			bitmap00 = Bitmap.createBitmap(bitmap00, 0, 0, bitmap00.getWidth(),
					bitmap00.getHeight(), matrixlist, true);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrixlist, true);
			// 已恢复原尺寸，避免再次调用时重复缩放
			imgfullrate = 1;
		}
		// The mode flag is reset even when no scaling was needed.
		fulltag = "0";
	}

	/**
	 * 提交
	 */
	public void tijiao(View view) {
		mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动

		// Any full-screen stretch is undone first, so the sizes below come from the normal image.
		imgtomin();
		if (photoseltype.equals("xiaoti")) {
			// In xiaoti mode three images are produced: the unpainted bitmap00 capped at
			// uploadwidth as "photodaan", the painted bitmap capped at uploadwidth as
			// "phototitle", and the painted bitmap at 400 px wide as "titlelist".
			int width00 = bitmap00.getWidth(), height00 = bitmap00.getHeight();
			Matrix matrix00 = new Matrix();
			if (width00 > uploadwidth) {
				// Integer math cuts the ratio: width 2048 gives 1024000/2048 = 500, a scale of
				// 0.5; images at most 1024 wide keep the identity.
				float scaleRate00 = uploadwidth * 1000 / width00 / 1000f;
				matrix00.postScale(scaleRate00, scaleRate00);
			}

			int width = bitmap.getWidth(), height = bitmap.getHeight();
			// This local hides the matrix field, which this branch leaves untouched.
			Matrix matrix = new Matrix();
			if (width > uploadwidth) {
				float scaleRate = uploadwidth * 1000 / width / 1000f;
				matrix.postScale(scaleRate, scaleRate);
			}

			Matrix matrixlist = new Matrix();
			if (width > 400) {// 将小题图片缩放成400宽
				// Example: width 1600 gives 400000/1600 = 250, a scale of 0.25, so the list image
				// is 400 px wide; images 400 wide or less stay unscaled.
				float scaleRatelist = 400000 / width / 1000f;
				matrixlist.postScale(scaleRatelist, scaleRatelist);
			}

			Bitmap newIcontimu = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrix, true);

			Bitmap newIconlist = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrixlist, true);

			Bitmap newIcondaan = Bitmap.createBitmap(bitmap00, 0, 0, width00,
					height00, matrix00, true);

			myApp.setBitmap(newIcontimu, "phototitle");
			myApp.setBitmap(newIconlist, "titlelist");
			myApp.setBitmap(newIcondaan, "photodaan");

			// After the results are stored, the screen moves to ctedit and this activity finishes.
			Intent intent = new Intent(ShowPicActivity.this, ctedit.class);
			startActivity(intent);
			finish();

		} else if (photoseltype.equals("dati")) {
			// In dati mode the painted image supplies the title and list images, and the
			// answer-sheet image becomes "photodaan". The matrix field is replaced here, and a
			// width of exactly 1024 takes the branch with a scale of 1.0.
			int width = bitmap.getWidth(), height = bitmap.getHeight();
			matrix = new Matrix();
			if (width >= uploadwidth) {
				float scaleRate = uploadwidth * 1000 / width / 1000f;
				matrix.postScale(scaleRate, scaleRate);
			}

			int width2 = bitmapdatida.getWidth(), height2 = bitmapdatida
					.getHeight();
			matrix2 = new Matrix();
			if (width2 >= uploadwidth) {
				float scaleRate2 = uploadwidth * 1000 / width2 / 1000f;
				matrix2.postScale(scaleRate2, scaleRate2);
			}

			Matrix matrixlist = new Matrix();
			// The list thumbnail is 100 px wide in this mode: width 800 gives 100000/800 = 125, a
			// scale of 0.125.
			if (width > 100) {
				float scaleRatelist = 100000 / width / 1000f;
				matrixlist.postScale(scaleRatelist, scaleRatelist);
			}

			Bitmap newIcontimu = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrix, true);

			Bitmap newIconlist = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrixlist, true);

			Bitmap newIcondaan = Bitmap.createBitmap(bitmapdatida, 0, 0,
					width2, height2, matrix2, true);
			myApp.setBitmap(newIcontimu, "phototitle");
			myApp.setBitmap(newIconlist, "titlelist");
			myApp.setBitmap(newIcondaan, "photodaan");

			Intent intent = new Intent(ShowPicActivity.this, ctedit.class);
			startActivity(intent);
			finish();

		}

	}

	/**
	 * Fades from opaque to clear in one second and back, six passes in all (5 repeats, reversing),
	 * ending opaque; a null view is ignored.
	 */
	private void startFlick(View view) {
		if (null == view) {
			return;
		}
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(1000);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setRepeatCount(5);
		alphaAnimation.setRepeatMode(Animation.REVERSE);

		view.startAnimation(alphaAnimation);
	}

	/**
	 * Clearing the animation stops the blinking at once; a null view is ignored.
	 */
	private void stopFlick(View view) {
		if (null == view) {
			return;
		}
		view.clearAnimation();
	}

	/** 黑白二值化 **/
	public void imgtobw(View view) {
		mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动

		// The full-screen stretch is undone before the image is measured below.
		imgtomin();
		final Dialog imgtobwDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		imgtobwDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		imgtobwDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		imgtobwDialog.setContentView(R.layout.pic2zhi);

		final ImageView imgvb2w = (ImageView) imgtobwDialog
				.findViewById(R.id.picv_b2w);
		final ImageButton imgbtn_0 = (ImageButton) imgtobwDialog
				.findViewById(R.id.imgbtn_pic2_0);
		final ImageButton imgbtn_1 = (ImageButton) imgtobwDialog
				.findViewById(R.id.imgbtn_pic2_1);
		final ImageButton imgbtn_2 = (ImageButton) imgtobwDialog
				.findViewById(R.id.imgbtn_pic2_2);
		final ImageButton imgbtn_3 = (ImageButton) imgtobwDialog
				.findViewById(R.id.imgbtn_pic2_3);
		final ImageButton imgbtn_4 = (ImageButton) imgtobwDialog
				.findViewById(R.id.imgbtn_pic2_4);
		final ImageButton imgbtn_5 = (ImageButton) imgtobwDialog
				.findViewById(R.id.imgbtn_pic2_5);
		final ImageButton imgbtn_6 = (ImageButton) imgtobwDialog
				.findViewById(R.id.imgbtn_pic2_6);
		final ImageButton imgbtn_7 = (ImageButton) imgtobwDialog
				.findViewById(R.id.imgbtn_pic2_7);

		final Button ibtn_img2_tj = (Button) imgtobwDialog
				.findViewById(R.id.btn_pic2_tj);
		final Button btn_resettxico = (Button) imgtobwDialog
				.findViewById(R.id.btn_resettxico);
		final TextView tv_pic2zhi_tishi = (TextView) imgtobwDialog
				.findViewById(R.id.tv_pic2zhi_tishi);
		final ProgressBar pgb_img2 = (ProgressBar) imgtobwDialog
				.findViewById(R.id.pgb_picto2);
		final Button btn_dbd_add = (Button) imgtobwDialog
				.findViewById(R.id.btn_dbd_add);
		final Button btn_dbd_jian = (Button) imgtobwDialog
				.findViewById(R.id.btn_dbd_jian);
		final LinearLayout lly_pic2bw = (LinearLayout) imgtobwDialog
				.findViewById(R.id.lly_pic2bw);
		startFlick(lly_pic2bw);

		// After three seconds the panel stops blinking and the dialog's hint is hidden; the
		// Handler is created on the main thread, so the Runnable runs there.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				stopFlick(lly_pic2bw);
				tv_pic2zhi_tishi.setVisibility(View.INVISIBLE);
			}
		}, 3000);

		// The working image itself is scaled down to at most uploadwidth before the conversion,
		// and mCanvas is rebuilt so later strokes land on the new bitmap; bitmap00 keeps its size.
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		Matrix matrix2zhi = new Matrix();
		if (width >= uploadwidth) {
			float scaleRate = uploadwidth * 1000 / width / 1000f;
			matrix2zhi.postScale(scaleRate, scaleRate);
		}
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix2zhi,
				true);
		mCanvas = new Canvas(bitmap);// 之后的涂抹画在新图上
		ivPic.setImageBitmap(bitmap);

		// Until a task finishes, the preview shows the image without a threshold applied.
		bitmapto2 = bitmap;
		imgvb2w.setImageBitmap(bitmapto2);

		// Gives all eight level buttons the unselected background; the other handlers call it
		// before marking one as selected.
		btn_resettxico.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imgbtn_0.setBackgroundResource(R.drawable.btn_texiao_sel);
				imgbtn_1.setBackgroundResource(R.drawable.btn_texiao_sel);
				imgbtn_2.setBackgroundResource(R.drawable.btn_texiao_sel);
				imgbtn_3.setBackgroundResource(R.drawable.btn_texiao_sel);
				imgbtn_4.setBackgroundResource(R.drawable.btn_texiao_sel);
				imgbtn_5.setBackgroundResource(R.drawable.btn_texiao_sel);
				imgbtn_6.setBackgroundResource(R.drawable.btn_texiao_sel);
				imgbtn_7.setBackgroundResource(R.drawable.btn_texiao_sel);

			}
		});

		// Steps the threshold up by 3 and reruns the conversion. The highlight follows the ranges
		// below: 127 + 3 = 130 falls in 129–131 and marks imgbtn_6, while a value between ranges,
		// such as 103, matches none and leaves the old highlight.
		btn_dbd_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动
				tzfz_progress = tzfz_progress + 3;
				pgb_img2.setVisibility(View.VISIBLE);// 二值化进度条开始
				imgbwxg imgbwxg1 = new imgbwxg(imgvb2w, pgb_img2);
				imgbwxg1.execute(10);

				if (tzfz_progress >= 0 && tzfz_progress <= 81) {
					btn_resettxico.performClick();
					imgbtn_1
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 89 && tzfz_progress <= 91) {
					btn_resettxico.performClick();
					imgbtn_2
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 99 && tzfz_progress <= 100) {
					btn_resettxico.performClick();
					imgbtn_3
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 109 && tzfz_progress <= 111) {
					btn_resettxico.performClick();
					imgbtn_4
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 119 && tzfz_progress <= 121) {
					btn_resettxico.performClick();
					imgbtn_5
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 129 && tzfz_progress <= 131) {
					btn_resettxico.performClick();
					imgbtn_6
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 139 && tzfz_progress <= 255) {
					btn_resettxico.performClick();
					imgbtn_7
							.setBackgroundResource(R.drawable.linebggridred);
				}
			}
		});
		// Same as the plus button but steps down by 3; 0–81 marks imgbtn_1, and values below 0
		// mark nothing.
		btn_dbd_jian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动
				tzfz_progress = tzfz_progress - 3;
				pgb_img2.setVisibility(View.VISIBLE);// 二值化进度条开始
				imgbwxg imgbwxg1 = new imgbwxg(imgvb2w, pgb_img2);
				imgbwxg1.execute(10);

				if (tzfz_progress >= 0 && tzfz_progress <= 81) {
					btn_resettxico.performClick();
					imgbtn_1
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 89 && tzfz_progress <= 91) {
					btn_resettxico.performClick();
					imgbtn_2
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 99 && tzfz_progress <= 100) {
					btn_resettxico.performClick();
					imgbtn_3
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 109 && tzfz_progress <= 111) {
					btn_resettxico.performClick();
					imgbtn_4
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 119 && tzfz_progress <= 121) {
					btn_resettxico.performClick();
					imgbtn_5
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 129 && tzfz_progress <= 131) {
					btn_resettxico.performClick();
					imgbtn_6
							.setBackgroundResource(R.drawable.linebggridred);
				} else if (tzfz_progress >= 139 && tzfz_progress <= 255) {
					btn_resettxico.performClick();
					imgbtn_7
							.setBackgroundResource(R.drawable.linebggridred);
				}
			}

		});
		// Shows the image with no threshold applied and stores 100, so the next opening of the
		// dialog selects imgbtn_3 through the switch below.
		imgbtn_0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动
				btn_resettxico.performClick();
				imgbtn_0.setBackgroundResource(R.drawable.linebggridred);

				bitmapto2 = bitmap;
				imgvb2w.setImageBitmap(bitmapto2);
				tzfz_progress = 100;
				myApp.setdbdvalue(tzfz_progress);
			}

		});
		// Each level button sets a fixed threshold (80, 90, 100, 110, 120, 130 or 150) and starts
		// a new task; earlier tasks keep running, and each writes bitmapto2 when it ends.
		imgbtn_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动
				btn_resettxico.performClick();
				imgbtn_1.setBackgroundResource(R.drawable.linebggridred);

				tzfz_progress = 80;
				pgb_img2.setVisibility(View.VISIBLE);// 二值化进度条开始
				imgbwxg imgbwxg1 = new imgbwxg(imgvb2w, pgb_img2);
				imgbwxg1.execute(10);

			}

		});

		imgbtn_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动

				btn_resettxico.performClick();
				imgbtn_2.setBackgroundResource(R.drawable.linebggridred);

				tzfz_progress = 90;
				pgb_img2.setVisibility(View.VISIBLE);// 二值化进度条开始
				imgbwxg imgbwxg1 = new imgbwxg(imgvb2w, pgb_img2);
				imgbwxg1.execute(10);

			}

		});

		imgbtn_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动
				btn_resettxico.performClick();
				imgbtn_3.setBackgroundResource(R.drawable.linebggridred);

				tzfz_progress = 100;
				pgb_img2.setVisibility(View.VISIBLE);// 二值化进度条开始
				imgbwxg imgbwxg1 = new imgbwxg(imgvb2w, pgb_img2);
				imgbwxg1.execute(10);

			}

		});

		imgbtn_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动

				btn_resettxico.performClick();
				imgbtn_4.setBackgroundResource(R.drawable.linebggridred);

				tzfz_progress = 110;
				pgb_img2.setVisibility(View.VISIBLE);// 二值化进度条开始
				imgbwxg imgbwxg1 = new imgbwxg(imgvb2w, pgb_img2);
				imgbwxg1.execute(10);

			}

		});

		imgbtn_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动
				btn_resettxico.performClick();
				imgbtn_5.setBackgroundResource(R.drawable.linebggridred);

				tzfz_progress = 120;
				pgb_img2.setVisibility(View.VISIBLE);// 二值化进度条开始
				imgbwxg imgbwxg1 = new imgbwxg(imgvb2w, pgb_img2);
				imgbwxg1.execute(10);

			}

		});

		imgbtn_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动

				btn_resettxico.performClick();
				imgbtn_6.setBackgroundResource(R.drawable.linebggridred);

				tzfz_progress = 130;
				pgb_img2.setVisibility(View.VISIBLE);// 二值化进度条开始
				imgbwxg imgbwxg1 = new imgbwxg(imgvb2w, pgb_img2);
				imgbwxg1.execute(10);

			}

		});

		imgbtn_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动

				btn_resettxico.performClick();
				imgbtn_7.setBackgroundResource(R.drawable.linebggridred);

				tzfz_progress = 150;
				pgb_img2.setVisibility(View.VISIBLE);// 二值化进度条开始
				imgbwxg imgbwxg1 = new imgbwxg(imgvb2w, pgb_img2);
				imgbwxg1.execute(10);

			}

		});

		// Confirm makes the last finished result the working image and rebuilds mCanvas, so
		// further strokes paint on it.
		ibtn_img2_tj.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动
				bitmap = bitmapto2;
				bitmaptemp = bitmapto2;
				mCanvas = new Canvas(bitmap);// 二值化后的图显示并继续涂抹
				ivPic.setImageBitmap(bitmap);
				imgtobwDialog.dismiss();
			}
		});

		// The threshold is restored from the application object, and the first task runs with it
		// before any button is pressed.
		tzfz_progress = myApp.getdbdvalue();
		pgb_img2.setVisibility(View.VISIBLE);// 二值化进度条开始
		imgbwxg imgbwxg1 = new imgbwxg(imgvb2w, pgb_img2);
		imgbwxg1.execute(10);
		imgtobwDialog.show();
		// A stored value that matches a level button selects that button again, which starts a
		// second task at the same threshold; other values, such as one reached in steps of 3,
		// leave no button marked.
		switch (tzfz_progress) {
		case 150:
			imgbtn_7.performClick();
			break;
		case 130:
			imgbtn_6.performClick();
			break;
		case 120:
			imgbtn_5.performClick();
			break;
		case 110:
			imgbtn_4.performClick();
			break;
		case 100:
			imgbtn_3.performClick();
			break;
		case 90:
			imgbtn_2.performClick();
			break;
		case 80:
			imgbtn_1.performClick();
			break;

		}
	}

	/**
	 * The image view's click listener is this empty handler; drawing is handled in onTouch.
	 */
	public void onClick(View v) {

	}

	/** 照片补拍 **/
	public void photoaddnew(View view) {
		// Confirming sets the application's photo-add flag, stores the current working image with
		// its strokes as "photoyt" through the matrix field, opens photo and finishes this screen;
		// cancel only closes the dialog.
		mVibrator01.vibrate(new long[] { 30, 30, 0, 0 }, -1);// 实现震动

		new AlertDialog.Builder(this).setIcon(R.drawable.photosamll).setTitle(
				"提示").setMessage("是否 补拍一张?").setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("补拍",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						myApp.setphotoadd("1");
						Bitmap newIcon2 = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), matrix,
								true);
						myApp.setBitmap(newIcon2, "photoyt");
						Intent intent = new Intent(ShowPicActivity.this,
								photo.class);
						startActivity(intent);
						finish();
					}
				}).show();

	}

	/** 弹出照片提示界面 **/
	private void showphotohine() {
		// Full-screen translucent dialog with one button that closes it.
		final Dialog msbDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		msbDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msbDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		msbDialog.setContentView(R.layout.photo_hint);

		Button btnfx = (Button) msbDialog.findViewById(R.id.btn_photo_zdl);
		btnfx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				msbDialog.dismiss();
			}
		});
		msbDialog.show();

	}

	// 计数器
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Shrinks the hint toward its centre to 20% over one second; the view is made
			// invisible right after the animation starts.
			AnimationSet animationSet = new AnimationSet(true);
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f,
					1.0f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animationSet.addAnimation(scaleAnimation);
			animationSet.setDuration(1000);
			tv_tishi.startAnimation(animationSet);
			tv_tishi.setVisibility(View.INVISIBLE);

		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * Runs the black-and-white conversion off the UI thread. doInBackground reads the bitmap and
	 * tzfz_progress fields when it runs, not when the task is created, so a change made before it
	 * starts affects its result.
	 */
	class imgbwxg extends AsyncTask<Integer, Integer, String> {
		// 后台二值化线程
		private ImageView img2hb;
		private ProgressBar pgb_1;

		public imgbwxg(ImageView img2hb, ProgressBar pgb_1) {
			this.img2hb = img2hb;
			this.pgb_1 = pgb_1;
		}

		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Integer... param) {
			// The result goes into the shared bitmapto2 field; when several tasks run, the last to
			// finish decides what the preview and the confirm button use.
			bitmapto2 = imagedeal.newgray2Binary(bitmap, tzfz_progress);

			return param[0] + "";
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		/**
		 * Back on the UI thread: shows the result, hides the progress bar and stores the threshold
		 * in the application object for the next dialog.
		 */
		protected void onPostExecute(String result) {
			img2hb.setImageBitmap(bitmapto2);
			pgb_1.setVisibility(View.INVISIBLE);

			myApp.setdbdvalue(tzfz_progress);
		}

	}

}
