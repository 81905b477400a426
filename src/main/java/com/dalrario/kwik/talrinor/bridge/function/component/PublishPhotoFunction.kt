/*
 * Starts the publish flow from this activity with the parameters a web page sends. Null params do
 * nothing, and no result is sent from here.
 */
package com.dalrario.kwik.talrinor.bridge.function.component

import com.core.app.yodaweb.bridge.model.params.component.JsPublishParams
import app.publish.web.PublishWebHelper
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction

class PublishPhotoFunction(activity: TalriNorActivity) : GsonFunction<JsPublishParams>(activity) {

  override fun handle(callbackKey: String?, dataId: String?, params: JsPublishParams?,
                      hostName: String?) {
    params?.let { PublishWebHelper.startPublishFlow(it, activity) }
  }
}
