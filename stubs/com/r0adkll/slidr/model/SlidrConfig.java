// Stand-in for Slidr 2.0.x (com.r0adkll:slidr, not on Maven Central): slider settings.
package com.r0adkll.slidr.model;

public class SlidrConfig {
    private SlidrListener listener;

    public SlidrListener getListener() {
        return listener;
    }

    public static class Builder {
        private final SlidrConfig config = new SlidrConfig();

        public Builder listener(SlidrListener listener) {
            config.listener = listener;
            return this;
        }

        public SlidrConfig build() {
            return config;
        }
    }
}
