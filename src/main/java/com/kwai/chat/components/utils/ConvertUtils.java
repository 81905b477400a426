package com.kwai.chat.components.utils;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    /** The text as an int, or defaultValue when it is null or not a number. */
    public static int getInt(String text, int defaultValue) {
        try {
            return text == null ? defaultValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(String text, long defaultValue) {
        try {
            return text == null ? defaultValue : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
