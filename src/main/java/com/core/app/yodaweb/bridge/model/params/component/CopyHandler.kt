/*
 * Gson model for a copy call's params: the JSON object under "data" carries the string under
 * "text"; either stays null when the key is absent.
 */
package com.core.app.yodaweb.bridge.model.params.component

import com.google.gson.annotations.SerializedName

class CopyHandler {
    @SerializedName("data")
    var data: CopyData? = null

    class CopyData {
        @SerializedName("text")
        var text: String? = null
    }
}
