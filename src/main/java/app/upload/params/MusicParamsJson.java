/*
 * Converts one music metadata object into the small JSON entry that UploadParams.buildMusicJson
 * puts in its array. It copies the id and type, and adds the record type given at construction.
 */
package app.upload.params;

import org.json.JSONObject;

public final class MusicParamsJson {
    public final int recordType;
    public final JSONObject musicMeta;

    public MusicParamsJson(JSONObject musicMeta, int recordType) {
        this.musicMeta = musicMeta;
        this.recordType = recordType;
    }

    /**
     * Returns null when musicMeta is null, or when it lacks an id or type key: getLong and getInt
     * throw in that case, and the catch falls through to the final return.
     */
    public JSONObject toJson() {
        try {
            if (musicMeta == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            json.put("musicId", musicMeta.getLong("id"));
            json.put("musicType", musicMeta.getInt("type"));
            json.put("recordType", recordType);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
