package com.tallevo.client.util;

/**
 * Time formatting.
 */
public class TimeUtil {

    /**
     * Formats a number of seconds as "mm:ss", or "hh:mm:ss" from one hour on (fractions are
     * dropped; negative values give "00:00").
     */
    public static String secToTime(double seconds) {
        long total = seconds <= 0 ? 0 : (long) seconds;
        long hour = total / 3600;
        long minute = (total % 3600) / 60;
        long second = total % 60;
        if (hour > 0) {
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
        return unitFormat(minute) + ":" + unitFormat(second);
    }

    private static String unitFormat(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
