package app.util;

import java.util.Locale;

public final class LocaleUtils {
    /**
     * The device's current language code, as reported to servers and analytics.
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
