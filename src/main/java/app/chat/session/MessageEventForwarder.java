/*
 * Moves each status change onto the main scheduler by wrapping the source, context, code and flags
 * in a SendStatusNotifier, which passes them to the owner's query observers only when the source
 * type is 0.
 */
package app.chat.session;

import app.listener.StatusListener;
import app.chat.support.UploadSchedulers;

import app.protocol.core.event.EventContext;
import app.proto.im.packet.EventSource;
import app.protocol.core.packet.state.ChangeFlags;

public class MessageEventForwarder implements StatusListener {
    public final ImManager owner;

    public MessageEventForwarder(ImManager imManager) {
        this.owner = imManager;
    }

    @Override // app.listener.StatusListener
    public void onStatus(EventSource eventSource, EventContext eventContext, int code, ChangeFlags changeFlags) {
        UploadSchedulers.mainScheduler.scheduleDirect(new SendStatusNotifier(this, eventSource, eventContext, code, changeFlags));
    }
}
