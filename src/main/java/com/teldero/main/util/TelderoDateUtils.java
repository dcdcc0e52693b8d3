package com.teldero.main.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TelderoDateUtils {

    /** A timestamp in seconds as "yyyy-MM-dd HH:mm"; "" when it is not a number. */
    public static String timedateYYmm(String seconds) {
        try {
            long time = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
