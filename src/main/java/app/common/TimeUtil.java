package app.common;

import com.dalrario.kwik.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.message.detail.DateUtil;

public final class TimeUtil {

  /**
   * How long ago the time was: under a minute (or in the future) "just now", then whole minutes,
   * hours and days up to a week; older times show their date, without the year inside this year.
   */
  public static String formatTime(long time) {
    long now = System.currentTimeMillis();
    long diff = now - time;
    if (diff < TimeUnit.MINUTES.toMillis(1)) {
      return ResourceUtils.getFormattedString(R.string.time_just_now);
    } else if (diff < TimeUnit.HOURS.toMillis(1)) {
      return ResourceUtils.getFormattedString(R.string.time_minutes_ago, TimeUnit.MILLISECONDS.toMinutes(diff));
    } else if (diff < TimeUnit.DAYS.toMillis(1)) {
      return ResourceUtils.getFormattedString(R.string.time_hours_ago, TimeUnit.MILLISECONDS.toHours(diff));
    } else if (diff < TimeUnit.DAYS.toMillis(7)) {
      return ResourceUtils.getFormattedString(R.string.time_days_ago, TimeUnit.MILLISECONDS.toDays(diff));
    }
    Calendar then = Calendar.getInstance();
    then.setTimeInMillis(time);
    String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
    return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
  }

  public static boolean isSameDay(long lhs, long rhs) {
    return DateUtil.isSameDay(lhs, rhs);
  }
}
