/*
 * Answers the bridge call held by an UploadContactsTask with error 999003 and the operation_failed
 * text when the upload fails. The throwable's details are not passed on.
 */
package f.j.d.ra.bridge.handler

import app.common.ResourceUtils
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.bridge.function.component.UploadContactsFunction
import io.reactivex.functions.Consumer

class UploadErrorConsumer(private val outer: UploadContactsTask) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        this.outer.function.sendResult(this.outer.callbackId,
            this.outer.methodName,
            999003,
            ResourceUtils.getFormattedString(R.string.operation_failed),
            this.outer.data)
    }
}
