/*
 * Callback for requestUserList in loadUsers. It passes the loaded conversations to fetchUsers,
 * which refreshes their users, and it drops any error, so a failed load changes no cache.
 */
package app.message.user.cache;

import app.im2.Conversation;
import app.im2.DataCallback;

import java.util.List;

public class UserListCallback extends DataCallback<List<Conversation>> {
    public final UserCache cache;

    public UserListCallback(UserCache cache) {
        this.cache = cache;
    }

    @Override
    public void onData(List<Conversation> data) {
        cache.fetchUsers(data);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Ignore...
    }
}
