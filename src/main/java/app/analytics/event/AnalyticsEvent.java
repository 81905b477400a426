/*
 * Holds one analytics event as plain public fields, filled through a fluent builder. The builder
 * owns a single event from the moment it is created. Each setter writes one field and returns the
 * builder so calls can chain, and build hands back that same event.
 */
package app.analytics.event;

import android.os.Bundle;

/**
 * One event for the analytics facade: what happened (name, category), its state, the session it
 * belongs to and its parameters.
 */
public class AnalyticsEvent {
    public String name;
    public String category;
    /**
     * Stays 0 until setStatus is called, since the builder applies no defaults.
     */
    public int status;
    public String sessionId;
    public String messageId;
    public String params;
    public String extra;
    public Bundle extras;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * There is one event per builder, so build returns the same instance each time. Setters
         * called after build still change an event that has already been handed out.
         */
        private final AnalyticsEvent event = new AnalyticsEvent();

        public Builder setName(String name) {
            event.name = name;
            return this;
        }

        public Builder setCategory(String category) {
            event.category = category;
            return this;
        }

        public Builder setStatus(int status) {
            event.status = status;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            event.sessionId = sessionId;
            return this;
        }

        public Builder setMessageId(String messageId) {
            event.messageId = messageId;
            return this;
        }

        public Builder setParams(String params) {
            event.params = params;
            return this;
        }

        public Builder setExtra(String extra) {
            event.extra = extra;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            event.extras = extras;
            return this;
        }

        public AnalyticsEvent build() {
            return event;
        }
    }
}
