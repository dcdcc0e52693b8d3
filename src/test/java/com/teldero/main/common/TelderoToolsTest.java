/*
 * Plain JUnit tests, run without Robolectric, of static formatting helpers: prices, number
 * parsing, phone masking, play times and dates.
 */
package com.teldero.main.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.teldero.main.util.TelderoDateUtils;
import com.teldero.main.util.TelderoStringUtil;
import com.teldero.main.util.TelderoTimeUtil;

import org.junit.Test;

import java.util.TimeZone;

/** The time and price formatting of common and util that the screens show. */
public class TelderoToolsTest {

    @Test
    public void pricesHaveTwoDecimalsAndNonNumbersReadAsZero() {
        assertEquals("12.50", TelderoTools.setTwoDecimal("12.5"));
        // Surrounding spaces are ignored, and 0.125 rounds up to 0.13.
        assertEquals("0.13", TelderoTools.setTwoDecimal(" 0.125 "));
        assertEquals("100.00", TelderoTools.setTwoDecimal("100"));
        assertEquals("0.00", TelderoTools.setTwoDecimal("免费"));
        assertEquals(12.5f, TelderoStringUtil.floatValue(" 12.5"), 0f);
        assertEquals(0, TelderoStringUtil.longValue("."));
        // Parsing "3.9" as an int truncates to 3 instead of rounding.
        assertEquals(3, TelderoStringUtil.intValue("3.9"));
        // An 11-digit number keeps its first three and last four digits; a shorter one is returned
        // as is.
        assertEquals("138****5678", TelderoTools.formatPhoneNumber("13812345678"));
        assertEquals("12345", TelderoTools.formatPhoneNumber("12345"));
    }

    @Test
    public void timesAndDurationsAreFormattedAsShown() {
        assertEquals("05:07", TelderoTools.formatPlayTime(307));
        // 3605 s is 1 h 0 min 5 s. Hours appear only from one hour on, so 307 s shows as minutes
        // and seconds.
        assertEquals("01:00:05", TelderoTools.formatPlayTime(3605));
        // Hours are not wrapped at 24, and the trailing 999 ms are dropped rather than rounded.
        assertArrayEquals(new String[]{"26", "03", "09"}, TelderoTimeUtil.formatTime((26 * 3600 + 3 * 60 + 9) * 1000L + 999));
        TimeZone zone = TimeZone.getDefault();
        try {
            // Epoch-second dates are formatted in the default zone, so the zone is fixed here and
            // restored in finally for later tests.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            assertEquals("2026-12-16 14:00", TelderoDateUtils.timedateYYmm("1797400800"));
            // a duration reads the same in any zone
            assertEquals("01:02:03", TelderoTools.convertMilliSecondToTimeZone(3723000L, "HH:mm:ss"));
            // Text that is not a number formats to an empty string.
            assertEquals("", TelderoDateUtils.timedateYYmm("昨天"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
