/*
 * Classifies a Class object as boolean, numeric or String, treating primitive and boxed forms
 * alike.
 */
package app.reflect.util;

public final class ClassTypes {
    public ClassTypes() {
        super();
    }

    public static boolean isBoolean(Class<?> type) {
        boolean result = type == Boolean.TYPE || type == Boolean.class ? true : false;
        return result;
    }

    public static boolean isNumber(Class<?> type) {
        // Counts char, float and double as numbers along with the integer types.
        boolean result = type == Byte.TYPE || type == Character.TYPE || type == Short.TYPE || type == Integer.TYPE || type == Long.TYPE || type == Byte.class || type == Character.class || type == Short.class || type == Integer.class || type == Long.class || type == Float.TYPE || type == Double.TYPE || type == Float.class || type == Double.class ? true : false;
        return result;
    }

    public static boolean isString(Class<?> type) {
        // Only String itself matches; since String is final, no subclass can.
        return type == String.class;
    }
}
