/*
 * Two-tier cache. A bounded, access-ordered map holds recent entries. Entries it evicts move to a
 * WeakHashMap, where they survive until their keys are garbage collected. get promotes a weak hit
 * back into the LRU tier, which can push the current eldest entry out to the weak tier. get, put
 * and clear synchronize on the instance.
 */
package f.l.i.b.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Lru cache whose evicted entries are kept in a weak map until their keys are collected.
 */
public class LruWeakCache<K, V> {

    /**
     * lru cache
     */
    public final Map<K, V> lruMap;

    /**
     * weak cache
     */
    public final Map<K, V> weakCache = new WeakHashMap<>();
    
    
    public LruWeakCache(final int maxCount) {
        // Capacity maxCount + 1 with load factor 1.0 avoids rehashing before eviction keeps the
        // size bounded. true selects access order, so a get counts as use.
        this.lruMap = new LinkedHashMap<K, V>(maxCount + 1, 1.0f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // With maxCount 2, the third put makes the size 3, so the least recently used
                // entry is copied to the weak map and then removed.
                if (size() > maxCount) {
                    weakCache.put(eldest.getKey(),eldest.getValue());
                    return true;
                }
                return false;
            }
        };
    }

    public synchronized V get(K key) {
        V val = lruMap.get(key);
        if(val != null) {
            return val;
        }
        val = weakCache.get(key);
        // A stored null value cannot be told apart from a miss.
        if(val != null){
            weakCache.remove(key);
            lruMap.put(key, val);
        }
        return val;
    }

    public synchronized void put(K key, V lock) {
        // Dropping the weak copy first keeps a key from living in both tiers with different
        // values.
        weakCache.remove(key);
        lruMap.put(key, lock);
    }

    public synchronized void clear() {
        this.weakCache.clear();
        this.lruMap.clear();
    }
}
