/*
 * Splits a millisecond duration into hours, minutes and seconds, and formats those as two-digit
 * strings.
 */
package com.teldero.main.util;

import java.util.Locale;

public class TelderoTimeUtil {

    /** Milliseconds as {hours, minutes, seconds}. */
    public static int[] getHourMinuteSecond(long millis) {
        long seconds = millis / 1000;
        // Example: 3 725 000 ms is 3725 s, giving {1, 2, 5}. Hours do not wrap at 24, so two days
        // give 48.
        return new int[]{(int) (seconds / 3600), (int) (seconds % 3600 / 60), (int) (seconds % 60)};
    }

    /** Milliseconds as two-digit {"HH", "mm", "ss"}. */
    public static String[] formatTime(long millis) {
        int[] time = getHourMinuteSecond(millis);
        // %02d pads to at least two digits, so 100 hours print as three.
        return new String[]{String.format(Locale.getDefault(), "%02d", time[0]),
                String.format(Locale.getDefault(), "%02d", time[1]),
                String.format(Locale.getDefault(), "%02d", time[2])};
    }
}
