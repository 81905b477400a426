/*
 * Returns true for a null array or one of length zero.
 */
package device.util;

public final class ArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
