/*
 * Shows the question image for one row at a time from a table passed in the launching Intent. The
 * user can step back and forward through the rows, reveal the matching answer image, and delete
 * the current row on the server. The Intent supplies the table (a TwoBean under "data"), the start
 * index picurl and the label cxzsdico; picurl is the cursor that every handler and task reads.
 * regpop tasks download images on a background thread, then scale and show them on the UI thread.
 * Deletion goes through a confirm dialog and then a delthisct task. In each row, column 4 is the
 * image path, column 2 the record sent to delete, and columns 0, 1 and 3 fill the info line.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ctbrow extends Activity {
    private ImageView imgyt,imgda,img_left,img_right;
    private Button btndel, btn_fanhui, btntj;
    private TextView tvshow,tvhide,tvctinfo,tvpgjg;
    private String myappurl = "",usercode = "",imageUrl = "",testcj="";
    private Bitmap bitmap;
    private Vibrator mVibrator01;
    private MyApp myApp;
    private ScrollView scvct;
    private ProgressBar pbarcbmx;
    /**
     * picurl is the index of the row being shown. For a load to work it must stay inside
     * ctcxlistString and point at a row whose column 4 is not null.
     */
    private int displayHeight, displayWidth,picurl=0,xsh=0,xsxh=0;
    private String[][] ctcxlistString;
    private String[] tpdz1,tpdz2,testname,subject,rq,pg,billno;
    float scaleWidth = 1;
    float scaleHeight = 1;
    private RadioButton rbtok,rbtbsl,rbtno;
    private String cxzsdico;
    private RadioGroup rgpj;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fxjh);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.fxjhtitle);
        myApp = (MyApp) getApplication();
        usercode = myApp.getucode();
        myappurl = myApp.getappurl();
        imgyt = (ImageView) findViewById(R.id.img_yt);
        imgda = (ImageView) findViewById(R.id.img_daan);
        img_left = (ImageView) findViewById(R.id.img_left);
        img_right = (ImageView) findViewById(R.id.img_right);
        img_left.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.VISIBLE);
        btndel = (Button) findViewById(R.id.btn_fxjh_del);
        btn_fanhui = (Button) findViewById(R.id.btn_fxjh_fanhui);
        tvshow = (TextView) findViewById(R.id.tv_show);
        tvhide = (TextView) findViewById(R.id.tv_hide);
        tvctinfo = (TextView) findViewById(R.id.tv_ctinfo);
        tvpgjg = (TextView) findViewById(R.id.tv_pgjg);
        pbarcbmx = (ProgressBar) findViewById(R.id.pbar_ctmx);
        mVibrator01 =(Vibrator) ctbrow.this.getApplication().getSystemService(ctbrow.this.VIBRATOR_SERVICE);
        scvct = (ScrollView) findViewById(R.id.scv_ct);
        rbtok = (RadioButton) findViewById(R.id.ckbox_good);
        rbtbsl = (RadioButton) findViewById(R.id.ckbox_notgood);
        rbtno = (RadioButton) findViewById(R.id.ckbox_no);
        rgpj = (RadioGroup)findViewById(R.id.rgpj);
        ctcxlistString = new String[100][5];
        Intent gxzsd = getIntent();
        // getExtras() must not be null here, so the activity must be started with extras. If
        // "picurl" is absent, getInt returns 0.
        picurl = gxzsd.getExtras().getInt("picurl");
        cxzsdico = gxzsd.getStringExtra("cxzsdico");
        Log.i("picurl:", "" +picurl);
        Bundle bundle = getIntent().getExtras();
        TwoBean twoBean = (TwoBean) bundle.get("data");
        // From here on, the number of rows and their contents are whatever the sender put in
        // TwoBean.ss.
        ctcxlistString = twoBean.ss;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // regpop compares image widths with displayWidth to decide whether to enlarge them. On a
        // screen 1080 pixels wide, displayWidth is 1030. The scaling in regpop reads only
        // displayWidth.
        displayWidth = dm.widthPixels - 50;
        displayHeight = dm.heightPixels - 120;
        // Loads the question image for the start row into imgyt as soon as the screen is built.
        // The argument 10 goes to doInBackground, which does not read it.
        regpop regpop = new regpop("http://"+myappurl+"/" +ctcxlistString[picurl][4], imgyt);
        regpop.execute(10);
        btndel.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The pattern waits 30 ms, vibrates for 30 ms, then has two zero-length entries.
                // The -1 makes it play once without repeating.
                mVibrator01.vibrate(new long[]{30, 30, 0, 0}, -1);
                ctdel();
            }
        });
        btn_fanhui.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mVibrator01.vibrate(new long[]{30, 30, 0, 0}, -1);
                ctbrow.this.finish();
            }
        });
        img_left.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                mVibrator01.vibrate(new long[]{30, 30, 0, 0}, -1);
                // Hiding the answer view first keeps the previous question's answer from staying
                // visible next to the new question.
                imgda.setVisibility(View.INVISIBLE);
                // Index 0 is the first row, so the left arrow stops there with a toast instead of
                // going negative.
                if (picurl>0){
                    picurl=picurl-1;
                    regpop regpop = new regpop("http://"+myappurl+"/" +ctcxlistString[picurl][4], imgyt);
                    regpop.execute(10);
                }else{
                    Toast.makeText(getApplicationContext(),"已到第一题!", Toast.LENGTH_LONG).show();
                }
            }
        });
        img_right.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                mVibrator01.vibrate(new long[]{30, 30, 0, 0}, -1);
                imgda.setVisibility(View.INVISIBLE);
                // the next entry decides whether there is another question
                if (picurl+1>=ctcxlistString.length || ctcxlistString[picurl+1][4]==null){
                    Toast.makeText(getApplicationContext(),"已到最后一题!", Toast.LENGTH_LONG).show();
                }else{
                    picurl=picurl+1;
                    regpop regpop = new regpop("http://"+myappurl+"/"+ctcxlistString[picurl][4], imgyt);
                    regpop.execute(10);
                }
            }
        });
        tvshow.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                mVibrator01.vibrate(new long[]{30, 30, 0, 0}, -1);
                imgda.setVisibility(View.VISIBLE);
                if (ctcxlistString[picurl][4]!=null){
                    // Builds the answer path by cutting the last four characters (the extension)
                    // off the question path and adding "-1.jpg". For example, "pics/q12.jpg"
                    // becomes "pics/q12-1.jpg". The path must have at least four characters.
                    regpop regpop = new regpop("http://"+myappurl+"/"+ctcxlistString[picurl][4].substring(0,ctcxlistString[picurl][4].length()-4)+"-1.jpg", imgda);
                    regpop.execute(10);
                }
            }
        });
        tvhide.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                mVibrator01.vibrate(new long[]{30, 30, 0, 0}, -1);
                imgda.setVisibility(View.INVISIBLE);
            }
        });


    }
    /**
     * This overload takes a View, like a layout onClick handler. It only vibrates; the confirm
     * dialog is opened only by the no-argument ctdel.
     */
    public void ctdel(View v) {
        mVibrator01.vibrate(new long[]{30, 30, 0, 0}, -1);
    }
    public void ctdel() {
        mVibrator01.vibrate(new long[]{30,30,0,0},-1);
        // A translucent full-screen dialog laid out from delct. Deletion starts only when its OK
        // button is pressed; cancel just dismisses the dialog.
        final Dialog exitDialog =  new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除标题栏
        exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        exitDialog.setContentView(R.layout.delct);
        Button btn_exit_cancel = (Button) exitDialog.findViewById(R.id.btn_delct_cancel);
        Button btn_exit_ok = (Button) exitDialog.findViewById(R.id.btn_delct_ok);
        btn_exit_ok.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();
                delthisct delct= new delthisct();
                delct.execute(10);
            }
        });
        btn_exit_cancel.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }
    /**
     * Turns each character back into one byte through ISO-8859-1, then decodes those bytes as GBK.
     * This restores GBK text that arrived as one character per byte. Null or empty input returns
     * "" without decoding.
     */
    public static String formatStr(String str)
            throws UnsupportedEncodingException {
        if ((str == null) || (str.length() == 0))
            return "";
        return new String(str.getBytes("ISO-8859-1"), "gbk");
    }
    class delthisct extends AsyncTask<Integer, Integer, String> {
        public delthisct() {}
        protected String doInBackground(Integer... params) {
            // "NO" is returned for a non-200 status or an IOException, so onPostExecute treats
            // both as failure.
            String cxresult = "NO";
            HttpGet request = new HttpGet(
                    "http://"+myappurl+"/appweb/app_delct.asp?fixcode=YOUR_FIXCODE&billno="+ctcxlistString[picurl][2]+"&usercode="+usercode);
            HttpClient client = new DefaultHttpClient();
            try {
                HttpResponse response = client.execute(request);
                if (response.getStatusLine().getStatusCode() == 200) {
                    cxresult = EntityUtils.toString(response.getEntity());
                    // formatStr can throw UnsupportedEncodingException, which is a subclass of
                    // IOException, so the catch below handles it too.
                    cxresult = formatStr(cxresult).trim();
                }
            } catch (IOException e) {
                System.out.println("no http11111");
            }
            return cxresult;
        }
        @Override
        protected void onPostExecute(String result) {
            pbarcbmx.setVisibility(View.INVISIBLE);
            // Only the exact trimmed reply "ok" counts as success. The delete button then stays
            // disabled until the next regpop load re-enables it in onPreExecute.
            if (result.equals("ok")) {
                Toast.makeText(getApplicationContext(),"已删除记录，重新进入刷新!", Toast.LENGTH_LONG).show();
                btndel.setEnabled(false);
            } else {
                new AlertDialog.Builder(ctbrow.this).setTitle("删除错题").setMessage("提交失败").setPositiveButton("确定", null).show();
            }
        }
        @Override
        protected void onPreExecute() {
            pbarcbmx.setVisibility(View.VISIBLE);
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }
    class regpop extends AsyncTask<Integer, Integer, String>{
        private String pop;
        private ImageView imgxs;
        private Bitmap bitmap;// 每个下载任务自己的图片，题目和答案互不覆盖
        public regpop(String pop, ImageView imgxs) {
            this.pop = pop;
            this.imgxs = imgxs;
        }
        @Override
        protected String doInBackground(Integer... params) {
            URL myFileUrl = null;
            // Reset first, so that a failed download leaves bitmap null and onPostExecute keeps
            // the view's current image.
            bitmap=null;
            try {
                myFileUrl = new URL(pop);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // decodeStream returns null when the bytes are not an image, and onPostExecute
                // treats that the same as a failed download.
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }
        protected void onPostExecute(String result) {
            // imageUrl always becomes "" here, because doInBackground returns "".
            imageUrl = result;
            if(bitmap != null){
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Matrix matrix = new Matrix();
                if (width < displayWidth) {
                    // Only images narrower than displayWidth are enlarged, and both axes use the
                    // same ratio. The integer steps cut the ratio to three decimals: displayWidth
                    // 1030 and width 800 give 1030000 / 800 = 1287, then 1.287.
                    float scaleRate = displayWidth * 1000 / width / 1000.0f;
                    matrix.postScale(scaleRate, scaleRate);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
                }
                imgxs.setImageBitmap(bitmap);
                // The info line is built from the row that picurl points to when the download
                // finishes. It changes only after a successful decode.
                tvctinfo.setText(cxzsdico + "  /  " + ctcxlistString[picurl][0] + "  /  " + ctcxlistString[picurl][1] + "  /  " + ctcxlistString[picurl][3]);
            }
            pbarcbmx.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            pbarcbmx.setVisibility(View.VISIBLE);
            // Every image load re-enables delete, so after a delete, loading another row turns the
            // button back on.
            btndel.setEnabled(true);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

    }
}
