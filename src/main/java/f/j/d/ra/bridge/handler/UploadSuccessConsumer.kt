/*
 * After a successful contacts upload, stores the current time in AppPreferences as the last upload
 * time, then answers the UploadContactsTask's bridge call with a JsSuccessResult. The timestamp is
 * written before the reply is sent.
 */
package f.j.d.ra.bridge.handler

import app.bridge.AppPreferences
import app.feed.response.EmptyResult
import com.dalrario.kwik.talrinor.bridge.function.component.UploadContactsFunction
import com.dalrario.kwik.talrinor.bridge.model.result.JsSuccessResult
import io.reactivex.functions.Consumer

class UploadSuccessConsumer(private val outer: UploadContactsTask) : Consumer<EmptyResult> {
    override fun accept(result: EmptyResult) {
        AppPreferences.setLastUploadContactsTime(System.currentTimeMillis())
        this.outer.function.sendResultParams(JsSuccessResult(),
            this.outer.callbackId,
            this.outer.methodName, null,
            this.outer.data)
    }
}
