/*
 * Gson fills these fields from the JSON keys in the annotations; a missing key leaves null, or 0
 * for maxFileSize.
 */
package app.core.main.webview.handler.model.feature;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfirmRequest {
    @SerializedName("callback")
    public String mCallback;

    @SerializedName("sourceTypes")
    public List<String> mSourceTypes;

    @SerializedName("maxFileSize")
    public long mMaxFileSize;

    @SerializedName("token")
    public String mToken;
}
