/*
 * Main-scheduler task that passes a status change to each QueryCallback observer of the owning
 * ImManager. It identifies the item by the context id as a string, so id 42 is reported as "42".
 */
package app.chat.session;

import app.im2.QueryCallback;

import app.protocol.core.event.EventContext;
import app.proto.im.packet.EventSource;
import app.protocol.core.packet.state.ChangeFlags;

public class SendStatusNotifier implements Runnable {
    public final MessageEventForwarder owner;
    public final EventSource source;
    public final EventContext context;
    public final int code;
    public final ChangeFlags flags;

    public SendStatusNotifier(MessageEventForwarder messageEventForwarder, EventSource eventSource, EventContext eventContext, int code, ChangeFlags changeFlags) {
        this.owner = messageEventForwarder;
        this.source = eventSource;
        this.context = eventContext;
        this.code = code;
        this.flags = changeFlags;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Sources whose type is anything other than 0 are dropped here without notifying anyone.
        if (this.source.type == 0) {
            for (QueryCallback queryCallback : ImManager.getObservers(this.owner.owner)) {
                queryCallback.onQuery(String.valueOf(this.context.id), this.code, this.flags);
            }
        }
    }
}
