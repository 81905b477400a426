/*
 * Creates formatters and converts case with Locale.US fixed, so results do not follow the device's
 * default locale. For example, lower-casing "TITLE" under a Turkish default would give a dotless
 * i, but toLowerCaseSafe gives "title".
 */
package app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LocaleFormats {

    public static DecimalFormat newDecimalFormat(String pattern) {
        return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
    }

    public static SimpleDateFormat newSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    public static String toLowerCaseSafe(String text) {
        // Null or empty text is returned unchanged instead of being converted.
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        return text.toLowerCase(Locale.US);
    }

    public static String toUpperCaseSafe(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        return text.toUpperCase(Locale.US);
    }

    public static String format(String fmt, Object... args) {
        return String.format(Locale.US, fmt, args);
    }
}
