/*
 * Fills a ProtoLogBuilder through chained setters, then send copies the five base-class settings
 * into it, builds a PageRecord and posts it with LogManager.postPageRecord.
 */
package app.log.event;

import app.feed.report.LogManager;
import app.logging.request.builder.ProtoLogBuilder;
import app.proto.client.log.event.nano.model.PageRecord;
import sdk.report.base.ReportBuilderBase;

public class TaskLogBuilder extends ReportBuilderBase<TaskLogBuilder> {

    public ProtoLogBuilder payload = new ProtoLogBuilder();

    /**
     * The long is stored through setDurationMillis, so the payload treats it as a duration field.
     */
    public TaskLogBuilder setTimestamp(long val) {
        payload.setDurationMillis(val);
        return this;
    }

    /**
     * The base settings are read at this moment, so they must be set on the builder before calling
     * send.
     */
    public void send() {
        payload.setFilterA(getConfig());
        payload.setFilterB(getFallbackConfig());
        payload.setDataA(getNetwork());
        payload.setDataB(getSourceConfig());
        payload.setOptions(getPolicy());
        PageRecord pkt = payload.build();
        LogManager.getInstance().postPageRecord(pkt);
    }

    public TaskLogBuilder setCode4(int val) {
        payload.setType(val);
        return this;
    }

    public TaskLogBuilder setSubCode(int val) {
        payload.setCode(val);
        return this;
    }

    public TaskLogBuilder setOrder(int val) {
        payload.setCount(val);
        return this;
    }
}
