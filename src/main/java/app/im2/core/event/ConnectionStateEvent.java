package app.im2.core.event;

/**
 * Posted on the event bus when the app comes to the foreground (connected) or leaves it.
 */
public class ConnectionStateEvent {
    public final boolean connected;

    public ConnectionStateEvent(boolean connected) {
        this.connected = connected;
    }
}
