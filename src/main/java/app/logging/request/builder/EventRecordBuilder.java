/*
 * Builds a RequestEnvelope. build copies all five inherited fields and the builder's own fields
 * into a new envelope, and a null name becomes an empty string.
 */
package app.logging.request.builder;

import app.logging.request.BaseBuilder;
import app.util.StringUtils2;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;
import app.proto.client.log.event.nano.model.RequestEnvelope;
import app.proto.client.log.service.wire.model.info.ServiceMessage;

public class EventRecordBuilder extends BaseBuilder<EventRecordBuilder, RequestEnvelope> {

    /**
     * ratio has no setter, so it builds as 0.0f unless the field is assigned directly.
     */
    public float ratio;
    public int eventId = 0;
    public int level = 0;
    public int code = 0;
    public String name;
    /**
     * location and meta are not required, and a null value is copied through as null.
     */
    public ExportTimingMessage location;
    public ServiceMessage meta;

    public EventRecordBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public EventRecordBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public EventRecordBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public EventRecordBuilder setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public EventRecordBuilder setLocation(ExportTimingMessage location) {
        this.location = location;
        return this;
    }

    public EventRecordBuilder setMeta(ServiceMessage meta) {
        this.meta = meta;
        return this;
    }

    /**
     * Each call creates a new envelope, but the message fields are assigned by reference, so
     * envelopes built from one builder share the same filter, data, options, location and meta
     * objects.
     */
    public RequestEnvelope build() {
        RequestEnvelope builder = new RequestEnvelope();
        builder.eventId = eventId;
        builder.level = level;
        builder.code = code;
        builder.name = StringUtils2.emptyIfNull((CharSequence) name);
        builder.ratio = ratio;

        builder.filterA = this.filterA;
        builder.filterB = this.filterB;
        builder.dataA = this.dataA;
        builder.dataB = this.dataB;

        builder.options = this.options;

        builder.location = this.location;
        builder.meta = this.meta;

        return builder;
    }
}
