/*
 * Gson writes and reads these three event statuses using the lowercase names given here.
 */
package xyz.fenverio.ad.internal.event

import com.google.gson.annotations.SerializedName

enum class Status {
    @SerializedName("success")
    Success,

    @SerializedName("fail")
    Fail,

    @SerializedName("start")
    Start
}
