/*
 * Covers the two registration screens, userreg and regnew, against the standin server. Each test
 * fills the form and clicks through the steps, then checks toasts, which layout is visible, and
 * the result the screen returns. loginWith hands that result to a fresh login activity and waits
 * for home, which shows the returned data is enough to log in. newphone, type and toast are also
 * used by personalTest.
 */
package com.example.myerrortopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class regTest {
    @BeforeClass
    public static void server() throws Exception {
        standin.start();
    }

    static String newphone() {
        // "139" plus eight random digits, zero-padded so the number always has 11 digits.
        // Math.random is below 1, so the product is at most 99999999; for example 0.0000421 gives
        // 4210 and the phone 13900004210.
        return "139" + String.format("%08d", (long) (Math.random() * 100000000));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toast(String text) throws Exception {
        // Used where the toast follows a server reply, so it cannot be checked straight after the
        // click.
        standin.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills the name, the password abc123 and the phone. With a phone, the submit needs a valid
     * SMS code, as wrongSmsCodeIsRefused shows; tests that pass an empty phone submit without one.
     */
    static userreg startreg(String name, String phone) {
        userreg a = Robolectric.buildActivity(userreg.class).setup().get();
        type(a, R.id.et_userreg_user, name);
        type(a, R.id.et_userreg_pwd, "abc123");
        type(a, R.id.et_userreg_phone, phone);
        return a;
    }

    /** Gives login what the registration screen returned; login logs in and opens home. */
    static void loginWith(Activity reg) throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        loginTest.guideSeen("", "");
        login l = loginTest.start();
        loginTest.waitLoginArea(l);
        l.onActivityResult(0, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        loginTest.waitStarted(l, home.class);
    }

    @Test
    public void userregWithPhoneRegistersAndLogsIn() throws Exception {
        String name = standin.newname(), phone = newphone();
        userreg a = startreg(name, phone);
        // The code is sent, read from the stub and typed in, and the submit must open the grade
        // area. rbtn_up with btn_xx_7 must store 七年级上 and return the name, and the later login
        // must keep the phone.
        a.findViewById(R.id.btn_userreg_sms).performClick();
        toast("短信验证码已发送，请注意接收！");
        type(a, R.id.et_userreg_sms, standin.get("/stub/sms?phone=" + phone));
        a.findViewById(R.id.btn_userreg_tijiao).performClick();
        standin.waitFor("grade area", () -> a.findViewById(R.id.lay_userreg_grade).getVisibility() == View.VISIBLE);
        ((RadioButton) a.findViewById(R.id.rbtn_up)).setChecked(true);
        a.selgrade(a.findViewById(R.id.btn_xx_7));
        standin.waitFor("return to login", a::isFinishing);
        assertEquals(name, shadowOf(a).getResultIntent().getStringExtra("regwanname"));
        loginWith(a);
        assertEquals("七年级上", ((MyApp) a.getApplication()).getgrade());
        assertEquals(phone, ((MyApp) a.getApplication()).getphone());
    }

    @Test
    public void takenNameIsRefused() throws Exception {
        String name = standin.newname();
        standin.register(name, "abc123");
        userreg a = startreg(name, "");
        a.findViewById(R.id.btn_userreg_tijiao).performClick();
        toast("用户名已被注册!");
        assertEquals(View.GONE, a.findViewById(R.id.lay_userreg_grade).getVisibility());
    }

    @Test
    public void takenPhoneGetsNoCode() throws Exception {
        String phone = newphone();
        // The phone is first registered through the server page, so the screen must refuse to send
        // a code for it and leave the send button enabled.
        assertTrue(standin.get("/appweb/app_reguser.asp?regwanname={}&regphone=" + phone + "&regpwd=abc123",
                standin.newname()).startsWith("ok"));
        userreg a = startreg(standin.newname(), phone);
        a.findViewById(R.id.btn_userreg_sms).performClick();
        toast("手机号码已被注册！");
        assertTrue(a.findViewById(R.id.btn_userreg_sms).isEnabled());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        String phone = newphone();
        userreg a = startreg(standin.newname(), phone);
        // Submitting before any code was requested must be refused the same way as a wrong code.
        a.findViewById(R.id.btn_userreg_tijiao).performClick();
        assertEquals("验证码错误!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_userreg_sms).performClick();
        toast("短信验证码已发送，请注意接收！");
        String code = standin.get("/stub/sms?phone=" + phone);
        // Picks whichever of 000000 and 111111 differs from the real code, so the typed code is
        // certainly wrong.
        type(a, R.id.et_userreg_sms, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.btn_userreg_tijiao).performClick();
        assertEquals("验证码错误!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_userreg_reg).getVisibility());
    }

    @Test
    public void passwordWithSpaceRegisters() throws Exception {
        String name = standin.newname();
        userreg a = startreg(name, "");
        type(a, R.id.et_userreg_pwd, "abc 123");
        a.findViewById(R.id.btn_userreg_tijiao).performClick();
        standin.waitFor("grade area", () -> a.findViewById(R.id.lay_userreg_grade).getVisibility() == View.VISIBLE);
        assertTrue(personalTest.login(name, "abc 123").startsWith("loginok"));
    }

    /**
     * After the request to the unreachable address fails, the send button must be enabled again so
     * another code can be asked for.
     */
    @Test
    public void failedCodeRequestLetsTheUserAskAgain() throws Exception {
        ((MyApp) RuntimeEnvironment.getApplication()).setappurl("127.0.0.1:1");
        userreg a = startreg(standin.newname(), newphone());
        a.findViewById(R.id.btn_userreg_sms).performClick();
        standin.waitFor("send button again", () -> a.findViewById(R.id.btn_userreg_sms).isEnabled());
    }

    @Test
    public void gradeWithoutTermIsRefused() throws Exception {
        userreg a = startreg(standin.newname(), "");
        a.findViewById(R.id.btn_userreg_tijiao).performClick();
        standin.waitFor("grade area", () -> a.findViewById(R.id.lay_userreg_grade).getVisibility() == View.VISIBLE);
        a.selgrade(a.findViewById(R.id.btn_xx_7));
        assertEquals("未选择学期!", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    /**
     * Spinner index 5 is the grade the tests expect to become 七年级上; index 0 is refused as no grade
     * chosen.
     */
    static regnew startnew(String name, String phone) {
        regnew a = Robolectric.buildActivity(regnew.class).setup().get();
        type(a, R.id.et_regwanname, name);
        type(a, R.id.et_phone, phone);
        ((Spinner) a.findViewById(R.id.sp_reggrade)).setSelection(5);
        a.findViewById(R.id.btn_next).performClick();
        return a;
    }

    /**
     * All three steps share btn_next: name and phone, then the two passwords, then the done step,
     * whose click returns the name and password. The phone must keep its spaces all the way into
     * the application object.
     */
    @Test
    public void regnewRegistersStepByStepAndLogsIn() throws Exception {
        String name = standin.newname();
        regnew a = startnew(name, "138 0013 8000");
        standin.waitFor("password step", () -> a.findViewById(R.id.lay_pwd).getVisibility() == View.VISIBLE);
        type(a, R.id.et_regpwd, "abc123");
        type(a, R.id.et_regpwd2, "abc123");
        a.findViewById(R.id.btn_next).performClick();
        standin.waitFor("done step", () -> a.findViewById(R.id.lay_ok).getVisibility() == View.VISIBLE);
        assertEquals("开   始", ((TextView) a.findViewById(R.id.btn_next)).getText().toString());
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(name, shadowOf(a).getResultIntent().getStringExtra("regwanname"));
        assertEquals("abc123", shadowOf(a).getResultIntent().getStringExtra("regpwd"));
        loginWith(a);
        assertEquals("七年级上", ((MyApp) a.getApplication()).getgrade());
        assertEquals("138 0013 8000", ((MyApp) a.getApplication()).getphone());
    }

    /**
     * A taken name must show its message in txt_firsttx, and index 0 must replace it with the
     * no-grade message. A second screen with a fresh name reaches the password step, where two
     * different passwords must show a message and stay on that step.
     */
    @Test
    public void regnewChecksNameGradeAndPasswords() throws Exception {
        String taken = standin.newname();
        standin.register(taken, "abc123");
        regnew a = startnew(taken, "");
        TextView first = (TextView) a.findViewById(R.id.txt_firsttx);
        standin.waitFor("taken name", () -> first.getText().toString().equals("昵称已被注册！"));
        ((Spinner) a.findViewById(R.id.sp_reggrade)).setSelection(0);
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("未选择年级!", first.getText().toString());

        regnew b = startnew(standin.newname(), "");
        standin.waitFor("password step", () -> b.findViewById(R.id.lay_pwd).getVisibility() == View.VISIBLE);
        type(b, R.id.et_regpwd, "abc123");
        type(b, R.id.et_regpwd2, "abc124");
        b.findViewById(R.id.btn_next).performClick();
        // Idles the main looper so work posted by the click has run before the message is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次密码输入不一致！", ((TextView) b.findViewById(R.id.txt_pwdts)).getText().toString());
        assertEquals(View.VISIBLE, b.findViewById(R.id.lay_pwd).getVisibility());
    }
}
