/*
 * Exercises the review plan against the standin server. newallfxjh lists review dates, each with a
 * count and an open or close flag, and fxjh walks through the errors due on one date for
 * self-grading and deletion. Errors are backdated by moving the server's date through /stub/today
 * before adding them and putting it back straight after. backToToday repeats that reset after each
 * test, even one that failed midway. Before each test, external storage is marked mounted and a
 * user at 七年级上 is logged in through homeTest.loggedIn.
 */
package com.example.myerrortopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class reviewTest {
    /**
     * Taken once when the class loads, so every expected date in a run comes from the same day.
     */
    static final LocalDate TODAY = LocalDate.now();
    String code;

    @BeforeClass
    public static void server() throws Exception {
        standin.start();
    }

    @Before
    public void user() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        code = homeTest.loggedIn("七年级上", "musttopay");
    }

    @After
    public void backToToday() throws Exception {
        standin.get("/stub/today");
    }

    /** An error entered daysAgo days ago; the review days are 1 and 3. */
    String enteredAgo(int daysAgo, String subject, String reason) throws Exception {
        standin.get("/stub/today?date=" + TODAY.minusDays(daysAgo));
        String billno = standin.addct(code, subject, reason, "分数", "七年级上");
        standin.get("/stub/today");
        return billno;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newallfxjhListsReviewDatesOpenWhenDue() throws Exception {
        // Entered 3, 1 and 0 days ago, the errors fall due on today-2 and today, today and
        // today+2, and today+1 and today+3. That makes five dates, with today holding two errors;
        // dates up to today are open and later ones closed.
        enteredAgo(3, "数学", "粗心大意");
        enteredAgo(1, "语文", "概念模糊");
        enteredAgo(0, "英语", "审题错误");
        newallfxjh a = Robolectric.buildActivity(newallfxjh.class).setup().get();
        standin.waitFor("review dates", () -> browseTest.count(a, R.id.lv_ctlist_zsd) == 5);
        String[][] expect = {{TODAY.minusDays(2).toString(), "1", "open"}, {TODAY.toString(), "2", "open"},
                {TODAY.plusDays(1).toString(), "1", "close"}, {TODAY.plusDays(2).toString(), "1", "close"}};
        for (int i = 0; i < expect.length; i++) {
            Map<?, ?> row = (Map<?, ?>) browseTest.list(a, R.id.lv_ctlist_zsd).getItemAtPosition(i);
            assertEquals(expect[i][0], row.get("zsd"));
            assertEquals(expect[i][1], row.get("zsdsl"));
            assertEquals(expect[i][2], row.get("zsdopen"));
        }
        // Row 1 is today with its two due errors, and the first of them must open fxjh for today's
        // date. Row 2 is tomorrow, which is closed; its single error, entered today, must open
        // ctbrow with that error's reason instead.
        browseTest.list(a, R.id.lv_ctlist_zsd).performItemClick(null, 1, 1);
        standin.waitFor("due errors", () -> browseTest.count(a, R.id.lv_cticolist) == 2);
        browseTest.waitPictures(a);
        browseTest.list(a, R.id.lv_cticolist).performItemClick(null, 0, 0);
        assertEquals(TODAY.toString(), browseTest.opened(a, fxjh.class).getStringExtra("rptdate"));
        // The first fanhui goes back from the error list to the date list; the second, from the
        // date list, finishes the activity.
        a.fanhui(null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_ctlist_zsd).getVisibility());
        browseTest.list(a, R.id.lv_ctlist_zsd).performItemClick(null, 2, 2);
        standin.waitFor("errors not yet due", () -> browseTest.count(a, R.id.lv_cticolist) == 1);
        browseTest.list(a, R.id.lv_cticolist).performItemClick(null, 0, 0);
        Intent brow = browseTest.opened(a, ctbrow.class);
        assertEquals("审题错误", ((TwoBean) brow.getSerializableExtra("data")).ss[0][0]);
        a.fanhui(null);
        a.fanhui(null);
        assertTrue(a.isFinishing());
    }

    static fxjh review(LocalDate date) {
        return Robolectric.buildActivity(fxjh.class, new Intent().putExtra("rptdate", date.toString())).setup().get();
    }

    @Test
    public void fxjhGradesEachErrorAndKeepsTheGrade() throws Exception {
        // Two errors are due today, the 数学 one from 3 days ago first. Grading it good must store
        // hao and disable the submit button. The 语文 one is submitted with no choice, which must
        // store an empty grade. Going back must show the first one still checked, and deleting it
        // must remove it from today's list.
        String first = enteredAgo(3, "数学", "粗心大意");
        String second = enteredAgo(1, "语文", "概念模糊");
        fxjh a = review(TODAY);
        standin.waitFor("first error", () -> text(a, R.id.tv_ctinfo).startsWith("1/2   科目:数学"));
        ImageView question = (ImageView) a.findViewById(R.id.img_yt);
        standin.waitFor("question picture", () -> browseTest.shows(question));
        a.findViewById(R.id.tv_show).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_pg).getVisibility());
        standin.waitFor("answer picture", () -> browseTest.shows((ImageView) a.findViewById(R.id.img_daan)));
        ((RadioButton) a.findViewById(R.id.ckbox_good)).setChecked(true);
        a.findViewById(R.id.btn_pgtj).performClick();
        standin.waitFor("graded", () -> text(a, R.id.tv_pgjg).equals("自评成功！"));
        assertFalse(a.findViewById(R.id.btn_pgtj).isEnabled());
        assertEquals("hao", standin.get("/stub/grade?billno=" + first + "&rptdate=" + TODAY));
        a.findViewById(R.id.img_left).performClick();
        assertEquals("已到第一题!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.img_right).performClick();
        assertTrue(text(a, R.id.tv_ctinfo).startsWith("2/2   科目:语文"));
        assertFalse(((RadioButton) a.findViewById(R.id.ckbox_good)).isChecked());
        a.findViewById(R.id.btn_pgtj).performClick();
        standin.waitFor("second sent", () -> !a.findViewById(R.id.btn_pgtj).isEnabled());
        assertEquals("", standin.get("/stub/grade?billno=" + second + "&rptdate=" + TODAY));
        a.findViewById(R.id.img_right).performClick();
        assertEquals("已到最后一题!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.img_left).performClick();
        assertTrue(((RadioButton) a.findViewById(R.id.ckbox_good)).isChecked());

        a.findViewById(R.id.btn_fxjh_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delct_ok).performClick();
        standin.waitFor("deleted", () -> !a.findViewById(R.id.btn_fxjh_del).isEnabled());
        assertFalse(standin.get("/appweb/fxjhrptdate.asp?user=" + code + "&rptdate=" + TODAY).contains(first));
    }

    @Test
    public void withoutTheServerFxjhShowsNoErrorAndTakesTaps() throws Exception {
        ((MyApp) RuntimeEnvironment.getApplication()).setappurl("127.0.0.1:1");
        // Built with create only, so it is not started or resumed. Taps made before the load ends
        // must be taken; the counter must end at 1/0, and an alert dialog must appear.
        fxjh a = Robolectric.buildActivity(fxjh.class, new Intent().putExtra("rptdate", TODAY.toString())).create().get();
        a.findViewById(R.id.tv_show).performClick();
        a.findViewById(R.id.btn_pgtj).performClick();
        standin.waitFor("loaded", () -> text(a, R.id.tv_ctinfo).startsWith("1/0"));
        standin.waitFor("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void failedDateQueryShowsNoErrors() throws Exception {
        enteredAgo(1, "数学", "粗心大意");
        newallfxjh a = Robolectric.buildActivity(newallfxjh.class).setup().get();
        standin.waitFor("review dates", () -> browseTest.count(a, R.id.lv_ctlist_zsd) == 2);
        // The dates load first; only then is myappurl set by reflection to the unreachable
        // address, so only the error query for the chosen date fails. The error list must still
        // get an adapter, with no rows.
        ReflectionHelpers.setField(a, "myappurl", "127.0.0.1:1");
        browseTest.list(a, R.id.lv_ctlist_zsd).performItemClick(null, 0, 0);
        standin.waitFor("error list", () -> browseTest.list(a, R.id.lv_cticolist).getAdapter() != null);
        assertEquals(0, browseTest.count(a, R.id.lv_cticolist));
    }

    @Test
    public void dateWithoutErrorsShowsNone() throws Exception {
        // With no errors the date list must be empty. fxjh for today must show 1/0 and no question
        // picture, and must refuse moving right.
        newallfxjh a = Robolectric.buildActivity(newallfxjh.class).setup().get();
        standin.waitFor("empty plan", () -> browseTest.list(a, R.id.lv_ctlist_zsd).getAdapter() != null);
        assertEquals(0, browseTest.count(a, R.id.lv_ctlist_zsd));
        fxjh b = review(TODAY);
        standin.waitFor("loaded", () -> text(b, R.id.tv_ctinfo).startsWith("1/0"));
        assertFalse(browseTest.shows((ImageView) b.findViewById(R.id.img_yt)));
        b.findViewById(R.id.img_right).performClick();
        assertEquals("已到最后一题!", ShadowToast.getTextOfLatestToast());
    }
}
