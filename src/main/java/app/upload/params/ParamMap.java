/*
 * Collects upload form fields in an androidx ArrayMap. getParams hands out a read-only view, so a
 * caller that needs to add keys copies it first, as ChunkUploader does.
 */
package app.upload.params;

import java.util.Collections;
import java.util.Map;

public final class ParamMap {
    public final Map<String, String> params = new androidx.collection.ArrayMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return Collections.unmodifiableMap(params);
    }
}
