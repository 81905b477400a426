/*
 * Builds an EventRecord from tag, kind, status and items. Of the inherited fields only filterA is
 * copied, so filterB, dataA, dataB and options set on this builder never reach the record.
 */
package app.logging.request.builder;

import app.logging.request.BaseBuilder;
import app.util.StringUtils2;
import app.wire.message.ListItemInfo;
import app.logproto.event.EventRecord;

public class RecordBuilder extends BaseBuilder<RecordBuilder, EventRecord> {

    public int kind = 0;
    public String tag;
    public int status = 0;

    /**
     * The items array is stored and passed on by reference, so changes to it after build show in
     * the record.
     */
    public ListItemInfo[] items;

    public RecordBuilder setItems(ListItemInfo[] items) {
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

    public EventRecord build() {
        EventRecord builder = new EventRecord();
        // A null tag becomes an empty string.
        builder.tag = StringUtils2.emptyIfNull((CharSequence) tag);
        builder.kind = kind;
        builder.status = status;
        builder.items = items;
        builder.filterA = filterA;
        return builder;
    }
}
