/*
 * Wraps Proxy.newProxyInstance to give a typed proxy implementing just the one interface.
 */
package app.reflect.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
    public static <T> T newProxy(Class<T> type, InvocationHandler handler) {
        // Uses the interface's own class loader; a non-interface type makes the proxy call throw.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler));
    }
}
