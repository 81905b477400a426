/*
 * Gson response model that pairs a type string with a nested data object, PublishAuth, whose only
 * field is a token.
 */
package app.publish.info

import app.publish.PublishResponse
import com.google.gson.annotations.SerializedName

class PublishInfo : PublishResponse() {
    @SerializedName("type")
    var mType: String? = null

    @SerializedName("data")
    var mData: PublishAuth? = null

    class PublishAuth {
        @SerializedName("token")
        var mToken: String? = null
    }
}
