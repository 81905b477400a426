/*
 * Immutable config holding a single name, made through its nested builder; build() takes whatever
 * name was set, or null if none was. Analytics uses this name as the log tag.
 */
package com.tracking.analytics.model;

public final class AnalyticsConfig {
    private final String name;

    private AnalyticsConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public AnalyticsConfig build() {
            return new AnalyticsConfig(name);
        }
    }
}
