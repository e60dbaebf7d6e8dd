package com.zensalix.supermaxadventure.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time and date formatting.
 */
public final class DateUtils {
    /**
     * Milliseconds since the epoch, read from the device clock.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String format(long time, String pattern) {
        // Locale.US keeps month and day names the same whatever the device locale.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
