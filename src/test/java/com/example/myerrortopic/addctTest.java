/*
 * Drives the whole add-a-question flow under Robolectric with native graphics. It runs from the
 * camera screen, whose camera class is replaced by the jpegcamera shadow, through cropping, stroke
 * editing and binarizing in ShowPicActivity, tagging in ctedit, and upload checked against the
 * standin server. The server starts once per class, and each test then gets a freshly registered
 * paid user and a prepared JPEG in jpegcamera.picture. The static helpers chain in order: camera
 * opens the photo screen and fires its surface callbacks, shoot adds the shutter press and waits
 * for the crop buttons, and stored waits for the return to newctlist before reading the user's
 * records from the server.
 */
package com.example.myerrortopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.jpegcamera;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = jpegcamera.class)
public class addctTest {
    /**
     * User code of the account set up in user(); stored builds its record query from it.
     */
    String code;

    /**
     * Runs once for the class, so the server is up before any per-test setup registers a user on
     * it.
     */
    @BeforeClass
    public static void server() throws Exception {
        standin.start();
    }

    @Before
    public void user() throws Exception {
        // Mounted storage is the default; the last test unmounts it to cover uploading without a
        // card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers a new user on standin and leaves it as the logged-in user in MyApp; the
        // returned code keys the later server queries.
        code = homeTest.loggedIn("七年级上", "payed");
        // Builds a 480x640 portrait frame: light gray (200) background with a dark (30) bar from x
        // 100 to 380 and y 200 to 260, compressed as JPEG quality 90 into jpegcamera.picture for
        // the shadow named in @Config.
        Bitmap shot = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(shot);
        c.drawColor(Color.rgb(200, 200, 200));
        Paint ink = new Paint();
        ink.setColor(Color.rgb(30, 30, 30));
        c.drawRect(100, 200, 380, 260, ink);
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        jpegcamera.picture = jpg.toByteArray();
    }

