// Stand-in for the IM SDK's per-business instance map (the IM long-link client SDK is not served here).
package com.kwai.chat.sdk.signal;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BizDispatcher<T> {
    private static final String MAIN = "main_biz";
    private final ConcurrentHashMap<String, T> instances = new ConcurrentHashMap<>();

    public abstract T create(String key);

    public T get(String key) {
        String k = getStringOrMain(key);
        T t = instances.get(k);
        if (t == null) {
            synchronized (this) { // one instance a key: two made at once (a database each) both opened the same new file
                t = instances.get(k);
                if (t == null) {
                    t = create(key);
                    instances.put(k, t);
                }
            }
        }
        return t;
    }

    public static boolean isMainBiz(String key) {
        return key == null || key.isEmpty() || MAIN.equals(key);
    }

    public static boolean notMainBiz(String key) {
        return !isMainBiz(key);
    }

    public static String getStringOrMain(String key) {
        return isMainBiz(key) ? MAIN : key;
    }
}
