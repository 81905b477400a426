/*
 * Gson response model that adds an identifier string to the shared PublishResponse fields.
 */
package app.publish.identifier

import app.publish.PublishResponse
import com.google.gson.annotations.SerializedName

class IdentifierInfo : PublishResponse() {
    @SerializedName("identifier")
    var mIdentifier: String? = null
}
