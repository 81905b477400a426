/*
 * Reacts to link send-availability events. A change hands work to the computation scheduler only
 * while a user is logged in. Each update to unavailable raises the relogin counter that
 * LoginFollowUpTask resets.
 */
package app.message.client;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.chat.base.core.link.SendStateListener;
import app.chat.support.SessionSyncHelper;
import app.chat.support.UploadSchedulers;

public final class ClientStateListener extends SendStateListener {
    @Override
    public void onSendAvailableStateChanged(boolean available) {
        // Without a logged-in user the event is dropped after a warning, and nothing is queued.
        if (KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            UploadSchedulers.computationScheduler.scheduleDirect(new SendAvailableNotifier(this, available));
        } else {
            MyLog.w("MessageSDKClient onSendAvailableStateChanged but userId is 0");
        }
    }

    @Override
    public void onSendAvailableStateUpdated(boolean available) {
        if (!available) {
            SessionSyncHelper.incrementReloginTimes();
        }
    }
}
