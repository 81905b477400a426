/*
 * Emits the user that UserCache.getUser reads from the JSON disk cache for userId, or completes
 * empty so that fetchUser falls through to the network source.
 */
package app.user.cache;

import com.dalrario.kwik.model.User;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MemoryUserSource implements ObservableOnSubscribe<User> {
    public final String userId;
    public final UserCache cache;

    public MemoryUserSource(UserCache cache, String userId) {
        this.cache = cache;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<User> emitter) {
        if (UserCache.getUser(cache,userId) != null) {
            emitter.onNext(UserCache.getUser(cache,userId));
        } else {
            emitter.onComplete();
        }
    }
}
