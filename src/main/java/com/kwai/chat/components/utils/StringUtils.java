package com.kwai.chat.components.utils;

import java.util.Collection;

public final class StringUtils {
    private StringUtils() {
    }

    public static String getStringNotNull(String s) {
        return s == null ? "" : s;
    }

    public static String join(Collection<?> items, String separator) {
        return items == null ? "" : join(items.toArray(), separator);
    }

    public static String join(Object[] items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
