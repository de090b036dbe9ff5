package com.example.myerrortopic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: the server stand-in of stubs/ (started once per run) and waiting on the app. */
public class standin {
    private static Process server;

    public static synchronized void start() throws Exception {
        if (answers()) return;
        File java = new File(System.getProperty("java.home"), "bin/java");
        server = new ProcessBuilder(java.getPath(), "stubs/server/stubserver.java").redirectErrorStream(true)
                .redirectOutput(new File("target/stubserver.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 60000;
        while (!answers() && System.currentTimeMillis() < end) Thread.sleep(200);
        assertTrue("the stand-in does not answer on port 80", answers());
    }

    private static boolean answers() {
        try (Socket s = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A page of the stand-in, as the app reads it; "{}" in path take the values, URL-encoded. */
    public static String get(String path, String... values) throws Exception {
        for (String v : values) path = path.replaceFirst("\\{\\}", URLEncoder.encode(v, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), Charset.forName("GBK")).trim();
        }
    }

    public static byte[] bytes(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
        if (c.getResponseCode() != 200) return null;
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** A new user registered through the stand-in's page; returns the user code. */
    public static String register(String name, String pwd) throws Exception {
        String reply = get("/appweb/app_reguser.asp?regwanname={}&regphone=10010&regpwd={}", name, pwd);
        assertTrue(reply, reply.startsWith("ok"));
        return reply.substring(2);
    }

    /** An error stored through the upload page, as MainActivity sends it; returns its billno. */
    public static String addct(String usercode, String subject, String reason, String zsd, String grade)
            throws Exception {
        return addct(usercode, subject, reason, zsd, grade, bytes("/img/pop_ico.jpg"));
    }

    /** As above, with its own answer picture; the question and list pictures are the stand-in's. */
    public static String addct(String usercode, String subject, String reason, String zsd, String grade, byte[] answer)
            throws Exception {
        byte[] jpg = bytes("/img/pop_ico.jpg");
        String scnr = subject + "~" + reason + "~" + zsd + "~~~~作业~" + grade + "~";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/appweb/app_upct.asp?usercode=" + usercode
                + "&scnr=" + URLEncoder.encode(scnr, "UTF-8") + "&imglen=" + jpg.length + "," + answer.length + "," + jpg.length).openConnection();
        c.setDoOutput(true);
        for (byte[] part : new byte[][] {jpg, answer, jpg}) c.getOutputStream().write(part);
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), Charset.forName("GBK"));
            assertTrue(reply, reply.startsWith("ok"));
            return reply.substring(2);
        }
    }

    /** A plain JPEG of the given size, made in the test's JVM. */
    public static byte[] jpeg(int width, int height) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private static int count = 0;

    /** A user name not used before in this run of the stand-in. */
    public static String newname() {
        return "u" + (System.currentTimeMillis() % 1000000) + (count++);
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 20 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
