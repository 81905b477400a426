/*
 * Gson model of the answer to a share request, matched to the request by callbackId.
 */
package com.core.app.yodaweb.bridge.model.result

import com.google.gson.annotations.SerializedName

class ShareResult {
    @SerializedName("callbackId")
    var callbackId: String? = null

    /**
     * Serialized as "result"; 0 when it is never set.
     */
    @SerializedName("result")
    var resultCode: Int = 0

    @SerializedName("platform")
    var platform: String? = null
}
