/*
 * Wraps AnalyticsEvent's builder so that every event it builds has the category "SHOW". The action
 * is stored as the event name, and params pass through unchanged.
 */
package sdk.analytics.event;

import app.analytics.event.AnalyticsEvent;

/** Builds the analytics event for something shown on screen: the action names it. */
public final class AnalyticsShowEvent {

    private AnalyticsShowEvent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Each Builder owns its own underlying builder, and the category is fixed when the builder
         * is created.
         */
        private final AnalyticsEvent.Builder event = AnalyticsEvent.builder().setCategory("SHOW");

        public Builder setAction(String action) {
            event.setName(action);
            return this;
        }

        public Builder setParams(String params) {
            event.setParams(params);
            return this;
        }

        public AnalyticsEvent build() {
            return event.build();
        }
    }
}
