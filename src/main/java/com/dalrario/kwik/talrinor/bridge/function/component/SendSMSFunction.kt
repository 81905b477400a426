/*
 * Opens a messaging app addressed to the phone number from a web page, with the body prefilled
 * through the "sms_body" extra. Null params do nothing, and no result is returned.
 */
package com.dalrario.kwik.talrinor.bridge.function.component

import android.content.Intent
import android.net.Uri
import com.core.app.yodaweb.bridge.model.params.component.SmsHandler
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction

class SendSMSFunction(activity: TalriNorActivity) : GsonFunction<SmsHandler>(activity) {

    override fun handle(
        callbackKey: String?,
        dataId: String?,
        params: SmsHandler?,
        hostName: String?
    ) {
        if (params != null) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + params.phone))
            intent.putExtra("sms_body", params.body)
            activity.startActivity(intent)
        }
    }
}
