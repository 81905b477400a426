/*
 * Runs a one-off session sync when the client is signed in and at least one background relogin has
 * been counted. It then resets the counter to 0, so later runs skip until the counter grows again.
 */
package app.chat.support;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.receipt.MessageSyncer;

/**
 * 同步任务
 */
public final class SessionSyncTask implements Runnable {
    @Override
    public void run() {
        boolean isLogin = KwaiSignalManager.getInstance().getClientUserInfo().isLogin();
        if (isLogin) {
            long count = SessionSyncHelper.getReloginTimesInBackground();
            MyLog.v(" syncSessionIfAppForeground:" + count);
            if (count > 0) {
                MessageSyncer.syncSessions();
                SessionSyncHelper.resetReloginTimes();
            }
        }
    }
}
