/*
 * Gson model of a page's share request: the text, image, link and channel to share, plus a
 * callback id to answer with.
 */
package com.core.app.yodaweb.bridge.model.params.component

import com.google.gson.annotations.SerializedName

class ShareHandler {
    @SerializedName("callbackId")
    var callbackId: String? = null

    /**
     * The JSON key "enabled" fills isEnabled; every field is nullable, so any key the page leaves
     * out stays null.
     */
    @SerializedName("enabled")
    var isEnabled: Boolean? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("shareType")
    var shareType: String? = null

    @SerializedName("channel")
    var channel: String? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    /**
     * The JSON key "platform" fills platformKey, so code and JSON use different names here.
     */
    @SerializedName("platform")
    var platformKey: String? = null

    @SerializedName("extra")
    var extra: String? = null

    @SerializedName("link")
    var link: String? = null

}
