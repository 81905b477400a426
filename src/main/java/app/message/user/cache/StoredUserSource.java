/*
 * Second stage of UserCache.loadUser. It reads the user for this id from the disk cache and emits
 * it, or completes empty so loading falls through to the network. Like the memory stage, it relies
 * on loadUser taking only the first emission.
 */
package app.message.user.cache;

import com.dalrario.kwik.model.User;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class StoredUserSource implements ObservableOnSubscribe<User> {
    public final UserCache owner;
    public final String userId;

    public StoredUserSource(UserCache owner, String id) {
        this.owner = owner;
        userId = id;
    }

    @Override
    public void subscribe(ObservableEmitter<User> emitter) {
        if (UserCache.getStoredUser(owner, userId) != null) {
            emitter.onNext(UserCache.getStoredUser(owner, userId));
        } else {
            emitter.onComplete();
        }
    }
}
