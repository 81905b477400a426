/*
 * Looks up registered Availability implementations by interface class and falls back to a dynamic
 * proxy whose StubInvocationHandler returns neutral default values. init must run before get or
 * createProxy, since both fields start null and get reads the map directly.
 */
package app.proxy;

import app.reflect.util.ProxyFactory;

import java.lang.reflect.InvocationHandler;
import java.util.Map;

/**
 * Provides API proxy to avoid NPE.
 */
public final class ProxyRegistry {

    public static Map<Class<? extends Availability>, Availability> proxies;
    public static InvocationHandler handler;

    public static synchronized void init(Map<Class<? extends Availability>, Availability> proxyMap) {
        handler = new StubInvocationHandler();
        proxies = proxyMap;
    }

    public static <T extends Availability> T createProxy(Class<T> clazz) {
        return ProxyFactory.newProxy(clazz, handler);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Availability> T get(Class<T> clazz) {
        T proxy = (T) proxies.get(clazz);
        // A class missing from the map gets a fresh proxy on every call; it is not stored in the
        // map.
        return proxy == null ? createProxy(clazz) : proxy;
    }
}
