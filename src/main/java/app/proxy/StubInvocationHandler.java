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
    /**
     * Every call gets a default value: zero for numbers, false, an empty string, a new stub for
     * annotated interface returns, otherwise null.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Class<?> clazz = method.getReturnType();

        if (ClassTypes.isNumber(clazz)) {
            return 0;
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
}
