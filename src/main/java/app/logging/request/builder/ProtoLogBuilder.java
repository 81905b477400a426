/*
 * Builds a PageRecord. The inherited fields are renamed on the way: filterA and filterB become
 * primaryConfig and secondaryConfig, dataA and dataB become element and secondaryPage, and options
 * becomes message.
 */
package app.logging.request.builder;

import app.logging.request.BaseBuilder;
import app.proto.client.log.event.nano.model.PageRecord;

public final class ProtoLogBuilder extends BaseBuilder<ProtoLogBuilder, PageRecord> {
    public int count;
    /**
     * flags and timestampMillis have no setters, so they stay 0 unless the fields are assigned
     * directly.
     */
    public int flags;
    public long durationMillis;
    public long timestampMillis;
    public int type;
    public int code;

    public ProtoLogBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ProtoLogBuilder setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
        return this;
    }

    public ProtoLogBuilder setCount(int count) {
        this.count = count;
        return this;
    }
    public ProtoLogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public PageRecord build() {
        PageRecord builder = new PageRecord();
        builder.count = count;
        builder.type = type;
        builder.code = code;

        // Only positive times are copied. A zero or negative value leaves the field as the new
        // PageRecord set it; for example, the default timestampMillis of 0 is skipped.
        if (timestampMillis > 0) {
            builder.timestampMillis = this.timestampMillis;
        }

        if (durationMillis > 0) {
            builder.durationMillis = this.durationMillis;
        }

        builder.flags = flags;

        builder.primaryConfig = filterA;
        builder.secondaryConfig = filterB;
        builder.element = dataA;
        builder.secondaryPage = dataB;
        builder.message = options;

        return builder;
    }
}
