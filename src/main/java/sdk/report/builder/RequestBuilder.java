/*
 * Mutable builder that copies its fields into a new ClickEvent on each build(), with the string
 * fields passed through emptyIfNull.
 */
package sdk.report.builder;

import app.logging.request.Buildable;
import app.util.StringUtils2;
import app.log.proto.ClickEvent;
public final class RequestBuilder implements Buildable<ClickEvent> {
    /**
     * ReportBuilderBase.getConfig uses the built event only when this is non-zero, so leaving it
     * at 0 discards every other request field in favour of the LogManager default.
     */
    public int flags = 0;
    public int code = 0;
    public String host;
    public String path;
    public String query;
    public String agent;

    public RequestBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public RequestBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public RequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public RequestBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public RequestBuilder setQuery(String query) {
        this.query = query;
        return this;
    }

    @Override
    public ClickEvent build() {
        // A fresh event per call means earlier results are not changed by later setters.
        ClickEvent event = new ClickEvent();
        event.code = code;
        event.flags = flags;
        event.host = StringUtils2.emptyIfNull(host);
        event.path = StringUtils2.emptyIfNull(path);
        event.query = StringUtils2.emptyIfNull(query);
        event.agent = StringUtils2.emptyIfNull(agent);
        return event;
    }
}
