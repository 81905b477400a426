package app.core.main.event.bus;

/**
 * Subclass Subscriber directly with a concrete type argument. EventBus reads that argument to
 * decide which events reach onEvent.
 */
public abstract class Subscriber<EVENT> {

    /**
     * This is the value given at construction, readable inside onEvent. It is null when the no-arg
     * constructor is used.
     */
    public final Object data;

    public Subscriber() {
        this(null);
    }

    public Subscriber(Object data) {
        this.data = data;
    }

    /**
     * The event handling method.
     *
     * @param event the event
     */
    public abstract void onEvent(EVENT event);
}
