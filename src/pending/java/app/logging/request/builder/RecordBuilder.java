package app.logging.request.builder;

import app.logging.request.BaseBuilder;
import app.base.util.StringUtils;
import app.proto.wire.model.message.nano.types.WireItem;
import app.proto.wire.model.request.nano.types.ElementRecord;

/**
 * Of the shared fields, only filterA is copied. items is passed on as given and may be null, while
 * a null tag becomes an empty string.
 */
public class RecordBuilder extends BaseBuilder<RecordBuilder, ElementRecord> {

    public int kind = 0;
    public String tag;
    public int status = 0;

    public WireItem[] items;

    public RecordBuilder setItems(WireItem[] items) {
        this.items = items;
        return this;
    }
    public RecordBuilder setStatus(int status) {
        this.status = status;
        return this;
    }
    public RecordBuilder setKind(int kind) {
        this.kind = kind;
        return this;
    }
    public RecordBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ElementRecord build() {
        ElementRecord builder = new ElementRecord();
        builder.tag = StringUtils.emptyIfNull((CharSequence) tag);
        builder.kind = kind;
        builder.status = status;
        builder.items = items;
        builder.filterA = filterA;
        return builder;
    }
}
