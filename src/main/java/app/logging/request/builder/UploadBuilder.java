/*
 * Builds an ErrorRecord. fileName is mapped to message and filePath to category, and the string
 * fields turn null into an empty string. Only filterA and dataA are carried over from the
 * inherited fields.
 */
package app.logging.request.builder;

import app.logging.request.BaseBuilder;
import app.util.StringUtils2;
import app.logproto.event.ErrorRecord;

public class UploadBuilder extends BaseBuilder<UploadBuilder, ErrorRecord> {

    /**
     * contentType, tag and hash have no setters, so they build as empty strings unless the fields
     * are assigned directly.
     */
    public String contentType;
    public String tag;
    public String fileName;
    /**
     * type defaults to 2 when setType is never called.
     */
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

    public ErrorRecord build() {
        ErrorRecord logEntry = new ErrorRecord();
        logEntry.type = type;
        logEntry.message = StringUtils2.emptyIfNull((CharSequence) fileName);
        logEntry.category = StringUtils2.emptyIfNull((CharSequence) filePath);
        logEntry.filterA = filterA;
        logEntry.element = dataA;
        logEntry.hash = StringUtils2.emptyIfNull((CharSequence) hash);
        logEntry.contentType = StringUtils2.emptyIfNull((CharSequence) contentType);
        logEntry.tag = StringUtils2.emptyIfNull((CharSequence) tag);
        return logEntry;
    }
}
