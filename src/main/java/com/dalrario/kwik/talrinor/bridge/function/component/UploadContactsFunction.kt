/*
 * Loads contacts with a loading indicator tied to this activity, then hands the "contacts" string
 * to an UploadContactsTask along with the caller's callback details.
 */
package com.dalrario.kwik.talrinor.bridge.function.component

import app.common.LoadingRequest
import f.j.d.ra.bridge.handler.UploadContactsTask
import com.core.app.yodaweb.bridge.model.params.JsEmptyParams
import com.dalrario.kwik.util.rx.RxLoadingTransformer
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import io.reactivex.internal.functions.Functions

class UploadContactsFunction(activity: TalriNorActivity) : GsonFunction<JsEmptyParams>(activity) {

  override fun handle(callbackKey: String?, dataId: String?,
      params: JsEmptyParams?, hostName: String?) {
    // Errors go to an empty consumer, so a failed load sends nothing back to the page.
    LoadingRequest.loadContacts(HashMap(), false).map { it["contacts"] as String }.compose(
        RxLoadingTransformer(RxLoadingTransformer.LoadingConfig(activity)))
        .subscribe(UploadContactsTask(this, callbackKey, dataId, hostName), Functions.emptyConsumer())
  }
}
