/*
 * Lowercases a string with the US locale and returns null or empty input unchanged.
 */
package app.chat.support;

import android.text.TextUtils;

import java.util.Locale;

public class LowerCaser {

    public static String toLowerCaseSafe(String target) {
        if (TextUtils.isEmpty(target)) {
            return target;
        }
        // A fixed Locale.US keeps the result the same whatever the device locale is.
        return target.toLowerCase(Locale.US);
    }
}
