/*
 * doOnNext step of UserCache.fromNetwork. It writes a fetched user to disk first and then into the
 * memory map, so later loadUser calls find it in memory.
 */
package app.message.user.cache;

import com.dalrario.kwik.model.User;

import io.reactivex.functions.Consumer;

public class UserCacheWriter implements Consumer<User> {
    public final UserCache cache;

    public UserCacheWriter(UserCache cache) {
        this.cache = cache;
    }

    @Override public void accept(User u) {
        UserCache.storeUser(cache, u);
        UserCache.cacheUser(cache, u);
    }
}
