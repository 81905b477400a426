package libs.json.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import libs.json.core.annotations.JsonField;

/**
 * Gson that names each field by its {@link JsonField}, or by the field name without one.
 */
public class JsonSerializer2 {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                JsonField name = field.getAnnotation(JsonField.class);
                return name != null ? name.value() : field.getName();
            })
            .create();

    public String toJson(Object object) {
        return GSON.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
