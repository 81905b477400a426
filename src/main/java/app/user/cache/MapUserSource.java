/*
 * Emits the user stored under userId in the cache's in-memory map, or completes empty so that
 * UserCache.fetchUser moves on to its next source.
 */
package app.user.cache;

import com.dalrario.kwik.model.User;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MapUserSource implements ObservableOnSubscribe<User> {
    public final String userId;
    public final UserCache cache;

    public MapUserSource(UserCache cache, String userId) {
        this.cache = cache;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<User> emitter) {
        if (UserCache.getMemoryMap(cache).get(userId) != null) {
            // No completion follows the emission; fetchUser's firstElement takes the value and
            // ends the chain.
            emitter.onNext(UserCache.getMemoryMap(cache).get(userId));
        } else {
            emitter.onComplete();
        }
    }
}
