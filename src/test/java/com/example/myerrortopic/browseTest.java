/*
 * Tests the screens that browse stored questions: the subject-then-point lists in newsubctlist and
 * subctlist, today's list in newctlist, and ctbrow, which pages through one point's records,
 * reveals the answer and deletes. Each test seeds records through standin.addct for a freshly
 * logged-in unpaid user and opens a screen with grade code 5 and grade 七年级上. Lists and pictures
 * arrive after the screen is up, so every check polls through standin.waitFor. The static helpers
 * count, table and shows are shared, and addctTest uses count to check the new list.
 */
package com.example.myerrortopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class browseTest {
    /**
     * Code of the user created in user(); records are seeded and queried under it.
     */
    String code;

    @BeforeClass
    public static void server() throws Exception {
        standin.start();
    }

    @Before
    public void user() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An unpaid (musttopay) user in grade 七年级上.
        code = homeTest.loggedIn("七年级上", "musttopay");
    }

    static <T extends Activity> T start(Class<T> cls) {
        // Every list screen here starts with the same grade code and grade name.
        Intent i = new Intent().putExtra("gradecode", "5").putExtra("grade", "七年级上");
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    static int count(Activity a, int id) {
        // A list with no adapter yet counts as 0, so callers can poll before the first reply
        // arrives.
        return list(a, id).getAdapter() == null ? 0 : list(a, id).getAdapter().getCount();
    }

    static void waitPictures(Activity a) throws Exception {
        // Done once at least one row is laid out and every laid-out row's icon holds a bitmap; an
        // empty list keeps waiting.
        standin.waitFor("list pictures", () -> {
            ListView lv = list(a, R.id.lv_cticolist);
            if (lv.getChildCount() == 0) return false;
            for (int i = 0; i < lv.getChildCount(); i++) {
                if (!shows((ImageView) lv.getChildAt(i).findViewById(R.id.img_ctico))) return false;
            }
            return true;
        });
    }

    static Intent opened(Activity a, Class<?> cls) {
        // Consumes the next started intent; a missing start throws, and a start of another class
        // fails the assertion.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void newsubctlistFindsErrorsBySubjectAndPoint() throws Exception {
        // Three math records, two under 分数 and one under 方程, plus a 语文 record in 八年级上 that must
        // not enable the 语文 button for grade 七年级上.
        standin.addct(code, "数学", "粗心大意", "分数", "七年级上");
        standin.addct(code, "数学", "思路错误", "分数", "七年级上");
        standin.addct(code, "数学", "概念模糊", "方程", "七年级上");
        standin.addct(code, "语文", "概念模糊", "拼音", "八年级上");
        newsubctlist a = start(newsubctlist.class);
        Button math = (Button) a.findViewById(R.id.btn_ctlist_shuxue);
        standin.waitFor("subjects", math::isEnabled);
        assertFalse(a.findViewById(R.id.btn_ctlist_yuwen).isEnabled());
        a.onClick(math);
        // Points are grouped, with 分数 first and its count 2 given as a string.
        standin.waitFor("points", () -> count(a, R.id.lv_ctlist_zsd) == 2);
        Map<?, ?> point = (Map<?, ?>) list(a, R.id.lv_ctlist_zsd).getItemAtPosition(0);
        assertEquals("分数", point.get("zsd"));
        assertEquals("2", point.get("zsdsl"));
        list(a, R.id.lv_ctlist_zsd).performItemClick(null, 0, 0);
        standin.waitFor("errors", () -> count(a, R.id.lv_cticolist) == 2);
        assertEquals("分数", ((TextView) a.findViewById(R.id.lv_ctlist_title)).getText().toString());
        waitPictures(a);
        // Opening row 1 passes its position as picurl and the whole table as a TwoBean; row 1's
        // reason sits in ss[1][0], so rows follow insertion order.
        list(a, R.id.lv_cticolist).performItemClick(null, 1, 1);
        Intent brow = opened(a, ctbrow.class);
        assertEquals(1, brow.getIntExtra("picurl", -1));
        assertEquals("思路错误", ((TwoBean) brow.getSerializableExtra("data")).ss[1][0]);
        // The first back goes from the error list to the point list; only the second back finishes
        // the screen.
        a.fanhui(null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_ctlist_zsd).getVisibility());
        assertFalse(a.isFinishing());
        a.fanhui(null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void subctlistListsErrorsWithTheirPictures() throws Exception {
        standin.addct(code, "英语", "审题错误", "现在 时态", "七年级上");
        subctlist a = start(subctlist.class);
        Button english = (Button) a.findViewById(R.id.btn_ctlist_yingyue);
        standin.waitFor("subjects", english::isEnabled);
        a.onClick(english);
        standin.waitFor("points", () -> count(a, R.id.lv_ctlist_zsd) == 1);
        list(a, R.id.lv_ctlist_zsd).performItemClick(null, 0, 0);
        standin.waitFor("errors", () -> count(a, R.id.lv_cticolist) == 1);
        Map<?, ?> row = (Map<?, ?>) list(a, R.id.lv_cticolist).getItemAtPosition(0);
        assertEquals("审题错误", row.get("cttype"));
        // Each row map carries its icon under imgctico.
        assertTrue(row.get("imgctico") != null);
        list(a, R.id.lv_cticolist).performItemClick(null, 0, 0);
        opened(a, ctbrow.class);
    }

    @Test
    public void failedErrorQueryShowsNoErrors() throws Exception {
        standin.addct(code, "数学", "粗心大意", "分数", "七年级上");
        newsubctlist a = start(newsubctlist.class);
        Button math = (Button) a.findViewById(R.id.btn_ctlist_shuxue);
        standin.waitFor("subjects", math::isEnabled);
        a.onClick(math);
        standin.waitFor("points", () -> count(a, R.id.lv_ctlist_zsd) == 1);
        // Pointing the screen's server address at an unreachable port makes the error query fail;
        // the list still gets an adapter, with no rows.
        ReflectionHelpers.setField(a, "myappurl", "127.0.0.1:1");
        list(a, R.id.lv_ctlist_zsd).performItemClick(null, 0, 0);
        standin.waitFor("error list", () -> list(a, R.id.lv_cticolist).getAdapter() != null);
        assertEquals(0, count(a, R.id.lv_cticolist));
    }

    @Test
    public void newctlistListsTodaysErrors() throws Exception {
        standin.addct(code, "物理", "粗心大意", "浮力", "七年级上");
        newctlist a = start(newctlist.class);
        standin.waitFor("today's errors", () -> count(a, R.id.lv_cticolist) == 1);
        waitPictures(a);
        list(a, R.id.lv_cticolist).performItemClick(null, 0, 0);
        Intent brow = opened(a, ctbrow.class);
        assertEquals("粗心大意", ((TwoBean) brow.getSerializableExtra("data")).ss[0][0]);
    }

    @Test
    public void emptyListsShowNothing() throws Exception {
        newsubctlist a = start(newsubctlist.class);
        newctlist b = start(newctlist.class);
        // With no records, today's list gets an empty adapter rather than none.
        standin.waitFor("empty list", () -> list(b, R.id.lv_cticolist).getAdapter() != null);
        assertEquals(0, count(b, R.id.lv_cticolist));
        // With no records, the subject buttons stay disabled.
        for (int id : new int[] {R.id.btn_ctlist_yuwen, R.id.btn_ctlist_shuxue, R.id.btn_ctlist_xinxi}) {
            assertFalse(a.findViewById(id).isEnabled());
        }
        cticolist c = start(cticolist.class);
        // cticolist started with only the grade extras still shows one row.
        assertEquals(1, count(c, R.id.lv_cticolist));
    }

    static ctbrow brow(String[][] table, int pos) {
        // Starts ctbrow on row pos of table, with 分数 as cxzsdico.
        TwoBean b = new TwoBean();
        b.ss = table;
        Intent i = new Intent().putExtra("picurl", pos).putExtra("data", b).putExtra("cxzsdico", "分数");
        return Robolectric.buildActivity(ctbrow.class, i).setup().get();
    }

    @Test
    public void ctbrowShowsQuestionAndAnswerEachInItsPlace() throws Exception {
        // A record whose picture is 60x30; the point is passed as the argument that goes in the {}
        // slot of the query.
        standin.addct(code, "数学", "粗心大意", "分数", "七年级上", standin.jpeg(60, 30));
        String reply = standin.get("/appweb/appcxctico.asp?usercode=" + code + "&subject=2&grade=5&zsd={}", "分数");
        TwoBean b = new TwoBean();
        b.ss = table(reply);
        // Only create() runs here, not the full setup.
        ctbrow a = Robolectric.buildActivity(ctbrow.class, new Intent().putExtra("picurl", 0).putExtra("data", b))
                .create().get();
        a.findViewById(R.id.tv_show).performClick();
        // Waits real time for the pictures to load, then drains the main looper.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap question = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_yt)).getDrawable()).getBitmap();
        Bitmap answer = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_daan)).getDrawable()).getBitmap();
        // The question bitmap comes out square, while the answer bitmap is about twice as wide as
        // it is high (within 2 pixels).
        assertEquals(question.getWidth(), question.getHeight());
        assertEquals(answer.getWidth(), 2 * answer.getHeight(), 2);
    }

    static String[][] table(String reply) {
        // Fields go into the 100x5 table ctbrow expects, five per record. A trailing group shorter
        // than five is dropped, and unused rows stay null; for example, 11 fields fill rows 0 and
        // 1 and ignore the eleventh. The table holds at most 100 records.
        String[][] t = new String[100][5];
        String[] f = reply.split("\\|");
        for (int i = 0; i + 4 < f.length; i += 5) System.arraycopy(f, i, t[i / 5], 0, 5);
        return t;
    }

    static boolean shows(ImageView v) {
        // True only for a BitmapDrawable that has a bitmap.
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null;
    }

    @Test
    public void ctbrowStepsThroughShowsTheAnswerAndDeletes() throws Exception {
        String first = standin.addct(code, "数学", "粗心大意", "分数", "七年级上");
        standin.addct(code, "数学", "思路错误", "分数", "七年级上");
        String cticos = "/appweb/appcxctico.asp?usercode=" + code + "&subject=2&grade=5&zsd={}";
        ctbrow a = brow(table(standin.get(cticos, "分数")), 0);
        ImageView question = (ImageView) a.findViewById(R.id.img_yt), answer = (ImageView) a.findViewById(R.id.img_daan);
        standin.waitFor("question", () -> shows(question));
        // The info line of row 0 shows its reason.
        assertTrue(((TextView) a.findViewById(R.id.tv_ctinfo)).getText().toString().contains("粗心大意"));
        a.findViewById(R.id.tv_show).performClick();
        standin.waitFor("answer", () -> shows(answer) && answer.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_hide).performClick();
        assertEquals(View.INVISIBLE, answer.getVisibility());
        // On the first record, left only shows a toast; right moves to the second, and right again
        // shows the last-record toast.
        a.findViewById(R.id.img_left).performClick();
        assertEquals("已到第一题!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.img_right).performClick();
        standin.waitFor("second", () -> ((TextView) a.findViewById(R.id.tv_ctinfo)).getText().toString().contains("思路错误"));
        a.findViewById(R.id.img_right).performClick();
        assertEquals("已到最后一题!", ShadowToast.getTextOfLatestToast());

        // A fresh ctbrow on the same table deletes row 0 after confirmation. The button is then
        // disabled, the first record's id leaves the point's query, and the point summary drops to
        // a count of 1.
        ctbrow b = brow(table(standin.get(cticos, "分数")), 0);
        b.findViewById(R.id.btn_fxjh_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delct_ok).performClick();
        standin.waitFor("deleted", () -> !b.findViewById(R.id.btn_fxjh_del).isEnabled());
        assertEquals("已删除记录，重新进入刷新!", ShadowToast.getTextOfLatestToast());
        assertFalse(standin.get(cticos, "分数").contains(first));
        assertEquals("分数|1|", standin.get("/appweb/appcxzsd.asp?usercode=" + code + "&subject=2&grade=5"));

        // Deleting the same record again makes the server refuse, shown as an alert with the
        // message 提交失败.
        b.findViewById(R.id.btn_fxjh_del).setEnabled(true);
        b.findViewById(R.id.btn_fxjh_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delct_ok).performClick();
        standin.waitFor("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("提交失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
