/*
 * Gson model of a page's publish request: the local file, its media type, an action and whether
 * publishing starts on its own.
 */
package com.core.app.yodaweb.bridge.model.params.component

import com.google.gson.annotations.SerializedName

class JsPublishParams {
    @SerializedName("autoPublish")
    var autoPublish: Boolean? = null

    @SerializedName("action")
    var action: String? = null

    @SerializedName("mediaType")
    var mediaType: String? = null

    @SerializedName("filePath")
    var filePath: String? = null
}
