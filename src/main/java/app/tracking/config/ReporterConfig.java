/*
 * Copies the Builder's current values into final fields at build(), so a built config does not
 * follow later setter calls. Values never set keep Java defaults: 0 for platform and
 * flushIntervalMs, null for deviceId and locationProvider, and false for the three flags. Each
 * setter returns the same Builder for chaining, and build() may be called again to make another
 * config from whatever values the Builder holds by then.
 */
package app.tracking.config;

import android.content.Context;

/** Settings of the event reporter, made once at start through its Builder. */
public final class ReporterConfig {
    public final Context context;
    public final int platform;
    public final long flushIntervalMs;
    public final String deviceId;
    public final LocationProvider locationProvider;
    public final boolean debug;
    public final boolean autoUpload;
    public final boolean realtime;

    private ReporterConfig(Builder builder) {
        context = builder.context;
        platform = builder.platform;
        flushIntervalMs = builder.flushIntervalMs;
        deviceId = builder.deviceId;
        locationProvider = builder.locationProvider;
        debug = builder.debug;
        autoUpload = builder.autoUpload;
        realtime = builder.realtime;
    }

    /**
     * Outside this package this is the only way to get a Builder, since the Builder constructor is
     * package-private.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private int platform;
        private long flushIntervalMs;
        private String deviceId;
        private LocationProvider locationProvider;
        private boolean debug;
        private boolean autoUpload;
        private boolean realtime;

        /**
         * The context is stored as given, with no null check; it is fixed for the Builder's life
         * and passed on to every config it builds.
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setFlushInterval(long flushIntervalMs) {
            this.flushIntervalMs = flushIntervalMs;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setLocationProvider(LocationProvider locationProvider) {
            this.locationProvider = locationProvider;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAutoUpload(boolean autoUpload) {
            this.autoUpload = autoUpload;
            return this;
        }

        /**
         * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
         * NullPointerException here.
         */
        public Builder setRealtime(Boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        /**
         * Runs no checks; the private constructor reads the builder's fields directly, copying
         * whatever they hold at this moment.
         */
        public ReporterConfig build() {
            return new ReporterConfig(this);
        }
    }
}
