/*
 * Fills a RecordBuilder through chained setters, then send builds an EventRecord and posts it with
 * LogManager.postEventRecord. Unlike the request builders, send copies only getConfig from the
 * base class. Fallback config, network, source config and policy are therefore not included.
 */
package app.log.event;

import app.feed.report.LogManager;
import app.logging.request.builder.RecordBuilder;
import app.logproto.event.EventRecord;
import app.wire.message.ListItemInfo;
import sdk.report.base.ReportBuilderBase;

public class ListLogBuilder extends ReportBuilderBase<ListLogBuilder> {

    public RecordBuilder payload = new RecordBuilder();

    public ListLogBuilder setItems(ListItemInfo[] val) {
        payload.setItems(val);
        return this;
    }

    public void send() {
        payload.setFilterA(getConfig());
        EventRecord req = payload.build();
        LogManager.getInstance().postEventRecord(req);
    }

    public ListLogBuilder setName(String val) {
        payload.setTag(val);
        return this;
    }

    public ListLogBuilder setMode(int val) {
        payload.setKind(val);
        return this;
    }

    public ListLogBuilder setCount(int val) {
        payload.setStatus(val);
        return this;
    }
}
