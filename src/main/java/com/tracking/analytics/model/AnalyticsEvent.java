/*
 * Immutable event made of a config, a name and a params string, built only through its builder.
 * The private constructor copies the builder's three fields once, so later builder calls don't
 * change an event already built, and each build() makes a new event. Fields left unset stay null;
 * Analytics.log then uses its default tag for a null config and prints "null" for a null name or
 * params.
 */
package com.tracking.analytics.model;

public final class AnalyticsEvent {
    private final AnalyticsConfig config;
    private final String name;
    private final String params;

    private AnalyticsEvent(Builder builder) {
        config = builder.config;
        name = builder.name;
        params = builder.params;
    }

    public AnalyticsConfig getConfig() {
        return config;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AnalyticsConfig config;
        private String name;
        private String params;

        public Builder config(AnalyticsConfig config) {
            this.config = config;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder params(String params) {
            this.params = params;
            return this;
        }

        public AnalyticsEvent build() {
            return new AnalyticsEvent(this);
        }
    }
}
