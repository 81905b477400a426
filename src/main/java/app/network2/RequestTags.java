/*
 * Keeps several values on one OkHttp request by storing a key-to-value map as the request's single
 * tag.
 */
package app.network2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class RequestTags {
    public static <T> T getTag(Request request, String key) {
        Object tag = request.tag();
        if (tag instanceof Map) {
            return (T) ((Map) tag).get(key);
        }
        return null;
    }

    public static Request withTag(Request request, String key, Object value) {
        Map map;
        Object tag = request.tag();
        if (tag instanceof Map) {
            // An existing map is updated in place and so is shared with the original request; any
            // non-map tag is replaced.
            map = (Map) tag;
        } else {
            map = new HashMap();
        }
        map.put(key, value);
        Request.Builder builder = request.newBuilder();
        builder.tag(map);
        return builder.build();
    }
}
