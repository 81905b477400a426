/*
 * Static helpers that test an int against fixed values, plus the key builder used by the
 * conversation cache.
 */
package app.codes;

public class CodeChecks {

    /**
     * Joins with an underscore, e.g. "abc" and 3 give "abc_3"; a null target yields "null_3".
     */
    public static String buildKey(String target, int targetType) {
        return target + "_" + targetType;
    }

    /**
     * Delegates to isSuccess, so it is true only for 100, which also lies within isInfoCode's
     * range of 100 to 199.
     */
    public static boolean isSuccessful(int code) {
        return isSuccess(code);
    }

    public static boolean isInvalid(int code) {
        return -1 == code;
    }

    public static boolean isTypeOne(int type) {
        return type == 1;
    }

    public static boolean isInfoCode(int code) {
        return code >= 100 && code <= 199;
    }

    public static boolean isSuccess(int code) {
        return code == 100;
    }

    public static boolean isTimeout(int code) {
        return code == 101;
    }

    public static boolean isPrimaryType(int accountType) {
        return accountType == 1;
    }

    public static boolean isTypeTwo(int code) {
        return 2 == code;
    }
}
