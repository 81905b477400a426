/*
 * Success result that adds a request id, which Gson writes under the JSON key "reqId".
 */
package com.dalrario.kwik.talrinor.bridge.model.result.component

import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.talrinor.bridge.model.result.JsSuccessResult

class JsSaveImageResult : JsSuccessResult() {
    @SerializedName("reqId")
    @JvmField
    var mReqId: String? = null

    fun setReqId(reqId: String?) {
        mReqId = reqId
    }
}
