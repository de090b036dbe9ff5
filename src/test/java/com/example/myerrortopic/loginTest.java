/*
 * Drives the login activity under Robolectric against the standin server, then checks which
 * activity it starts next, which toast or dialog it shows, and what it stores in the preferences
 * and the application object. The helpers are used in order. guideSeen marks the guide as done so
 * start lands on the login area. waitLoginArea holds off typing until that area is visible and its
 * button enabled. typeAndLogin fills both fields and clicks, and waitStarted picks the wanted
 * intent out of the started ones. The server is started once per class, and registering tests take
 * a fresh name from standin.newname.
 */
package com.example.myerrortopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class loginTest {
    @BeforeClass
    public static void server() throws Exception {
        standin.start();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /** The guide was seen for this version, so login goes straight on. */
    static void guideSeen(String name, String pwd) {
        // Writes appversion and navtag as "1" with the saved name and password. commit writes
        // synchronously, so the values are in place before start builds the activity. Empty
        // strings leave nothing saved, so the login area waits for typing; a real pair lets login
        // go on alone, as savedNameAndPasswordLogInByThemselves expects.
        prefs().edit().putString("appversion", "1").putString("navtag", "1")
                .putString("user_wanname", name).putString("user_pwd", pwd).commit();
    }

    static login start() throws Exception {
        ActivityController<login> c = Robolectric.buildActivity(login.class).setup();
        return c.get();
    }

    /**
     * Started intents are popped one by one until one targets cls, so intents for other
     * activities, such as the guide, are consumed and dropped on the way. The one-slot array
     * carries the match out of the lambda, which may only capture effectively final locals.
     */
    static Intent waitStarted(login a, Class<?> cls) throws Exception {
        Intent[] next = new Intent[1];
        standin.waitFor(cls.getSimpleName() + " started", () -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Both the area being visible and the button being enabled are required before any typing, so
     * the click is not sent too early.
     */
    static void waitLoginArea(login a) throws Exception {
        standin.waitFor("login area", () -> a.findViewById(R.id.lay_userlogin_login).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.btn_userlogin_login).isEnabled());
    }

    static void typeAndLogin(login a, String name, String pwd) {
        ((EditText) a.findViewById(R.id.et_userlogin_user)).setText(name);
        ((EditText) a.findViewById(R.id.et_userlogin_pwd)).setText(pwd);
        a.findViewById(R.id.btn_userlogin_login).performClick();
    }

    @Test
    public void registeredUserLogsInAndReachesHome() throws Exception {
        String name = standin.newname();
        String code = standin.register(name, "abc123");
        guideSeen("", "");
        login a = start();
        waitLoginArea(a);
        typeAndLogin(a, name, "abc123");
        Intent home = waitStarted(a, home.class);
        // The home intent must carry the user code returned by register and the phone the server
        // holds. The application object must then hold that code, the pay status and the
        // review-day text, and the typed name and password must be written back to the
        // preferences.
        assertEquals(code, home.getStringExtra("usercode"));
        assertEquals("10010", home.getStringExtra("phone"));
        MyApp app = (MyApp) a.getApplication();
        assertEquals(code, app.getucode());
        assertEquals("musttopay", app.getpaystatus());
        assertEquals("第1天和3天", app.getsmstx());
        assertEquals(name, prefs().getString("user_wanname", ""));
        assertEquals("abc123", prefs().getString("user_pwd", ""));
        assertTrue(a.isFinishing());
    }

    /**
     * The space and the plus must reach the server unchanged; a plus decoded as a space in a query
     * string would turn "my pass+1" into "my pass 1", and the login would be refused.
     */
    @Test
    public void passwordWithSpaceAndPlusLogsIn() throws Exception {
        String name = standin.newname();
        standin.register(name, "my pass+1");
        guideSeen("", "");
        login a = start();
        waitLoginArea(a);
        typeAndLogin(a, name, "my pass+1");
        waitStarted(a, home.class);
    }

    @Test
    public void unreachableServerStillOffersTheLoginArea() throws Exception {
        ((MyApp) RuntimeEnvironment.getApplication()).setappurl("127.0.0.1:1");
        guideSeen("", "");
        login a = start();
        waitLoginArea(a);
    }

    @Test
    public void savedNameAndPasswordLogInByThemselves() throws Exception {
        String name = standin.newname();
        standin.register(name, "abc123");
        guideSeen(name, "abc123");
        login a = start();
        waitStarted(a, home.class);
    }

    @Test
    public void wrongSavedPasswordLeavesTheLoginAreaToTypeTheRightOne() throws Exception {
        String name = standin.newname();
        standin.register(name, "abc123");
        guideSeen(name, "old123");
        login a = start();
        // The saved password is wrong, so the automatic login is refused with the toast. The login
        // area must then appear with the saved name already filled in, so the right password can
        // be typed.
        standin.waitFor("refusal", () -> "用户名或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        waitLoginArea(a);
        assertEquals(name, ((EditText) a.findViewById(R.id.et_userlogin_user)).getText().toString());
        assertTrue(a.findViewById(R.id.et_userlogin_pwd).isShown() && a.findViewById(R.id.btn_userlogin_login).isShown());
        typeAndLogin(a, name, "abc123");
        waitStarted(a, home.class);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String name = standin.newname();
        standin.register(name, "abc123");
        guideSeen("", "");
        login a = start();
        waitLoginArea(a);
        typeAndLogin(a, name, "wrong1");
        standin.waitFor("refusal", () -> "用户名或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.btn_userlogin_login).isEnabled());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyNameSendsNothing() throws Exception {
        guideSeen("", "");
        login a = start();
        waitLoginArea(a);
        typeAndLogin(a, "", "abc123");
        // This is checked straight after the click with no wait, so the empty-name toast must be
        // shown before any request is answered.
        assertEquals("用户名密码为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.btn_userlogin_login).isEnabled());
    }

    @Test
    public void newerVersionOffersTheUpdateAndInstallsIt() throws Exception {
        // The version stub is set to 2 with release notes, so the app must offer an update dialog
        // whose message is those notes. Its positive button must start an install intent for a
        // file equal to the server's mybook.apk.
        standin.get("/stub/version?version=2&notes={}", "修正了错题上传");
        try {
            guideSeen("", "");
            login a = start();
            standin.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修正了错题上传", shadowOf(d).getMessage().toString());
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent install = waitStartedAction(a, Intent.ACTION_VIEW);
            assertEquals("application/vnd.android.package-archive", install.getType());
            byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
            // Both byte arrays are turned to strings first, because assertEquals on two arrays
            // would compare references, not contents.
            assertEquals(standin.utf8(standin.bytes(":8070/www/mybook.apk")), standin.utf8(apk));
        } finally {
            // Runs even when an assertion fails, so version 2 does not stay on the server for
            // later tests in the same run.
            standin.get("/stub/version?version=1");
        }
    }

    /**
     * Matches on the action instead of the component, for intents such as the install one that
     * name no activity class.
     */
    static Intent waitStartedAction(login a, String action) throws Exception {
        Intent[] next = new Intent[1];
        standin.waitFor(action, () -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && action.equals(i.getAction())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * No guideSeen, so the empty preferences count as a first run: the guide activity must be the
     * first one started, and navtag must become "1". Result code 9 from the guide, the code
     * guideLastPageReturnsNine expects from its last page, must make login go on with the typed
     * fields.
     */
    @Test
    public void firstRunShowsTheGuideWhoseEndLogsIn() throws Exception {
        String name = standin.newname();
        standin.register(name, "abc123");
        login a = start();
        Intent guide = shadowOf(a).getNextStartedActivity();
        assertEquals(softnav.class.getName(), guide.getComponent().getClassName());
        assertEquals("1", prefs().getString("navtag", ""));
        waitLoginArea(a);
        ((EditText) a.findViewById(R.id.et_userlogin_user)).setText(name);
        ((EditText) a.findViewById(R.id.et_userlogin_pwd)).setText("abc123");
        // receiveResult delivers the result to login's onActivityResult as if the guide had
        // finished, and looks up the request code from the intent that started it.
        shadowOf(a).receiveResult(guide, 9, null);
        waitStarted(a, home.class);
    }

    @Test
    public void guideLastPageReturnsNine() throws Exception {
        softnav nav = Robolectric.buildActivity(softnav.class).setup().get();
        ViewPager pager = (ViewPager) nav.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        standin.waitFor("last page", () -> pager.getChildCount() > 0);
        // Every child with a click listener is clicked, because the pager can also hold
        // neighbouring pages as children; one of those clicks must set result 9 and finish the
        // guide.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
        assertEquals(9, shadowOf(nav).getResultCode());
        assertTrue(nav.isFinishing());
    }

    @Test
    public void noNetworkShowsTheNoNetworkAreaAndRelinkTriesAgain() throws Exception {
        guideSeen("", "");
        // The activity is only built here, not created, so the connectivity shadow can report
        // Wi-Fi and mobile as disconnected before setup runs onCreate.
        ActivityController<login> c = Robolectric.buildActivity(login.class);
        login a = c.get();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        network(cm, NetworkInfo.State.DISCONNECTED);
        c.setup();
        standin.waitFor("no-network area",
                () -> a.findViewById(R.id.rlay_userlogin_nonet).getVisibility() == View.VISIBLE);
        assertEquals("没有找到网络 !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_userlogin_login).getVisibility());
        // The first relink, still disconnected, must raise a second no-network toast. After both
        // types switch to connected, the second relink must bring up the login area.
        a.relinknet(a.findViewById(R.id.btn_userlogin_relinknet));
        standin.waitFor("second no-network toast", () -> ShadowToast.shownToastCount() == 2);
        network(cm, NetworkInfo.State.CONNECTED);
        a.relinknet(a.findViewById(R.id.btn_userlogin_relinknet));
        waitLoginArea(a);
    }

    static void network(ConnectivityManager cm, NetworkInfo.State state) {
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
        }
    }

    /**
     * Back must ask first. The negative button must leave the activity running, and the positive
     * one must finish it. The main looper is idled after each click so work posted by the dialog
     * has run before isFinishing is read.
     */
    @Test
    public void backAsksBeforeLeaving() throws Exception {
        guideSeen("", "");
        login a = start();
        waitLoginArea(a);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出  我的错题本?", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
