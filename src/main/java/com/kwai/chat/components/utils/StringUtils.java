/*
 * String helpers that tolerate null: null text or a null collection yields an empty string, and
 * domain checking is a single regular expression.
 */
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
            // Each item goes through StringBuilder.append(Object), so a null item is written as
            // the text null.
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * A host name with an optional port, e.g. "files.example:8080"; with withScheme an http:// or
     * https:// prefix is allowed too.
     */
    public static boolean validDomain(String domain, boolean withScheme) {
        if (domain == null || domain.isEmpty()) {
            return false;
        }
        String host = domain;
        if (withScheme) {
            host = host.replaceFirst("^https?://", "");
        }
        // Each dot-separated label must start and end with a letter or digit, so '-a.com' fails;
        // the port may be any one to five digits, with no range check.
        return host.matches("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*(:\\d{1,5})?");
    }
}
