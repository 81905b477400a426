/*
 * Gson model of a page's request to write a text message.
 */
package com.core.app.yodaweb.bridge.model.params.component

import com.google.gson.annotations.SerializedName

class SmsHandler {
    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("body")
    var body: String? = null
}
