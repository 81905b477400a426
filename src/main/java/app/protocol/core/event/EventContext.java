package app.protocol.core.event;

/**
 * The id of the item a status event is about.
 */
public class EventContext {
    public long id;
}
