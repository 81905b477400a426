/*
 * Collects a log request through chained setters that all write into one LogRequestBuilder. send
 * then copies five settings from the base builder into it, builds a LogRequest and posts it to the
 * LogManager singleton.
 */
package app.log.event;

import app.feed.report.LogManager;
import app.logging.request.builder.LogRequestBuilder;
import app.proto.wire.model.request.nano.types.LogRequest;
import sdk.report.base.ReportBuilderBase;

public class ActionLogBuilder extends ReportBuilderBase<ActionLogBuilder> {

    public LogRequestBuilder payload = new LogRequestBuilder();

    /**
     * The base-class settings are copied only here and the request is built at once, so setter
     * calls made after send are not in the posted request.
     */
    public void send() {
        payload.setFilterA(getConfig());
        payload.setFilterB(getFallbackConfig());
        payload.setDataA(getNetwork());
        payload.setDataB(getSourceConfig());
        payload.setOptions(getPolicy());
        LogRequest req = payload.build();
        LogManager.getInstance().postLogRequest(req);
    }

    public ActionLogBuilder setCode2(int val) {
        payload.setCategory(val);
        return this;
    }

    public ActionLogBuilder setCount(int val) {
        payload.setPriority(val);
        return this;
    }

    public ActionLogBuilder setLabel2(String val) {
        payload.setMessage(val);
        return this;
    }
}
