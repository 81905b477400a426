/*
 * String helpers that accept null and return null or empty input unchanged, plus the current
 * wall-clock time in milliseconds.
 */
package app.util;

import android.text.TextUtils;

import java.util.Locale;

public final class StringUtils2 {
   public static String emptyIfNull(CharSequence s) {
      return s == null ? "" : s.toString();
   }

   public static String toUpperCaseUs(String s) {
      // Locale.US gives the same case mapping on every device, which the default locale does not.
      return TextUtils.isEmpty(s) ? s : s.toUpperCase(Locale.US);
   }

   /**
    * Returns fallback when value is null or has length 0.
    */
   public static <T extends CharSequence> T firstNonEmpty(T value, T fallback) {
      return TextUtils.isEmpty(value) ? fallback : value;
   }

   public static String toLowerCaseUs(String s) {
      return TextUtils.isEmpty(s) ? s : s.toLowerCase(Locale.US);
   }

    public static long now() {
        return System.currentTimeMillis();
    }
}
