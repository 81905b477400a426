/*
 * Gson target whose "token" key fills mKey, which ChunkUploader sends with every part request as
 * the token parameter.
 */
package app.upload.response;

import com.google.gson.annotations.SerializedName;

public final class TokenResponse {
    @SerializedName("token")
    public String mKey;
}
