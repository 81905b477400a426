/*
 * Copies text sent by a web page to the clipboard, shows a toast and answers the caller with a
 * JsSuccessResult.
 */
package com.dalrario.kwik.talrinor.bridge.function.component

import com.core.app.yodaweb.bridge.model.params.component.CopyHandler
import app.util.ClipboardUtil
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import com.dalrario.kwik.talrinor.bridge.model.result.JsSuccessResult

class CopyToClipboardFunction(activity: TalriNorActivity) : GsonFunction<CopyHandler>(activity) {

    override fun handle(
        callbackKey: String?,
        dataId: String?,
        params: CopyHandler?,
        hostName: String?
    ) {
        // A reply is sent only when params, data and text are all non-null. Otherwise nothing is
        // copied and the caller gets no answer from here.
        if (params != null) {
            val data = params.data
            if (data != null) {
                val text = data.text
                // An empty string still passes this check, so it is copied and reported as a
                // success.
                if (text != null) {
                    ClipboardUtil.copy(text)
                    ToastUtil.normal(R.string.copyed_to_clipboard)
                    sendResultParams(
                        JsSuccessResult(),
                        callbackKey,
                        dataId,
                        null,
                        hostName
                    )
                }
            }
        }
    }
}
