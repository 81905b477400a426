/*
 * Opens the country picker for a web page and replies through a PhoneCodeCallback bound to the
 * caller's callback key, data id and host name.
 */
package com.dalrario.kwik.talrinor.bridge.function.component

import app.proxy.ProxyRegistry
import f.j.d.ra.bridge.handler.PhoneCodeCallback
import com.core.app.yodaweb.bridge.model.params.JsEmptyParams
import com.dalrario.kwik.module.impl.selectcountry.SelectCountryBridge
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction

class SelectCountryPhoneCodeFunction(activity: TalriNorActivity) : GsonFunction<JsEmptyParams>(activity) {

    override fun handle(
        callbackKey: String?,
        dataId: String?,
        params: JsEmptyParams?,
        hostName: String?
    ) {

        val intent = ProxyRegistry.get(SelectCountryBridge::class.java).buildSelectCountryIntent(activity)

        activity.startActivityForCallback(
            intent,
            1,
            PhoneCodeCallback(this, callbackKey, dataId, hostName)
        )
        // This must follow the launch directly, so the picker uses the slide-in-from-bottom and
        // scale-down animations instead of the default transition.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down)
    }

    companion object {

    }
}
