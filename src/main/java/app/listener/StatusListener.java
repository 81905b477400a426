/*
 * Single-method callback that reports a desired state along with its event source, event context
 * and change flags.
 */
package app.listener;

import app.protocol.core.packet.state.ChangeFlags;
import app.protocol.core.event.EventContext;
import app.proto.im.packet.EventSource;

public  interface StatusListener {
    void onStatus(EventSource source, EventContext uniqueKey, int desiredState, ChangeFlags flags);
}
