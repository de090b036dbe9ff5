/*
 * Shows the signed-in user's account screen, with name, phone number, grade, SMS reminder setting
 * and account validity taken from the shared MyApp object. Each button handler vibrates briefly
 * and then opens another screen. Only the grade and phone screens are started for a result. When
 * one of them returns RESULT_OK with a non-null intent, the four editable values are read again
 * from MyApp and their labels are rebuilt.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

//个人中心界面
public class viphome extends Activity {
    private MyApp myApp;
    
    /**
     * These are copies of MyApp's values, starting as empty strings. They change only in onCreate
     * and onActivityResult, so later changes in MyApp are not shown until one of those runs.
     */
    private String myappurl="",usercode="",wanname="",grade="",phone="",yxq="",smstx="";//记录该账号的信息内容
    
    private TextView tv_viphome_wanname;//显示用户名的控件
    private Button tv_viphome_phone,tv_viphome_grade,tv_viphome_sms,tv_viphome_yxq;//各种信息
    private Vibrator mVibrator01;//手机的震动

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws an exception. This line and the fullscreen flag therefore come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
             WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏
        setContentView(R.layout.viphome);
//初始化，读取账号信息
        myApp=(MyApp) getApplication();//全局应用对象
        usercode=myApp.getucode();//获取用户编码
        myappurl=myApp.getappurl();//获取服务器地址
        
        wanname=myApp.getuname();//获取用户名
        grade=myApp.getgrade();//获取年级
        phone=myApp.getphone();//获取手机号
        yxq=myApp.getyxq();//获取账号有效期
        smstx=myApp.getsmstx();//获取短信提醒
        mVibrator01 = ( Vibrator ) getApplication ( ).getSystemService ( Service.VIBRATOR_SERVICE );//震动
        
        tv_viphome_wanname=(TextView) this.findViewById(R.id.tv_viphome_wanname);
        tv_viphome_phone=(Button) this.findViewById(R.id.tv_viphome_phone);
        tv_viphome_grade=(Button) this.findViewById(R.id.tv_viphome_grade);
        tv_viphome_sms=(Button) this.findViewById(R.id.tv_viphome_sms);
        tv_viphome_yxq=(Button) this.findViewById(R.id.tv_viphome_yxq);

        tv_viphome_wanname.setText(wanname);
        // The labels are built with string concatenation, so a null value from MyApp shows as the
        // text "null" instead of throwing.
        tv_viphome_phone.setText("手机号:  "+phone);
        tv_viphome_grade.setText("年级：   "+grade);
        tv_viphome_sms.setText("短信提醒:   "+smstx);
        tv_viphome_yxq.setText("账号有效期:   "+yxq);
    }
    
    //从修改界面返回后刷新数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing is read from the returned intent. The new values come from MyApp, so an edit
		// screen has to store them there before it finishes with RESULT_OK and some intent. A
		// cancelled or empty result leaves the labels unchanged.
		if (resultCode == RESULT_OK && data!=null) { 
			grade=myApp.getgrade();
			phone=myApp.getphone();
			yxq=myApp.getyxq();
			smstx=myApp.getsmstx();
			tv_viphome_phone.setText("手机号:  "+phone);
			tv_viphome_grade.setText("年级：   "+grade);
			tv_viphome_sms.setText("短信提醒:   "+smstx);
			tv_viphome_yxq.setText("账号有效期:   "+yxq);
        } 
		super.onActivityResult(requestCode, resultCode, data);
	}
    public void viphomegrade(View view) {//修改年级
        // The first number is a delay and the rest alternate on and off times. Here that means
        // wait 30 ms, vibrate 30 ms, then two zero-length steps that add nothing. A repeat index
        // of -1 plays the pattern once.
        mVibrator01.vibrate( new long[]{30,30,0,0} , -1);//数组是设置时长，-1为不重复 
    	Intent intent = new Intent();//同界面的跳转 
        intent.setClass(viphome.this, updategrade.class);//新的类
        // Both edit screens use request code 0. onActivityResult does not check the code and
        // refreshes all four labels whichever screen returned.
        startActivityForResult(intent,0);
	}
    
    public void fanhui(View view) {
        mVibrator01.vibrate( new long[]{30,30,0,0} , -1);//数组是设置时长，-1为不重复 
    	// Closes the screen without setting a result for whatever started it.
    	finish(); 
	}
  //修改手机号码
    public void viphomeupphone(View view) {
        mVibrator01.vibrate( new long[]{30,30,0,0} , -1);//数组是设置时长，-1为不重复 
    	Intent intent = new Intent();//同界面的跳转 
        intent.setClass(viphome.this, addphone.class);//新的类
        startActivityForResult(intent,0);
	}
    //联系客服
    public void vipkefu(View view){
        mVibrator01.vibrate( new long[]{30,30,0,0} , -1);//数组是设置时长，-1为不重复 
    	Intent intent = new Intent();//同界面的跳转 
        intent.setClass(viphome.this, uly.class);//新的类
        // This and the later screens are started without a result, so returning from them does not
        // run onActivityResult or refresh the labels.
        startActivity(intent);
    	
    }
    //帮助
    public void goapphelp(View view){
        mVibrator01.vibrate( new long[]{30,30,0,0} , -1);//数组是设置时长，-1为不重复 
    	Intent intent = new Intent();//同界面的跳转 
        intent.setClass(viphome.this, apphelp.class);//新的类
        startActivity(intent);
    }
    //短信提醒
    public void phonesmstx(View view){
        mVibrator01.vibrate( new long[]{30,30,0,0} , -1);//数组是设置时长，-1为不重复 
    	Intent intent = new Intent();//同界面的跳转 
        // This smstx is the screen class of that name, not the String field that is also called
        // smstx.
        intent.setClass(viphome.this, smstx.class);//新的类
        startActivity(intent);
    }
  //购买app
    public void buyapp(View view){
        mVibrator01.vibrate( new long[]{30,30,0,0} , -1);//数组是设置时长，-1为不重复 
    	Intent intent = new Intent();//同界面的跳转 
        intent.setClass(viphome.this, appbuy.class);//新的类
        startActivity(intent);
    }


    //修改密码
    public void xgpwd(View view){
        mVibrator01.vibrate( new long[]{30,30,0,0} , -1);//数组是设置时长，-1为不重复 
    	Intent intent = new Intent();//同界面的跳转 
        intent.setClass(viphome.this, resetpwd.class);//新的类
        startActivity(intent);
    }
    
    //下载app
    public void sharetodown(View view){
        mVibrator01.vibrate( new long[]{30,30,0,0} , -1);//数组是设置时长，-1为不重复 
    	Intent intent = new Intent();//同界面的跳转 
        intent.setClass(viphome.this, downapp.class);//新的类
        startActivity(intent);
    }
}
