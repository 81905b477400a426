/*
 * Builds a LogRequest from the five inherited fields plus message, priority and category. A null
 * message becomes an empty string.
 */
package app.logging.request.builder;

import app.logging.request.BaseBuilder;
import app.util.StringUtils2;
import app.proto.wire.model.request.nano.types.LogRequest;

public final class LogRequestBuilder extends BaseBuilder<LogRequestBuilder, LogRequest> {

    public String message;
    /**
     * Priority defaults to 1, not 0, so a builder that never calls setPriority still produces
     * priority 1.
     */
    public int priority = 1;
    public int category = 0;

    public LogRequestBuilder setCategory(int category) {
        this.category = category;
        return this;
    }

    public LogRequestBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LogRequestBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Each call returns a new LogRequest whose message fields are references to this builder's
     * objects.
     */
    public LogRequest build() {
        LogRequest builder = new LogRequest();
        builder.priority = priority;
        builder.category = category;
        builder.filterA = filterA;
        builder.filterB = filterB;
        builder.dataA = dataA;
        builder.dataB = dataB;
        builder.options = options;
        builder.message = StringUtils2.emptyIfNull((CharSequence) message);
        return builder;
    }
}
