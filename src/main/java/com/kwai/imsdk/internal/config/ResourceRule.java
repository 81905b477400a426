/*
 * Describes one URL rule for fetching a resource, filled by Gson from JSON, and picks which URL
 * template to use from WebP support and whether scaling is wanted.
 */
package com.kwai.imsdk.internal.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResourceRule implements Serializable {

    public static final long serialVersionUID = 1582318663029235456L;

    @SerializedName("type")
    public int mType;

    @SerializedName("url")
    public String mUrl;

    /**
     * A query suffix that pickUrl appends only to mUrl, never to the WebP templates.
     */
    @SerializedName("scale")
    public String mScalePart;

    @SerializedName("needVerify")
    public boolean mNeedVerify;

    @SerializedName("webpUrl")
    public String mWebpUrl;

    @SerializedName("webpScaleUrl")
    public String mWebpScaleUrl;

    /**
     * Non-WebP scaling is built by concatenation, while WebP scaling uses its own prebuilt
     * template; for example, false and true yields mUrl followed by mScalePart.
     */
    public String pickUrl(boolean isSupportWebp, boolean isNeedSacle) {
        String url;
        if (isSupportWebp) {
            url = isNeedSacle ? mWebpScaleUrl : mWebpUrl;
        } else {
            url = isNeedSacle ? (mUrl + mScalePart) : mUrl;
        }
        return url;
    }
}
