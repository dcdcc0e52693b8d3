/*
 * Shares one OkHttpClient for asynchronous calls and builds GET URLs from parameter maps.
 */
package com.http.engine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtil {

    /**
     * One client for all calls so connections and threads are pooled; connects and reads time out
     * after 30 s, writes after 60 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static void enqueue(Request request, Callback callback) {
        // Returns at once; the callback runs on an OkHttp worker thread, not the main thread.
        client.newCall(request).enqueue(callback);
    }

    /**
     * Appends the parameters as a URL-encoded query string, e.g. url?a=1&b=2.
     */
    public static String attachHttpGetParam(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The built string is checked each time, so a url already holding ? continues with &,
            // e.g. u?x=0 plus {a=1} gives u?x=0&a=1.
            sb.append(sb.indexOf("?") < 0 ? '?' : '&');
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }
}
