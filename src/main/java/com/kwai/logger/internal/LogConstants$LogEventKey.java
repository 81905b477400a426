/*
 * Event keys, each carrying a string that both getEventKey and toString return. The first two
 * strings say WILL where the constant names say BEFORE, so lookups must use the key, not name().
 */
package com.kwai.logger.internal;

public enum LogConstants$LogEventKey {
    OBIWAN_BEFORE_BEGIN_TSAK("OBIWAN_WILL_BEGIN_TSAK"),
    OBIWAN_BEFORE_BEGIN_UPLOAD("OBIWAN_WILL_BEGIN_UPLOAD"),
    OBIWAN_DID_UPLOAD_SUCCEED("OBIWAN_DID_UPLOAD_SUCCEED"),
    OBIWAN_DID_UPLOAD_FAILED("OBIWAN_DID_UPLOAD_FAILED");

    public String mKey;

    LogConstants$LogEventKey(String key) {
        mKey = key;
    }

    public String getEventKey() {
        return mKey;
    }

    @Override
    public String toString() {
        return mKey;
    }
}
