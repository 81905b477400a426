/*
 * Gson model of a page's download request: the file url, an optional sub folder and the name of
 * the bridge function being answered.
 */
package com.core.app.yodaweb.bridge.model.params.component

import com.google.gson.annotations.SerializedName

class DownloadHandler {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("dirName")
    var dirName: String? = null

    @SerializedName("functionName")
    var functionName: String? = null
}
