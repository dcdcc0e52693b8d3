/*
 * Small network helpers: a connectivity check on the active network and the request signature
 * built from the form parameters.
 */
package com.http.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class HttpTools {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean checkNetworkEnable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * MD5 (lower-case hex) of the non-empty parameters other than sign, sorted by key and joined as
     * k1=v1&k2=v2, followed by HttpConfig.ENCRYPT. These are the values the form body carries.
     */
    public static String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders the keys, e.g. {b=2, sign=x, a=1, c=""} gives a=1&b=2 before ENCRYPT is
        // appended.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || isEmpty(e.getValue())) {
                continue;
            }
            // The ampersand goes only between pairs, so a single pair has none.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(HttpConfig.ENCRYPT);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                // Two hex digits per byte keep leading zeros, giving 32 characters for the 16-byte
                // digest.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any digest or encoding failure becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
