/*
 * Runs after login on the computation scheduler: it starts an asynchronous trim and resets the
 * relogin counter.
 */
package app.message.client;

import app.im.biz.MessageBiz;
import app.chat.support.SessionSyncHelper;

public final class LoginFollowUpTask implements Runnable {
    @Override
    public void run() {
        MessageBiz.getDefaultInstance().trimAsync();
        SessionSyncHelper.resetReloginTimes();
    }
}
