/*
 * Per-user send-state listener registered by initUserSession. When sending becomes available it
 * starts a message sync and fetches user info; a change to unavailable does nothing.
 */
package app.message.client;

import app.chat.base.core.link.SendStateListener;
import app.chat.im.UserInfoManager;
import app.receipt.MessageSyncer;

public final class UserSessionListener extends SendStateListener {
    public final String userId;

    public UserSessionListener(String uid) {
        super();
        this.userId = uid;
    }

    @Override
    public void onSendAvailableStateChanged(boolean enabled) {
        if (enabled) {
            MessageSyncer.getInstance(this.userId).sync();
            UserInfoManager.getInstance(this.userId).fetchUserInfo(null);
        }
    }
}
