package libs.json.core;

import com.google.gson.Gson;

/**
 * JSON text of objects and back, by their {@code SerializedName} field names.
 */
public class JsonSerializer2 {
    private static final Gson GSON = new Gson();

    public String toJson(Object object) {
        return GSON.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
