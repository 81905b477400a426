/*
 * First stage of UserCache.loadUser. It emits the user held in the in-memory map for this id, or
 * completes empty so the concatenation moves on to the disk stage. Emitting without completing is
 * enough here because loadUser keeps only the first element.
 */
package app.message.user.cache;

import com.dalrario.kwik.model.User;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MemoryUserSource implements ObservableOnSubscribe<User> {
    public final UserCache owner;
    public final String userId;

    public MemoryUserSource(UserCache owner, String id) {
        this.owner = owner;
        userId = id;
    }

    @Override
    public void subscribe(ObservableEmitter<User> emitter) {
        if (UserCache.getMemoryMap(owner).get(userId) != null) {
            emitter.onNext(UserCache.getMemoryMap(owner).get(userId));
        } else {
            emitter.onComplete();
        }
    }
}
