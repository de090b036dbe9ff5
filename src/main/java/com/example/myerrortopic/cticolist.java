/*
 * Shows a list whose adapter holds one fixed row of three heading strings. The grade extras and
 * user code are read but not otherwise used in this activity. Tapping a row only vibrates.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class cticolist extends Activity {
    private ListView lv_cticolist;
    private Vibrator mVibrator01;
    private MyApp myApp;
    private String myappurl = "",usercode = "";
    private ArrayList<HashMap<String, String>> myArrayList;
    private SimpleAdapter cticolistadper;
    private String gradecode = "99";
    private String grade = "";
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cticolist);
        mVibrator01 =(Vibrator) cticolist.this.getApplication().getSystemService(cticolist.this.VIBRATOR_SERVICE);
        myApp = (MyApp) this.getApplication();
        myappurl = myApp.getappurl();
        lv_cticolist = (ListView) this.findViewById(R.id.lv_cticolist);
        Intent intentyh = getIntent();
        // getStringExtra returns null when an extra is absent, so a missing extra replaces the
        // "99" and "" defaults with null.
        gradecode = intentyh.getStringExtra("gradecode");
        grade = intentyh.getStringExtra("grade");
        usercode =myApp.getucode();
        myArrayList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("zsd","知识点");map.put("zsdsl","数量");map.put("zsdopen",">");
        myArrayList.add(map);
        // The from and to arrays pair up by position: "zsd" fills tv_ctlist_zsd, "zsdsl" fills
        // tv_ctlist_zsdsl and "zsdopen" fills tv_ctlist_zsdopen, for each map in myArrayList.
        cticolistadper = new SimpleAdapter(this,myArrayList,R.layout.ctlist_sub_item,new String[] {"zsd","zsdsl","zsdopen"},new int[] { R.id.tv_ctlist_zsd, R.id.tv_ctlist_zsdsl, R.id.tv_ctlist_zsdopen});
        lv_cticolist.setAdapter(cticolistadper);
        lv_cticolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position,long id) {
                // Uses the same one-shot pattern as the other screens; the clicked position is not
                // read.
                mVibrator01.vibrate(new long[]{30,30,0,0},-1);
            }
        });
    }
}
