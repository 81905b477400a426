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

    public static String toLowerCaseSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        return str.toLowerCase(Locale.US);
    }

    public static String toUpperCaseSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        return str.toUpperCase(Locale.US);
    }

    public static String format(String fmt, Object... args) {
        return String.format(Locale.US, fmt, args);
    }
}
