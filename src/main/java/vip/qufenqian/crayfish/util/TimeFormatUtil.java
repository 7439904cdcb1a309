package vip.qufenqian.crayfish.util;

import java.util.Locale;

public class TimeFormatUtil {

    /**
     * Seconds as "mm:ss", e.g. 65 -> "01:05" and 3600 -> "60:00"; negative counts as 0.
     */
    public static String formatCountdown(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
