/*
 * Moves a push message across Android parcels as one Gson JSON string. The whole object is written
 * out, and the other side builds it back from that string.
 */
package com.kwai.xyz.push.core.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.kwai.xyz.push.core.constants.XPushChannel

/** One push message as the push server sends it and the push_message table keeps it. */
data class XPushMessage(
    var id: Long = 0L,
    var title: String? = null,
    var fallbackTitle: String? = null,
    var body: String? = null,
    var fallbackBody: String? = null,
    var buttonContent: String? = null,
    var image: String? = null,
    var smallImage: String? = null,
    var uri: String? = null,
    var styleType: Int = 0,
    var skipFrequencyControl: Boolean = false,
    var passive: Boolean = false,
    var expireTime: Long? = null,
    var createTime: Long? = null,
    var messageType: Int = 0,
    var businessId: Int = 0,
    var extra: String? = null,
    var userId: Long = 0L,
    var badgeNumber: Int = 0,
    var serverKey: String? = null,
    var pushVersion: Int = 0,
    var channel: XPushChannel = XPushChannel.UNKNOWN,
    var hasShown: Boolean = false
) : Parcelable {
    /**
     * No file descriptors are carried, so this is 0.
     */
    override fun describeContents(): Int = 0

    /**
     * flags is ignored. Every property, channel and hasShown included, travels inside the single
     * JSON string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    /**
     * Android looks for a static CREATOR field, and a companion object named CREATOR supplies it.
     */
    companion object CREATOR : Parcelable.Creator<XPushMessage> {
        /**
         * Reads back the one string that writeToParcel wrote, and Gson rebuilds the object from
         * it.
         */
        override fun createFromParcel(source: Parcel): XPushMessage =
            Gson().fromJson(source.readString(), XPushMessage::class.java)

        /**
         * Slots start as null for the framework to fill.
         */
        override fun newArray(size: Int): Array<XPushMessage?> = arrayOfNulls(size)
    }
}
