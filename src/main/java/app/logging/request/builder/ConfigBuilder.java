package app.logging.request.builder;

import app.logging.request.Buildable;
import app.util.StringUtils2;
import app.proto.client.log.event.nano.model.StateRecord;

/**
 * Does not extend BaseBuilder, so it has no filters, data or options. Unset numbers stay 0 and
 * enabled stays false. A null token or endpoint becomes an empty string. Each build call returns a
 * new StateRecord, so one builder can produce several.
 */
public class ConfigBuilder implements Buildable<StateRecord> {
    public int level;
    public String token;
    public boolean enabled;
    public int batchSize;
    public String endpoint;
    public int limit;
    public int timeout;
    public int retries;
    public int maxSize;

    public ConfigBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public ConfigBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ConfigBuilder setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public ConfigBuilder setBatchSize(int batchSize) {
        this.batchSize = batchSize;
        return this;
    }

    public ConfigBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ConfigBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public ConfigBuilder setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ConfigBuilder setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public StateRecord build() {
        StateRecord builder = new StateRecord();
        builder.level = level;
        builder.enabled = enabled;
        builder.maxSize = maxSize;
        builder.token = StringUtils2.emptyIfNull((CharSequence) token);
        builder.batchSize = batchSize;
        builder.limit = limit;
        builder.endpoint = StringUtils2.emptyIfNull((CharSequence) endpoint);
        builder.timeout = timeout;
        builder.retries = retries;

        return builder;
    }
}
