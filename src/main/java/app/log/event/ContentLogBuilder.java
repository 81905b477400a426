/*
 * Fills an EventRecordBuilder through chained setters, then send copies five base-class settings
 * into it, builds a RequestEnvelope and posts it with LogManager.postAppRecord. Most setters write
 * the payload directly. The RootMessage overload of setExtra goes through the base class instead,
 * so it takes effect only when send runs.
 */
package app.log.event;

import app.feed.report.LogManager;
import app.logging.request.builder.EventRecordBuilder;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;
import app.proto.client.log.event.nano.model.RequestEnvelope;
import app.proto.client.log.service.wire.model.info.ServiceMessage;
import app.wire.message.RootMessage;
import sdk.report.base.ReportBuilderBase;

public class ContentLogBuilder extends ReportBuilderBase<ContentLogBuilder> {

    public EventRecordBuilder payload = new EventRecordBuilder();

    public ContentLogBuilder setPayload(ExportTimingMessage val) {
        payload.setLocation(val);
        return this;
    }

    /**
     * Nothing reaches LogManager until this runs, and each value is taken from the builder state
     * at this moment.
     */
    public void send() {
        payload.setFilterA(getConfig());
        payload.setFilterB(getFallbackConfig());
        payload.setDataA(getNetwork());
        payload.setDataB(getSourceConfig());
        payload.setOptions(getPolicy());
        RequestEnvelope env = payload.build();
        LogManager.getInstance().postAppRecord(env);
    }

    public ContentLogBuilder setLabel4(String val) {
        payload.setName(val);
        return this;
    }

    public ContentLogBuilder setMode(int val) {
        payload.setLevel(val);
        return this;
    }

    public ContentLogBuilder setOrder(int val) {
        payload.setCode(val);
        return this;
    }

    /**
     * The ServiceMessage goes straight into the payload's meta field. The RootMessage overload
     * below is held by the base class until send.
     */
    public ContentLogBuilder setExtra(ServiceMessage val) {
        payload.setMeta(val);
        return this;
    }

    /** A root message goes out as the envelope's options, as the policy of the other builders does. */
    public ContentLogBuilder setExtra(RootMessage val) {
        return setPolicy(val);
    }

    public ContentLogBuilder setCode5(int val) {
        payload.setEventId(val);
        return this;
    }
}
