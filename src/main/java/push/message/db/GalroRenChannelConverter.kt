/*
 * Room type converter that stores XPushChannel as its integer value and maps that integer back to
 * a channel.
 */
package push.message.db

import androidx.room.TypeConverter
import com.kwai.xyz.push.core.constants.XPushChannel

class GalroRenChannelConverter {

    /**
     * Scans all channels in turn. A stored integer with no match reads back as UNKNOWN, so saving
     * that row again writes UNKNOWN's value.
     */
    @TypeConverter
    fun fromValue(pushChannelValue: Int): XPushChannel {
        for (pushChannel in XPushChannel.values()) {
            if (pushChannel.value == pushChannelValue) {
                return pushChannel
            }
        }
        return XPushChannel.UNKNOWN
    }

    @TypeConverter
    fun toValue(pushChannel: XPushChannel): Int {
        return pushChannel.value
    }
}
