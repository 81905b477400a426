/*
 * Maps a user list response to its first item. In UserCache.fromNetwork it runs after
 * NonEmptyResponseFilter, and get(0) on an empty list would throw.
 */
package app.message.user.cache;

import user.profile.api.UserListResponse;
import com.dalrario.kwik.model.User;

import io.reactivex.functions.Function;

public class FirstUserMapper implements Function<UserListResponse, User> {
    public final UserCache cache;

    public FirstUserMapper(UserCache cache) {
        this.cache = cache;
    }

    @Override public User apply(UserListResponse resp) {
        return resp.getItems().get(0);
    }
}
