/*
 * Holds a filter event's name and data as public fields, filled through a builder whose setters
 * return the builder so calls can chain.
 */
package app.analytics.event;

/** A filter event for the analytics facade: its name and the filters' JSON. */
public class FilterEvent {
    public String event;
    public String data;

    public static FilterEventBuilder builder() {
        return new FilterEventBuilder();
    }

    public static final class FilterEventBuilder {
        /**
         * There is one event per builder, and build returns it without copying, so later setter
         * calls still reach it.
         */
        private final FilterEvent event = new FilterEvent();

        public FilterEventBuilder setEvent(String name) {
            event.event = name;
            return this;
        }

        public FilterEventBuilder setData(String data) {
            event.data = data;
            return this;
        }

        public FilterEvent build() {
            return event;
        }
    }
}