    static void idle() {
        // Runs every task queued on the main looper, so posted UI work lands before an assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the next activity start recorded for from; if nothing was started, i is null
        // and the following line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Builds the target from that same intent, so the extras the app put on it reach the new
        // activity.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The camera screen: the host creates and sizes the preview's surface. */
    static photo camera(MainActivity main, int kind) {
        // kind is a radio button id on MainActivity; clicking it starts the photo screen, and the
        // tests check that rb_one sets photo type xiaoti and rb_two sets dati.
        main.findViewById(kind).performClick();
        photo p = next(main, photo.class);
        SurfaceView preview = (SurfaceView) p.findViewById(R.id.surfaceView);
        // Robolectric creates no real surface, so the test calls each registered callback itself:
        // created first, then changed with a 320x470 size, the same order a real surface host
        // uses.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceChanged(holder, 0, 320, 470);
        return p;
    }

    /** The user shoots. */
    static photo shoot(MainActivity main, int kind) throws Exception {
        photo p = camera(main, kind);
        // Handling of the shot is not assumed finished after the click; the test polls until the
        // crop button layout becomes visible.
        p.findViewById(R.id.takepicture).performClick();
        standin.waitFor("crop area", () -> p.findViewById(R.id.buttonLayout).isShown());
        return p;
    }

    static void stroke(ShowPicActivity s) {
        // One straight drag from (20,20) to (120,120) over ivPic at times 0, 10 and 20 ms; later
        // tests expect pixel (70,70), which lies on that diagonal, to be painted white.
        ImageView pic = (ImageView) s.findViewById(R.id.ivPic);
        pic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pic.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 120, 0));
        pic.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 120, 0));
    }

    /** ctedit: waits for the first binarizing, picks subject and reason, types the point, uploads. */
    static void tagAndUpload(ctedit e, String point) throws Exception {
        // ctedit enables its upload button only after its first binarizing, so the enabled state
        // is the signal to wait on.
        standin.waitFor("binarized", () -> e.findViewById(R.id.btn_ctedit_up).isEnabled());
        // ctedit opens the subject picker by itself; choosing btn_ctedit_shuxue is what stored
        // later finds as subject 数学, and rb_ctedit_cx gives the reason 粗心大意.
        standin.waitFor("subject picker", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ctedit_shuxue).performClick();
        ((RadioButton) e.findViewById(R.id.rb_ctedit_cx)).setChecked(true);
        ((AutoCompleteTextView) e.findViewById(R.id.et_ctedit_zsdauto1)).setText(point);
        // Uploading finishes ctedit at once; the server side is checked afterwards through stored.
        e.findViewById(R.id.btn_ctedit_up).performClick();
        assertTrue(e.isFinishing());
    }

    String[] stored(MainActivity main, int n) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so the test can still take newctlist
        // with next after this wait.
        standin.waitFor("upload", () -> {
            Intent i = shadowOf(main).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(newctlist.class.getName());
        });
        // The reply is split on the bar with six fields per record, so n records must give 6n
        // fields; the test reads field 0 as the reason, 2 as the subject, 4 as the picture file
        // name and 5 as the knowledge point.
        String[] f = standin.get("/appweb/appcxnetct.asp?usercode=" + code).split("\\|");
        assertEquals(6 * n, f.length);
        return f;
    }

    @Test
    public void aQuestionIsShotCroppedCleanedTaggedAndStored() throws Exception {
        // usergrade 5 goes to MainActivity as an extra, the same value home passes for grade 七年级上.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("usergrade", "5"))
                .setup().get();
        photo p = shoot(main, R.id.rb_one);
        assertEquals("xiaoti", ((MyApp) main.getApplication()).getphototype());
        p.findViewById(R.id.cropnewphoto).performClick();
        ShowPicActivity s = next(p, ShowPicActivity.class);
        stroke(s);
        s.findViewById(R.id.saveButton).performClick();
        tagAndUpload(next(s, ctedit.class), "分数");
        String[] f = stored(main, 1);
        assertEquals("粗心大意", f[0]);
        assertEquals("数学", f[2]);
        assertEquals("分数", f[5]);
        // One upload leaves three pictures on the server: the name in field 4, and the same name
        // with -1 or -2 inserted before .jpg.
        for (String suffix : new String[] {".jpg", "-1.jpg", "-2.jpg"}) {
            assertNotNull(suffix, standin.bytes("/" + f[4].replace(".jpg", suffix)));
        }
        newctlist list = next(main, newctlist.class);
        // The new-list screen must show exactly this one record.
        standin.waitFor("today's list", () -> browseTest.count(list, R.id.lv_cticolist) == 1);

        // Second record, as dati. The question is cropped with cropnewphototm. A retake goes
        // through btn_rephoto_Onclick and a new shot, and the answer is then cropped with
        // cropnewphotoda.
        photo q = shoot(main, R.id.rb_two);
        assertEquals("dati", ((MyApp) main.getApplication()).getphototype());
        q.findViewById(R.id.cropnewphototm).performClick();
        q.btn_rephoto_Onclick(null);
        q.findViewById(R.id.takepicture).performClick();
        standin.waitFor("crop area", () -> q.findViewById(R.id.buttonLayout).isShown());
        q.findViewById(R.id.cropnewphotoda).performClick();
        ShowPicActivity s2 = next(q, ShowPicActivity.class);
        s2.findViewById(R.id.saveButton).performClick();
        // An empty knowledge point is uploaded, and the server holds 无 in its place at index 11,
        // the point field of the second record (6 + 5).
        tagAndUpload(next(s2, ctedit.class), "");
        f = stored(main, 2);
        assertEquals("无", f[11]);
        // The second record's picture name sits at index 10 (6 + 4).
        assertNotNull(standin.bytes("/" + f[10].replace(".jpg", "-1.jpg")));
    }

    static byte[] jpeg(int width, int height) {
        // A uniform gray frame with no features, for tests that only care about the frame's shape.
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(200, 200, 200));
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        return jpg.toByteArray();
    }

    @Test
    public void cameraTakesItsSettingsFitsALandscapeShotAndLeavesABusyCameraAlone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 640x480 landscape frame, wider than tall, replaces the portrait one from setup.
        jpegcamera.picture = jpeg(640, 480);
        photo p = shoot(main, R.id.rb_one);
        // Reads photo's private camera field to check the parameters the screen set on it.
        Camera cam = ReflectionHelpers.getField(p, "camera");
        assertEquals(90, cam.getParameters().getJpegQuality());
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, cam.getParameters().getFocusMode());
        Bitmap shown = ((BitmapDrawable) ((ImageView) p.findViewById(com.edmodo.cropper.R.id.ImageView_image))
                .getDrawable()).getBitmap();
        android.view.Display screen = p.getWindowManager().getDefaultDisplay();
        // The cropper must show a bitmap scaled to fit inside the display in both dimensions; on
        // failure the message gives its actual size.
        assertTrue(shown.getWidth() + "x" + shown.getHeight(),
                shown.getWidth() <= screen.getWidth() && shown.getHeight() <= screen.getHeight());
        // With the shadow's busy flag set, focusing and shooting must not bring up the crop area;
        // the finally clears the static flag so later tests get a free camera.
        jpegcamera.busy = true;
        try {
            photo q = camera(main, R.id.rb_one);
            q.touchduijiao(null);
            q.findViewById(R.id.takepicture).performClick();
            assertFalse(q.findViewById(R.id.buttonLayout).isShown());
        } finally {
            jpegcamera.busy = false;
        }
    }

    @Test
    public void binarizedPictureIsShownAndTakesLaterStrokes() throws Exception {
        MyApp app = (MyApp) org.robolectric.RuntimeEnvironment.getApplication();
        // Sets up MyApp the way ShowPicActivity reads a crop: photo type xiaoti and a uniform dark
        // (60) 300x300 bitmap under photoyt.
        app.setphototype("xiaoti");
        Bitmap base = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        base.eraseColor(Color.rgb(60, 60, 60));
        app.setBitmap(base, "photoyt");
        ShowPicActivity s = Robolectric.buildActivity(ShowPicActivity.class).setup().get();
        // imgtobw opens a dialog whose preview fills in later; pixel (250,250), away from the
        // later stroke, turning black shows that binarizing is done.
        s.imgtobw(null);
        Dialog bw = ShadowDialog.getLatestDialog();
        ImageView preview = (ImageView) bw.findViewById(R.id.picv_b2w);
        standin.waitFor("binarized", () -> ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(250, 250) == Color.BLACK);
        // Confirming the dialog puts the binarized bitmap into ivPic.
        bw.findViewById(R.id.btn_pic2_tj).performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) s.findViewById(R.id.ivPic)).getDrawable()).getBitmap();
        assertEquals(Color.BLACK, shown.getPixel(250, 250));
        stroke(s);
        // Save stores the result in MyApp as phototitle. Pixel (250,250) stays black from
        // binarizing, and (70,70) on the stroke's diagonal is white, so strokes are drawn over the
        // binarized picture.
        s.findViewById(R.id.saveButton).performClick();
        Bitmap sent = app.getBitmap("phototitle");
        assertEquals(Color.BLACK, sent.getPixel(250, 250));
        assertEquals(Color.WHITE, sent.getPixel(70, 70));
    }

    static Bitmap gray(int... levels) {
        // A one-row bitmap with one gray pixel per level, left to right.
        Bitmap b = Bitmap.createBitmap(levels.length, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < levels.length; i++) b.setPixel(i, 0, Color.rgb(levels[i], levels[i], levels[i]));
        return b;
    }

    @Test
    public void binarizingTurnsBrighterThanTheThresholdWhite() {
        // With threshold 86, the levels 0, 85 and 86 turn black, and 87 and 255 turn white, so a
        // value equal to the threshold still goes black.
        Bitmap out = imagedeal.newgray2Binary(gray(0, 85, 86, 87, 255), 86);
        int[] expect = {Color.BLACK, Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE};
        for (int i = 0; i < expect.length; i++) assertEquals("pixel " + i, expect[i], out.getPixel(i, 0));
        // Colour pixels are not judged by one channel: pure green at 160 comes out white while
        // pure blue at 255 comes out black, so the channels are weighted differently.
        Bitmap colour = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        colour.setPixel(0, 0, Color.rgb(0, 160, 0));
        colour.setPixel(1, 0, Color.rgb(0, 0, 255));
        Bitmap c = imagedeal.newgray2Binary(colour, 86);
        assertEquals(Color.WHITE, c.getPixel(0, 0));
        assertEquals(Color.BLACK, c.getPixel(1, 0));
    }

    @Test
    public void undoTakesBackTheLastStroke() throws Exception {
        MyApp app = (MyApp) org.robolectric.RuntimeEnvironment.getApplication();
        app.setphototype("xiaoti");
        Bitmap base = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // An all-black base makes a white stroke easy to detect.
        base.eraseColor(Color.BLACK);
        app.setBitmap(base, "photoyt");
        ShowPicActivity s = Robolectric.buildActivity(ShowPicActivity.class).setup().get();
        ImageView pic = (ImageView) s.findViewById(R.id.ivPic);
        stroke(s);
        Bitmap painted = ((android.graphics.drawable.BitmapDrawable) pic.getDrawable()).getBitmap();
        assertEquals(Color.WHITE, painted.getPixel(70, 70));
        // The first undo restores black at (70,70); a second undo, with no stroke left, leaves the
        // shown bitmap equal to the undone one.
        s.undo(null);
        Bitmap undone = ((android.graphics.drawable.BitmapDrawable) pic.getDrawable()).getBitmap();
        assertEquals(Color.BLACK, undone.getPixel(70, 70));
        s.undo(null);
        assertEquals(undone, ((android.graphics.drawable.BitmapDrawable) pic.getDrawable()).getBitmap());
    }

    @Test
    public void knowledgePointsComeFromTheUserAndTheGrade() throws Exception {
        // One record for this user in 七年级上, and two for another user, one in the same grade and
        // one in 八年级上.
        standin.addct(code, "数学", "粗心大意", "分数", "七年级上");
        String other = standin.register(standin.newname(), "abc123");
        standin.addct(other, "数学", "审题错误", "方程", "七年级上");
        standin.addct(other, "数学", "审题错误", "函数", "八年级上");
        MyApp app = (MyApp) org.robolectric.RuntimeEnvironment.getApplication();
        Bitmap pic = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        app.setBitmap(pic, "phototitle");
        app.setBitmap(pic, "photodaan");
        app.setsubject("数学");
        ctedit e = Robolectric.buildActivity(ctedit.class).setup().get();
        e.findViewById(R.id.img_ctedit_zsdhelp).performClick();
        Dialog zsd = ShadowDialog.getLatestDialog();
        GridView mine = (GridView) zsd.findViewById(R.id.gv_ctedit_last_zsd);
        GridView grade = (GridView) zsd.findViewById(R.id.gv_ctedit_grade_zsd);
        // The dialog fills both lists later. The user's own list has one point (分数), and the grade
        // list has two (分数 and 方程) from both users in 七年级上, while 函数 from 八年级上 is left out.
        standin.waitFor("points", () -> mine.getAdapter().getCount() == 1 && grade.getAdapter().getCount() == 2);
        // Spinner position 5 matches the grade code 5 used for 七年级上 elsewhere in these tests.
        assertEquals(5, ((android.widget.Spinner) zsd.findViewById(R.id.sp_ctedit_grade)).getSelectedItemPosition());
        assertEquals("分数", ((Map<?, ?>) mine.getAdapter().getItem(0)).get("zsd"));
        assertEquals("方程", ((Map<?, ?>) grade.getAdapter().getItem(1)).get("zsd"));
        // Tapping a grade point copies it into ctedit's point field.
        grade.performItemClick(null, 1, 1);
        assertEquals("方程", ((AutoCompleteTextView) e.findViewById(R.id.et_ctedit_zsdauto1)).getText().toString());
    }

    @Test
    public void uploadWithoutSubjectAsksForItEvenWithoutAnSdCard() throws Exception {
        MyApp app = (MyApp) org.robolectric.RuntimeEnvironment.getApplication();
        Bitmap pic = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        app.setBitmap(pic, "phototitle");
        app.setBitmap(pic, "photodaan");
        // Storage is unmounted only after the pictures are in MyApp; ctedit must still open,
        // binarize and reach the subject check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ctedit e = Robolectric.buildActivity(ctedit.class).setup().get();
        standin.waitFor("binarized", () -> e.findViewById(R.id.btn_ctedit_up).isEnabled());
        e.findViewById(R.id.btn_ctedit_up).performClick();
        // With no subject chosen, a toast asks for one and ctedit stays open.
        assertEquals("请先选择课程！！", ShadowToast.getTextOfLatestToast());
        assertTrue(!e.isFinishing());
    }
}
