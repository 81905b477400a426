/*
 * Receives a contacts JSON string, Base64-encodes its UTF-8 bytes and uploads it through the
 * account service. The response goes to UploadSuccessConsumer or UploadErrorConsumer on the main
 * scheduler. The task passes itself to both consumers, which read its public fields to answer the
 * bridge call.
 */
package f.j.d.ra.bridge.handler

import app.net.api.ApiClient
import app.network.ResponseMapper
import app.network2.SchedulerPools
import com.dalrario.kwik.talrinor.bridge.function.component.UploadContactsFunction
import io.reactivex.functions.Consumer
import java.nio.charset.Charset

class UploadContactsTask(
    val function: UploadContactsFunction,
    val callbackId: String?,
    val methodName: String?,
    val data: String?
) : Consumer<String> {
    override fun accept(contactsJsonString: String) {
        var base64ContactsInfo = ""
        try {
            val encoder: org.apache.commons.codec.binary.BaseNCodec = org.apache.commons.codec.binary.Base64()
            // For example, "[]" is the bytes 5B 5D, which encode to "W10=".
            base64ContactsInfo = encoder.encodeToString(contactsJsonString.toByteArray(Charset.forName("UTF-8")))
        } catch (th: Throwable) {
            // an encoding failure uploads an empty string
        }
        // map runs upstream of observeOn, so only the two consumers are moved to the main
        // scheduler.
        ApiClient.getAccountService().uploadContacts(base64ContactsInfo, false)
            .map(ResponseMapper())
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(UploadSuccessConsumer(this), UploadErrorConsumer(this))
    }
}
