/*
 * Parses trimmed text as an int, float or double and returns the caller's default whenever parsing
 * throws.
 */
package com.teldero.main.util;

/**
 * 文本转数值，失败时返回默认值
 */
public class TelderoConvertUtil {

    public static int convertToInt(String value, int defaultValue) {
        // A null value throws at trim() and is caught like a NumberFormatException: " 12 " gives
        // 12, while "1.5" or null gives the default.
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static float convertToFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static double convertToDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
