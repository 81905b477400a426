/*
 * Success handler for refreshUsers that writes each user in the response to disk and then to
 * memory, in list order. An empty list returns without touching either cache. If a user id appears
 * twice, the later copy is the one kept.
 */
package app.message.user.cache;

import user.profile.api.UserListResponse;
import app.util.CollectionUtils;
import com.dalrario.kwik.model.User;

import io.reactivex.functions.Consumer;

public class UserListConsumer implements Consumer<UserListResponse> {
    public final UserCache cache;

    public UserListConsumer(UserCache cache) {
        this.cache = cache;
    }

    @Override
    public void accept(UserListResponse r) {
        if (CollectionUtils.isEmpty(r.mList)) {
            return;
        }

        for (User user : r.mList) {
            UserCache.storeUser(cache, user);
            UserCache.cacheUser(cache, user);
        }
    }
}
