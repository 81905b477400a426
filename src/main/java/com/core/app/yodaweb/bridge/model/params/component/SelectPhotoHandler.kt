/*
 * Gson model of a page's photo picking request: where pictures come from, how many may be picked,
 * and the crop size, scale and offset.
 */
package com.core.app.yodaweb.bridge.model.params.component

import com.google.gson.annotations.SerializedName

class SelectPhotoHandler {
    @SerializedName("source")
    var source: String? = null

    /**
     * Gson keeps these initial values when a key is missing, because the class has a no-argument
     * constructor, so a request without "maxCount" asks for one picture.
     */
    @SerializedName("maxCount")
    var maxCount: Int = 1

    @SerializedName("scale")
    var scale: Float = 0f

    @SerializedName("offsetY")
    var offsetY: Float = 0f

    @SerializedName("isFreeCrop")
    var isFreeCrop: Boolean = false

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0
}
