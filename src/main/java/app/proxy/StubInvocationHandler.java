/*
 * Answers every call on a dynamic proxy with a neutral value picked from the method's return type:
 * zero for the types ClassTypes treats as numbers, false for booleans, an empty string for
 * strings, and otherwise a nested stub proxy or null. Callers can thus use a stubbed service
 * without null checks on these results.
 */
package app.proxy;

import app.proxy.annotation.ProxyMethod;
import app.reflect.util.ClassTypes;
import app.reflect.util.ProxyFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Returns stub results.
 */
public final class StubInvocationHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Class<?> clazz = method.getReturnType();

        if (ClassTypes.isNumber(clazz)) {
            return zeroOf(clazz);
        } else if (ClassTypes.isBoolean(clazz)) {
            return false;
        } else if (ClassTypes.isString(clazz)) {
            return "";
        } else {
            // Support chained calls.
            return clazz.isInterface() && method.getAnnotation(ProxyMethod.class) != null
                    ? ProxyFactory.newProxy(clazz, this)
                    : null;
        }
    }

    /**
     * Matches both primitive and boxed classes and returns the boxed zero, which the proxy unboxes
     * for a primitive return; anything unmatched, such as int or Integer, falls through to Integer
     * 0.
     */
    private static Object zeroOf(Class<?> clazz) {
        if (clazz == long.class || clazz == Long.class) {
            return 0L;
        } else if (clazz == double.class || clazz == Double.class) {
            return 0D;
        } else if (clazz == float.class || clazz == Float.class) {
            return 0F;
        } else if (clazz == short.class || clazz == Short.class) {
            return (short) 0;
        } else if (clazz == byte.class || clazz == Byte.class) {
            return (byte) 0;
        } else if (clazz == char.class || clazz == Character.class) {
            return (char) 0;
        }
        return 0;
    }
}
