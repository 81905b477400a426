package app.chat.im;

/**
 * Told when the users of a signed-in IM user's conversations were fetched.
 */
public interface UserInfoCallback {
    void onUsersFetched();
}
