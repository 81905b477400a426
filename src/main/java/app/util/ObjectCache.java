package app.util;

import android.util.SparseArray;

/**
 * Process-wide store of objects by int key in a static SparseArray, with each access synchronized
 * on that array. Putting null removes the key, and get returns def when the key is absent.
 */
public final class ObjectCache {

    public static final SparseArray<Object> cache = new SparseArray<>();

    public static <T> T get(int key, T def) {
        synchronized (cache) {
            try {
                return (T) cache.get(key, def);
            } catch (Throwable e) {
                e.printStackTrace();
                return def;
            }
        }
    }

    public static <T> void put(int key, T value) {
        synchronized (cache) {
            if (null == value) {
                cache.remove(key);
            } else {
                cache.put(key, value);
            }
        }
    }

    public static void remove(int key) {
        synchronized (cache) {
            cache.remove(key);
        }
    }
}
