/*
 * Fills a ConfigBuilder through chained setters, then send builds a StateRecord and posts it
 * through LogManager.postStateRecord. It implements ProbeAware rather than extending
 * ReportBuilderBase, so send adds no config, network or policy values. The record holds only what
 * the setters wrote. Setter names differ from the fields they fill: setStatus writes the max size,
 * setScene the timeout and setPosition the retries.
 */
package app.log.event;

import app.feed.report.LogManager;
import app.logging.request.builder.ConfigBuilder;
import app.proto.client.log.event.nano.model.StateRecord;
import sdk.report.base.ProbeAware;

public class StatLogBuilder implements ProbeAware {

    public ConfigBuilder builder = new ConfigBuilder();

    public StatLogBuilder setLevel(int val) {
        builder.setLevel(val);
        return this;
    }

    public StatLogBuilder setStatus(int val) {
        builder.setMaxSize(val);
        return this;
    }

    public StatLogBuilder setType(int val) {
        builder.setBatchSize(val);
        return this;
    }

    public StatLogBuilder setSource(int val) {
        builder.setLimit(val);
        return this;
    }

    public StatLogBuilder setScene(int val) {
        builder.setTimeout(val);
        return this;
    }

    public StatLogBuilder setPosition(int val) {
        builder.setRetries(val);
        return this;
    }

    public StatLogBuilder setUrl(String val) {
        builder.setEndpoint(val);
        return this;
    }

    public StatLogBuilder setMessage(String val) {
        builder.setToken(val);
        return this;
    }

    public StatLogBuilder setEnabled(boolean val) {
        builder.setEnabled(val);
        return this;
    }

    public void send() {
        StateRecord data = builder.build();
        LogManager.getInstance().postStateRecord(data);
    }
}
