/*
 * Posts event 0 when sending becomes available and 1 when it is lost. On availability it also
 * resets the owner's pending counter to 0, the counter ServiceStateTask increments before each
 * re-login request.
 */
package app.chat.session;

import app.chat.support.LogUtils;

import app.chat.base.core.link.SendStateListener;

public class SendAvailabilityListener extends SendStateListener {
    public final ImManager owner;

    public SendAvailabilityListener(ImManager imManager) {
        this.owner = imManager;
    }

    @Override // app.chat.base.core.link.SendStateListener
    public void onSendAvailableStateChanged(boolean available) {
        LogUtils.logDebug("onSendAvailable changed: " + available);
        ImManager.postEventFor(this.owner, !available ? 1 : 0);
        if (available) {
            ImManager.getPendingCount(this.owner).set(0);
        }
    }
}
