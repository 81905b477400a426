/*
 * Gson reads a top-level callback string and a nested param object whose desc key fills
 * mDescription.
 */
package app.core.main.webview.handler.model.feature;

import com.google.gson.annotations.SerializedName;

public class CopyToClipboardParams {
    @SerializedName("callback")
    public String mCallback;

    @SerializedName("param")
    public Param mParam;

    public static class Param {
        @SerializedName("desc")
        public String mDescription;
    }
}
