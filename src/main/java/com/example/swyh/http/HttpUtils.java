package com.example.swyh.http;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Server calls. Each runs on its own thread, turns the JSON reply into the given bean class and
 * sends Message(what, bean) to the handler; a failed call sends what with obj null.
 */
public class HttpUtils {

    private static final String KEY = "swyh-android-key";

    private static final Gson GSON = new Gson();

    /**
     * The key every request carries, so the server knows it comes from this app.
     */
    public static String getKey() {
        return KEY;
    }

    /**
     * GET at the service address followed by the list items in order, each as one path segment;
     * an item that starts with "?" is the query part and is added as it is.
     */
    public static void doYGet(CallUrls url, List<Object> list, Handler handler, Class<?> cls, int what) {
        request(withPath(url, list), null, handler, cls, what);
    }

    /**
     * POST of the JSON object at the service address followed by the list items, as doYGet does.
     */
    public static void doPostJson(CallUrls url, JSONObject json, List<Object> list, Handler handler, Class<?> cls, int what) {
        // json must not be null: its toString is taken on the caller's thread. Even an empty
        // object makes this a POST.
        request(withPath(url, list), json.toString(), handler, cls, what);
    }

    public static void doPost(Context context, CallUrls url, String body, Class<?> cls, Handler handler, int what) {
        // A null body makes request send a GET instead of a POST.
        request(url.getUrl(), body, handler, cls, what);
    }

    private static String withPath(CallUrls url, List<Object> list) {
        StringBuilder sb = new StringBuilder(url.getUrl());
        // list must not be null; an empty list leaves the service address as it is.
        for (Object item : list) {
            String s = String.valueOf(item);
            try {
                // Path items are URL-encoded: [12, "x y", "?p=1"] appends /12/x+y?p=1. A "?" item
                // goes in raw, and items after it land inside the query.
                sb.append(s.startsWith("?") ? s : "/" + URLEncoder.encode(s, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // The JVM always supports UTF-8, so this is never reached.
                throw new AssertionError(e);
            }
        }
        return sb.toString();
    }

    /**
     * GET when body is null, else POST of body as JSON.
     */
    private static void request(final String address, final String body, final Handler handler,
                                final Class<?> cls, final int what) {
        // A new thread per call, so replies can arrive in any order; callers tell them apart by
        // what.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object bean = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                    // 10 s each for connecting and for reading. Running over either ends in the
                    // catch with a null bean.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    // For an HTTP status of 400 or above this throws, so error replies also reach
                    // the handler as null.
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        reply.write(buf, 0, n);
                    }
                    in.close();
                    // The reply is decoded as UTF-8 whatever charset the server declares.
                    // Malformed JSON throws and leaves bean null.
                    bean = GSON.fromJson(reply.toString("UTF-8"), cls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent whether or not the call worked, so the handler must accept obj null. The
                // handler's looper decides which thread handles it.
                handler.sendMessage(handler.obtainMessage(what, bean));
            }
        }).start();
    }
}
