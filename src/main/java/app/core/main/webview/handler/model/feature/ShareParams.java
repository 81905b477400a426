/*
 * Gson model with a top-level callback and a nested param object; platform, imgUrl, desc and
 * siteUrl are read from inside param, not from the top level.
 */
package app.core.main.webview.handler.model.feature;

import com.google.gson.annotations.SerializedName;

public class ShareParams {
    @SerializedName("callback")
    public String mCallback;

    @SerializedName("param")
    public Param mParam;

    public static class Param {
        @SerializedName("platform")
        public String mPlatform;

        @SerializedName("imgUrl")
        public String mImgUrl;

        @SerializedName("desc")
        public String mDescription;

        @SerializedName("siteUrl")
        public String mSiteUrl;
    }
}
