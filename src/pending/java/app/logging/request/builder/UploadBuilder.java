package app.logging.request.builder;

import app.logging.request.BaseBuilder;
import app.base.util.StringUtils;
import app.proto.wire.model.request.nano.types.EventRecord;

/**
 * type defaults to 2. hash, contentType and tag have no setter here, so unless they are assigned
 * directly, build writes empty strings for them. Only filterA and dataA are copied.
 */
public class UploadBuilder extends BaseBuilder<UploadBuilder, EventRecord> {

    public String contentType;
    public String tag;
    public String fileName;
    public int type = 2;
    public String hash;
    public String filePath;

    public UploadBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public UploadBuilder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public UploadBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public EventRecord build() {
        EventRecord logEntry = new EventRecord();
        logEntry.type = type;
        logEntry.fileName = StringUtils.emptyIfNull((CharSequence) fileName);
        logEntry.filePath = StringUtils.emptyIfNull((CharSequence) filePath);
        logEntry.filterA = filterA;
        logEntry.dataA = dataA;
        logEntry.hash = StringUtils.emptyIfNull((CharSequence) hash);
        logEntry.contentType = StringUtils.emptyIfNull((CharSequence) contentType);
        logEntry.tag = StringUtils.emptyIfNull((CharSequence) tag);
        return logEntry;
    }
}
