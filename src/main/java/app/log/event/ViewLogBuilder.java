/*
 * Fills an UploadBuilder with a file path, file name and type, then send copies the base builder's
 * config and network, builds an ErrorRecord and posts it with LogManager.postErrorRecord. Fallback
 * config, source config and policy are not passed on here.
 */
package app.log.event;

import app.feed.report.LogManager;
import app.logging.request.builder.UploadBuilder;
import app.logproto.event.ErrorRecord;
import sdk.report.base.ReportBuilderBase;

public class ViewLogBuilder extends ReportBuilderBase<ViewLogBuilder> {

    public UploadBuilder payload = new UploadBuilder();

    public void send() {
        payload.setFilterA(getConfig());
        payload.setDataA(getNetwork());
        ErrorRecord req = payload.build();
        LogManager.getInstance().postErrorRecord(req);
    }

    public ViewLogBuilder setLabel3(String val) {
        payload.setFilePath(val);
        return this;
    }

    public ViewLogBuilder setCode3(int val) {
        payload.setType(val);
        return this;
    }

    public ViewLogBuilder setTitle(String val) {
        payload.setFileName(val);
        return this;
    }
}
