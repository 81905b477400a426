/*
 * Compares and formats millisecond timestamps in the device's default time zone.
 */
package app.message.detail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {
    public static boolean isSameDay(long lhs, long rhs) {
        long delta = lhs - rhs;
        // The range check rejects far-apart times cheaply; e.g. 23:00 and 01:00 the next day are 2
        // hours apart but give different dayOf values, so the result is false.
        return delta < 24 * 60 * 60 * 1000 && delta > -24 * 60 * 60 * 1000 && dayOf(lhs) == dayOf(rhs);
    }

    public static long dayOf(long time) {
        // Adds the zone offset at that instant before dividing by 86,400,000 ms, so the result
        // counts local calendar days since the epoch rather than UTC days.
        return (time + TimeZone.getDefault().getOffset(time)) / (24 * 60 * 60 * 1000);
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time));
    }

    public static String formatDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(date));
    }
}
