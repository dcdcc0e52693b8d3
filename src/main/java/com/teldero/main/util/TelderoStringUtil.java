/*
 * Turns text into an int, long, float or double, giving 0 for null, blank or non-numeric text.
 */
package com.teldero.main.util;

/**
 * 字符串转数值，空或非数字时为 0
 */
public class TelderoStringUtil {

    public static int intValue(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            // Falls back to the double parse so decimal text still converts, truncating toward
            // zero: "3.9" gives 3 and "-3.9" gives -3. A value too large for an int is clamped to
            // Integer.MAX_VALUE by the cast.
            return (int) doubleValue(value);
        }
    }

    public static long longValue(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return (long) doubleValue(value);
        }
    }

    public static float floatValue(String value) {
        return (float) doubleValue(value);
    }

    public static double doubleValue(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            // Null fails at trim() and is caught here too.
            return 0;
        }
    }

    /** Drops a trailing "市" from a city name: "杭州市" becomes "杭州". */
    public static String replaceShi(String city) {
        if (city != null && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }
}
