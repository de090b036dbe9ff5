/*
 * Tests the home screen against standin: error counts by reason, the review tip, a held message
 * popup, the share picture and share intent, the pay-dependent areas, the missing-phone prompt,
 * the navigation buttons and the back-key exit dialog. Every test first logs a new user in through
 * loggedIn, which the other test classes also call. The server's current date can be moved with
 * /stub/today?date= and is reset after each test. home is started through start with a phone
 * number and fixed msgrq1 and msgrq2 extras.
 */
package com.example.myerrortopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class homeTest {
    @BeforeClass
    public static void server() throws Exception {
        standin.start();
    }

    @Before
    public void sdcard() {
        // Every test starts with a mounted card; one test unmounts it after login.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void backToToday() throws Exception {
        // Resets the server's date so a shifted day cannot leak into the next test.
        standin.get("/stub/today");
    }

    /** A user as login leaves him in MyApp; returns the user code. */
    static String loggedIn(String grade, String paystatus) throws Exception {
        // Registers a fresh name with password abc123 and sets its grade on the server. It then
        // copies code, name, grade and paystatus into MyApp, where the screens read the login.
        String name = standin.newname();
        String code = standin.register(name, "abc123");
        standin.get("/appweb/app_xggrade.asp?usercode=" + code + "&grade={}", grade);
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.setucode(code);
        app.setuname(name);
        app.setgrade(grade);
        app.setpaystatus(paystatus);
        return code;
    }

    static home start(String phone) {
        // phone is what home checks for the add-phone prompt; msgrq1 and msgrq2 are fixed at 1 and
        // 3.
        Intent i = new Intent().putExtra("phone", phone).putExtra("msgrq1", "1").putExtra("msgrq2", "3");
        return Robolectric.buildActivity(home.class, i).setup().get();
    }

    static String text(home a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsCountsTipMessageAndSharesThePicture() throws Exception {
        String code = loggedIn("七年级上", "musttopay");
        // One record is added while the server's date is yesterday, then the date is reset; four
        // records exist, and the tip later expects exactly one to review today.
        standin.get("/stub/today?date=" + LocalDate.now().minusDays(1));
        standin.addct(code, "数学", "粗心大意", "分数", "七年级上");
        standin.get("/stub/today");
        standin.addct(code, "数学", "粗心大意", "方程", "七年级上");
        standin.addct(code, "语文", "概念模糊", "拼音", "七年级上");
        standin.addct(code, "语文", "典型好题", "拼音", "八年级上");
        // Holds a message on the server for this user; home shows it as a popup stamped with
        // today's date.
        standin.get("/stub/msg?usercode=" + code + "&msg={}", "明天交作业");
        home a = start("13800000000");
        // The 粗心大意 count is 2 from two points on different days. 典型好题 shows 0 although one such
        // record exists in 八年级上, so the counts follow the user's grade.
        standin.waitFor("counts", () -> text(a, R.id.tv_home_errtype_cuxin).equals("粗心大意(2)"));
        assertEquals("概念模糊(1)", text(a, R.id.tv_home_errtype_gainian));
        assertEquals("典型好题(0)", text(a, R.id.tv_home_errtype_haoti));
        standin.waitFor("tip", () -> text(a, R.id.tv_home_fxtx).equals("今天有1道错题需要复习"));
        standin.waitFor("message", () -> ShadowDialog.getLatestDialog() != null);
        Dialog msg = ShadowDialog.getLatestDialog();
        assertEquals("明天交作业", ((TextView) msg.findViewById(R.id.tv_tm_message)).getText().toString());
        assertTrue(((TextView) msg.findViewById(R.id.tv_tm_rptdate)).getText().toString().startsWith(LocalDate.now().toString()));
        msg.findViewById(R.id.ibtn_colse).performClick();
        assertFalse(msg.isShowing());

        // home writes pop_ico.jpg into the public mytopic folder; sharing attaches this file.
        File pop = new File(Environment.getExternalStoragePublicDirectory("mytopic"), "pop_ico.jpg");
        standin.waitFor("share picture", pop::exists);
        // Sharing starts the external share activity with the file as its stream and records
        // sharetag 1; an unpaid user sees the buy area with the add area hidden.
        a.sharetoweixin(null);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertEquals(Uri.fromFile(pop), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("1", a.getSharedPreferences("userInfo", 0).getString("sharetag", ""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_home_buy).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rlay_home_addnew).getVisibility());
    }

    @Test
    public void homeOpensWithoutAnSdCard() throws Exception {
        loggedIn("七年级上", "musttopay");
        // The card is unmounted after login; home must still load its counts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        home a = start("13800000000");
        standin.waitFor("counts", () -> text(a, R.id.tv_home_errtype_cuxin).equals("粗心大意(0)"));
    }

    @Test
    public void paidUserSeesTheAddArea() throws Exception {
        loggedIn("七年级上", "payed");
        home a = start("13800000000");
        // For a paid user the add area shows and the buy area is hidden; adding passes usergrade 5
        // for 七年级上.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlay_home_addnew).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.lay_home_buy).getVisibility());
        a.addnewct(null);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("5", add.getStringExtra("usergrade"));
    }

    @Test
    public void tipNeedsMoreThanTwoCharactersAfterTheSlash() throws Exception {
        loggedIn("七年级上", "musttopay");
        home a = start("13800000000");
        // With no records, once the counts appear and another half second of work is drained, the
        // tip stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        standin.waitFor("counts", () -> text(a, R.id.tv_home_errtype_cuxin).equals("粗心大意(0)"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(a, R.id.tv_home_fxtx));
    }

    @Test
    public void noHeldMessageShowsNoPopup() throws Exception {
        loggedIn("七年级上", "musttopay");
        home a = start("13800000000");
        // Without a held message, no dialog appears after the counts load.
        standin.waitFor("counts", () -> text(a, R.id.tv_home_errtype_cuxin).equals("粗心大意(0)"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void phoneMissingBlinksUntilAddPhoneOpens() throws Exception {
        loggedIn("七年级上", "musttopay");
        // With phone 10010, home shows the add-phone prompt with an animation running on it.
        home a = start("10010");
        View prompt = a.findViewById(R.id.lay_home_addphone);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertNotNull(prompt.getAnimation());
        // Opening addphone stops the animation and hides the prompt.
        a.addphone(null);
        assertEquals(addphone.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(prompt.getAnimation());
        assertEquals(View.INVISIBLE, prompt.getVisibility());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        String code = loggedIn("七年级上", "musttopay");
        home a = start("13800000000");
        // Browsing passes gradecode and grade, and review passes the user code.
        a.browctlist(null);
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(newsubctlist.class.getName(), browse.getComponent().getClassName());
        assertEquals("5", browse.getStringExtra("gradecode"));
        assertEquals("七年级上", browse.getStringExtra("grade"));
        a.fxonphone(null);
        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(newallfxjh.class.getName(), review.getComponent().getClassName());
        assertEquals(code, review.getStringExtra("usercode"));
        a.openviphome(null);
        assertEquals(viphome.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.gobuyapp(null);
        assertEquals(appbuy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitDialogWhoseCheckedBoxShares() throws Exception {
        loggedIn("七年级上", "musttopay");
        home a = start("13800000000");
        // With sharetag 0, the exit dialog opens with its share box checked.
        a.getSharedPreferences("userInfo", 0).edit().putString("sharetag", "0").commit();
        // onKeyDown consumes back and opens the exit dialog instead of finishing.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) exit.findViewById(R.id.ckbox_home_share)).isChecked());
        // Cancel keeps home open; confirming with the box checked starts the share activity and
        // then finishes home.
        exit.findViewById(R.id.btn_exit_cancel).performClick();
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_ok).performClick();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
