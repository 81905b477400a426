/*
 * Opens the settings module's bind-phone screen for a web page and replies through a
 * BindPhoneCallback bound to the caller's callback key, data id and host name.
 */
package com.dalrario.kwik.talrinor.bridge.function.component

import app.proxy.ProxyRegistry
import f.j.d.ra.bridge.handler.BindPhoneCallback
import com.dalrario.kwik.module.impl.settings.SettingsModuleBridge
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction

class BindPhoneFunction(activity: TalriNorActivity) : GsonFunction<Any>(activity) {

    override fun handle(callbackKey: String?, dataId: String?, params: Any?, hostName: String?) {
        // Params are ignored, and the intent comes from the registered SettingsModuleBridge.
        val intent = ProxyRegistry.get(SettingsModuleBridge::class.java)
            .buildBindPhoneIntent(activity, null)
        activity.startActivityForCallback(
            intent,
            2,
            BindPhoneCallback(this, callbackKey, dataId, hostName)
        )
    }

    companion object

}
