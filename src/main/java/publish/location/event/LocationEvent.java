package publish.location.event;

/**
 * Posted to make the location presenter refresh the location option; {@link #allowed}
 * tells it to toggle the option first.
 */
public class LocationEvent {
    public final boolean allowed;

    /**
     * false never changes the option; the receiver only re-syncs the switch.
     */
    public LocationEvent(boolean allowed) {
        this.allowed = allowed;
    }
}
