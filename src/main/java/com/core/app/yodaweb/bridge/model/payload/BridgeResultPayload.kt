package com.core.app.yodaweb.bridge.model.payload

import com.google.gson.annotations.SerializedName

/**
 * Body of an event the client sends to the page about a running bridge call.
 */
class BridgeResultPayload {
    @SerializedName("functionName")
    var functionName: String? = null

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("progress")
    var progress: Int = 0
}
