package app.listener;

import app.link.core.client.state.ChangeFlags;
import app.link.core.event.EventContext;
import app.link.core.event.EventSource;

/**
 * Notified with the event source, context, desired state and change flags.
 */
public  interface StatusListener {
    void onStatus(EventSource source, EventContext uniqueKey, int desiredState, ChangeFlags flags);
}
