/*
 * Success result that adds a phone code, which Gson writes under the JSON key "phoneCode".
 */
package com.dalrario.kwik.talrinor.bridge.model.result.component

import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.talrinor.bridge.model.result.JsSuccessResult

class JsPhoneCodeResult : JsSuccessResult() {
    @SerializedName("phoneCode")
    @JvmField
    var mPhoneCode: String? = null

    fun setPhoneCode(phoneCode: String?) {
        mPhoneCode = phoneCode
    }
}
