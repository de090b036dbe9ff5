/*
 * Tests the account screens reached from viphome against the standin server, with a user logged in
 * before each test through homeTest.loggedIn at grade 七年级上 and pay status musttopay. A typical
 * test acts on one screen and waits for it to finish. It then passes that screen's result back to
 * viphome with receiveResult to check the label there, and confirms what the server stored by
 * calling its login page. That reply is a comma-separated line that starts with loginok or
 * loginno.
 */
package com.example.myerrortopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class personalTest {
    /**
     * Set anew by user before each test: code from loggedIn, name from the application object.
     */
    String code, name;

    @BeforeClass
    public static void server() throws Exception {
        standin.start();
    }

    @Before
    public void user() throws Exception {
        code = homeTest.loggedIn("七年级上", "musttopay");
        name = ((MyApp) org.robolectric.RuntimeEnvironment.getApplication()).getuname();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Calls the server's login page directly, without the app, so a test can read what the server
     * now holds for the user.
     */
    static String login(String name, String pwd) throws Exception {
        return standin.get("/appweb/tslogin.asp?tscode={}&tspwd={}", name, pwd);
    }

    @Test
    public void viphomeShowsTheAccountAndOpensEachScreen() throws Exception {
        MyApp app = (MyApp) org.robolectric.RuntimeEnvironment.getApplication();
        app.setphone("13800000000");
        app.setsmstx("第1天和3天");
        viphome a = Robolectric.buildActivity(viphome.class).setup().get();
        // Each label is a fixed prefix followed by the grade, phone or review-day text held by the
        // application.
        assertEquals("年级：   七年级上", text(a, R.id.tv_viphome_grade));
        assertEquals("手机号:  13800000000", text(a, R.id.tv_viphome_phone));
        assertEquals("短信提醒:   第1天和3天", text(a, R.id.tv_viphome_sms));
        // The two arrays are matched by index: clicking the i-th label must start the i-th screen.
        // That intent is then used to build the screen, so each screen must at least get through
        // setup.
        int[] buttons = {R.id.tv_viphome_grade, R.id.tv_viphome_phone, R.id.tv_viphome_kefu, R.id.tv_viphome_help,
                R.id.tv_viphome_sms, R.id.tv_viphome_buy, R.id.tv_viphome_pwd, R.id.tv_viphome_share};
        Class<?>[] screens = {updategrade.class, addphone.class, uly.class, apphelp.class, smstx.class,
                appbuy.class, resetpwd.class, downapp.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // asSubclass turns Class<?> into a Class of an Activity type, which buildActivity
            // requires.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
        }
    }

    /**
     * With the server unreachable, choosing a term and a grade must show the save-failed toast,
     * keep the screen open and leave the application's grade at 七年级上.
     */
    @Test
    public void updategradeKeepsTheGradeWhenTheServerDoesNotAnswer() throws Exception {
        ((MyApp) org.robolectric.RuntimeEnvironment.getApplication()).setappurl("127.0.0.1:1");
        updategrade a = Robolectric.buildActivity(updategrade.class).setup().get();
        ((RadioButton) a.findViewById(R.id.rbtn_upg_down)).performClick();
        a.selgrade(a.findViewById(R.id.btn_upg_xx_8));
        standin.waitFor("refusal", () -> "年级保存失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
        assertEquals("七年级上", ((MyApp) a.getApplication()).getgrade());
    }

    @Test
    public void updategradeStoresTheGradeAndViphomeShowsIt() throws Exception {
        viphome v = Robolectric.buildActivity(viphome.class).setup().get();
        // The handler is called directly with a null view; the started intent is kept so
        // receiveResult can match it back to its request.
        v.viphomegrade(null);
        Intent started = shadowOf(v).getNextStartedActivity();
        updategrade a = Robolectric.buildActivity(updategrade.class, started).setup().get();
        // A grade picked before any term is refused at once with a toast. After rbtn_upg_down,
        // btn_upg_xx_8 must give 八年级下 in viphome and in the server's login reply.
        a.selgrade(a.findViewById(R.id.btn_upg_xx_8));
        assertEquals("未选择学期!", ShadowToast.getTextOfLatestToast());
        ((RadioButton) a.findViewById(R.id.rbtn_upg_down)).performClick();
        a.selgrade(a.findViewById(R.id.btn_upg_xx_8));
        standin.waitFor("grade stored", a::isFinishing);
        shadowOf(v).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("年级：   八年级下", text(v, R.id.tv_viphome_grade));
        assertTrue(login(name, "abc123").startsWith("loginok," + name + ",八年级下,"));
    }

    /**
     * Types the phone and asks for a code, then types either the given code or, when code is null,
     * the one the stub reports for that phone. The stub is read only after the sent toast appears,
     * so the send request has been answered first.
     */
    static void smscode(Activity a, int phoneId, int buttonId, int codeId, String phone, String code) throws Exception {
        ((EditText) a.findViewById(phoneId)).setText(phone);
        a.findViewById(buttonId).performClick();
        regTest.toast("短信验证码已发送，请注意接收！");
        ((EditText) a.findViewById(codeId)).setText(code == null ? standin.get("/stub/sms?phone=" + phone) : code);
    }

    @Test
    public void addphoneChecksTheSmsCodeAndStoresThePhone() throws Exception {
        String phone = regTest.newphone();
        viphome v = Robolectric.buildActivity(viphome.class).setup().get();
        v.viphomeupphone(null);
        Intent started = shadowOf(v).getNextStartedActivity();
        addphone a = Robolectric.buildActivity(addphone.class, started).setup().get();
        // abcdef must be refused as a wrong code. The code from the stub must then store the
        // phone, which viphome must show and the login reply must carry right after the user code.
        smscode(a, R.id.et_addphone_phone, R.id.btn_addphone_sms, R.id.et_addphone_sms, phone, "abcdef");
        a.findViewById(R.id.btn_addphone_tijiao).performClick();
        assertEquals("验证码错误!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_addphone_sms)).setText(standin.get("/stub/sms?phone=" + phone));
        a.findViewById(R.id.btn_addphone_tijiao).performClick();
        standin.waitFor("phone stored", a::isFinishing);
        shadowOf(v).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("手机号:  " + phone, text(v, R.id.tv_viphome_phone));
        assertTrue(login(name, "abc123").contains("," + code + "," + phone + ","));
    }

    @Test
    public void resetpwdChangesThePasswordForTheNextLogin() throws Exception {
        String phone = regTest.newphone();
        // The phone is registered and linked to the user through the server pages first, so
        // resetpwd can send a code to it. Afterwards the new password must log in and the old one
        // must get loginno.
        standin.get("/regcheckphone.asp?regphone=" + phone);
        standin.get("/appweb/app_addphone.asp?usercode=" + code + "&phone=" + phone);
        resetpwd a = Robolectric.buildActivity(resetpwd.class).setup().get();
        smscode(a, R.id.et_repwd_phone, R.id.btn_repwd_sms, R.id.et_repwd_sms, phone, null);
        ((EditText) a.findViewById(R.id.et_repwd_pwd)).setText("new456");
        a.findViewById(R.id.btn_up).performClick();
        standin.waitFor("password changed", a::isFinishing);
        assertTrue(login(name, "new456").startsWith("loginok,"));
        assertTrue(login(name, "abc123").startsWith("loginno"));
    }

    /**
     * Review days 2 and 5 must reach the application as 第2天和5天 and the server, whose login reply
     * must end with the fields shown. An error added afterwards must get two plan dates, today
     * plus 2 and today plus 5, each with one error and closed.
     */
    @Test
    public void smstxSetsTheReviewDays() throws Exception {
        smstx a = Robolectric.buildActivity(smstx.class).setup().get();
        ((EditText) a.findViewById(R.id.et_smstx_rq1)).setText("2");
        ((EditText) a.findViewById(R.id.et_smstx_rq2)).setText("5");
        a.findViewById(R.id.btn_smstx_tijiao).performClick();
        standin.waitFor("days stored", a::isFinishing);
        assertEquals("第2天和5天", ((MyApp) a.getApplication()).getsmstx());
        assertTrue(login(name, "abc123").endsWith(",musttopay,2,5,07:00,2,5,0,"));
        standin.addct(code, "数学", "粗心大意", "分数", "七年级上");
        LocalDate today = LocalDate.now();
        assertEquals(today.plusDays(2) + "|1|close|" + today.plusDays(5) + "|1|close|",
                standin.get("/appweb/appcxallfxjh.asp?usercode=" + code));
    }

    @Test
    public void ulyLeavesAMessageForTheService() throws Exception {
        uly a = Robolectric.buildActivity(uly.class).setup().get();
        assertTrue(text(a, R.id.tv_ly_usercode).endsWith(code));
        ((EditText) a.findViewById(R.id.et_viply)).setText("上传 图片太慢");
        a.findViewById(R.id.btn_uly_tj).performClick();
        regTest.toast("留言已提交!");
        // The message keeps its inner space; the stub returns it followed by a bar.
        assertEquals("上传 图片太慢|", standin.get("/stub/uly?usercode=" + code));
    }

    @Test
    public void helpDownloadAndBuyPagesComeFromTheServer() throws Exception {
        apphelp help = Robolectric.buildActivity(apphelp.class).setup().get();
        assertEquals("http://127.0.0.1/appweb/apphelp.asp",
                shadowOf((WebView) help.findViewById(R.id.web_help)).getLastLoadedUrl());
        assertTrue(standin.get("/appweb/apphelp.asp").contains("帮助"));
        help.findViewById(R.id.btn_help_exit).performClick();
        assertTrue(help.isFinishing());
        downapp down = Robolectric.buildActivity(downapp.class).setup().get();
        assertTrue(text(down, R.id.tv_pop).endsWith("http://127.0.0.1:8070/www/mybook.apk"));
        appbuy buy = Robolectric.buildActivity(appbuy.class).setup().get();
        String page = shadowOf((WebView) buy.findViewById(R.id.webv_payinfo_dia)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1/appweb/apppay.asp?usercode=" + code, page);
        // substring strips the scheme and host, so standin.get gets a path and query as in its
        // other calls.
        assertTrue(standin.get(page.substring("http://127.0.0.1".length())).contains("尚未付费"));
        assertTrue(login(name, "abc123").contains(",musttopay,"));
    }
}
