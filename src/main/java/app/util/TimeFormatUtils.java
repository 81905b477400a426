/*
 * Formats a millisecond duration in whole seconds, dropping the leftover milliseconds: 125999 ms
 * becomes "02:05" from formatElapsed and "125s" from formatSeconds.
 */
package app.util;

import android.text.format.DateUtils;

import java.util.concurrent.TimeUnit;

public final class TimeFormatUtils {
    public static String formatElapsed(long elapsedMillis) {
        return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(elapsedMillis));
    }

    public static String formatSeconds(long elapsedMillis) {
        return String.format(TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) + "s");
    }
}
