/*
 * Keeps one manager per IM user id. Fetching reloads the shared user cache and then reports back
 * at once.
 */
package app.chat.im;

import com.kwai.chat.sdk.signal.BizDispatcher;

import app.message.user.cache.UserCache;

/**
 * Refreshes the cached users behind one IM user's conversations.
 */
public class UserInfoManager {
    /**
     * The dispatcher builds a manager the first time a user id is asked for and returns that same
     * one afterwards.
     */
    public static final BizDispatcher<UserInfoManager> instances = new BizDispatcher<UserInfoManager>() {
        @Override
        public UserInfoManager create(String key) {
            return new UserInfoManager();
        }
    };

    public static UserInfoManager getInstance(String userId) {
        return instances.get(userId);
    }

    public void fetchUserInfo(UserInfoCallback callback) {
        UserCache.getInstance().loadUsers();
        // The callback is optional. When given, it runs on the caller's thread right after
        // loadUsers returns.
        if (callback != null) {
            callback.onUsersFetched();
        }
    }
}
