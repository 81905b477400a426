/*
 * Gson envelope for push API replies: a typed data payload plus err_code and err_msg, kept from
 * shrinking for reflective mapping.
 */
package com.kwai.xyz.push.core.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class GalroRenResponse<T> {
    @SerializedName("data")
    var data: T? = null

    @SerializedName("err_code")
    var errCode = 0

    @SerializedName("err_msg")
    var errMsg: String? = ""
}
