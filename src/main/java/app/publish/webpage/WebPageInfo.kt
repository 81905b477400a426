/*
 * Gson response model for a web page, holding its url and the type of its top-left button.
 */
package app.publish.webpage

import app.publish.PublishResponse
import com.google.gson.annotations.SerializedName

class WebPageInfo : PublishResponse() {
    @SerializedName("url")
    var mUrl: String? = null

    /**
     * Stays "back" when the JSON omits this key, because Gson fills an instance built with its
     * no-arg constructor.
     */
    @SerializedName("leftTopBtnType")
    var mLeftTopBtnType: String? = "back"
}
