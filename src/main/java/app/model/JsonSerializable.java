package app.model;

import org.json.JSONObject;

/**
 * Implemented by models that write themselves as JSON.
 */
public interface JsonSerializable {
    /**
     * Turns the object into a JSONObject
     * @return a serialized JSONObject that represents the object
     */
    JSONObject toJSONObject();
}
