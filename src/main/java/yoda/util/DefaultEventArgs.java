/*
 * Shared message constants and a formatter fixed to Locale.US, so numbers in log lines are written
 * the same way whatever locale the device uses.
 */
package yoda.util;

import java.util.Locale;

public class DefaultEventArgs {

    public static final String EMPTY = "";
    public static final String DEFAULT_MESSAGE = "unknown error";
    public static final String FUNCTION_NOT_EXIST_MESSAGE = "The function is not exist";

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
