/*
 * Delayed task that sends a recorded voice message, unless the input panel presenter has been
 * destroyed in the meantime.
 */
package app.message.input;

import f.l.i.message.FileMessage;

public class VoiceMessageSendTask implements Runnable {
    public final VoiceRecordListener owner;
    public final FileMessage message;

    public VoiceMessageSendTask(VoiceRecordListener owner, FileMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // The send runs 300 ms after recording finishes, so the host may already be gone; in that
        // case its state is never read.
        if (owner.host.isDestroyed()) {
            return;
        }

        // A fresh detail-package sender is built over the current adapter and message store, in
        // the same way text messages are sent.
        app.message.detail.MessageDetailPresenter sender = new app.message.detail.MessageDetailPresenter(owner.host.getState().adapter, owner.host.getState().messageStore);
        sender.sendMessage(message);
    }
}
