package app.protocol.core.event;

/**
 * Where a status event comes from; type 0 is the signed-in user's own session.
 */
public class EventSource {
    public int type;
}
