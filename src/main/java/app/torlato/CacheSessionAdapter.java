/*
 * Concrete class for the cache library's session listener interface, with a no-argument onEvent.
 */
package app.torlato;

import com.kwai.cache.CacheSessionListener;

public class CacheSessionAdapter implements CacheSessionListener {
    public CacheSessionAdapter() {
    }

    public void onEvent() {
        throw null;
    }
}
