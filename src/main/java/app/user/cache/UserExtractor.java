/*
 * Picks the first user from the unwrapped profile list; fetchFromNetwork runs NonEmptyFilter
 * before it, and any further entries are dropped.
 */
package app.user.cache;

import share.list.UserShareList;
import com.dalrario.kwik.model.User;

import io.reactivex.functions.Function;

public class UserExtractor implements Function<UserShareList, User> {
    public final UserCache cache;

    public UserExtractor(UserCache cache) {
        this.cache = cache;
    }

    @Override
    public User apply(UserShareList usuareList) {
        return usuareList.getItems().get(0);
    }
}
