/*
 * Gson target whose JSON "map" object becomes a string-to-string map, read by UploadManager2.
 */
package app.upload.response2;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MapResponse {
    @SerializedName("map")
    public Map<String, String> mMap;
}
