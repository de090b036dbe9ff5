/*
 * Stand-in for the app's web server (ASP pages), which cannot be had. A plain Java program on the
 * JDK's com.sun.net.httpserver, no dependencies, state in memory (users, errors with their
 * pictures, review grades, messages). It serves the pages the app asks for and answers as the
 * app reads them: a plain text body encoded GBK, with no charset in Content-Type.
 *
 * Start:  java stubs/server/stubserver.java [--version N] [--notes TEXT]
 *   port 80 serves the pages, port 8070 the update's apk (/www/mybook.apk).
 *   --version is the newest versionCode that /vercheck.asp offers (default 1, the app's own, so
 *   no update), --notes the update notes of /appweb/vergxinfo.asp.
 *
 * Not rebuilt: SMS and payment. The SMS code a page "sends" is printed on the console; login
 * always answers unpaid (musttopay) and the payment page only says the account is unpaid.
 *
 * Stand-in pages that the app does not ask for:
 *   /stub/msg?usercode=U&msg=M      holds message M for user U (shown by /umsg.asp)
 *   /stub/today?date=yyyy-MM-dd     sets the stand-in's today (errors are dated with it);
 *                                   without date, back to the machine's date
 *   /stub/sms?phone=P               the last SMS code sent to phone P (the phone's inbox)
 *   /stub/uly?usercode=U            the messages user U left for the service, '|' after each
 *   /stub/grade?billno=B&rptdate=D  the self-grade stored for error B on review date D
 *   /stub/version?version=N&notes=T sets what /vercheck.asp and /appweb/vergxinfo.asp answer
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class stubserver {
    static final Charset GBK = Charset.forName("GBK");
    static final String[] GRADES = {"", "五年级上", "五年级下", "六年级上", "六年级下", "七年级上", "七年级下",
            "八年级上", "八年级下", "九年级上", "九年级下", "高一上", "高一下", "高二上", "高二下", "高三上", "高三下",
            "四年级上", "四年级下"};
    static final Map<String, String> SUBJECTS = Map.of("1", "语文", "2", "数学", "3", "英语", "4", "历史",
            "5", "生物", "6", "地理", "7", "思品", "8", "物理", "9", "化学", "10", "信息");

    static class user {
        String name, pwd, phone, grade = "", code, fxrq1 = "1", fxrq2 = "3", txtime = "20:00";
        String[] msg;                          // date, time, text of the held message
        List<String> uly = new ArrayList<>();
    }

    static class ct {
        String billno, usercode, date, subject, reason, zsd, testname, grade, image;
        Map<String, String> grades = new HashMap<>();   // review date -> hao, bushulian, buhui
    }

    static final Map<String, user> users = new LinkedHashMap<>();
    static final List<ct> cts = new ArrayList<>();
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final Map<String, String> smscodes = new HashMap<>();
    static final Random random = new Random();
    static String version = "1", notes = "新版本";
    static LocalDate today = LocalDate.now();
    static int billcount = 0;

    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--version")) version = args[i + 1];
            if (args[i].equals("--notes")) notes = args[i + 1];
        }
        files.put("img/pop_ico.jpg", jpeg(new Color(0xF5, 0x7C, 0x00)));
        files.put("www/mybook.apk", "stand-in apk of 我的错题本".getBytes(StandardCharsets.UTF_8));
        for (int port : new int[] {80, 8070}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            server.createContext("/", stubserver::handle);
            server.start();
        }
        System.out.println("stubserver: listening on 127.0.0.1:80 and :8070");
    }

    static byte[] jpeg(Color color) throws Exception {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] file = files.get(path.substring(1));
            if (file != null) {
                send(ex, 200, file);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String reply;
            synchronized (stubserver.class) {
                reply = page(path, q, body);
            }
            if (reply == null) {
                send(ex, 404, new byte[0]);
            } else {
                send(ex, 200, reply.getBytes(GBK));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, new byte[0]);
            } catch (Exception ignored) {
            }
        }
    }

    static void send(HttpExchange ex, int status, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", "text/html");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8).trim());
        }
        return q;
    }

    static user byname(String name) {
        return users.get(name);
    }

    static user bycode(String code) {
        for (user u : users.values()) if (u.code.equals(code)) return u;
        return null;
    }

    static boolean phonetaken(String phone) {
        if (phone.equals("10010") || phone.isEmpty()) return false;
        for (user u : users.values()) if (u.phone.equals(phone)) return true;
        return false;
    }

    static user newuser(String name, String pwd, String phone, String grade) {
        user u = new user();
        u.name = name;
        u.pwd = pwd;
        u.phone = phone.isEmpty() ? "10010" : phone;
        u.grade = grade;
        u.code = String.format("%08d", 10000001 + users.size());
        users.put(name, u);
        return u;
    }

    static String smscode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smscodes.put(phone, code);
        System.out.println("stubserver: SMS to " + phone + ": " + code);
        return code;
    }

    static String gradecode(String label) {
        for (int i = 1; i < GRADES.length; i++) if (GRADES[i].equals(label)) return "" + i;
        return "99";
    }

    static List<ct> ctsof(String usercode) {
        List<ct> list = new ArrayList<>();
        for (ct c : cts) if (c.usercode.equals(usercode)) list.add(c);
        return list;
    }

    // review dates of an error: entered on D, due on D plus each of the user's two days
    static List<String> duedates(ct c, user u) {
        List<String> dates = new ArrayList<>();
        LocalDate d = LocalDate.parse(c.date);
        for (String days : new String[] {u.fxrq1, u.fxrq2}) {
            String due = d.plusDays(Integer.parseInt(days)).toString();
            if (!dates.contains(due)) dates.add(due);
        }
        return dates;
    }

    // reason|date|billno|text|image| of each error
    static String icolist(List<ct> list) {
        StringBuilder sb = new StringBuilder();
        for (ct c : list) {
            sb.append(c.reason).append('|').append(c.date).append('|').append(c.billno).append('|')
                    .append(c.subject + " " + c.zsd).append('|').append(c.image).append('|');
        }
        return sb.toString();
    }

    static String page(String path, Map<String, String> q, byte[] body) throws Exception {
        String usercode = q.getOrDefault("usercode", "");
        user u;
        switch (path) {
            case "/vercheck.asp":
                return version;
            case "/appweb/vergxinfo.asp":
                return notes;
            case "/appweb/tslogin.asp":
                u = byname(q.getOrDefault("tscode", ""));
                if (u == null || !u.pwd.equals(q.getOrDefault("tspwd", ""))) return "loginno,";
                return "loginok," + u.name + "," + u.grade + "," + today.plusYears(1) + "," + u.code + "," + u.phone
                        + ",musttopay," + u.fxrq1 + "," + u.fxrq2 + "," + u.txtime + "," + u.fxrq1 + "," + u.fxrq2 + ",0,";
            case "/umsg.asp":
                u = bycode(usercode);
                return u == null || u.msg == null ? "" : u.msg[0] + "|" + u.msg[1] + "|" + u.msg[2] + "|";
            case "/stub/msg":
                u = bycode(usercode);
                if (u == null) return "no";
                u.msg = new String[] {today.toString(), "08:00", q.getOrDefault("msg", "")};
                return "ok";
            case "/stub/version":
                version = q.getOrDefault("version", version);
                notes = q.getOrDefault("notes", notes);
                return "ok";
            case "/stub/today":
                today = q.containsKey("date") ? LocalDate.parse(q.get("date")) : LocalDate.now();
                return "ok";
            case "/stub/sms":
                return smscodes.getOrDefault(q.getOrDefault("phone", ""), "");
            case "/stub/uly":
                u = bycode(usercode);
                return u == null ? "" : String.join("|", u.uly) + (u.uly.isEmpty() ? "" : "|");
            case "/regcheckphone.asp": {
                String phone = q.getOrDefault("regphone", "");
                return phonetaken(phone) ? "0" : smscode(phone);
            }
            case "/appweb/app_reguser.asp": {
                String name = q.getOrDefault("regwanname", ""), phone = q.getOrDefault("regphone", "");
                boolean nametaken = byname(name) != null, phonet = phonetaken(phone);
                if (nametaken && phonet) return "6";
                if (nametaken) return "1";
                if (phonet) return "5";
                return "ok" + newuser(name, q.getOrDefault("regpwd", ""), phone, "").code;
            }
            case "/appweb/app_xggrade.asp":
                u = bycode(usercode);
                if (u == null) return "no";
                u.grade = q.getOrDefault("grade", "");
                return "ok";
            case "/regcheckphonename-ceshi.asp":
                return byname(q.getOrDefault("regwanname", "")) == null ? "regok" : "no";
            case "/appweb/regcomm-app.asp": {
                String name = q.getOrDefault("regwanname", ""), phone = q.getOrDefault("regphone", "");
                if (byname(name) != null) return "1";
                if (phonetaken(phone)) return "5";
                newuser(name, q.getOrDefault("regpwd", ""), phone, q.getOrDefault("reggrade", ""));
                return "ok";
            }
            case "/appweb/app_addphone.asp": {
                u = bycode(usercode);
                String phone = q.getOrDefault("phone", "");
                if (u == null || phonetaken(phone)) return "no";
                u.phone = phone;
                return "ok";
            }
            case "/appweb/app_pwdsms.asp": {
                String phone = q.getOrDefault("phone", "");
                return phonetaken(phone) ? smscode(phone) : "0";
            }
            case "/appweb/app_resetpwd.asp":
                for (user x : users.values()) {
                    if (x.phone.equals(q.getOrDefault("phone", "")) && smscodes.containsKey(x.phone)) {
                        x.pwd = q.getOrDefault("pwd", "");
                        smscodes.remove(x.phone);
                        return "ok";
                    }
                }
                return "no";
            case "/appweb/app_smstx.asp":
                u = bycode(usercode);
                if (u == null) return "no";
                u.fxrq1 = q.get("rq1");
                u.fxrq2 = q.get("rq2");
                u.txtime = q.getOrDefault("txtime", u.txtime);
                return "ok";
            case "/appweb/app_uly.asp":
                u = bycode(usercode);
                if (u == null) return "no";
                u.uly.add(q.getOrDefault("msg", ""));
                return "ok";
            case "/appweb/apphelp.asp":
                return "<html><body><h3>我的错题本 帮助</h3><p>拍下做错的题目，剪裁、涂抹、选择课程和错因后上传；"
                        + "在浏览错题中按课程和知识点查看，在复习计划中按日期复习。</p></body></html>";
            case "/appweb/apppay.asp":
                return "<html><body><h3>购买正式版</h3><p>用户 " + usercode + " 尚未付费。</p>"
                        + "<p>付费服务不在本地替身中提供。</p></body></html>";
            case "/appweb/app_upct.asp":
                return upload(q, body);
            case "/cyzsd.asp": {
                String subject = SUBJECTS.getOrDefault(q.getOrDefault("subject", ""), "");
                StringBuilder sb = new StringBuilder();
                List<String> mine = new ArrayList<>(), all = new ArrayList<>();
                for (ct c : cts) {
                    if (!c.subject.equals(subject)) continue;
                    if (c.usercode.equals(usercode) && !mine.contains(c.zsd)) mine.add(c.zsd);
                    if (gradecode(c.grade).equals(q.getOrDefault("grade", "")) && !all.contains(c.zsd)) all.add(c.zsd);
                }
                for (String z : mine) sb.append("C|").append(z).append('|');
                for (String z : all) sb.append("G|").append(z).append('|');
                return sb.toString();
            }
            case "/appweb/apperrhz.asp": {
                Map<String, Integer> count = new LinkedHashMap<>();
                for (ct c : ctsof(usercode))
                    if (gradecode(c.grade).equals(q.getOrDefault("gradecode", ""))) count.merge(c.reason, 1, Integer::sum);
                StringBuilder sb = new StringBuilder();
                count.forEach((k, v) -> sb.append(k).append('|').append(v).append('|'));
                return sb.toString();
            }
            case "/appweb/fxjhtxhz.asp": {
                u = bycode(q.getOrDefault("user", ""));
                if (u == null) return "";
                int entered = 0, due = 0;
                for (ct c : ctsof(u.code)) {
                    if (c.date.equals(today.toString())) entered++;
                    if (duedates(c, u).contains(today.toString())) due++;
                }
                return "今天录入" + entered + "道/" + (due > 0 ? "今天有" + due + "道错题" : "0");
            }
            case "/appweb/appcxnetct.asp": {
                StringBuilder sb = new StringBuilder();
                for (ct c : ctsof(usercode)) {
                    if (!c.date.equals(today.toString())) continue;
                    sb.append(c.reason).append('|').append(c.date).append('|').append(c.subject).append('|')
                            .append(c.billno).append('|').append(c.image).append('|').append(c.zsd).append('|');
                }
                return sb.toString();
            }
            case "/appweb/appcxsubject.asp": {
                List<String> names = new ArrayList<>();
                for (ct c : ctsof(usercode))
                    if (gradecode(c.grade).equals(q.getOrDefault("grade", "")) && !names.contains(c.subject)) names.add(c.subject);
                return names.isEmpty() ? "" : String.join("|", names) + "|";
            }
            case "/appweb/appcxzsd.asp": {
                Map<String, Integer> count = new LinkedHashMap<>();
                for (ct c : bysubject(q)) count.merge(c.zsd, 1, Integer::sum);
                StringBuilder sb = new StringBuilder();
                count.forEach((k, v) -> sb.append(k).append('|').append(v).append('|'));
                return sb.toString();
            }
            case "/appweb/appcxctico.asp": {
                List<ct> list = new ArrayList<>();
                for (ct c : bysubject(q)) if (c.zsd.equals(q.getOrDefault("zsd", ""))) list.add(c);
                return icolist(list);
            }
            case "/appweb/app_delct.asp":
                return cts.removeIf(c -> c.billno.equals(q.get("billno")) && c.usercode.equals(usercode)) ? "ok" : "no";
            case "/appweb/appcxallfxjh.asp": {
                u = bycode(usercode);
                if (u == null) return "";
                TreeMap<String, Integer> count = new TreeMap<>();
                for (ct c : ctsof(usercode)) for (String d : duedates(c, u)) count.merge(d, 1, Integer::sum);
                StringBuilder sb = new StringBuilder();
                count.forEach((d, n) -> sb.append(d).append('|').append(n).append('|')
                        .append(d.compareTo(today.toString()) <= 0 ? "open" : "close").append('|'));
                return sb.toString();
            }
            case "/appweb/appcxfxjhmx.asp":
                return icolist(duethat(usercode, q.getOrDefault("rptdate", "")));
            case "/appweb/fxjhrptdate.asp": {
                // the last field is the review date, which the self-grade comes back with
                StringBuilder sb = new StringBuilder();
                String rptdate = q.getOrDefault("rptdate", "");
                for (ct c : duethat(q.getOrDefault("user", ""), rptdate)) {
                    sb.append(c.billno).append(',').append(c.testname).append(',').append(c.subject).append(',')
                            .append(c.image).append(',').append(c.image.replace(".jpg", "-1.jpg")).append(',')
                            .append(rptdate).append(',');
                }
                return sb.toString();
            }
            case "/fxjhpgdeal-app.asp":
                for (ct c : cts) {
                    if (c.billno.equals(q.get("billno"))) {
                        c.grades.put(q.getOrDefault("fxrptdate", ""), q.getOrDefault("testcj", ""));
                        return "pgok";
                    }
                }
                return "no";
            case "/stub/grade":
                for (ct c : cts) if (c.billno.equals(q.get("billno"))) return c.grades.getOrDefault(q.get("rptdate"), "");
                return "";
            default:
                return null;
        }
    }

    static List<ct> bysubject(Map<String, String> q) {
        List<ct> list = new ArrayList<>();
        String subject = SUBJECTS.getOrDefault(q.getOrDefault("subject", ""), "");
        for (ct c : ctsof(q.getOrDefault("usercode", "")))
            if (c.subject.equals(subject) && gradecode(c.grade).equals(q.getOrDefault("grade", ""))) list.add(c);
        return list;
    }

    static List<ct> duethat(String usercode, String date) {
        user u = bycode(usercode);
        List<ct> list = new ArrayList<>();
        if (u == null) return list;
        for (ct c : ctsof(usercode)) if (duedates(c, u).contains(date)) list.add(c);
        return list;
    }

    // scnr: subject~reason~point1~point2~point3~note~test name~grade~ ; body: the three JPEGs
    // (question, answer, list picture), their sizes in imglen
    static String upload(Map<String, String> q, byte[] body) {
        user u = bycode(q.getOrDefault("usercode", ""));
        String[] f = (q.getOrDefault("scnr", "") + " ").split("~");
        String[] len = q.getOrDefault("imglen", "").split(",");
        if (u == null || f.length < 8 || len.length < 3) return "no";
        ct c = new ct();
        c.billno = "B" + today.toString().replace("-", "") + String.format("%04d", ++billcount);
        c.usercode = u.code;
        c.date = today.toString();
        c.subject = f[0];
        c.reason = f[1];
        c.zsd = f[2];
        c.testname = f[6];
        c.grade = f[7];
        c.image = "upimg/" + c.billno + ".jpg";
        String[] names = {c.image, "upimg/" + c.billno + "-1.jpg", "upimg/" + c.billno + "-2.jpg"};
        int off = 0;
        for (int i = 0; i < 3; i++) {
            int n = Integer.parseInt(len[i]);
            if (n > 0) {
                byte[] img = new byte[n];
                System.arraycopy(body, off, img, 0, n);
                files.put(names[i], img);
            }
            off += n;
        }
        cts.add(c);
        return "ok" + c.billno;
    }
}
