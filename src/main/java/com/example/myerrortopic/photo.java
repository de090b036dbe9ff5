/*
 * A full-screen capture screen that opens the camera once the preview surface exists, focuses and
 * shoots on the shutter tap, shrinks and rotates the JPEG to fill the display, and loads it into a
 * crop view. The crop handlers store their result in the MyApp object under "photoyt" or
 * "photodaan", then open ShowPicActivity and finish. When getphototype() is "xiaoti", one crop
 * button either replaces the stored image or stacks the new crop under it. Otherwise there are two
 * part buttons, and datitag and photostatus track which parts are done. The camera field is
 * shared: the surface callback opens and releases it, and the click handlers use it.
 */
package com.example.myerrortopic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class photo extends Activity {
	private CropImageView cropImageView = null;
	/**
	 * Passed as both sides of the crop ratio, giving a 1:1 box; the part handlers later set
	 * 100:100, which is also square.
	 */
	private final static int DEFAULT_ASPECT_RATIO_VALUES = 10;
	/**
	 * Set in surfaceCreated and nulled in surfaceDestroyed; the shutter and touch-focus handlers
	 * check it for null before use.
	 */
	private Camera camera;
	private RelativeLayout croplayout;
	private ImageView imgfocus;
	private Camera.Parameters parameters = null;
	private myseek SeekBar01;
	private int ysw = 0;
	private int ysh = 0;
	private Button btn_takenewphoto,btncropnewphoto,btncropnewphototm,btncropnewphotoda;
	private TextView tv_tishi;
	/**
	 * Counts finished part crops in the two-part mode; when either part handler brings it to 2,
	 * the result screen opens.
	 */
	private int photostatus =0;
	/**
	 * Restarted each time the hint is shown; its onFinish shrinks the hint and hides it.
	 */
	private TimeCount timehidetish;
	/**
	 * Holds the last decoded, rotated and scaled photo, written by the picture callback.
	 */
	private Bitmap bitmap;
	Bundle bundle=null;
	/**
	 * Empty until the first part crop, then "newdaan" after the tm button or "newtimu" after the
	 * da button; it picks the hint after a shot and the buttons that restbtncorpico shows.
	 */
	private String datitag="";
	private MyApp myApp;
	Display display; 	
	SurfaceView surfaceView;
	WindowManager wm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏和状态栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The content view is set only after the window feature request, because
		// requestWindowFeature must come before setContentView.
		setContentView(R.layout.photo);
		wm = (WindowManager)
		getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		// 获取应用程序对象
		myApp = (MyApp) getApplication();
		surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);		
		// Push buffers are needed for a camera preview surface on old Android versions; newer ones
		// ignore this type.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().setFixedSize(176, 144); // 设置Surface分辨率
		surfaceView.getHolder().setKeepScreenOn(true);// 屏幕常亮
		surfaceView.setFocusable(true); // true可获得焦点
		// The camera is opened inside this callback, so camera stays null until the surface has
		// been created.
		surfaceView.getHolder().addCallback(new SurfaceCallback());// 为SurfaceView的句柄添加一个回调函数
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
		croplayout= (RelativeLayout) findViewById(R.id.buttonLayout);
		imgfocus = (ImageView) findViewById(R.id.img_focus);
		btn_takenewphoto =(Button)findViewById(R.id.takepicture);		
		// The shutter button flashes to prompt the first shot and stops once a picture has been
		// taken.
		startFlick(btn_takenewphoto);
		btncropnewphoto =(Button)findViewById(R.id.cropnewphoto);
		btncropnewphototm =(Button)findViewById(R.id.cropnewphototm);
		btncropnewphotoda =(Button)findViewById(R.id.cropnewphotoda);
        tv_tishi =(TextView)findViewById(R.id.tv_tishi);
        // Total time and interval are both 2000 ms, so onTick never matters and onFinish runs two
        // seconds after start().
        timehidetish = new TimeCount(2000, 2000);//构造CountDownTimer对象
        photostatus=0;
        // datitag is still "" here, so in two-part mode both part buttons start visible.
        restbtncorpico();
		
	}
	
    /* 点击拍照按钮 */
	public void btn_takephoto_Onclick(View v) {
		// With no open camera the tap does nothing.
		if (camera!=null)
		{
			imgfocus.setVisibility(View.VISIBLE);
			imgfocus.setImageResource(R.drawable.focusb);
			// 执行自动对焦
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@SuppressLint("NewApi") public void onAutoFocus(boolean success, Camera camera) {
					if (success) {
						camera.cancelAutoFocus();// 只有加上了这一句，才会自动对焦。

						imgfocus.setImageResource(R.drawable.focusa);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								imgfocus.setVisibility(View.INVISIBLE);
							}
						}, 300);
                         
						// Only a JPEG callback is passed. The camera stops its preview after
						// taking a picture, which is why the retake handler restarts it.
						camera.takePicture(null, null, new MyPictureCallback());

						tv_tishi.setVisibility(View.VISIBLE);
						// 判断当前切题状态
						if (myApp.getphototype().equals("xiaoti")) {
							tv_tishi.setText("剪取错题部分");

						}else{
							if(datitag.equals("newtimu")) {
								tv_tishi.setText("剪取题目");
							}else if(datitag.equals("newdaan")){
								tv_tishi.setText("剪取答案");
							}else{
								tv_tishi.setText("分别剪取题目和答案部分");
							}
						}
						// Restarts the two-second timer so the new hint hides itself.
						timehidetish.start();
						stopFlick(btn_takenewphoto);
						
					} else {
						// A failed focus takes no picture, and the focusb indicator stays visible
						// until the next tap.
						Log.i("对焦中：", "失败");
					}
				}

			});
			}
				
	};
	// 右下角按钮，点击重新拍照

		public void btn_rephoto_Onclick(View v) {
			// Hides the crop panel and restarts the preview that takePicture stopped.
			croplayout.setVisibility(View.INVISIBLE);
			camera.startPreview();
			// The count resets only before any part is cropped, so a retake after one part keeps
			// that part and counts toward the second.
			if(datitag.equals("")){
				photostatus=0;
			}
			
		}

		// 剪裁图片按钮处理，单题目加答案  无需再手工衔接
		public void btn_corpnewphoto_Onclick(View v) {
			Bitmap croppedImage;
			croppedImage = cropImageView.getCroppedImage();
			//当前是贴附模式
			if (myApp.getphotoadd().equals("0")) {
			//判断宽度是否小于屏幕
				if (croppedImage.getWidth() < display.getWidth()) {
					//将图片放大适应屏幕大小
					Matrix matrix = new Matrix();
					// The int product divided by the width and then by 1000f keeps three truncated
					// decimals. A 1080-wide display and a 540-wide crop give 1080000/540 = 2000,
					// so the factor is 2.0.
					float scaleWidth = display.getWidth() * 1000
							/ croppedImage.getWidth() / 1000f;
					float scaleHeight = scaleWidth;
					// If full width would make the image taller than the display height minus
					// getgdvalue(), the factor comes from height instead. For a 540x1000 crop with
					// 2000 height and 200 reserved, 2.0 gives 2000 > 1800, so 1800000/1000/1000f =
					// 1.8.
					if (croppedImage.getHeight() * scaleHeight > (display
							.getHeight() - myApp.getgdvalue())) {
						scaleWidth = (display.getHeight() - myApp.getgdvalue())
								* 1000 / croppedImage.getHeight() / 1000f;
						scaleHeight = scaleWidth;
					}

					matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
					Bitmap zoomcorpimg = Bitmap.createBitmap(croppedImage, 0, 0,
							croppedImage.getWidth(), croppedImage.getHeight(),
							matrix, true);
					myApp.setBitmap(zoomcorpimg, "photoyt");
				} else {
					// A crop at least as wide as the display is stored without scaling.
					myApp.setBitmap(croppedImage, "photoyt");
				}

			} else { // 添加模式
				// The flag is "1" only during the merge and returns to "0" below, so the next crop
				// replaces instead of stacking.
				myApp.setphotoadd("1");
				
				//判断合并之后高度是否小于屏幕
				if (addBitmap(myApp.getBitmap("photoyt"), croppedImage).getHeight() > (display
						.getHeight() - myApp.getgdvalue())) {
			

					Matrix matrix = new Matrix();
					// Only height is checked here, and only shrinking happens. A stack 2400 high
					// with 1800 available gives 1800000/2400 = 750, so 0.75.
					float scaleWidth = (display.getHeight() - myApp.getgdvalue())
							* 1000
							/ addBitmap(myApp.getBitmap("photoyt"), croppedImage)
									.getHeight() / 1000f;
					float scaleHeight = scaleWidth;
					matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
					Bitmap zoomcorpimg = Bitmap.createBitmap(
							addBitmap(myApp.getBitmap("photoyt"), croppedImage), 0,
							0, addBitmap(myApp.getBitmap("photoyt"), croppedImage)
									.getWidth(), addBitmap(
									myApp.getBitmap("photoyt"), croppedImage)
									.getHeight(), matrix, true);
					myApp.setBitmap(zoomcorpimg, "photoyt"); // 送入全球变量里
				} else {
					myApp.setBitmap(
							addBitmap(myApp.getBitmap("photoyt"), croppedImage),
							"photoyt"); // 送入全球变量里
				}
				myApp.setphotoadd("0");

			}

			
			// Every crop ends on the result screen, and finishing means Back does not return here.
			Intent intent = new Intent(photo.this, ShowPicActivity.class); // 定义意图
			startActivity(intent); // 打开新的界面
			photo.this.finish();
		}
	// 剪裁图片按钮处理，题目上传按钮
		public void btn_corpnewphototm_Onclick(View v) {
			Bitmap croppedImage;
			croppedImage = cropImageView.getCroppedImage();
			// Uses the same key as the single-crop mode, so the result screen finds either one
			// under "photoyt".
			myApp.setBitmap(croppedImage, "photoyt");
			stopFlick(btncropnewphototm);												
			// Hiding its own button lets each part be cropped only once.
			btncropnewphototm.setVisibility(View.INVISIBLE);
			photostatus++;
			//切换到完成状态
			if(photostatus==2){
				Intent intent = new Intent(photo.this, ShowPicActivity.class); 
				startActivity(intent); 
				photo.this.finish();
				
			}else{
				// Sets the crop box back to a square for the part still to come.
				cropImageView.setAspectRatio(100, 100);
				//切换到只拍答案状态
				if(datitag.equals("")){
					startFlick(btncropnewphotoda);
				}
				datitag="newdaan";

	
				}
				
		
			
			
	};
	// 剪裁图片按钮处理，答案上传按钮
		public void btn_corpnewphotoda_Onclick(View v) {
			Bitmap croppedImage;
			croppedImage = cropImageView.getCroppedImage();
			// The second part goes under its own key, so it does not overwrite "photoyt".
			myApp.setBitmap(croppedImage, "photodaan");
			stopFlick(btncropnewphotoda);							
			btncropnewphotoda.setVisibility(View.INVISIBLE);
			//启动只拍题目的模式
			photostatus++;
			if(photostatus==2){
				Intent intent = new Intent(photo.this, ShowPicActivity.class); 
				startActivity(intent); 
				photo.this.finish();
				
			}else{
				cropImageView.setAspectRatio(100, 100);
				//切换到只拍题目状态
				if(datitag.equals("")){
					startFlick(btncropnewphototm);
				}
				// Records that only the other part remains, which selects the hint after the next
				// shot.
				datitag="newtimu";
			}
				

			
			
	};
	/**
	 * Focuses on a tap without shooting, using the same indicator sequence as the shutter.
	 */
	public void touchduijiao(View view) {
		if (camera == null) {// 相机未能打开
			return;
		}
		imgfocus.setVisibility(View.VISIBLE);
		imgfocus.setImageResource(R.drawable.focusb);
		// 执行自动对焦
		camera.autoFocus(new Camera.AutoFocusCallback() {
			@SuppressLint("NewApi") public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					camera.cancelAutoFocus();// 只有加上了这一句，才会自动对焦。

					imgfocus.setImageResource(R.drawable.focusa);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							imgfocus.setVisibility(View.INVISIBLE);
						}
					}, 300);

				}
			}

		});

	}
	// 处理实时预览画面的类
	private final class SurfaceCallback implements SurfaceHolder.Callback {

		// 摄像头画面显示改变触发该方法
		@SuppressLint("NewApi") public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			if (camera == null) {// 相机未能打开
				return;
			}
			// Reads the current parameters, changes them, and hands them back in one setParameters
			// call, so a single rejected value discards every change.
			parameters = camera.getParameters(); // 获取各项参数
			parameters.setPictureFormat(ImageFormat.JPEG); // 设置输出picture为JPG格式显示

			// 设置照片显示模式
			parameters.setPreviewSize(display.getWidth(), display.getHeight()); // 预览图片大小
			parameters.setPictureSize(display.getWidth(), display.getHeight()); // 照片大小
			parameters.setPreviewFrameRate(5);
			parameters.setPictureSize(display.getWidth(), display.getHeight());
			parameters.setJpegQuality(90);

			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			try {
				camera.setParameters(parameters); // 参数交回相机才生效
			} catch (Exception e) {
				e.printStackTrace();// 相机不支持时保持原参数
			}
			// Runs one focus pass right after the parameters are applied.
			camera.autoFocus(new Camera.AutoFocusCallback() {
				public void onAutoFocus(boolean success, Camera camera) {
					if (success) {
						camera.cancelAutoFocus();// 只有加上了这一句，才会自动对焦。

					}
				}
			});
		}

		// 创建时触发该方法
		@SuppressLint("NewApi") public void surfaceCreated(final SurfaceHolder holder) {

			try {
				// Opens the default camera. If opening or preview setup throws, the error is only
				// logged and the camera may stay null.
				camera = Camera.open();
				camera.setPreviewDisplay(holder);
				// The same angle is applied again to the captured photo, so the photo matches the
				// preview.
				camera.setDisplayOrientation(getPreviewDegree(photo.this));
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// 销毁时触发该方法
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				// Releasing frees the camera for other apps, and nulling it makes the handlers
				// skip their work.
				camera.release(); // 释放照相机
				camera = null;
			}
		}
	}

	/* 快门 */
	private final class MyPictureCallback implements Camera.PictureCallback {

		// 拍照完成后回调，data为照片的字节数据
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				int pmwidth=display.getWidth();
				int pmheight=display.getHeight();
				int scale = 1;
				
				// This first decode reads only the dimensions and allocates no pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				int h = opts.outHeight;
				int w = opts.outWidth;

				// Finds the smallest divisor at which the photo fits the display, then steps back
				// by one. A 3264x2448 photo on a 1080x1920 display stops at 4 (816 ≤ 1080) and
				// becomes 3. The decoder rounds it down to a power of two, so 2, and it treats 0
				// or 1 as no subsampling.
				while ((w / scale > pmwidth || h / scale > pmheight)) {
					scale++;

				}
				scale = scale-1;
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = scale;
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
						opts);

				// 此时的bitamp就是照片
				Matrix matrix = new Matrix();
				// Rotates by the preview angle, so a portrait phone turns the landscape sensor
				// image upright.
				matrix.setRotate(getPreviewDegree(photo.this));
				// Keeps one truncated decimal: a 720-wide screen and a 1000-wide bitmap give 7200
				// / 1000 = 7, so 0.7. The scale applies after the rotation, so a quarter turn
				// swaps the photo's sides.
				boolean turned = getPreviewDegree(photo.this) % 180 != 0;
				float scaleWidth = pmwidth * 10 / (turned ? bitmap.getHeight() : bitmap.getWidth()) / 10f;
				float scaleHeight = pmheight * 10 / (turned ? bitmap.getWidth() : bitmap.getHeight()) / 10f;
				matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
				// Rotation and then scaling are applied in one filtered copy, stretching each axis
				// independently to about the display size.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);

					// The crop panel becomes visible only after a successful decode; any exception
					// leaves it hidden.
					croplayout.setVisibility(View.VISIBLE);
					// 把图片显示在ImageView里
					cropImageView.setImageBitmap(bitmap);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// 保存数据到SD卡中
	public static void saveToSDCard(byte[] data) throws IOException {
		// 命名 当前国际日期+当前时间
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// Names go down to the second, so two saves in the same second write the same file.
		String filename = format.format(date) + ".jpg";
		File fileFolder = new File(Environment.getExternalStorageDirectory()
				+ "/finger/");
		if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
			// mkdir creates only the final folder, not missing parents.
			fileFolder.mkdir();
		}
		File jpgFile = new File(fileFolder, filename);
		FileOutputStream outputStream = new FileOutputStream(jpgFile); // 文件输出流
		outputStream.write(data); // 写入sd卡中
		outputStream.close(); // 关闭输出流
	}

	// 获取当前屏幕是横向 还是竖向
	@SuppressLint("NewApi") public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		// Stays 0 for any rotation value not listed.
		int degree = 0;
		// 根据手机的方向计算预览画面应该选择的角度
		switch (rotation) {

		case Surface.ROTATION_0:

			// A display in its natural rotation needs the camera preview turned 90 degrees; the
			// other cases step through the remaining quarter turns.
			degree = 90;

			break;

		case Surface.ROTATION_90:

			degree = 0;

			break;

		case Surface.ROTATION_180:

			degree = 270;

			break;

		case Surface.ROTATION_270:

			degree = 180;

			break;

		}

		return degree;

	}

	/**
	 * 将bytes字节的照片转换为bitmap
	 * 
	 * @return
	 */
	private Bitmap byte2Bitmap(){
		byte[] data = bundle.getByteArray("bytes");
		// A missing "bytes" entry gives null data, and data.length then throws.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		return bitmap;
	}
	
	/**
	 * 两个Bitmap的拼接
	 * 
	 * @param src
	 * @param src2
	 * @return
	 */
	private Bitmap addBitmap(Bitmap src, Bitmap src2) {
		final int COLOR_BG = Color.WHITE;// 背景色
		// Returns null when the stored first image is null; the second bitmap is not checked.
		if (src == null) {
			return null;
		}
		// 得到拼图的宽度,即拼图两种图形中宽度较大的作为拼图的初始宽度
		int tpw = Math.max(src.getWidth(), src2.getWidth());
		// 得到拼图的高度,即拼图两种图形中高度的累加作为拼图的高度
		int tph = src.getHeight() + src2.getHeight();

		// 绘制一个空白的拼图,现在还没拼上去
		Bitmap newb = Bitmap.createBitmap(tpw, tph, Bitmap.Config.ARGB_8888);

		// 缓冲到内存
		Canvas cv = new Canvas(newb);
		// White fills the area beside the narrower image. For 720x300 over 600x200 the result is
		// 720x500, with a 120-pixel white strip beside the lower image.
		cv.drawColor(COLOR_BG);
		// 拼一个
		cv.drawBitmap(src, 0, 0, null);
		// 再拼一个
		cv.drawBitmap(src2, 0, src.getHeight(), null);

		return newb;
	}
	

	// 恢复按钮状态
	public void restbtncorpico(){
		
		// 判断当前切题状态
		if (myApp.getphototype().equals("xiaoti")) {

			btncropnewphoto.setVisibility(View.VISIBLE);
			startFlick(btncropnewphoto);
			btncropnewphototm.setVisibility(View.INVISIBLE);
			btncropnewphotoda.setVisibility(View.INVISIBLE);

		}
		else{
			btncropnewphoto.setVisibility(View.INVISIBLE);
			if(datitag.equals("")){
				// Both part buttons show before any part is done, and after one part only the
				// remaining button shows.
				btncropnewphototm.setVisibility(View.VISIBLE);
				btncropnewphotoda.setVisibility(View.VISIBLE);
			}else if(datitag.equals("newtimu")){
				btncropnewphototm.setVisibility(View.VISIBLE);
				btncropnewphotoda.setVisibility(View.INVISIBLE);				

			}else if(datitag.equals("newdaan")){
				btncropnewphototm.setVisibility(View.INVISIBLE);
				btncropnewphotoda.setVisibility(View.VISIBLE);	
			}
			
			// The tm button is flashed in every two-part state, even when it is hidden.
			startFlick(btncropnewphototm);
		}
		tv_tishi.setText("拍照一道错题");
		timehidetish.start();
		
	}
	// 按进度调整图像亮度
	private Bitmap convertToBlackWhite(Bitmap bmpOriginal,int progress) {

	    int width, height;

	    height = bmpOriginal.getHeight();

	    width = bmpOriginal.getWidth();

	    Bitmap bmpGrayScale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

	    Canvas c = new Canvas(bmpGrayScale);

	    Paint paint = new Paint();
	    int iBitmapVal=0;
	    
	    // iBitmapVal starts at 0, so the offset is progress - 100: progress 100 gives no change
	    // and 50 gives -50. The value is added to red, green and blue while alpha is kept, so the
	    // filter shifts brightness and does no gray conversion.
	    iBitmapVal=progress-50+iBitmapVal-50;
	      
	    ColorMatrix cMatrix = new ColorMatrix( new float[]{ 
	            1,           0,           0,           0,           iBitmapVal, 
	            0,           1,           0,           0,           iBitmapVal, 
	            0,           0,           1,           0,           iBitmapVal, 
	            0,           0,           0,           1,           0 }
	    );
	    paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));

	    c.drawBitmap(bmpOriginal, 0, 0, paint);

	    return bmpGrayScale;

	}
	 /** 
     * 闪烁动画 
     * @param view 
     */  
	private void startFlick(View view) {
		if (null == view) {
			return;
		}
		// Fades from opaque to clear over one second; five reversed repeats make six passes, about
		// six seconds, ending opaque.
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(1000);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setRepeatCount(5);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(alphaAnimation);
	}

	/** 
	 * 取消闪烁 
	 * @param view 
	 */
	private void stopFlick(View view) {
		if (null == view) {
			return;
		}

		// Clearing the animation returns the view to full opacity immediately.
		view.clearAnimation();
	}
	// 重写CountDownTimer类
	class TimeCount extends CountDownTimer {        
	    public TimeCount(long millisInFuture, long countDownInterval) {
	         super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔        
	     }        
	         
	     @Override        
	     public void onFinish() {//计时完毕时触发        
                 //新建动画集合，其中有比例缩放动画
	             AnimationSet set = new AnimationSet(true); 

	             // Shrinks the hint to 20 percent about its own centre over one second.
	             ScaleAnimation scale = new ScaleAnimation
	            		 (1.0f, 0.2F, 1.0f, 0.2F, Animation.RELATIVE_TO_SELF,0.5F, Animation.RELATIVE_TO_SELF,0.5F); 

	             //设置动画执行时常
	             set.addAnimation(scale); 
	             set.setDuration(1000); 
	             //开启动画
	             tv_tishi.startAnimation(set); 
	             tv_tishi.setVisibility(View.INVISIBLE);
	     }        
         
	     @Override        
	     public void onTick(long millisUntilFinished) {//计时过程显示        
	            
	     }        
	           
	}

}
