/*
 * Final step of the network path: stores each fetched user first in the disk cache and then in the
 * memory map, so later fetchUser calls stop at the map.
 */
package app.user.cache;

import com.dalrario.kwik.model.User;

import io.reactivex.functions.Consumer;

public class UserCacheWriter implements Consumer<User> {
    public final UserCache cache;

    public UserCacheWriter(UserCache cache) {
        this.cache = cache;
    }

    @Override
    public void accept(User user) {
        UserCache.saveUser(cache,user);
        UserCache.putUser(cache,user);
    }
}
