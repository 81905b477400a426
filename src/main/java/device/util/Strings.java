/*
 * Null-tolerant string helpers in which null counts as empty and is replaced by empty strings or
 * defaults instead of raising errors.
 */
package device.util;

public final class Strings {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Equal when both are the same reference or both null; otherwise lengths must match, two
     * Strings use equals, and mixed types compare char by char, so a StringBuilder "ab" equals the
     * String "ab".
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        int length = cs1.length();
        if (length != cs2.length()) {
            return false;
        }

        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        // Step-wise comparison
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Yields an empty string both for a null object and for a toString() that returns null.
     */
    public static String valueOfOrEmpty(Object obj) {
        return obj != null ? nullToEmpty(obj.toString()) : "";
    }

    public static String defaultIfEmpty(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }
}
