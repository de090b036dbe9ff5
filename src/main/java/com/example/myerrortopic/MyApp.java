/*
 * Holds process-wide state in the Application object: up to four bitmaps chosen by a string key,
 * plus strings and ints for the user, subject, payment and layout. Activities reach it by casting
 * getApplication() and read or write it through the getters and setters. onCreate fills in the
 * server address from manifest meta-data and sets the defaults, so any value read before its
 * setter runs comes from there.
 */
package com.example.myerrortopic;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

public class MyApp extends Application {
    private Bitmap mBitmap;
    private Bitmap savetitle,savedaan,titlelist;
    private String phototype,photoadd,subselected,paystatus,usetype,appurl;
    private String ucode,uname,grade,yxq,smstx,testname,phone;
    private int dbdvalue,tmtitleheight;
    /**
     * Maps the key to a field: "photoyt" to mBitmap, "phototitle" to savetitle, "photodaan" to
     * savedaan and "titlelist" to titlelist. Any other key returns null. The key must not be null,
     * because equals is called on it.
     */
    public Bitmap getBitmap(String bitmaptype){
        return bitmaptype.equals("photoyt")?mBitmap:bitmaptype.equals("phototitle")?savetitle:(bitmaptype.equals("photodaan")?savedaan:(bitmaptype.equals("titlelist")?titlelist:null));
    }
    /**
     * Uses the same four keys as getBitmap. An unknown key stores nothing and leaves all four
     * fields unchanged.
     */
    public void setBitmap(Bitmap bitmap,String bitmaptype){
        if (bitmaptype.equals("photoyt")){mBitmap= bitmap;} else{ if (bitmaptype.equals("phototitle")){savetitle=bitmap;} else{ if(bitmaptype.equals("photodaan")){savedaan=bitmap;}else{if(bitmaptype.equals("titlelist")){titlelist=bitmap;}}}}
    }
    public void setphototype(String potype){
        phototype= potype;
    }
    public String getphototype(){
        return phototype;
    }
    public void setphotoadd(String padd){
        photoadd= padd;
    }
    public String getphotoadd(){
        return photoadd;
    }
    public void setusetype(String sffast){
        usetype= sffast;
    }
    public String getusetype(){
        return usetype;
    }
    public void setsubject(String sub){
        subselected=sub;
    }
    public String getsubject(){
        return  subselected;
    }
    public void setpaystatus(String pay){
        paystatus=pay;
    }
    public String getpaystatus(){return paystatus;}
    public void setappurl(String appurl){this.appurl=appurl;}
    public String getappurl(){
        return appurl;
    }
    public void setucode(String userbm){this.ucode=userbm;}
    public String getucode(){
        return ucode;
    }
    public void setuname(String userxm){this.uname=userxm;}
    public String getuname(){
        return uname;
    }
    public void setgrade(String grade){this.grade=grade;}
    public String getgrade(){
        return grade;
    }
    public void setphone(String phone){this.phone=phone;}
    public String getphone(){
        return phone;
    }
    public void setyxq(String yxq){this.yxq=yxq;}
    public String getyxq(){
        return yxq;
    }
    public void setsmstx(String smstx){this.smstx=smstx;}
    public String getsmstx(){
        return smstx;
    }
    public void setdbdvalue(int dbdvalue){this.dbdvalue=dbdvalue;}
    public int getdbdvalue(){
        return dbdvalue;
    }
    /**
     * The gd value is kept in tmtitleheight, so these two methods are the only way to reach that
     * field. Its default is 50.
     */
    public void setgdvalue(int gdvalue){this.tmtitleheight=gdvalue;}
    public int getgdvalue(){
        return tmtitleheight;
    }
    public void setTestname(String testname){this.testname=testname;}
    public String gettestname(){
        return testname;
    }
    public void onCreate(){
        super.onCreate();
        try{//服务器地址：清单中的设置 appurl
            appurl=getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA).metaData.getString("appurl");
        }catch(Exception e){
            // Any exception from the lookup lands here, including a NullPointerException when the
            // manifest has no meta-data bundle. The loopback address then becomes the host.
            appurl="127.0.0.1";
        }
        mBitmap=null;
        titlelist=null;
        // Activities see these defaults until they call the setters. The user strings start as
        // empty strings rather than null, so concatenating them or calling equals on them works
        // before any setter runs.
        phototype="123";
        photoadd="0";
        usetype="fast";
        subselected="请选择课程";
        paystatus="musttopay";
        ucode="";
        uname="";
        dbdvalue=100;
        tmtitleheight=50;
        grade="";
        phone="";
        yxq="";
        smstx="";
        testname="作业";
    }
}
