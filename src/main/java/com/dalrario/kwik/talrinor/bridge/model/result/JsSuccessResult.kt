/*
 * Base bridge result that starts with result 1 and an empty message.
 */
package com.dalrario.kwik.talrinor.bridge.model.result

import com.kwai.yoda.function.FunctionResultParams

open class JsSuccessResult : FunctionResultParams() {
    init {
        mResult = 1
        mMessage = ""
    }
}
